/*
 * Selects the reviews whose URL equals a given URL. The URL string is the only parameter.
 * computeReviewDataset queries the database by it, and computeSentenceDataset runs the same query
 * and converts the review ids into sentence ids. initParameter lists the URLs found in the
 * reviews, plus the current value, in an editable combo box inside a modal dialog. It stores the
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

public class ReviewUrlDataset extends SimpleDataset {
    
    private static final String tooltipText = "<html>This dataset contains reviews, where the URL match the given URL.</html>";
    
    // params
    private static final String PARAM_URL = "URL";
    
    
    public ReviewUrlDataset(GenData db) {
        super(db);
        init(db);
        
        // url
        setParameter(PARAM_URL, null);
    }

    public ReviewUrlDataset(GenData db, String url) {
        super(db);
        
        init(db);
        
        // url
        setParameter(PARAM_URL, url);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_URL;
        
        name = NAME_SIMPLE_REVIEW_URL;
        
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null)
            return null;

        // This queries by URL directly rather than through computeReviewDataset. The null check
        // above covers both database calls.
        return db.convertReviewIds2SentenceIds(db.getReviewIdsByUrl(getUrl()));
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null)
            return null;

        return db.getReviewIdsByUrl(getUrl());
    }
    
    public String getUrl(){
        return (String)getParameter(PARAM_URL);
    }

    @Override
    public boolean initParameter() {
        String url = getUrl();
        List<String> urls = null;
        if (this.db != null){
            urls = db.getUrlsFromReviews();
        }
        // With no database, or a null list, the choices start empty, so the dialog offers only the
        // current URL, if one is set.
        if (urls == null)
            urls = new LinkedList<>();

        // append url if new
        if (url != null && !urls.contains(url))
            urls.add(url);

        JButton jbOK = new JButton("OK");
        JComboBox jcbUrls = new JComboBox(urls.toArray());
        if (url != null)
            jcbUrls.setSelectedItem(url);
        // The combo is editable, so a URL missing from the list can still be entered and saved.
        jcbUrls.setEditable(true);
        AutoCompleteDecorator.decorate(jcbUrls);
        
        final JDialog jdParams = new JDialog((Frame) null, "Choose url:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Url:"), 0, 0, 1, 1, 0, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbUrls, 1, 0, 1, 1, 1, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
        
        // The OK listener writes this flag. It stays false if the window is closed, which makes
        // the method return false and keeps the old URL.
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
            setParameter(PARAM_URL, (String)jcbUrls.getSelectedItem());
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
        return getUrl();
    }
}
