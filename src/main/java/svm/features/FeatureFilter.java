package svm.features;

/**
 * interface to filter features (bag of words) for the prediction of SVM models
 */
public interface FeatureFilter {

    /**
     * decides if a feature should be used
     * @param word a word feature
     * @param wordCount count for the feature
     * @return the feature should be used
     */
    public boolean acceptFeature(final String word, final int wordCount);

}
