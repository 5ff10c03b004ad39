/*
 * Carries the header of one review: id, title, content teaser, source, url, hash, date and an
 * order number, set once by the constructor and only read afterwards.
 */
package general;

/**
 * Data Access Object
 * 
 */
public class ReviewHeaderDAO {

  private int id;
  private String title;
  private String contentTeaser;
  private String source;
  private String url;
  private String hash;
  /**
   * The date is kept as text exactly as passed in; nothing here checks or parses its format.
   */
  private String date;
  private int order;

  public ReviewHeaderDAO(int id, String title, String contentTeaser, String source, String url,
      String hash, String date, int order) {
    this.id = id;
    this.title = title;
    this.contentTeaser = contentTeaser;
    this.source = source;
    this.url = url;
    this.hash = hash;
    this.date = date;
    this.order = order;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  public String getContentTeaser() {
    return contentTeaser;
  }

  public String getSource() {
    return source;
  }

  public String getUrl() {
    return url;
  }

  public String getHash() {
    return hash;
  }

  public String getDate() {
    return date;
  }

  public int getOrder() {
    return order;
  }

  private ReviewHeaderDAO() {
  }

}
