/*
 * Selects the reviews marked with one named tag. The tag name is stored as the TAG parameter.
 * computeReviewDataset first resolves the name to a tag id through the database and then fetches
 * the reviews carrying that id. computeSentenceDataset turns those review ids into sentence ids.
 * initParameter offers the known tags in a sorted, editable combo box inside a modal dialog, and
 * saves the choice and marks the dataset initialized only on OK.
 */
package datasets.review;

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

public class ReviewTagDataset extends SimpleDataset {
    
    private static final String tooltipText = "<html>This dataset contains all reviews, which are marked with the given tag.</html>";
    
    // params
    private static final String PARAM_TAG = "TAG";
    
    
    public ReviewTagDataset(GenData db) {
        super(db);
        init(db);
        
        // tag
        setParameter(PARAM_TAG, null);
    }

    public ReviewTagDataset(GenData db, String tag) {
        super(db);
        
        init(db);
        
        // tag
        setParameter(PARAM_TAG, tag);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_TAG;
        
        name = NAME_SIMPLE_REVIEW_TAG;
        
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null)
            return null;

        return db.convertReviewIds2SentenceIds(computeReviewDataset());
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null)
            return null;

        // The name-to-id lookup comes first because reviews are fetched by tag id, not by tag
        // name.
        return db.getReviewIdsByTagId(db.getReviewTagID(getTag()));
    }
    
    public String getTag(){
        return (String)getParameter(PARAM_TAG);
    }

    @Override
    public boolean initParameter() {
        String tag = getTag();
        List<String> tags = null;
        // The tags are put in a new list, so the append and sort below work on this local list.
        if (this.db != null)
            tags = new ArrayList<>(db.getAvailableReviewTags());
        if (tags == null)
            tags = new ArrayList<>();

        // append tag if new
        if (tag != null && !tags.contains(tag))
            tags.add(tag);
        // Sorting happens after the current tag is appended, so it lands in alphabetical place.
        // For example, [food, price] plus "hotel" becomes [food, hotel, price].
        Collections.sort(tags);

        
        JButton jbOK = new JButton("OK");
        JComboBox jcbTags = new JComboBox(tags.toArray());
        // The combo is editable, so a tag that is not in the list can still be entered and saved.
        jcbTags.setEditable(true);
        AutoCompleteDecorator.decorate(jcbTags);
        if (tag != null)
            jcbTags.setSelectedItem(tag);
        
        final JDialog jdParams = new JDialog((Frame) null, "Choose tag:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Tag:"), 0, 0, 1, 1, 0, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbTags, 1, 0, 1, 1, 1, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
        
        // Only the OK listener sets this flag. A captured local must be effectively final, hence
        // the holder object.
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
        // Execution blocks here until the modal dialog is disposed, either by OK or by closing the
        // window.
        jdParams.setVisible(true);
        
        // Closing the window skips this block, so the stored tag stays as it was and the method
        // returns false.
        if (pressedOK.get()){
            setParameter(PARAM_TAG, (String)jcbTags.getSelectedItem());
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
