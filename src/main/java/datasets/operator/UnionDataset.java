/*
 * Set union operator: collects the ids of every non-null child into one new set, for review ids
 * and sentence ids independently. The factory needs at least two children, and optimize lifts the
 * children of nested unions into this node, which keeps the result the same because union is
 * associative.
 */
package datasets.operator;

import api.datasets.ComplexDataset;
import api.datasets.Dataset;

import general.GenData;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class UnionDataset extends ComplexDataset {

	private static final String tooltipText = "<html>Union operator based on the set theory.<br/>This dataset contains reviews, which occur in <b>at least one</b> child dataset.</html>";
	
	
	public static UnionDataset unionDatasetFactory(GenData db, Dataset... datasets) {
		// A missing db or fewer than two datasets gives null instead of an operator.
		if(db == null || datasets.length < 2) return null;

		UnionDataset d = new UnionDataset(db);
		for(Dataset dataset : datasets) {
			d.addChild(dataset);
		}
		return d;
	}
	
	
	public UnionDataset(GenData db) {
		super(db);
		type = TYPE_COMPLEX_UNION;
		name = NAME_COMPLEX_UNION;
	}
	
	
	/**
	 * Unlike the other operators, review ids are always the union of the children's review sets,
	 * with no conversion from sentences in sentence-based mode.
	 */
	@Override
	public Set<Integer> computeReviewDataset() {
		Set<Integer> result = new HashSet<Integer>();
		if(childs == null || childs.size() == 0) return result;


		Set<Integer> temp = null;
		for(Dataset d : childs) {
			if(d == null) continue;
			temp = d.getReviewDataset();
			// Null children and null or empty sets are skipped, e.g. {1,2}, null and {2,5} give
			// {1,2,5}.
			if(temp == null || temp.size() == 0) continue;
			result.addAll(temp);
		}
		return result;
	}
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		Set<Integer> result = new HashSet<Integer>();
		if(childs == null || childs.size() == 0) return result;

		Set<Integer> temp = null;
		for(Dataset d : childs) {
			if(d == null) continue;
			temp = d.getSentenceDataset();
			if(temp == null || temp.size() == 0) continue;
			result.addAll(temp);

		}
		return result;
	}
	
	@Override
	public void optimize() {
		// Optimize each child dataset
		if(childs != null && childs.size() > 0) {
			List<Dataset> newChilds = new LinkedList<Dataset>();
			for(Dataset child : childs) {
				if (child == null) continue;
				// Each child is optimized first, so a nested union is already flat before its
				// children are lifted here.
				child.optimize();
				// Merge children of nested unions
				if(child.supportsChilds() && child instanceof UnionDataset && child.getChildCount() > 0) {
					for (Dataset cdChild : child.getChilds()) {
						if (cdChild == null) continue;
						// Lifted grandchildren are reparented to this node, which now holds them.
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
			// over it; null children are dropped.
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
