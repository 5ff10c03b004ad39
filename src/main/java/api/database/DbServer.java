/*
 * Table row describing a database server: ID, name, host, port, credentials, and flags for MySQL
 * and analysis use. equals compares every field, with null-aware string checks, and hashCode
 * hashes the same eight fields, so the two agree. toString and getData leave out the password.
 * getColumns gives headings for the seven columns getData returns.
 */
package api.database;

import java.util.Arrays;
import java.util.List;

import tables.TableRow;

import utils.StringUtils;

public class DbServer implements TableRow
{
    public int serverID = -1;
    public String name = null;
    public String host = null;
    public String user = null;
    public String password = null;
    public int port = -1;
    public boolean useMySQL = false;
    public boolean useAnalysis = false;

    protected DbServer()
    {

    }

    public DbServer(int serverID, String name, String host, int port, String user, String password, boolean useMySQL, boolean useAnalysis)
    {
        this.serverID = serverID;
        // Name and host are interned, but user and password are stored as given.
        this.name = StringUtils.intern(name);
        this.host = StringUtils.intern(host);
        this.port = port;
        this.user = user;
        this.password = password;
        this.useMySQL = useMySQL;
        this.useAnalysis = useAnalysis;
    }

    @Override
    public boolean equals(Object o)
    {
        if ( o != null && o instanceof DbServer ) {
            // Each string field below matches when both values are null or equals returns true;
            // the first mismatch returns false.
            final DbServer s = (DbServer) o;
            // check serverID
            if ( this.serverID != s.serverID ) return false;

            // check port
            if ( this.port != s.port ) return false;

            // check useMySQL
            if ( this.useMySQL != s.useMySQL ) return false;

            // check useAnalysis
            if ( this.useAnalysis != s.useAnalysis ) return false;

            // check name
            if ( this.name != null && !this.name.equals(s.name) || this.name == null && s.name != null ) return false;

            // check host
            if ( this.host != null && !this.host.equals(s.host) || this.host == null && s.host != null ) return false;

            // check user
            if ( this.user != null && !this.user.equals(s.user) || this.user == null && s.user != null ) return false;

            // check password
            if ( this.password != null && !this.password.equals(s.password) || this.password == null && s.password != null ) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Objects.hash accepts null strings and covers the same fields that equals compares.
        return java.util.Objects.hash(serverID, name, host, user, password, port, useMySQL, useAnalysis);
    }

    @Override
    public String toString()
    {
        // The password is left out of the text form.
        return serverID + ", " + name + ", " + host + ", " + port + ", " + user + ", " + useMySQL + ", " + useAnalysis;
    }

    @Override
    public Object getData(int column)
    {
        switch ( column ) {
            case 0:
                return this.serverID;
            case 1:
                return this.name;
            case 2:
                return this.host;
            case 3:
                return this.port;
            case 4:
                return this.user;
            case 5:
                return this.useMySQL;
            case 6:
            // Index 6 and any index outside the known columns return useAnalysis; the password has
            // no column.
            default:
                return this.useAnalysis;
        }
    }

    private static final List<String> columns = Arrays.asList("server ID", "name", "host", "port", "user", "MySQL server", "Analysis server");
    @Override
    public List<String> getColumns()
    {
        return DbServer.columns;
    }


}
