/*
 * Selects the reviews that contain a token, given by its base form and part-of-speech tag. Both
 * strings are parameters and go together into the database token lookup. computeSentenceDataset
 * converts the same lookup's review ids into sentence ids. initParameter prompts for each value in
 * turn and commits both only after both prompts are answered.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import utils.DialogUtils;

public class ReviewTokenDataset extends SimpleDataset{
    
    private static final String tooltipText = "<html>This dataset contains all reviews, which contains the given token.</html>";
    
    // params
    private static final String PARAM_BASEFORM = "BASEFORM";
    private static final String PARAM_POS = "POS";
    
    public ReviewTokenDataset(GenData db) {
        super(db);
        init(db);
        
        // set parameters
        setParameter(PARAM_BASEFORM, null);
        setParameter(PARAM_POS, null);
    }

    public ReviewTokenDataset(GenData db, String baseform, String pos) {
        super(db);
        
        init(db);
        
        // baseform and pos tag
        setParameter(PARAM_BASEFORM, baseform);
        setParameter(PARAM_POS, pos);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_TOKEN;
        
        name = NAME_SIMPLE_REVIEW_TOKEN;
        
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null)
            return null;

        // This repeats the review query rather than calling computeReviewDataset, and then
        // converts the same ids.
        return db.convertReviewIds2SentenceIds(db.getReviewIdsByToken(getBaseform(), getPos()));
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null)
            return null;

        return db.getReviewIdsByToken(getBaseform(), getPos());
    }
    
    public String getBaseform(){
        return (String)getParameter(PARAM_BASEFORM);
    }
    
    public String getPos(){
        return (String)getParameter(PARAM_POS);
    }

    @Override
    public boolean initParameter() {
        
        String baseform = DialogUtils.showInputDialog(null, "Token baseform:", getBaseform());
        // Cancelling either prompt returns false before anything is stored, so a half-entered pair
        // never replaces the old one.
        if (baseform == null)
            return false;
        String pos = DialogUtils.showInputDialog(null, "Token PoS tag:", getPos());
        if (pos == null)
            return false;
        // Both values are saved together, here, only after both prompts returned non-null.
        setParameter(PARAM_BASEFORM, baseform);
        setParameter(PARAM_POS, pos);
        setInitialized(true);
        
        
        return true;
    }
    
    @Override
    public String getTooltipText() {
        return tooltipText;
    }
    
    @Override
    public String getSettingsDescription(){
        // For example "run, POS=VB".
        return getBaseform() + ", POS=" + getPos();
    }
    
}
