/*
 * Selects the reviews that carry one star rating, as a dataset. The rating is kept in the
 * inherited parameter map under STARS. computeReviewDataset asks the database for the matching
 * review ids, and computeSentenceDataset maps those same ids to sentence ids. initParameter lets
 * the user pick a rating in a modal dialog, stores it only when OK is pressed, and then marks the
 * dataset initialized. Both compute methods return null while no database is attached.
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

public class ReviewStarRatingDataset extends SimpleDataset{
    
    /**
     * HTML markup, so Swing renders the tooltip returned by getTooltipText as formatted text.
     */
    private static final String tooltipText = "<html>For those reviews where a star rating is present, this dataset allows you to capture reviews of a given star rating (e.g 1-5).</html>";
   
    
    // params
    private static final String PARAM_STARS = "STARS";
    
    /**
     * No rating is stored here, so getStarRating reads 0 until initParameter or the other
     * constructor sets one.
     */
    public ReviewStarRatingDataset(GenData db) {
        super(db);
        init(db);
        
        // stars
        setParameter(PARAM_STARS, null);
    }

    public ReviewStarRatingDataset(GenData db, int stars) {
        super(db);
        
        init(db);
        
        // stars
        setParameter(PARAM_STARS, stars);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_STARS;
        
        name = NAME_SIMPLE_REVIEW_STARS;
        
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

        return db.getReviewIdsByStarRating(getStarRating());
    }
    
    public int getStarRating(){
        Integer i = (Integer)getParameter(PARAM_STARS);
        // An unset rating reads as 0 rather than null, so the database query always receives a
        // number.
        return (i == null) ? 0 : i;
    }

    @Override
    public boolean initParameter() {
        
        int star = getStarRating();
        
        List<Integer> stars = null;
        if (this.db != null){
            stars = db.getStarRatingsFromReviews();
        }
        // With no database, or a null result, the choices start empty. The current rating is then
        // appended, so an unset rating gives the list [0], and 0 is preselected.
        if (stars == null)
            stars = new LinkedList<>();

        // append star if new
        if (star >= 0 && !stars.contains(star))
            stars.add(star);
        
        JButton jbOK = new JButton("OK");
        JComboBox jcbStars = new JComboBox(stars.toArray());
        if (star >= 0)
            jcbStars.setSelectedItem(star);
        // The combo is not editable, so the selection is always one of the listed Integer values,
        // which the cast on OK relies on.
        jcbStars.setEditable(false);
        AutoCompleteDecorator.decorate(jcbStars);
        
        // The dialog is modal and has no owner, so setVisible below blocks the caller until the
        // dialog is disposed.
        final JDialog jdParams = new JDialog((Frame) null, "Choose Star Rating:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Star Rating:"), 0, 0, 1, 1, 0, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbStars, 1, 0, 1, 1, 1, 0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
        
        // A holder object that the anonymous listener can write to, since a captured local must be
        // effectively final. It stays false if the window is closed instead of OK being pressed.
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
        
        // Only an OK press stores the choice. Closing the window leaves the old rating and
        // initialized state as they were and makes the method return false.
        if (pressedOK.get()){
            setParameter(PARAM_STARS, (Integer)jcbStars.getSelectedItem());
            setInitialized(true);
        }
        
        return pressedOK.get();
    }
    
    @Override
    public String getTooltipText() {
        return tooltipText;
    }
    
    @Override
    public String getSettingsDescription(){
        // The rating as plain text, for example "4". An unset rating shows "0".
        return getStarRating()+"";
    }
}
