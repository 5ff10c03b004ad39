/*
 * Holds a named export column and the dataset descriptions listed in it; the type references give
 * Jackson the generic types for reading one column or a list of them.
 */
package api.datasets;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class DatasetExportColumn {

	public static final TypeReference<DatasetExportColumn> TR_DATASETEXPORTCOLUMN = new TypeReference<DatasetExportColumn>() {};
	public static final TypeReference<List<DatasetExportColumn>> TR_LIST_DATASETEXPORTCOLUMN = new TypeReference<List<DatasetExportColumn>>() {};

	/**
	 * No-argument constructor for object mapping; code outside the class uses the two-argument
	 * constructor.
	 */
	private DatasetExportColumn() {
	}

	public DatasetExportColumn(String columnName, List<DatasetInfo> datasets) {
		this.columnName = columnName;
		this.datasets = datasets;
	}

	public String getColumnName() {
		return columnName;
	}

	public List<DatasetInfo> getDatasets() {
		return datasets;
	}

	private String columnName;
	private List<DatasetInfo> datasets;
}
