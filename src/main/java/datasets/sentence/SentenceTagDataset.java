/*
 * Selects sentences and reviews marked with a named tag. Each compute method resolves the tag name
 * to an id through the db and then queries sentences or reviews by that id, so the review set
 * comes from its own query rather than from converting sentences. initParameter lists the tags
 * known to the db in a sorted, editable combo box inside a modal dialog and stores the choice only
 * when OK is pressed.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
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
 * Dataset, which returns sentences with the given tag.
 *
 */
public class SentenceTagDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains all sentences, which are marked with the given tag.</html>";

    private static final String PARAM_TAG = "TAG";

    /**
     * Create new uninitialized instance.
     *
     * @param db
     */
    public SentenceTagDataset(GenData db) {
        super(db);
        init(db);
        setParameter(PARAM_TAG, null);
    }

    /**
     * Create new instance with given parameters.
     *
     * @param db
     * @param tag
     */
    public SentenceTagDataset(GenData db, String tag) {
        super(db);
        init(db);
        setParameter(PARAM_TAG, tag);
    }

    @Override
    public boolean isSentenceBased() {
        return true;
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_SENTENCE_TAG;
        this.name = NAME_SIMPLE_SENTENCE_TAG;

        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.getSentenceIdsByTagId(this.db.getReviewTagID(getTag()));
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.getReviewIdsByTagId(this.db.getReviewTagID(getTag()));
    }

    public String getTag() {
        return (String) getParameter(PARAM_TAG);
    }

    @Override
    public boolean initParameter() {
        String tag;
        List<String> tags;
        JButton jbOK;
        JComboBox jcbTags;

        // option dialog
        tag = getTag();
        tags = null;
        if (this.db != null) {
            // Copied into a new list, so appending and sorting below never change the collection
            // the db returned.
            tags = new ArrayList<String>(this.db.getAvailableReviewTags());
        }
        if (tags == null) {
            tags = new ArrayList<String>();
        }
        if (tag != null) {
            // A current tag absent from the db list is added so it can be preselected; one already
            // listed is not added twice.
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        // Natural String order, which is case-sensitive: "Zeta" sorts before "alpha".
        Collections.sort(tags);

        jbOK = new JButton("OK");
        jcbTags = new JComboBox(tags.toArray());
        // Editable, so a tag name not in the list can be entered.
        jcbTags.setEditable(true);
        AutoCompleteDecorator.decorate(jcbTags);
        if (tag != null) {
            jcbTags.setSelectedItem(tag);
        }

        // Modal: setVisible(true) below blocks until the dialog is disposed by OK or by closing
        // the window.
        final JDialog jdParams = new JDialog((Frame) null, "Choose tag:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());

        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Tag:"), 0, 0, 1, 1, 0, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbTags, 1, 0, 1, 1, 1, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);

        // Holds the OK result for the anonymous listener, which cannot assign a captured local;
        // closing the window leaves it false.
        final AtomicBoolean pressedOK = new AtomicBoolean(false);
        jbOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                pressedOK.set(true);
                jdParams.dispose();
            }
        });

        jdParams.pack();
        LayoutUtils.setCenteredLocation(jdParams);
        jdParams.setVisible(true);

        // Only after OK is the tag stored and the dataset marked initialized; otherwise the old
        // tag stays and false is returned.
        if (pressedOK.get()) {
            setParameter(PARAM_TAG, (String) jcbTags.getSelectedItem());
            setInitialized(true);
        }

        return pressedOK.get();
    }

    @Override
    public String getTooltipText() {
        return tooltipText;
    }

    @Override
    public String getSettingsDescription() {
        return getTag();
    }
}
