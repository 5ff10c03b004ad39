/*
 * Holds a client's user name, salt and API key, and converts the key to and from an encrypted form
 * with a password. encryptKey stores the key followed by its hex inverse from DbKey.inverseKey,
 * checks that pairing with checkKey, then encrypts it with CryptUtils using salt and password.
 * decryptKey reverses this, checks the pairing again and keeps the first half. The constructors
 * start from either side: a plain key plus a password, or an encrypted key that needs decryptKey
 * before getApiKey returns a key.
 */
package api.config;

import api.database.DbKey;

import utils.CryptUtils;

public class ClientLogin
{
    private String user = null;
    private String salt = null;
    private String apiKey = null;
    private String encryptedApiKey = null;

    public ClientLogin(String user, String salt, String apiKey, String password)
    {
        this.user = user;
        this.salt = salt;
        this.apiKey = apiKey;

        this.encryptKey(password);
    }

    public ClientLogin(String user, String salt, String encryptedApiKey)
    {
        this.user = user;
        this.salt = salt;
        this.encryptedApiKey = encryptedApiKey;
    }

    public void encryptKey(String password)
    {
        // Any missing or blank input clears the encrypted key instead of throwing.
        if ( this.apiKey == null
                || password == null
                || this.salt == null
                || this.apiKey.trim().length() == 0
                || password.trim().length() == 0
                || this.salt.trim().length() == 0
                ) {
            this.encryptedApiKey = null;
        } else {
            // stored key is the key followed by its inverse
            final String key = this.apiKey.trim();
            final String invKey = DbKey.inverseKey(key);
            // Example: key "a1" has inverse "5e", so the stored key is "a15e".
            final String storedKey = key + invKey;

            // Rejects keys that inverseKey cannot invert, such as ones with non-hex characters,
            // where invKey is null and no valid pairing results.
            if ( !checkKey(storedKey) ) {
                this.encryptedApiKey = null;
                return;
            }

            this.encryptedApiKey = CryptUtils.encrypt(storedKey, this.salt, password);
        }

    }

    public void decryptKey(String password)
    {
        if ( this.encryptedApiKey == null
                || password == null
                || this.salt == null
                || this.encryptedApiKey.trim().length() == 0
                || password.trim().length() == 0
                || this.salt.trim().length() == 0
                ) {
            this.apiKey = null;
        } else {
            // If the decrypted text is not a key followed by its inverse, apiKey is cleared below.
            final String temp = CryptUtils.decrypt(this.encryptedApiKey, this.salt, password);
            if ( !checkKey(temp) ) {
                this.apiKey = null;
                return;
            }

            // For "a15e", keySize is 2 and apiKey becomes "a1".
            final int keySize = temp.length() / 2;
            this.apiKey = temp.substring(0, keySize);
        }

    }

    /**
     * Accepts a non-blank string of even trimmed length whose second half inverts back to its
     * first half; for "a15e", inverseKey("5e") is "a1", which matches.
     */
    public static final boolean checkKey(String key)
    {
        if ( key == null
                || key.trim().length() == 0
                || key.trim().length() % 2 != 0
                ) {
            return false;
        } else {
            key = key.trim();

            final int composedKeySize = key.length();
            final int keySize = composedKeySize / 2;

            // check if normal key and inverse key are set appropriately in stored key
            final String normKey = key.substring(0, keySize);
            final String invKey = key.substring(keySize);
            final String computedNormKey = DbKey.inverseKey(invKey);

            return (computedNormKey != null && normKey != null && normKey.equals(computedNormKey));
        }
    }

    /**
     * PRIVATE DUMMY CONSTRUCTOR, DO NOT DELETE!
     */
    private ClientLogin()
    {

    }

    public String getUser()
    {
        return user;
    }

    public String getSalt()
    {
        return salt;
    }

    public String getApiKey()
    {
        return this.apiKey;
    }

    public String getEncryptedApiKey()
    {
        return encryptedApiKey;
    }
}
