/*
 * Base for leaf datasets defined by a string-keyed parameter map rather than by children. The
 * Swing tree-node child queries answer as an empty leaf, and insert, remove and replaceChild do
 * nothing. Review counts come from turning sentence ids into review ids through the database. The
 * tree label shows the name, the document count and the parameter string, and one shared Jackson
 * ObjectMapper writes the parameters to JSON text and reads them back.
 */
package api.datasets;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import datasets.operator.DifferenceDataset;

import general.GenData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * implementation of a dataset which does not have other datasets as childs.
 */
public abstract class SimpleDataset extends Dataset {

	/**
	 * Starts as an empty map, but setParameter(Map) and readJsonParameter can replace it, even
	 * with null.
	 */
	protected Map<String, Object> parameter = new HashMap<String, Object>();

	protected SimpleDataset(GenData db) {
		super(db);
	}

	@Override
	public String getTreeItemDescription() {
		boolean isSubtrahend = false;
		// difference dataset: every child after the first is subtracted
		if (this.parent != null && this.parent.type == TYPE_COMPLEX_DIFFERENCE) {
			DifferenceDataset dd = (DifferenceDataset) this.parent;
			if (dd.childs != null && dd.childs.size() > 1 && dd.childs.indexOf(this) > 0)
				isSubtrahend = true;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		if (isSubtrahend)
			sb.append("<b> - </b>");
		sb.append("<b>" + this.getName() + "</b>");
		sb.append("\t<sub>#docs: ");
		sb.append(this.getNumberOfReviews() >= 0 ? this.getNumberOfReviews() : "???");
		sb.append("</sub>");

		// The parameter string goes on a second line of the HTML label.
		sb.append("<br/>");
		sb.append(this.getParameterString());
		sb.append("</html>");

		return sb.toString();
	}

	@Override
	protected int getReviewCount(Set<Integer> sentenceIds) {
		if (sentenceIds == null || sentenceIds.size() == 0 || this.db == null)
			return -1;

		// The count is the size of the converted id set; five sentence ids that map to two review
		// ids give 2, and a null or empty set gives -1.
		Set<Integer> rids = this.db.convertSentenceIds2ReviewIds(sentenceIds);
		return rids == null || rids.size() == 0 ? -1 : rids.size();
	}

	/**
	 * The child-changing methods do nothing, so a leaf never gains children.
	 */
	@Override
	public void insert(MutableTreeNode child, int index) {
	}

	@Override
	public void remove(int index) {
	}

	@Override
	public void remove(MutableTreeNode child) {
	}

	@Override
	public void replaceChild(Dataset oldChild, Dataset newChild) {
	}

	@Override
	public boolean isLeaf() {
		return true;
	}

	@Override
	public int getIndex(TreeNode child) {
		return -1;
	}

	@Override
	public int getChildCount() {
		return 0;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public Enumeration<Dataset> children() {
		// Returns a fresh empty enumeration, so callers can iterate without a null check.
		return Collections.enumeration(new ArrayList<Dataset>(0));
	}

	protected final String writeJsonParameter() {
		String value = null;
		try {
			// Returns null when serialization fails; the error is only printed.
			value = mapper.writeValueAsString(this.parameter);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	protected final void readJsonParameter(String value) {
		try {
			// The JSON is read as an untyped Map with Jackson's default value types; on failure
			// the stack trace is printed and the previous map stays.
			this.parameter = mapper.readValue(value, Map.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void setParameter(String name, Object value) {
		// Writes into the current map, so this throws NullPointerException if the map was replaced
		// by null.
		this.parameter.put(name, value);
	}

	protected void clearParameter() {
		this.parameter.clear();
	}

	protected Object getParameter(String name) {
		return this.parameter.get(name);
	}

	@Override
	public boolean hasParameter() {
		// Always true, so JsonDataset(Dataset) copies this map.
		return true;
	}

	@Override
	public Map<String, Object> getParameter() {
		return this.parameter;
	}

	@Override
	public void setParameter(Map<String, Object> parameter) {
		this.parameter = parameter;
	}

	@Override
	public List<Dataset> getChilds() {
		// Returns null rather than an empty list, so callers must check before iterating.
		return null;
	}

	/**
	 * One mapper is shared by every instance; a Jackson ObjectMapper can be shared across threads
	 * once configured.
	 */
	private final static ObjectMapper mapper = new ObjectMapper();

}
