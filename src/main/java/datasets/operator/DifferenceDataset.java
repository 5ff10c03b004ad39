/*
 * Set difference operator: starts from the first child's ids and removes the ids of every later
 * child, so child order decides the result. Sentence ids and review ids are handled by parallel
 * loops; when the dataset is sentence based, the review result is the sentence difference
 * converted to review ids by db.
 */
package datasets.operator;

import api.datasets.ComplexDataset;
import api.datasets.Dataset;

import general.GenData;

import java.util.HashSet;
import java.util.Set;

public class DifferenceDataset extends ComplexDataset {

	private static final String tooltipText = "<html>Difference operator based on the set theory.<br/>This dataset contains reviews, which occur in the first child dataset but not in any of the remaining child datasets.</html>";
	
	
	public DifferenceDataset(GenData db) {
		super(db);
		type = TYPE_COMPLEX_DIFFERENCE;
		name = NAME_COMPLEX_DIFFERENCE;
	}

	
	@Override
	public Set<Integer> computeSentenceDataset() {
		Set<Integer> result = new HashSet<Integer>();
		Set<Integer> temp = null;
		Dataset d = null;
		
		// Error checking
		if(childs == null || childs.size() == 0) return result;
		d = childs.get(0);
		// A null first child yields an empty result whatever the other children hold.
		if(d == null) return result;
		
		// Initialize result with reviews of first child
		temp = d.getSentenceDataset();
		// An empty first child leaves nothing to subtract from, so the result is empty at once.
		if(temp == null || temp.size() == 0) return result;
		// The first child's ids are copied so removeAll below does not change that child's set.
		result.addAll(temp);

		// Remove all reviews that occur in any remaining child dataset
		if(childs.size() == 1) return result;
		// Example: first child {1,2,3}, second {2}, third {3,4} leave {1}.
		for(int i=1;i<childs.size();i++) {
			d = childs.get(i);
			if(d == null) continue;
			temp = d.getSentenceDataset();
			if(temp == null || temp.size() == 0) continue;
			result.removeAll(temp);
		}
		return result;
	}	

	
	@Override
	public Set<Integer> computeReviewDataset() {
		Set<Integer> reviewIDs = null;
		if(isSentenceBased()) {
			// In sentence-based mode the sentence difference is computed first and db converts it
			// to review ids.
			reviewIDs = db.convertSentenceIds2ReviewIds(computeSentenceDataset());
		}
		else {
			reviewIDs = new HashSet<Integer>();
			Set<Integer> temp = null;
			Dataset d = null;
			
			// Error checking
			if(childs == null || childs.size() == 0) return reviewIDs;
			d = childs.get(0);
			if(d == null) return reviewIDs;
			
			// Initialize result with reviews of first child
			temp = d.getReviewDataset();
			// As in the sentence branch, a null or empty first child gives an empty result and
			// later children are never read.
			if(temp == null || temp.size() == 0) return reviewIDs;
			reviewIDs.addAll(temp);
			
			// Remove all reviews that occur in any remaining child dataset
			if(childs.size() == 1) return reviewIDs;
			for(int i=1;i<childs.size();i++) {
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
