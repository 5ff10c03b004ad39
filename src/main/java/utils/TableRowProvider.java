package utils;

import java.util.List;

/**
 * Supplies one row for TableData.createTableData; only the first provider's column names are used.
 */
public interface TableRowProvider {

    /**
     * get column name for the table data
     */
    public List<String> getColumnNames();

    /**
     * get data for each column
     */
    public List<Object> getRowData();
    
}
