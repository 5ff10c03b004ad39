package tables;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * interface for access to the content inside a table row
 */
public interface TableRow {
    
    /**
     * returns the content for a specific column
     * @param columnIndex column index inside the row
     * @return the content of the {@code columnIndex}th column in this row
     */
    public @JsonIgnore Object getData(int columnIndex);

	/**
	 * returns the display names of the columns
	 * @return the column names
	 */
    public @JsonIgnore List<String> getColumns();
    
}
