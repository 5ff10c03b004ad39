/*
 * Selects the reviews whose title contains a given phrase, with an optional case-sensitive search.
 * The phrase and the case flag are parameters. computeReviewDataset passes both to the database
 * title lookup, and computeSentenceDataset maps the result to sentence ids. initParameter asks for
 * the phrase and then the case mode in two dialogs, and commits both only when both are answered.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

public class ReviewTitleDataset extends SimpleDataset {
    
    private static final String tooltipText = "<html>This dataset contains all reviews, which contains the given phrase.<br/>This dataset may be slow, because it performs a full text search.</html>";

    // params
    private static final String PARAM_TITLE = "TITLE";
    private static final String PARAM_CASE_SENSITIVE = "CASE_SENSITIVE";
    
    
    public ReviewTitleDataset(GenData db) {
        super(db);
        
        init(db);
        
        // title
        setParameter(PARAM_TITLE, null);
    }

    public ReviewTitleDataset(GenData db, String title, boolean caseSensitive) {
        super(db);
        
        init(db);
        
        // title and case sensitivity
        setParameter(PARAM_TITLE, title);
        // Stored as a Boolean, which isCaseSensitive casts back. The one-argument constructor
        // never sets this value.
        setParameter(PARAM_CASE_SENSITIVE, caseSensitive);
    }
    
    public boolean isCaseSensitive(){
        Boolean bIsCaseSensitive = (Boolean)getParameter(PARAM_CASE_SENSITIVE);
        // An unset flag means a case-insensitive search.
        return (bIsCaseSensitive == null) ? false : bIsCaseSensitive;
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_TITLE;
        
        name = NAME_SIMPLE_REVIEW_TITLE;
        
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

        return db.getReviewIdsByTitle(getTitle(), isCaseSensitive());
    }
    
    public String getTitle(){
        return (String)getParameter(PARAM_TITLE);
    }

    @Override
    public boolean initParameter() {
        
        // ask user for title
        String title;
        title = DialogUtils.showInputDialog(null, "Title:", getTitle());
        
        // A null answer ends setup before the second question, and nothing is stored.
        if (title == null)
            return false;
        
        // ask user for case_sensitivity
        int option;
        option = DialogUtils.showConfirmDialog(null, "Search case-sensitive?", "Case sensitive", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        // Any result other than YES or NO, such as closing the confirm dialog, leaves ok false, so
        // neither value is stored and the method returns false.
        boolean ok = false, case_sensitive = false;
        if (option == JOptionPane.YES_OPTION){
            case_sensitive = true;
            ok = true;
        }else if (option == JOptionPane.NO_OPTION){
            case_sensitive = false;
            ok = true;
        }          
        
        if (ok){
            setParameter(PARAM_TITLE, title);
            setParameter(PARAM_CASE_SENSITIVE, case_sensitive);
            setInitialized(true);
        }
        
        return ok;
        
    }
    
    @Override
    public String getTooltipText() {
        return tooltipText;
    }
    
    @Override
    public String getSettingsDescription(){
        // For example "great value, CASE_SENSITIVE=false".
        return getTitle() + ", CASE_SENSITIVE=" + isCaseSensitive();
    }
}
