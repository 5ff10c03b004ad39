/*
 * Bundles one review's id and text with its header and its annotated text, all fixed by the
 * constructor; the TypeReference constant gives Jackson the type to read this bundle into.
 */
package general;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Data Access Object for a review with its header and annotations
 * 
 */
public class ReviewModelDAO {

	public final static TypeReference<ReviewModelDAO> TR_REVIEW_MODEL_DAO = new TypeReference<ReviewModelDAO>() {
	};

	private int id;
	private String reviewText;
	private ReviewHeaderDAO header;
	/**
	 * Holds an AnnotatedTextDAO, which carries its own review id and source text next to the
	 * annotation list.
	 */
	private AnnotatedTextDAO annotations;

	public ReviewModelDAO(int id, String reviewText, ReviewHeaderDAO header, AnnotatedTextDAO annotations) {
		this.id = id;
		this.reviewText = reviewText;
		this.header = header;
		this.annotations = annotations;
	}

	public int getId() {
		return id;
	}

	public String getReviewText() {
		return reviewText;
	}

	public ReviewHeaderDAO getHeader() {
		return header;
	}

	public AnnotatedTextDAO getAnnotations() {
		return annotations;
	}

	private ReviewModelDAO() {
	}

}
