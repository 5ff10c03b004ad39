package svm;

/**
 * A trained SVM model as GenData.loadSvmModel and loadSvmCategoryModel return it.
 */
public class SvmModel {
}
