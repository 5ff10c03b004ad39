/*
 * Carries one imported text with its descriptive fields, tags and free-form metadata. Setters for
 * text fields pass the value through getText, which cuts it to a per-field length limit; id and
 * starRating are -1 and date is null until set.
 */
package tools.documentImporter;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Document {

	private String fulltext = null;
	private String author = null;
	private String category = null;
	private String title = null;
	private String source = null;
	private String url = null;
	private int id = -1;
	private int starRating = -1;
	private Date date = null;
	/**
	 * A set, so adding the same tag twice keeps one entry.
	 */
	private Set<String> tags = new HashSet<String>();
	private Map<String,Object> metadata = new HashMap<String,Object>();
	
	public Document(String fulltext){
		this.setFulltext(fulltext);
	}
	
	public String toString(){
		return this.id + ", " + this.title + ", " + this.category + ", " + this.author + ", " + this.source + ", " + this.url + ", " + this.starRating + ", " + this.fulltext + "\ntags: " + this.tags + ",\tmetadata: " + this.metadata;
	}
	
	public void addTag(String tag){
		this.tags.add(tag);
	}
	
	/**
	 * A second value under the same name replaces the first.
	 */
	public void addMetadata(String name, Object data){
		this.metadata.put(name, data);
	}
	
	/**
	 * Returns "" for a limit of 0 or less, passes null through, and otherwise keeps at most
	 * maxLength characters, e.g. a 200-character author becomes its first 128.
	 */
	private static final String getText(String text, int maxLength){
		final String returnText;
		if (maxLength <= 0)
			return "";
		if (text != null && text.length() >= maxLength){
			returnText = new String(text.substring(0,maxLength));
		}
		else{
			returnText = text;
		}
		return returnText;
	}
	
	public void setFulltext(String fulltext) {
		// Integer.MAX_VALUE is far above any realistic text length, so the full text is kept
		// whole.
		this.fulltext = getText(fulltext, Integer.MAX_VALUE);
	}

	public void setCategory(String category) {
		this.category = getText(category, 512);
	}

	public void setTitle(String title) {
		this.title = getText(title, 512);
	}

	public void setAuthor(String author) {
		this.author = getText(author, 128);
	}

	public void setUrl(String url) {
		this.url = getText(url, 512);
	}

	public void setSource(String source) {
		this.source = getText(source, 128);
	}

	public String getFulltext() {
		return fulltext;
	}

	public String getAuthor() {
		return author;
	}

	public String getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getUrl() {
		return url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStarRating() {
		return starRating;
	}

	public void setStarRating(int starRating) {
		this.starRating = starRating;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Returns the live set, so changes by callers affect this document.
	 */
	public Set<String> getTags() {
		return tags;
	}

	public Map<String, Object> getMetadata() {
		return metadata;
	}
}
