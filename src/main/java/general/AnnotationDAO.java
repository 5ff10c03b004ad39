/*
 * Carries one annotation on a text: a start index, an end index and a css string, fixed by the
 * constructor and read back through getters.
 */
package general;

/**
 * Data Access Object for a single text annotation
 * 
 */
public class AnnotationDAO {

  private int startIndex;
  private int endIndex;
  private String css;

  public AnnotationDAO(int startIndex, int endIndex, String css) {
    this.startIndex = startIndex;
    this.endIndex = endIndex;
    this.css = css;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public int getEndIndex() {
    return endIndex;
  }

  public String getCss() {
    return css;
  }

  private AnnotationDAO() {
  }

}
