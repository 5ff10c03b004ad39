/*
 * Pairs an optional concept with an optional driver concept and a deleted flag, and sorts the pair
 * into concept-only, driver-only or both. Equality and hashing use one string built from each
 * side's name and type plus the flag, so ids and degrees play no part. The TypeReference constants
 * give Jackson generic list and map types, one of them keyed by phrases.
 */
package general;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * Bean for syntactic Phrase
 * 
 */
public class ConceptPhrase {

  public final static TypeReference<List<ConceptPhrase>> TR_LIST_CONCEPTPHRASE = new TypeReference<List<ConceptPhrase>>() {
  };

  public final static TypeReference<Map<String, List<ConceptPhrase>>> TR_MAP_STRING_LIST_CONCEPTPHRASE = new TypeReference<Map<String, List<ConceptPhrase>>>() {
  };

  public final static TypeReference<Map<ConceptPhrase, List<ConceptPhrase>>> TR_MAP_CONCEPTPHRASE_LIST_CONCEPTPHRASE = new TypeReference<Map<ConceptPhrase, List<ConceptPhrase>>>() {
  };

  public Concept driver = null;
  public Concept concept = null;
  public boolean deleted = false;

  protected ConceptPhrase() {
  }

  public ConceptPhrase(Concept concept, Concept driver) {
    this(concept, driver, false);
  }

  public ConceptPhrase(Concept concept, Concept driver, boolean deleted) {
    this.driver = driver;
    this.concept = concept;
    this.deleted = deleted;
  }

  /**
   * The strength comes from the concept only when the driver is absent. Otherwise it is the
   * driver's review degree, or 0 when both are absent.
   */
  @Override
  public String toString() {
    int strength = 0;
    if (isTypeConcept()) {
      strength = getConcept().getReviewDegree();
    } else if (getDriver() != null) {
      strength = getDriver().getReviewDegree();
    }
    return buildHashString() + " " + strength;
  }

  @Override
  public int hashCode() {
    return buildHashString().hashCode();
  }

  /**
   * Example: a concept named "battery" of type "noun", no driver and not deleted gives
   * "battery:noun NULL false"; a null side becomes the literal NULL, so even a phrase with both
   * sides null yields a string.
   */
  private String buildHashString() {
    StringBuilder hashString = new StringBuilder();
    if (concept == null) {
      hashString.append("NULL ");
    } else {
      hashString.append(concept.getName()).append(':').append(concept.getType()).append(' ');
    }
    if (driver == null) {
      hashString.append("NULL ");
    } else {
      hashString.append(driver.getName()).append(':').append(driver.getType()).append(' ');
    }
    hashString.append(this.deleted);
    return hashString.toString();
  }

  @Override
  public boolean equals(Object o) {

    if (o == this) {
      return true;
    }

    if (!(o instanceof ConceptPhrase)) {
      return false;
    }

    ConceptPhrase cp = (ConceptPhrase) o;

    // Since the string holds the concepts' names and types, changing either after the phrase is
    // stored in a hash set or map changes its hash, and the entry can no longer be found.
    return buildHashString().equals(cp.buildHashString());
  }

  /**
   * @return the deleted
   */
  public boolean isDeleted() {
    return deleted;
  }

  /**
   * @param deleted the deleted to set
   */
  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  /**
   * @param driver the driver to set
   */
  public void setDriver(Concept driver) {
    this.driver = driver;
  }

  /**
   * @param concept the concept to set
   */
  public void setConcept(Concept concept) {
    this.concept = concept;
  }

  /**
   * @return the driver
   */
  public Concept getDriver() {
    return driver;
  }

  /**
   * @return the concept
   */
  public Concept getConcept() {
    return concept;
  }

  @JsonIgnore
  public boolean isTypeDriver() {
    return this.driver != null && this.concept == null;
  }

  @JsonIgnore
  public boolean isTypeConcept() {
    return this.driver == null && this.concept != null;
  }

  @JsonIgnore
  public boolean isTypeConceptPhrase() {
    return this.driver != null && this.concept != null;
  }

}
