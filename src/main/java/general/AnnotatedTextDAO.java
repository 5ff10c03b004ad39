/*
 * Carries a review id, that review's source text and the annotations on it, all set once by the
 * constructor and read back only through getters.
 */
package general;

import java.util.List;

/**
 * Data Access Object for an annotated text
 * 
 */
public class AnnotatedTextDAO {

  private int reviewId;
  private String sourceText;
  private List<AnnotationDAO> annotations;

  public AnnotatedTextDAO(int reviewId, String sourceText, List<AnnotationDAO> annotations) {
    this.reviewId = reviewId;
    this.sourceText = sourceText;
    this.annotations = annotations;
  }

  public int getReviewId() {
    return reviewId;
  }

  public String getSourceText() {
    return sourceText;
  }

  public List<AnnotationDAO> getAnnotations() {
    return annotations;
  }

  /**
   * Leaves the id at zero and the text and list null.
   */
  private AnnotatedTextDAO() {
  }

}
