package svm;

import java.util.List;

/**
 * store the scoring and the prediction of a SVM model prediction for one item with key
 */
public class SvmResult<T extends Number> {

    //##########################################################################
    //##### member                                                         #####
    //##########################################################################
    
    // store a result for one key
    private T key = null;
    // score as done by SVM
    private Double score = null;
    // predicted class
    private Integer predictedClassID = null;
    // name of the predicted class
    private String predictedClassName = null;
    // true means that the article should be deleted
    private boolean deleteArticle = false;
    // identifier of the used model
    private Long modelHash = null;
    // id of the category this model was created for
    private Integer modelCategory = null;
    // extracted features - feature list can be null
    private List<String> features = null;
    
    
    //##########################################################################
    //##### constructor                                                    #####
    //##########################################################################
    
    public SvmResult(T key, Double score, Integer predicted_class_id, String predicted_class_name, 
            Long model_hash, Integer model_category, boolean delete_article, List<String> features){
        // Every argument except delete_article may be null. Score, prediction and features are set
        // independently.
        this.key = key;
        this.score = score;
        this.predictedClassID = predicted_class_id;
        this.predictedClassName = predicted_class_name;
        this.modelHash = model_hash;
        this.modelCategory = model_category;
        this.deleteArticle = delete_article;
        this.features = features;
    }
    
    //##########################################################################
    //##### getter                                                         #####
    //##########################################################################
    
    public long getModelHash() {
        // A null hash is reported as 0, so 0 cannot be told apart from having no model.
        return (this.modelHash == null) ? 0 : this.modelHash;
    }

    public int getModelCategory() {
        // Same as the hash: a null category comes back as 0.
        return (this.modelCategory == null) ? 0 : this.modelCategory;
    }

    public int getNumberOfFeatures() {
        // A null list counts as 0 features, like an empty list; use hasFeatures to tell the two
        // apart.
        return (this.features == null) ? 0 : this.features.size();
    }

    public boolean hasFeatures() {
        return (this.features != null);
    }

    public boolean hasScore() {
        return (this.score != null);
    }
    
    public boolean hasPrediction() {
        return (this.predictedClassID != null);
    }
    
    public T getKey() {
        return key;
    }

    /**
     * May be null; check hasScore first.
     */
    public Double getScore() {
        return score;
    }

    /**
     * May be null; check hasPrediction first.
     */
    public Integer getPredictedClassID() {
        return predictedClassID;
    }

    public String getPredictedClassName() {
        return predictedClassName;
    }

    public boolean isDeleteArticle() {
        return deleteArticle;
    }

    public List<String> getFeatures() {
        return features;
    }
    

}
