/*
 * Describes a stored dataset by uuid, name, description and its JSON definition, and rebuilds a
 * live dataset from that JSON through JsonDataset. It also serves as an AWT Transferable for
 * transfers inside the same JVM and returns itself as the transfer data. Equality and hashing use
 * the uuid, the name and the JSON, not the description.
 */
package api.datasets;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import general.GenData;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

public class DatasetInfo implements Transferable {

	public static final TypeReference<DatasetInfo> TR_DATASETINFO = new TypeReference<DatasetInfo>() {};
	public static final TypeReference<List<DatasetInfo>> TR_LIST_DATASETINFO = new TypeReference<List<DatasetInfo>>() {};

	public static DataFlavor DATA_FLAVOR_DATASETINFO;

	static {
		try {
			// This flavor is a local object reference, valid only inside this JVM; if the class
			// name cannot be resolved, a flavor built from the class itself is used.
			DATA_FLAVOR_DATASETINFO = new DataFlavor("application/x-java-jvm-local-objectref;class=\"" + DatasetInfo.class.getName() + "\"");
		} catch (ClassNotFoundException e) {
			DATA_FLAVOR_DATASETINFO = new DataFlavor(DatasetInfo.class, "DatasetInfo");
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof DatasetInfo))
			return false;

		DatasetInfo di = (DatasetInfo) o;
		// Two null uuids count as equal, while a null against a non-null does not; name and JSON
		// are compared the same way.
		if ((uuid == null && di.uuid != null) || (uuid != null && (di.uuid == null || !uuid.equals(di.uuid))))
			return false;
		if ((name == null && di.name != null) || (name != null && (di.name == null || !name.equals(di.name))))
			return false;
		if ((jsonData == null && di.jsonData != null) || (jsonData != null && (di.jsonData == null || !jsonData.equals(di.jsonData))))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal objects get the same hash.
		return java.util.Objects.hash(uuid, name, jsonData);
	}

	@JsonIgnore
	public Dataset createDataset(GenData db) {

		JsonDataset jd = JsonDataset.newInstance(this.jsonData);
		// Gives null when JsonDataset.newInstance yields null; no trap dataset is passed, so the
		// result is not wrapped in an intersection.
		return jd == null ? null : jd.createDataset(db, null);

	}

	@JsonIgnore
	public JsonDataset createJsonDataset() {
		return JsonDataset.newInstance(this.jsonData);
	}

	@Override
	public String toString() {
		return this.getName();
	}

	@JsonIgnore
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DATA_FLAVOR_DATASETINFO };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// Compares by identity with the shared flavor instance rather than DataFlavor.equals, so
		// an equal but separate flavor object is rejected.
		if (flavor == DATA_FLAVOR_DATASETINFO)
			return true;

		return false;
	}

	@JsonIgnore
	@Override
	public Object getTransferData(DataFlavor flavor) {
		if (this.isDataFlavorSupported(flavor))
			return this;

		return null;
	}

	private DatasetInfo() {
	}

	public DatasetInfo(String uuid, String name, String description, String jsonData) {
		this.uuid = uuid;
		this.name = name;
		this.description = description;
		this.jsonData = jsonData;

	}

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	private String uuid = null;
	private String name = null;
	private String description = null;
	private String jsonData = null;

}
