/*
 * Complement operator: the result is every id of the complete review dataset minus any id found in
 * any child. Sentence ids are computed that way directly; review ids are either the sentence
 * complement converted by db when the dataset is sentence based, or the complete review set minus
 * the children's review sets.
 */
package datasets.operator;

import api.datasets.ComplexDataset;
import api.datasets.Dataset;

import datasets.review.ReviewCompleteDataset;

import general.GenData;

import java.util.HashSet;
import java.util.Set;

public class ComplementDataset extends ComplexDataset {

	private static final String tooltipText = "<html>Complement operator based on the set theory.<br/>This dataset contains reviews, which occur in the complete database except the reviews which appear in at leat one of the child datasets.</html>";


	public ComplementDataset(GenData db) {
		super(db);
		type = TYPE_COMPLEX_COMPLEMENT;
		name = NAME_COMPLEX_COMPLEMENT;
	}


	@Override
	public Set<Integer> computeSentenceDataset() {
		Set<Integer> result = new HashSet<Integer>();
		Set<Integer> temp = null;
		Dataset d = null;	
		// Error checking
		if(db == null) return result;
		// Initialize result with a copy of the complete reviews
		d = new ReviewCompleteDataset(db);
		// Copying into a new set lets removeAll below change only this result and not the set
		// handed back by the complete dataset.
		result = new HashSet<Integer>(d.getSentenceDataset());

		// With no children nothing is subtracted, so the complement is the whole database.
		if(childs == null || childs.size() == 0) return result;
		// Remove all reviews that occur in any child dataset
		for(int i=0;i<childs.size();i++) {
			d = childs.get(i);
			if(d == null) continue;
			temp = d.getSentenceDataset();
			// A null or empty child set removes nothing and is skipped.
			if(temp == null || temp.size() == 0) continue;
			result.removeAll(temp);
		}
		return result;
	}


	@Override
	public Set<Integer> computeReviewDataset() {
		Set<Integer> reviewIDs = null;
		if(isSentenceBased()) {
			// Sentence ids are complemented first and only then passed to db for conversion to
			// review ids.
			reviewIDs = db.convertSentenceIds2ReviewIds(computeSentenceDataset());
		}
		else {
			reviewIDs = new HashSet<Integer>();
			Set<Integer> temp = null;
			Dataset d = null;	
			// Error checking
			if(db == null) return reviewIDs;
			// Initialize result with a copy of the complete reviews
			d = new ReviewCompleteDataset(db);
			// Example: complete reviews {1,2,3,4} with children {2} and {4,9} leave {1,3}; ids a
			// child holds outside the complete set, such as 9, have no effect.
			reviewIDs = new HashSet<Integer>(d.getReviewDataset());

			if(childs == null || childs.size() == 0) return reviewIDs;
			// Remove all reviews that occur in any child dataset
			for(int i=0;i<childs.size();i++) {
				d = childs.get(i);
				if(d == null) continue;
				temp = d.getReviewDataset();
				if(temp == null || temp.size() == 0) continue;
				reviewIDs.removeAll(temp);
			}
		}
		return reviewIDs;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}


	@Override
	public String getSettingsDescription() {
		return getLabel();
	}

}
