/*
 * Wraps a fixed source text with a growing list of span annotations, each a start index, end index
 * and CSS string, plus an optional review id; computeHash folds all three into one int.
 */
package api;

import general.AnnotationDAO;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class AnnotatedText {
	
	private final List<AnnotationDAO> annotations = new LinkedList<AnnotationDAO>();
	private final String sourceText;
	/**
	 * -1 marks no review id; hasReviewId counts any value from 0 upward as set.
	 */
	private int reviewId = -1;
	
	public int computeHash() {
		List<Integer> annHashes = new LinkedList<Integer>();
		for (AnnotationDAO annotation : annotations) {
			if (annotation == null) continue;
			annHashes.add(Objects.hash(annotation.getStartIndex(), annotation.getEndIndex(), annotation.getCss()));	
		}
		// Sorting the per-annotation hashes makes the result independent of the order annotations
		// were added; null entries are skipped.
		Collections.sort(annHashes);
		return Objects.hash(reviewId, sourceText, annHashes);
	}
	
	public void addAnnotation(final int startIndex, final int endIndex, final String cssStyle) {
		addAnnotation(new AnnotationDAO(startIndex, endIndex, cssStyle));
	}
	
	public void addAnnotation(final AnnotationDAO ann) {
		addAnnotations(Collections.singletonList(ann));
	}
	
	public void addAnnotations(final List<AnnotationDAO> anns) {
		annotations.addAll(anns);
	}
	
	public boolean hasReviewId() {
		return reviewId > -1;
	}
	
	public AnnotatedText(final String sourceText) {
		this.sourceText = sourceText;
	}
	
	/**
	 * Returns the backing list itself, so edits made through it change what computeHash returns.
	 */
	public List<AnnotationDAO> getAnnotations() {
		return annotations;
	}
	
	public String getSourceText() {
		return sourceText;
	}

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
	}
	
}
