/*
 * Generic holder for a relation from a source of type S to a target of type T, with an integer
 * degree and a normalized degree as a double; each field can be read and replaced through getters
 * and setters.
 */
package general;

public class ConceptRelation<S, T> {

  private S conceptSource;
  private T conceptTarget;
  private double normDegree;
  private int degree;

  /**
   * Leaves both ends null and both degrees zero.
   */
  private ConceptRelation() {
  }

  public ConceptRelation(S conceptSource, T conceptTarget, int degree, double normDegree) {
    this.conceptSource = conceptSource;
    this.conceptTarget = conceptTarget;
    this.degree = degree;
    this.normDegree = normDegree;
  }

  public S getSourceConcept() {
    return this.conceptSource;
  }

  public T getTargetConcept() {
    return this.conceptTarget;
  }

  public int getDegree() {
    return this.degree;
  }

  public double getNormalizedDegree() {
    return this.normDegree;
  }

  public void setSourceConcept(S conceptSource) {
    this.conceptSource = conceptSource;
  }

  public void setTargetConcept(T conceptTarget) {
    this.conceptTarget = conceptTarget;
  }

  public void setDegree(int degree) {
    this.degree = degree;
  }

  public void setNormalizedDegree(double normDegree) {
    this.normDegree = normDegree;
  }

}
