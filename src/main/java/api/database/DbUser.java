/*
 * Table row for a user: ID, login user, name, company and the linked DbKey, whose key string is
 * the last column.
 */
package api.database;

import java.util.Arrays;
import java.util.List;

import tables.TableRow;

import utils.StringUtils;

public class DbUser implements TableRow
{
    public int userID = -1;
    public DbKey key = null;
    public String user = null;
    public String name = null;
    public String company = null;

    public DbUser(int userID, DbKey key, String user, String name, String company)
    {
        this.userID = userID;
        this.key = key;
        this.user = StringUtils.intern(user);
        this.name = StringUtils.intern(name);
        this.company = StringUtils.intern(company);
    }

    @Override
    public String toString()
    {
        // Needs a non-null key, since the key's string is part of the text.
        return userID + ", " + key.key + ", " + user + ", " + name + ", " + company;
    }

    @Override
    public Object getData(int column)
    {
        switch ( column ) {
            case 0:
                return userID;
            case 1:
                return user;
            case 2:
                return name;
            case 3:
                return company;
            // Column 4 and any other unmatched index return the linked key's string, matching the
            // key's last place in the column list.
            default:
                return key.key;
        }
    }

    private static final List<String> columns = Arrays.asList("user ID", "user", "name", "company", "key");
    @Override
    public List<String> getColumns()
    {
        return DbUser.columns;
    }
}
