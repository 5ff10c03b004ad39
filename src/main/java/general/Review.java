/*
 * Carries one review's fields, each set once by the constructor and only read afterwards, since
 * there are no setters. Any field but id may be null; the example leaves tagged content, pros,
 * cons, neutral text and URL empty.
 */
package general;

/**
 * Data Access Object for a single review with its texts and header fields
 * 
 */
public class Review {

  private int id;
  private String title;
  private String content;
  private String taggedContent;
  private String pro;
  private String contra;
  private String neutral;
  private String url;
  private String productname;
  private String brandname;
  /**
   * Kept as text, not parsed; the example parses it as yyyy-mm-dd.
   */
  private String date;

  public Review(int id, String title, String content, String taggedContent, String pro, String contra,
      String neutral, String url, String productname, String brandname, String date) {
    this.id = id;
    this.title = title;
    this.content = content;
    this.taggedContent = taggedContent;
    this.pro = pro;
    this.contra = contra;
    this.neutral = neutral;
    this.url = url;
    this.productname = productname;
    this.brandname = brandname;
    this.date = date;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getTaggedContent() {
    return taggedContent;
  }

  public String getPro() {
    return pro;
  }

  public String getContra() {
    return contra;
  }

  public String getNeutral() {
    return neutral;
  }

  public String getUrl() {
    return url;
  }

  public String getProductname() {
    return productname;
  }

  public String getBrandname() {
    return brandname;
  }

  public String getDate() {
    return date;
  }

  /**
   * Leaves id at 0 and every text field null; being private, it can be called only from inside the
   * class or by reflection.
   */
  private Review() {
  }

}
