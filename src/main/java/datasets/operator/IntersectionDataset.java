/*
 * Set intersection operator: keeps the ids found in the first child and in every later child. Two
 * factories build one from varargs or a collection of at least two children, and optimize flattens
 * nested intersections into this node, which leaves the result the same because intersection is
 * associative. Review ids follow the sentence result when the dataset is sentence based and are
 * otherwise intersected directly.
 */
package datasets.operator;

import api.datasets.ComplexDataset;
import api.datasets.Dataset;

import general.GenData;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class IntersectionDataset extends ComplexDataset {

	private static final String tooltipText = "<html>Intersection operator based on the set theory.<br/>This dataset contains reviews, which occur in <b>all</b> of the child datasets.</html>";
	
	
	public static IntersectionDataset intersectionDatasetFactory(GenData db, Dataset... datasets) {
		// Arrays.asList wraps the varargs array so both factories share the same checks.
		return intersectionDatasetFactory(db, Arrays.asList(datasets));
	}
	
	public static IntersectionDataset intersectionDatasetFactory(GenData db, Collection<Dataset> datasets) {
		// A missing db or fewer than two datasets gives null instead of an operator.
		if(db == null || datasets.size() < 2) return null;

		IntersectionDataset d = new IntersectionDataset(db);
		for(Dataset dataset : datasets) {
			d.addChild(dataset);
		}
		return d;
	}
	
	
	public IntersectionDataset(GenData db) {
		super(db);
		type = TYPE_COMPLEX_INTERSECTION;
		name = NAME_COMPLEX_INTERSECTION;
	}
	
	public IntersectionDataset(Dataset d) {
		// Only the other dataset's db is taken; d itself is not added as a child.
		this(d.db);
	}

	
	@Override
	public Set<Integer> computeSentenceDataset() {
		Set<Integer> result = new HashSet<Integer>();
		Set<Integer> temp = null;
		Dataset d = null;
		
		// Error checking
		if(childs == null || childs.size() == 0) return result;
		d = childs.get(0);
		if(d == null) return result;
		
		// Initialize result with reviews of first child
		temp = d.getSentenceDataset();
		// An empty first child already forces an empty intersection.
		if(temp == null || temp.size() == 0) return result;
		result.addAll(temp);

		// Retain only reviews that occur in every remaining child dataset
		if(childs.size() == 1) return result;
		// Example: {1,2,3}, {2,3} and {3,5} leave {3}.
		for(int i=1;i<childs.size();i++) {
			d = childs.get(i);
			if(d == null) continue;
			temp = d.getSentenceDataset();
			// Unlike the difference and union loops, an empty child is not skipped: retainAll with
			// it empties the result, e.g. {1,2} and {} give {}. Only a null child or a null set is
			// skipped.
			if(temp == null) continue;
			result.retainAll(temp);
		}
		return result;
	}
	
	@Override
	public Set<Integer> computeReviewDataset() {
		Set<Integer> reviewIDs = null;
		if(isSentenceBased()) {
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
			if(temp == null || temp.size() == 0) return reviewIDs;
			// The first child's review ids are copied so retainAll below does not change that
			// child's set.
			reviewIDs.addAll(temp);

			// Retain only reviews that occur in every remaining child dataset
			if(childs.size() == 1) return reviewIDs;
			for(int i=1;i<childs.size();i++) {
				d = childs.get(i);
				if(d == null) continue;
				temp = d.getReviewDataset();
				if(temp == null) continue;
				reviewIDs.retainAll(temp);
			}
		}
		return reviewIDs;
	}	
	
	@Override
	public void optimize() {
		// Optimize each child dataset
		if(childs != null && childs.size() > 0) {
			List<Dataset> newChilds = new LinkedList<Dataset>();
			for(Dataset child : childs) {
				if (child == null) continue;
				// The child is optimized first, so a nested intersection is already flat when its
				// children are lifted, e.g. A, (B, (C, D)) becomes one node with children A, B, C,
				// D.
				child.optimize();
				// Merge children of nested intersections
				if(child.supportsChilds() && child instanceof IntersectionDataset && child.getChildCount() > 0) {
					for (Dataset cdChild : child.getChilds()) {
						if (cdChild == null) continue;
						// Lifted grandchildren are reparented so their parent field points at the
						// node that now holds them.
						cdChild.parent = this;
						newChilds.add(cdChild);
					}
				}
				// Add just dataset
				else {
					newChilds.add(child);
				}
			}
			// The new list is built in full first so childs is not changed during the for-each
			// over it; null children are dropped along the way.
			childs.clear();
			childs.addAll(newChilds);
		}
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
