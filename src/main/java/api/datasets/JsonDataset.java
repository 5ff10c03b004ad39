/*
 * Serializable mirror of a dataset tree: a type code, a label, a parameter map and a child list.
 * The Dataset constructor copies a live tree into this form recursively, and createDataset builds
 * it back by making each node through Dataset.createDataset from its type and attaching the
 * rebuilt children. JSON text is read and written through SerializeUtils, while
 * getHashRepresentation uses JsonDatasetSerializer.
 */
package api.datasets;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import datasets.operator.IntersectionDataset;
import datasets.utils.JsonDatasetSerializer;

import general.GenData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import utils.SerializeUtils;

public class JsonDataset {

	public static final TypeReference<JsonDataset> TR_JSON_DATASET = new TypeReference<JsonDataset>() {};
	public static final TypeReference<List<JsonDataset>> TR_LIST_JSON_DATASET = new TypeReference<List<JsonDataset>>() {};

	public int type;
	public String label = "";

	@JsonIgnore
	private int id = 0;

	public List<JsonDataset> childs = null;
	public Map<String, Object> parameter = null;

	private void setId(int id) {
	}

	@Override
	public String toString() {
		return this.getJsonRepresentation();
	}

	public JsonDataset(Dataset d) {

		// With a null dataset, type stays 0, label stays empty, and childs and parameter stay
		// null.
		if (d == null)
			return;

		this.type = d.type;
		this.label = d.label;

		// A shallow copy, so later changes to the dataset's map do not change this snapshot.
		if (d.hasParameter())
			this.parameter = new HashMap<String, Object>(d.getParameter());
		else
			this.parameter = null;

		// Only datasets that support children get a childs list; the others keep null, which is
		// not the same as an empty list.
		if (!d.supportsChilds())
			return;

		this.childs = new LinkedList<JsonDataset>();
		for (Dataset child : d.getChilds()) {
			if (child == null)
				continue;

			this.childs.add(new JsonDataset(child));
		}
	}

	@JsonIgnore
	public static JsonDataset newInstance(String json) {
		return SerializeUtils.deserializeObject(json, TR_JSON_DATASET);
	}

	@JsonIgnore
	public String getJsonRepresentation() {
		return SerializeUtils.serializeObject(this);
	}

	@JsonIgnore
	public String getHashRepresentation() {
		return JsonDatasetSerializer.serializeDataset(this);
	}

	@JsonIgnore
	public Dataset createDataset(GenData db) {
		return this.createDataset(db, null);
	}

	@JsonIgnore
	public Dataset createDataset(GenData db, Dataset trapDataset) {
		Dataset result = Dataset.createDataset(db, this.type);
		if (result != null) {
			result.setParameter(this.parameter == null ? null : new HashMap<String, Object>(this.parameter));
			// Initialized only with a non-empty map, so null or {} leaves the dataset
			// uninitialized; this replaces any flag set by a constructor, such as the true set by
			// ComplexDataset.
			result.setInitialized(this.parameter != null && this.parameter.size() > 0);
			result.setLabel(this.label);

			if (result.supportsChilds() && this.childs != null) {

				for (JsonDataset jd : this.childs) {
					if (jd == null)
						continue;

					// Children are built without the trap, so only the outermost node is wrapped.
					Dataset child = jd.createDataset(db, null);
					if (child != null)
						result.addChild(child);
				}
			}
		}

		// restrict the result to the trap dataset
		if (result != null && trapDataset != null) {
			// The result becomes an intersection with the trap dataset as first child and the
			// rebuilt tree as second.
			IntersectionDataset intersection = new IntersectionDataset(db);
			intersection.addChild(trapDataset);
			intersection.addChild(result);
			result = intersection;
		}

		return result;
	}

	private JsonDataset() {
	}
}
