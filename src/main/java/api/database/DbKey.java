/*
 * Table row for a stored key with ID and expiry timestamp, plus static helpers that generate
 * random hex keys and compute a key's hex inverse. getData and getColumns expose the three fields
 * in the same column order. Equality and hash use only keyID. ClientLogin uses inverseKey to build
 * and verify its stored keys.
 */
package api.database;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import tables.TableRow;

import utils.StringUtils;

public class DbKey implements TableRow
{
    public int keyID = -1;
    public String key = null;
    public Timestamp expireDate = null;

    public DbKey(int keyID, String key, Timestamp expireDate)
    {
        this.keyID = keyID;
        this.key = StringUtils.intern(key);
        this.expireDate = expireDate;
    }

    @Override
    public String toString()
    {
        return keyID + ", " + key + ", " + expireDate;
    }

    @Override
    public Object getData(int column)
    {
        switch ( column ) {
            case 0:
                return keyID;
            case 1:
                return key;
            case 2:
            // Any column index other than 0 or 1, including negatives, returns the expiry date.
            default:
                return expireDate;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if ( o != null && o instanceof DbKey ) {
            final DbKey dk = (DbKey) o;
            // check key ID
            if ( keyID != dk.keyID ) return false;

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals, which compares keyID only.
        return keyID;
    }

    private static final String getRandomHexString(int numchars)
    {
        Random r = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        // Integer.toHexString drops leading zeros, so each chunk is 1 to 8 characters; chunks are
        // appended until there are enough, then cut to numchars.
        while (sb.length() < numchars) {
            sb.append(Integer.toHexString(r.nextInt()));
        }

        return sb.toString().substring(0, numchars);
    }

    public static final String generateKey()
    {
        // return a 32 character HEX string
        return getRandomHexString(32);
    }

    public static final String inverseKey(String key)
    {
        if ( key == null || key.trim().length() == 0 ) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder(key.length());
            for ( char c : key.toCharArray() )
                try {
                    // Each hex digit d becomes 15 - d in lower-case hex, e.g. 'a' gives '5' and
                    // '3' gives 'c'; the catch skips any non-hex character.
                    sb.append(Integer.toString(15 - Integer.parseInt("" + c , 16), 16));
                } catch (NumberFormatException nfe)
                {

                }

            String result = sb.toString();
            // A skipped character leaves the result shorter than the trimmed key, so null is
            // returned instead of a partial inverse.
            if ( result == null || result.trim().length() != key.trim().length() ) {
                return null;
            } else {
                return result.trim();
            }
        }
    }

    private static final List<String> columns = Arrays.asList("key ID", "key", "expire date");
    @Override
    public List<String> getColumns()
    {
        return DbKey.columns;
    }
}
