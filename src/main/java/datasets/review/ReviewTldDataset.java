/*
 * Selects the reviews whose top-level domain equals a given TLD. The TLD string is the only
 * parameter. computeReviewDataset queries the database by it, and computeSentenceDataset runs the
 * same query and converts the review ids into sentence ids. initParameter shows the database's TLD
 * list plus the current value in an editable combo box inside a modal dialog, and stores the
 * selection and marks the dataset initialized only when OK is pressed.
 */
package datasets.review;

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

public class ReviewTldDataset extends SimpleDataset {
    
    private static final String tooltipText = "<html>This dataset contains reviews, where the top-level domain match the given TLD.</html>";
    
    // params
    private static final String PARAM_TLD = "TLD";
    
    
    public ReviewTldDataset(GenData db) {
        super(db);
        init(db);
        
        // tld
        setParameter(PARAM_TLD, null);
    }

    public ReviewTldDataset(GenData db, String tld) {
        super(db);
        
        init(db);
        
        // tld
        setParameter(PARAM_TLD, tld);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_TLD;
        
        name = NAME_SIMPLE_REVIEW_TLD;
        
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null)
            return null;

        // This queries by TLD directly rather than through computeReviewDataset. The null check
        // above covers both database calls.
        return db.convertReviewIds2SentenceIds(db.getReviewIdsByTLD(getTLD()));
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null)
            return null;

        return db.getReviewIdsByTLD(getTLD());
    }
    
    public String getTLD(){
        return (String)getParameter(PARAM_TLD);
    }

    @Override
    public boolean initParameter() {
        String tld = getTLD();
        List<String> tlds = null;
        if (this.db != null)
            tlds = db.getTLDs();
        // With no database, or a null list, the choices start empty, so the dialog offers only the
        // current TLD, if one is set.
        if (tlds == null)
            tlds = new LinkedList<>();

        // append tld if new
        if (tld != null && !tlds.contains(tld))
            tlds.add(tld);

        JButton jbOK = new JButton("OK");
        JComboBox jcbTLDs = new JComboBox(tlds.toArray());
        if (tld != null)
            jcbTLDs.setSelectedItem(tld);
        // The combo is editable, so a TLD missing from the list can still be entered and saved.
        jcbTLDs.setEditable(true);
        AutoCompleteDecorator.decorate(jcbTLDs);
        
        final JDialog jdParams = new JDialog((Frame) null, "Choose TLD:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("TLD:"), 0, 0, 1, 1, 0, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbTLDs, 1, 0, 1, 1, 1, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
        
        // The OK listener writes this flag. It stays false if the window is closed, which makes
        // the method return false and keeps the old TLD.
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
        // Execution blocks here until the dialog is disposed, because the dialog was created
        // modal.
        jdParams.setVisible(true);
        
        if (pressedOK.get()){
            setParameter(PARAM_TLD, (String)jcbTLDs.getSelectedItem());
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
        return getTLD();
    }
}
