/*
 * Selects sentences in which parts of a named cluster occur, and derives reviews from those
 * sentences. The cluster name is the only parameter; it is set by a constructor or setClusterName,
 * or chosen in a modal dialog by initParameter. computeReviewDataset calls computeSentenceDataset
 * and converts its ids, so both depend on the same db lookup, and both return null without a db.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import utils.LayoutUtils;

/**
 * Dataset, which returns sentences matching a certain cluster.
 *
 */
public class SentenceClusterDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset captures all sentences, where components (e.g. drivers, phrases and concepts) of a certain cluster are found.</html>";

    private static final String PARAM_CLUSTER_NAME = "NAME";

    /**
     * Create new uninitialized instance.
     *
     */
    public SentenceClusterDataset(GenData db) {
        super(db);
        init(db);
        setParameter(PARAM_CLUSTER_NAME, null);
    }

    /**
     * Create new instance.
     *
     * @param cluster
     */
    public SentenceClusterDataset(GenData db, String cluster) {
        super(db);
        init(db);
        setParameter(PARAM_CLUSTER_NAME, cluster);
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_SENTENCE_CLUSTER;
        this.name = NAME_SIMPLE_SENTENCE_CLUSTER;
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null) {
            return null;
        }
        return db.getSentenceIdsByCluster(getClusterName());
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null) {
            return null;
        }
        return db.convertSentenceIds2ReviewIds(computeSentenceDataset());
    }

    public String getClusterName() {
        return (String) getParameter(PARAM_CLUSTER_NAME);
    }

    public void setClusterName(String cluster) {
        setParameter(PARAM_CLUSTER_NAME, cluster);
    }

    @Override
    public boolean initParameter() {
        String clusterName;
        List<String> clusterNames;
        JButton jbOK;
        JComboBox jcbClusterNames;

        // option dialog
        clusterName = getClusterName();
        clusterNames = null;
        if (this.db != null) {
            clusterNames = this.db.getClusterNames();
        }
        // Without a db, or when it returns no list, the combo box starts empty but the user can
        // still type a name.
        if (clusterNames == null) {
            clusterNames = new LinkedList<String>();
        }
        if (clusterName != null) {
            // A current name missing from the db's list is appended so the combo box can preselect
            // it; a name already listed is not added twice.
            if (!clusterNames.contains(clusterName)) {
                clusterNames.add(clusterName);
            }
        }

        jbOK = new JButton("OK");
        jcbClusterNames = new JComboBox(clusterNames.toArray());
        if (clusterName != null) {
            jcbClusterNames.setSelectedItem(clusterName);
        }
        // Editable, so a cluster name outside the list can be entered.
        jcbClusterNames.setEditable(true);
        AutoCompleteDecorator.decorate(jcbClusterNames);

        // The dialog is modal, so setVisible(true) below blocks until it is disposed, either by
        // the OK button or by closing the window.
        final JDialog jdParams = new JDialog((Frame) null, "Choose Cluster:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());

        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Cluster:"), 0, 0, 1, 1, 0, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbClusterNames, 1, 0, 1, 1, 1, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);

        // A mutable holder is needed because the anonymous listener can only capture final locals;
        // it stays false when the window is closed without OK.
        final AtomicBoolean pressedOK = new AtomicBoolean(false);
        jbOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                pressedOK.set(true);
                jdParams.dispose();
            }
        });

        jdParams.pack();
        LayoutUtils.setCenteredLocation(jdParams);
        jdParams.setVisible(true);

        // Only OK stores the selection and marks the dataset initialized; closing the window
        // leaves the old name in place and returns false.
        if (pressedOK.get()) {
            setParameter(PARAM_CLUSTER_NAME, (String) jcbClusterNames.getSelectedItem());
            setInitialized(true);
        }

        return pressedOK.get();
    }

    @Override
    public String getTooltipText() {
        return tooltipText;
    }

    @Override
    public boolean isSentenceBased() {
        return true;
    }

    @Override
    public String getSettingsDescription() {
        return getClusterName();
    }
}
