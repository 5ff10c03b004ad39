/*
 * Takes every review in the project, with no parameters to set. Review and sentence sets both come
 * from GenData's full list of review IDs, and both are null when no GenData is attached.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

/**
 * Review-based dataset, which takes all reviews.
 *
 */
public class ReviewCompleteDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This Dataset contains all reviews of your project.</html>";
	
	public ReviewCompleteDataset(GenData db) {
		super(db);
		
		// No clearParameter call is made, since this dataset stores no parameters.
		this.type = TYPE_SIMPLE_REVIEW_ALL;
		this.name = NAME_SIMPLE_REVIEW_ALL;
	}
	
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.convertReviewIds2SentenceIds(this.db.getAllReviewIds());
	}
	

	@Override
	public Set<Integer> computeReviewDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.getAllReviewIds();
	}
	
	@Override
	public boolean isSentenceBased() {
		return false;
	}
	
	@Override
	public boolean initParameter() {
		// Needs no user input, so no dialog is shown and setInitialized is not called here.
		return true;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}


	@Override
	public String getSettingsDescription() {
		// Empty, because there is no setting to describe.
		return "";
	}
}
