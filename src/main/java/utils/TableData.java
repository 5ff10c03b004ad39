/*
 * Holds a table as column names plus rows of cell objects, with an optional name, in a form
 * Jackson can read and write through its getters and setters. A table is filled from given lists,
 * or from TableRowProvider objects whose first entry supplies the columns. It can also copy what a
 * Swing JTable shows, where each cell passes through the table's renderer to choose between its
 * raw value and its displayed text. Rows added later must match the column count, and sortRows
 * reorders the stored rows in place.
 */
package utils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import java.awt.Component;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

public class TableData {
   
    /**
     * Keeps the full generic type List<TableData> at runtime so Jackson can deserialize a JSON
     * array into TableData objects rather than into maps.
     */
    public static final TypeReference<List<TableData>> TR_LIST_TABLEDATA = new TypeReference<List<TableData>>(){};

    
    private String tableName = null;
    private List<List<Object>> tableData = null;
    private List<String> columns = null;
    
    
    /**
     * Leaves the name, columns and rows null, so setColumnNames and setData must be called before
     * toString, addRow or getRow can work.
     */
    public TableData() {
        
    }
    public TableData(List<String> columns) {
        this(columns, null);
    }
    /**
     * The given lists are stored as they are, not copied, so later changes by the caller show in
     * the table and sortRows reorders the caller's list; only null arguments are replaced by empty
     * lists.
     */
    public TableData(List<String> columns, List<List<Object>> tableData) {
        this.columns = columns;
        this.tableData = tableData;
        if (this.columns == null)
            this.columns = new LinkedList<String>();
        if (this.tableData == null)
            this.tableData = new LinkedList<List<Object>>();
    }
    public TableData(JTable jt, int maxRows, boolean onlySelected) {
        this(jt, maxRows, onlySelected, (int[])null);
    }
    /**
     * A null table makes parseJTable return at once, leaving every field null as with the
     * no-argument constructor.
     */
    public TableData(JTable jt, int maxRows, boolean onlySelected, int... ignoredColumns) {
        parseJTable(jt, maxRows, onlySelected, ignoredColumns);
    }
    public TableData(JTable jt, boolean onlySelected) {
        // Integer.MAX_VALUE as the limit lets every row through.
        this(jt, Integer.MAX_VALUE, onlySelected, (int[])null);
    }
    public TableData(JTable jt, boolean onlySelected, int... ignoredColumns) {
        this(jt, Integer.MAX_VALUE, onlySelected, ignoredColumns);
    }
    
    
    /**
     * Builds a table from row providers; the column names are taken from the first entry.
     */
    public static <V extends TableRowProvider> TableData createTableData(List<V> data) {
        // Returns null for a null or empty list or a null first entry. Later null providers and
        // null or empty rows are skipped, and addRow drops any row whose length differs from the
        // first entry's column count: with three column names, a two-item row is printed as 2 != 3
        // and left out.
        if (data == null || data.size() == 0)
            return null;
        TableRowProvider firstEntry = data.get(0);
        if (firstEntry == null)
            return null;
        TableData table = new TableData(firstEntry.getColumnNames());
        for (TableRowProvider rowProvider : data) {
            if (rowProvider == null)
                continue;
            List<Object> row = rowProvider.getRowData();
            if (row  == null || row.size() == 0)
                continue;
            table.addRow(row);
        }
        
        
        return table;
    }
    
    
    @Override
    public String toString() {
        // Writes the name line, then the column names and each row as tab-separated lines with a
        // tab after every value, showing null cells as NULL.
        StringBuilder sb = new StringBuilder();
        sb.append("table name = " + this.tableName + "\n");
        for (String col : this.columns)
            sb.append(col + "\t");
        sb.append('\n');
        for (List<Object> row : this.tableData) {
            for (Object cell : row)
                sb.append((cell == null ? "NULL" : cell.toString()) + "\t");
            sb.append('\n');
        }
                
        return sb.toString();
    }
    
    
    /**
     * Copies the table in view order, so row indices and column indices, the ignored ones
     * included, refer to the JTable as currently displayed, after any sorting or column moves. The
     * maxRows limit is checked after a row is stored and only when onlySelected is false, so all
     * selected rows are taken, and a limit of 0 or less still keeps the first row.
     */
    private void parseJTable(JTable jt, int maxRows, boolean onlySelected, int... ignoredColumns) {
        if (jt == null)
            return;
        this.tableData = new LinkedList<List<Object>>();
        this.columns = new LinkedList<String>();
        int rows = jt.getRowCount();
        int cols = jt.getColumnCount();
        
        // Ignored indices go into a set so each cell's check is a lookup; duplicates and indices
        // outside the table have no effect.
        Set<Integer> setIgnoredColumns = new HashSet<Integer>();
        if (ignoredColumns != null && ignoredColumns.length > 0) {
            for (int ignoredColumn : ignoredColumns)
                setIgnoredColumns.add(ignoredColumn);
        }
        
        // add column names
        for (int i = 0; i < cols; i++) {
            if (setIgnoredColumns != null && setIgnoredColumns.contains(i))
                continue;
            this.columns.add(jt.getColumnName(i));
        }
        
        // add row data
        for (int r = 0; r < rows; r++) {
            if (onlySelected && !jt.isRowSelected(r))
                continue;
            List<Object> row = new LinkedList<Object>();
            for (int c = 0; c < cols; c++) {
                if (setIgnoredColumns != null && setIgnoredColumns.contains(c))
                    continue;
                Object o = extractContentFromComponent(jt, r, c);
                row.add(o);
            }
            this.tableData.add(row);
            // With maxRows 5 the method returns right after the fifth row is added.
            if (!onlySelected && this.tableData.size() >= maxRows)
                return;
        }
        
        
        
    }

    
    /**
     * Asks the cell renderer for the component the table would paint, then reads the value from
     * it. Negative indices or a null table give the string NULL rather than null.
     */
    private Object extractContentFromComponent(JTable jt, int row, int column) {
        if (jt == null || row < 0 || column < 0)
            return "NULL";
        
        Component c = jt.prepareRenderer(jt.getCellRenderer(row, column), row, column);

        // For label renderers, which JTable uses by default, String, Number and Date values keep
        // their own type so they sort and serialize as values; anything else, null included, is
        // replaced by the label's rendered text.
        if (c instanceof JLabel) {
            Object obj = jt.getValueAt(row, column);

            if (obj instanceof String)
                return obj;
            if (obj instanceof Number)
                return obj;
            if (obj instanceof java.util.Date)
                return obj;
            
            
            System.out.println("UNKNOWN CLASS: [" + (obj == null ? null : obj.getClass()) + "] => " + ((JLabel)c).getText());
            
            return ((JLabel)c).getText();
        } else if (c instanceof JTextComponent) {
            return ((JTextComponent)c).getText();
        } else if (c instanceof AbstractButton) {
            return ((AbstractButton)c).getText();
        } else if (c == null) {
            return jt.getValueAt(row, column);            
        }
        
        System.err.println("ERROR: try to parse unknown class in 'TableData':\n" +
            c.getClass().toString());
        
        return c.toString();
    }
    
    
    
    /**
     * These accessors form the JSON properties name, columnNames and data; the lists are returned
     * and stored without copying.
     */
    public String getName() {
        return tableName;
    }
    public void setName(String name) {
        this.tableName = name;
    }
    public List<String> getColumnNames() {
        return columns;
    }
    public void setColumnNames(List<String> columnNames) {
        this.columns = columnNames;
    }
    public List<List<Object>> getData() {
        return tableData;
    }
    public void setData(List<List<Object>> data) {
        this.tableData = data;
    }
    
    
    /**
     * Derived from the lists and marked to be ignored so they do not appear as extra JSON
     * properties.
     */
    @JsonIgnore
    public int getNumberOfColumns() {
        return this.columns == null ? 0 : this.columns.size();
    }
    
    @JsonIgnore
    public int getNumberOfRows() {
        return this.tableData == null ? 0 : this.tableData.size();   
    }
    
    @JsonIgnore
    public List<Object> getRow(int row) {
        // Out-of-range indices give null; the returned list is the stored row itself.
        if (row < 0 || row >= this.tableData.size())
            return null;
        return this.tableData.get(row);
    }
    @JsonIgnore
    public void addRow(List<Object> rowData) {
        // A row must have exactly as many cells as there are columns; a null or wrong-length row
        // is reported on standard output and dropped, so rows added here always match the column
        // count.
        if (rowData == null ||  rowData.size() != this.getNumberOfColumns()) {
            System.out.println((rowData == null ? "null" : String.valueOf(rowData.size())) + " != " + this.getNumberOfColumns());
            return;
        }
        this.tableData.add(rowData);
    }
    
    public void sortRows(final int column) {
        // An index outside the columns leaves the order unchanged.
        if (column  < 0 || column >= this.getNumberOfColumns())
            return;
        Collections.sort(this.tableData, new Comparator<List<Object>>() {
            @Override
            public int compare(List<Object> o1, List<Object> o2) {
                // Null rows sort first, then rows too short for the column and cells that are null or
                // not Comparable, which compare as equal; the stable sort keeps their relative order.
                // Numbers of different classes compare by value, other unrelated classes by class name.
                if (o1 == null && o2 == null)
                    return 0;
                if (o1 == null)
                    return -1;
                if (o2 == null)
                    return 1;
                
                Object c1 = o1.size() > column ? o1.get(column) : null;
                Object c2 = o2.size() > column ? o2.get(column) : null;
                
                if (c1 instanceof Comparable && c2 instanceof Comparable) {
                    // Mixed number types compare by double value, so Integer 3 sorts after Double
                    // 2.5.
                    if (c1.getClass() != c2.getClass() && c1 instanceof Number && c2 instanceof Number)
                        return Double.compare(((Number)c1).doubleValue(), ((Number)c2).doubleValue());
                    // Comparables of unrelated classes compare by class name, so an Integer cell
                    // sorts before a String cell because java.lang.Integer precedes
                    // java.lang.String.
                    if (!c1.getClass().isInstance(c2) && !c2.getClass().isInstance(c1))
                        return c1.getClass().getName().compareTo(c2.getClass().getName());
                    Comparable cmp1 = ((Comparable)c1);
                    Comparable cmp2 = ((Comparable)c2);
                    return cmp1.compareTo(cmp2);
                }
                
                // false orders before true, which puts these cells ahead of Comparable ones.
                return Boolean.compare(c1 instanceof Comparable, c2 instanceof Comparable);
            }
        });
        
    }


    
}
