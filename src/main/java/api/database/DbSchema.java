/*
 * Table row and Jackson type for a schema entry: ID, name, schema string and owning server.
 * Equality and hash use only schemaID. toString shows just the name unless
 * shortStringRepresentation is set to false.
 */
package api.database;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Arrays;
import java.util.List;

import tables.TableRow;

import utils.StringUtils;

public class DbSchema implements TableRow
{
    public static final TypeReference<DbSchema> TR_DBSCHEMA = new TypeReference<DbSchema>() { };
    public static final TypeReference<List<DbSchema>> TR_LIST_DBSCHEMA = new TypeReference<List<DbSchema>>() { };

    public int schemaID = -2;
    public String name = null;
    public String schema = null;
    public DbServer server = null;
    /**
     * Read by toString; copy goes through the constructor, so a copy always starts with the short
     * form.
     */
    public boolean shortStringRepresentation = true;

    /**
     * Dummy CONSTRUCTOR
     */
    protected DbSchema()
    {

    }

    public DbSchema(int schemaID, String name, String schema, DbServer server)
    {
        this.schemaID = schemaID;
        this.name = StringUtils.intern(name);
        this.schema = StringUtils.intern(schema);
        this.server = server;
    }

    public DbSchema copy()
    {
        // Shallow copy: the server object is shared with the original.
        return new DbSchema(this.schemaID, this.name, this.schema, this.server);
    }

    @Override
    public String toString()
    {
        if ( shortStringRepresentation ) {
            return this.name;
        } else {
            // In the long form a null schema or server prints as ALL SCHEMATA or ALL SERVER.
            return schemaID + ", " + name + ", " + (schema == null ? "ALL SCHEMATA" : schema) + ", " + (server == null ? "ALL SERVER" : server.name);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if ( o != null && o instanceof DbSchema ) {
            final DbSchema dbo = (DbSchema) o;
            // check schemaID
            if ( this.schemaID != dbo.schemaID ) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return schemaID;
    }

    @Override
    public Object getData(int column)
    {
        switch ( column ) {
            case 0:
                return this.schemaID;
            case 1:
                return this.name;
            case 2:
                return this.schema;
            case 3:
            default:
                // Column 3 and any unknown index read the server's name, so a server must be set
                // before those columns are read.
                return server.name;
        }
    }

    private static final List<String> columns = Arrays.asList("schema ID", "name", "schema", "server");
    @Override
    public List<String> getColumns()
    {
        return DbSchema.columns;
    }
}
