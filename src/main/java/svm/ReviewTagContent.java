/*
 * Holds one tagged span of a review: the review and tag ids, the start and end index of the span
 * and its text. The public constructor sets all of them once and getters read them, since the
 * class has no setters.
 */
package svm;

/**
 * content of a ReviewTag
 */
public class ReviewTagContent {

    //##########################################################################
    //##### members                                                        #####
    //##########################################################################
    
    private int reviewID;
    private int tagID;
    private int startIndex;
    private int endIndex;
    private String content;
    
    //##########################################################################
    //##### hashCode                                                       #####
    //##########################################################################
    
    @Override
    public int hashCode()
    {
        // The hash is taken from the text "reviewID::tagID::startIndex". For example, review 5,
        // tag 3 and start 10 hash the string "5::3::10". endIndex and content are left out, so two
        // spans that differ only there get the same hash.
        return (new StringBuffer().append(this.reviewID).append("::").append(this.tagID).append("::").append(this.startIndex).toString()).hashCode();
    }
    
    //##########################################################################
    //##### constructors                                                   #####
    //##########################################################################
    
    public ReviewTagContent(int reviewID, int tagID, int startIndex, int endIndex, String content)
    {
        this.reviewID = reviewID;
        this.tagID = tagID;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.content = content;
    }
    
    /**
     * Leaves every int at 0 and content null; only code inside this class can call it.
     */
    private ReviewTagContent()
    {
        
    }

    //##########################################################################
    //##### getter                                                         #####
    //##########################################################################
    
    public int getReviewID() {
        return reviewID;
    }

    public int getTagID() {
        return tagID;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public String getContent() {
        return content;
    }

}
