/*
 * Represents a tag in one of two shapes: a tagged span of a review, with review id and start and
 * end index, or a tag summary with a total count. Jackson type references for a single tag, a list
 * and a set are held on the class, and the private no-argument constructor is there for JSON
 * processing. Selection state, count, review id and span indexes change through setters; tag id
 * and name have no setter.
 */
package tags;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Set;

import utils.StringUtils;

//##########################################################################
//##### tag for a review                                               #####
//##########################################################################

public class ReviewTag {
	
	// json helper constants
	public static final TypeReference<ReviewTag> TR_REVIEWTAG = new TypeReference<ReviewTag>(){};
	/**
	 * Type references for reading JSON arrays of tags into a List or a Set. The class declares
	 * neither equals nor hashCode, so a Set keeps tags apart by identity.
	 */
	public static final TypeReference<List<ReviewTag>> TR_LIST_REVIEW_TAG = new TypeReference<List<ReviewTag>>(){};
	public static final TypeReference<Set<ReviewTag>> TR_SET_REVIEWTAG = new TypeReference<Set<ReviewTag>>(){};
	
	// data
	private int tagId = -1;
	/**
	 * Review id and span indexes keep -1 when the count constructor is used.
	 */
	private int reviewId = -1;
	private int idxStart = -1;
	private int idxEnd = -1;
	private String name;

	/**
	 * indicates if the tag is active or not
	 */
	private boolean selected = false;
	
	/**
	 * total count of this tag
	 */
	private int totalCount = 0;
	
	//##########################################################################
	//##### constructors                                                   #####
	//##########################################################################
	
	public ReviewTag(int review_id, int tag_id, String name, int start, int end) {
		this.reviewId = review_id;
		this.tagId = tag_id;
		// The span form leaves totalCount at 0 and selected false.
		this.name = StringUtils.intern(name);
		this.idxStart = start;
		this.idxEnd = end;
	}
	
	/**
	 * Summary form: review id and indexes keep their -1 defaults, and selected starts false.
	 */
	public ReviewTag(int tag_id, String name, int count) {
		this.tagId = tag_id;
		this.name = StringUtils.intern(name);
		this.totalCount = count;
	}
	
	/**
	 * Returns the name alone, for example a tag named "price" prints as "price". It returns null
	 * when the name is null.
	 */
	@Override
    public String toString() {
        return this.name;
    }
	
	//##########################################################################
	//##### constructors                                                #####
	//##########################################################################

	/**
	 * private constructor for json processing
	 */
	@SuppressWarnings("unused")
    private ReviewTag() {
	    
	}
	
	//##########################################################################
	//##### getter attributes                                              #####
	//##########################################################################
	
	public int getTagId() {
		return tagId;
	}
	
	public int getReviewId() {
		return reviewId;
	}
	
	public int getIdxStart() {
		return idxStart;
	}
	
	public int getIdxEnd() {
		return idxEnd;
	}

	
	//##########################################################################
    //##### setter attributes                                              #####
    //##########################################################################

	public void setReviewId(int reviewId) {
		// Setters accept any value, so a start after the end or a -1 index is not rejected here.
		this.reviewId = reviewId;
	}

	public void setIdxStart(int idxStart) {
		this.idxStart = idxStart;
	}

	public void setIdxEnd(int idxEnd) {
		this.idxEnd = idxEnd;
	}

	public String getName() {
		return name;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * The count set here replaces the one given to the summary constructor.
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
