/*
 * Selects reviews by an SVM category and class, optionally narrowed by a score range and a
 * feature-count range. The constructors store the six values in the inherited parameter map, and
 * typed getters read them back for a single database query in computeReviewDataset.
 * computeSentenceDataset converts that query's review ids into sentence ids. Unset values are
 * passed on as null, and with no database both compute methods return null.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

public class ReviewSvmClassDataset extends SimpleDataset {
   
    
    // params
    private static final String PARAM_CATEGORY = "CATEGORY";
    private static final String PARAM_CLASS = "CLASS";
    private static final String PARAM_SCORE_MIN = "SCORE_MIN";
    private static final String PARAM_SCORE_MAX = "SCORE_MAX";
    private static final String PARAM_FEATURE_COUNT_MIN = "FEATURE_COUNT_MIN";
    private static final String PARAM_FEATURE_COUNT_MAX = "FEATURE_COUNT_MAX";
    
    
    /**
     * Every constructor funnels into the seven-argument one and passes null for each range it does
     * not take.
     */
    public ReviewSvmClassDataset(GenData db) {
        this(db, null, null, null, null, null, null);
    }

    public ReviewSvmClassDataset(GenData db, String svmCategory, String svmClass) {
        this(db, svmCategory, svmClass, null, null, null, null);
    }

    /**
     * The float arguments are boxed to Float to match the general constructor, and the
     * feature-count range stays null.
     */
    public ReviewSvmClassDataset(GenData db, String svmCategory, String svmClass, float minScore, float maxScore) {
        this(db, svmCategory, svmClass, minScore, maxScore, null, null);
    }

    /**
     * The int arguments are boxed to Integer, and the score range stays null. Int literals pick
     * this overload over the float one, so (db, c, k, 1, 5) sets feature counts 1 to 5, not
     * scores.
     */
    public ReviewSvmClassDataset(GenData db, String svmCategory, String svmClass, int minFeatureCount, int maxFeatureCount) {
        this(db, svmCategory, svmClass, null, null, minFeatureCount, maxFeatureCount);
    }

    public ReviewSvmClassDataset(GenData db, String svmCategory, String svmClass, Float minScore, Float maxScore, Integer minFeatureCount, Integer maxFeatureCount) {
        super(db);
        
        // init runs first because it calls clearParameter. The parameters are set after it.
        init(db);
        
        setParameter(PARAM_CATEGORY, svmCategory);
        setParameter(PARAM_CLASS, svmClass);
        setParameter(PARAM_SCORE_MIN, minScore);
        setParameter(PARAM_SCORE_MAX, maxScore);
        setParameter(PARAM_FEATURE_COUNT_MIN, minFeatureCount);
        setParameter(PARAM_FEATURE_COUNT_MAX, maxFeatureCount);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_SVM_CLASS;
        
        name = NAME_SIMPLE_REVIEW_SVM_CLASS;
        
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
        
        return db.getReviewIdsBySvmClass(getSvmCatgeory(), getSvmClass(), getMinScore(), getMaxScore(), getMinFeatureCount(), getMaxFeatureCount());
    }
    
    public String getSvmCatgeory(){
        return (String)getParameter(PARAM_CATEGORY);
    }
    
    public String getSvmClass(){
        return (String)getParameter(PARAM_CLASS);
    }
    
    public Float getMinScore(){
        // The value is read as a Number and converted, so a stored Float, Double or Integer each
        // yields a Float. Null stays null, meaning no bound.
        Number n = (Number)getParameter(PARAM_SCORE_MIN);
        return n == null ? null : n.floatValue();
    }
    
    public Float getMaxScore(){
        Number n = (Number)getParameter(PARAM_SCORE_MAX);
        return n == null ? null : n.floatValue();
    }
    
    public Integer getMinFeatureCount(){
        // Same conversion, to Integer. intValue truncates, so a stored 2.7 becomes 2.
        Number n = (Number)getParameter(PARAM_FEATURE_COUNT_MIN);
        return n == null ? null : n.intValue();
    }
    
    public Integer getMaxFeatureCount(){
        Number n = (Number)getParameter(PARAM_FEATURE_COUNT_MAX);
        return n == null ? null : n.intValue();
    }

    @Override
    public boolean initParameter() {
        // NOT IMPLEMENTED YET
        return true;
    }
    
    @Override
    public String getTooltipText() {
        return "";
    }

    @Override
    public String getSettingsDescription() {
        // Reads as "category: class (score min - max, features min - max)"; unset values show as "null".
        return getSvmCatgeory() + ": " + getSvmClass() + " (score " + getMinScore() + " - " + getMaxScore()
                + ", features " + getMinFeatureCount() + " - " + getMaxFeatureCount() + ")";
    }
}
