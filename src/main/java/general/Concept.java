/*
 * Describes one concept by id, name, type, display name and degree counts, and keeps a list of
 * translations for each language. The argument constructors create the translation map, but the
 * no-argument constructor leaves it null, so addTranslation and getTranslations need an instance
 * built with arguments. The shared TypeReference constants give Jackson the generic types for one
 * concept, a list of concepts and a map from strings to concept lists.
 */
package general;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import utils.StringUtils;

/**
 * Simple bean for concepts
 * 
 */
public class Concept {

  public final static TypeReference<Concept> TR_CONCEPT = new TypeReference<Concept>() {
  };
  public final static TypeReference<List<Concept>> TR_LIST_CONCEPT = new TypeReference<List<Concept>>() {
  };
  public final static TypeReference<Map<String, List<Concept>>> TR_MAP_STRING_LIST_CONCEPT = new TypeReference<Map<String, List<Concept>>>() {
  };

  private int id, rank;
  private String name, displayname, type;
  private int reviewDegree, absoluteDegree;
  private float normReviewDegree;
  private boolean editable = true;
  private boolean processed = false;
  private boolean negated = false;

  private Map<String, List<String>> allTranslations = null;

  public Concept(final int id, final String name,
      final String type, final String display_name,
      final int review_degree, final float norm_review_degree) {
    this();
    this.id = id;
    this.name = name;
    this.type = StringUtils.intern(type);
    displayname = display_name;
    reviewDegree = review_degree;
    normReviewDegree = norm_review_degree;
    absoluteDegree = 0;
    allTranslations = new HashMap<>();

  }

  /**
   * Short form that starts both the review degree and the normalized degree at zero.
   */
  public Concept(final int id, final String name,
      final String type, final String display_name) {
    this(id, name, type, display_name, 0, 0f);
  }

  @Override
  public String toString() {
    return getName() + ", " + getType() + ", " + getReviewDegree() + ", " + getDisplayname()
        + " => " + allTranslations;
  }

  /**
   * Keeps each language's list free of duplicates: an assigned translation goes to the front and
   * any other to the end. Example: adding "b" unassigned and then "a" assigned for one language
   * gives [a, b]; adding "b" again changes nothing, even when it is assigned.
   */
  public void addTranslation(String lang, String translation, boolean assigned) {
    List<String> trans = allTranslations.get(lang);
    if (trans == null) {
      trans = new LinkedList<>();
    }
    if (trans.contains(translation)) {
      return;
    }
    if (assigned) {
      trans.add(0, translation);
    } else {
      trans.add(translation);
    }
    // The put is needed only when the list was just created; for an existing list it stores the
    // same object again.
    allTranslations.put(lang, trans);
  }

  /**
   * Returns null for a language that has no translations yet.
   */
  public List<String> getTranslations(String lang) {
    return allTranslations.get(lang);
  }

  /**
   * Leaves allTranslations null and every count at zero; editable starts true, processed and
   * negated false.
   */
  public Concept() {
  }

  /**
   * @return the id
   */
  public int getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(final int id) {
    this.id = id;
  }

  /**
   * @return the rank
   */
  public int getRank() {
    return rank;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the displayname
   */
  public String getDisplayname() {
    return displayname;
  }

  /**
   * @return the type
   */
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * @return the reviewDegree
   */
  public int getReviewDegree() {
    return reviewDegree;
  }

  /**
   * @return the absoluteDegree
   */
  public int getAbsoluteDegree() {
    return absoluteDegree;
  }

  public void setReviewDegree(int reviewDegree) {
    this.reviewDegree = reviewDegree;
  }

  public void setAbsoluteDegree(int absoluteDegree) {
    this.absoluteDegree = absoluteDegree;
  }

  /**
   * @return the normReviewDegree
   */
  public float getNormReviewDegree() {
    return normReviewDegree;
  }

  public void setNormReviewDegree(float normReviewDegree) {
    this.normReviewDegree = normReviewDegree;
  }

  /**
   * @return the editable
   */
  public boolean isEditable() {
    return editable;
  }

  /**
   * @return the processed
   */
  public boolean isProcessed() {
    return processed;
  }

  /**
   * @return the negated
   */
  public boolean isNegated() {
    return negated;
  }

  /**
   * @param negated the negated to set
   */
  public void setNegated(boolean negated) {
    this.negated = negated;
  }

  /**
   * @return the allTranslations
   */
  public Map<String, List<String>> getAllTranslations() {
    return allTranslations;
  }

}
