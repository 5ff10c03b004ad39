/*
 * Base for dataset nodes that hold other datasets in an ordered child list and act as Swing
 * mutable tree nodes over that list. Insert, remove and replaceChild keep each child's parent link
 * in step with the list, and clear a link only when it still points at this node. Review counts,
 * the sentence-based flag and optimization are delegated to the children. The tree label puts a
 * minus sign before each non-first child of a difference parent. Parameters are not supported:
 * initParameter reports none and getParameter returns null.
 */
package api.datasets;

import datasets.operator.DifferenceDataset;
import datasets.operator.UnionDataset;

import general.GenData;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * implementation of a dataset which may have other datasets as childs.
 */
public abstract class ComplexDataset extends Dataset {

	/**
	 * The list is public, so code that changes it directly skips the parent-link updates done by
	 * insert, remove and replaceChild.
	 */
	public final List<Dataset> childs = new LinkedList<Dataset>();

	protected ComplexDataset(GenData db) {
		super(db);

		// Marked initialized at once, since this class has no parameters to set up and
		// initParameter returns false.
		setInitialized(true);
	}

	/**
	 * A temporary union that lists the children without taking them from this parent.
	 */
	protected final UnionDataset getUnionOfChilds() {
		UnionDataset union = new UnionDataset(db);
		// The children are added straight to the union's list rather than through insert, so their
		// parent field still points at this node.
		union.childs.addAll(this.childs);
		return union;
	}

	@Override
	public String getTreeItemDescription() {
		boolean isSubtrahend = false;
		// difference dataset: every child after the first is subtracted
		if (this.parent != null && this.parent.type == TYPE_COMPLEX_DIFFERENCE) {
			// The cast relies on TYPE_COMPLEX_DIFFERENCE always being a DifferenceDataset; an index
			// above zero means this node is not the first child.
			DifferenceDataset dd = (DifferenceDataset) this.parent;
			// With children [A, B, C], B and C sit at index 1 and 2 and are marked as subtracted;
			// A and a lone child are not.
			if (dd.childs != null && dd.childs.size() > 1 && dd.childs.indexOf(this) > 0)
				isSubtrahend = true;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		if (isSubtrahend)
			sb.append("<b> - </b>");
		sb.append("<b>" + this.getName() + "</b>");
		// The bracketed number is the child count; the document count follows in the subscript.
		sb.append("\t[" + this.getChildCount() + "]");
		sb.append("\t<sub>#docs: ");
		// A negative count, the value getReviewCount uses for unknown, is shown as ???.
		sb.append(this.getNumberOfReviews() >= 0 ? this.getNumberOfReviews() : "???");
		sb.append("</sub>");
		sb.append("</html>");

		return sb.toString();
	}

	@Override
	protected int getReviewCount(Set<Integer> sentenceIds) {
		if (sentenceIds == null || sentenceIds.size() == 0 || this.childs == null || this.childs.size() == 0)
			return -1;

		// first child with a valid count wins
		int ret = -1;
		// The loop stops once ret is non-negative; children returning -1, 5 and 8 give 5, and the
		// third child is never asked.
		for (int idx = 0; ret < 0 && idx < this.childs.size(); ret = this.childs.get(idx++).getReviewCount(sentenceIds))
			;

		return ret;
	}

	@Override
	public boolean isSentenceBased() {
		boolean result = false;
		// Stops at the first sentence-based child, so the result is true if any child is; with no
		// children it stays false.
		for (int i = 0, size = this.childs.size(); !result && i < size; result |= this.childs.get(i++).isSentenceBased())
			;

		return result;
	}

	@Override
	public void optimize() {
		if (this.childs != null && this.childs.size() > 0) {
			for (Dataset child : this.childs)
				child.optimize();
		}
	}

	@Override
	public void insert(MutableTreeNode child, int index) {
		// An index equal to the size appends; indexes outside 0..size are ignored. Passing a node
		// that is not a Dataset throws ClassCastException.
		if (index < 0 || index > this.childs.size())
			return;

		this.childs.add(index, (Dataset) child);
		child.setParent(this);
	}

	@Override
	public void remove(int index) {
		if (index < 0 || index >= this.childs.size())
			return;

		Dataset child = this.childs.remove(index);
		// The parent is cleared only if it still points here, so a child already moved under
		// another node keeps its new parent.
		if (child.getParent() == this)
			child.setParent(null);
	}

	@Override
	public void remove(MutableTreeNode child) {
		// List.remove matches by equals; the parent link is touched only when an element was
		// actually removed.
		if (this.childs.remove(child) && child.getParent() == this)
			child.setParent(null);
	}

	@Override
	public boolean isLeaf() {
		return this.getChildCount() <= 0;
	}

	@Override
	public int getIndex(TreeNode child) {
		return this.childs.indexOf(child);
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		// Out-of-range indexes give null instead of throwing.
		if (childIndex < 0 || childIndex >= this.getChildCount())
			return null;

		return this.childs.get(childIndex);
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public Enumeration<Dataset> children() {
		if (this.childs == null)
			return null;

		return Collections.enumeration(this.childs);
	}

	@Override
	public final void replaceChild(Dataset oldChild, Dataset newChild) {
		if (oldChild == null || newChild == null || this.childs == null || this.childs.size() == 0)
			return;

		// Nothing changes if oldChild is not in the list or either argument is null.
		int idx = this.childs.indexOf(oldChild);
		if (idx < 0)
			return;

		this.childs.remove(idx);
		if (oldChild.getParent() == this)
			oldChild.setParent(null);
		// The new child takes the old one's slot, so sibling indexes do not shift; the old child
		// loses its parent link only if it still pointed here.
		this.childs.add(idx, newChild);
		newChild.setParent(this);

	}

	@Override
	public boolean initParameter() {
		return false; // no parameter by default
	}

	@Override
	public Map<String, Object> getParameter() {
		return null;
	}

	@Override
	public void setParameter(Map<String, Object> parameter) {
	}

	@Override
	public List<Dataset> getChilds() {
		return this.childs;
	}

}
