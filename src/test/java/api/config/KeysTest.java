/*
 * Checks the encryption round trip and its failure cases, its use from several threads at once,
 * the generated key and its inverse, and how a ClientLogin stores an API key encrypted under its
 * password.
 */
package api.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.database.DbKey;

import org.junit.jupiter.api.Test;

import support.Threads;

import utils.CryptUtils;

class KeysTest {

	@Test
	void cryptRoundTripAndWrongKey() {
		String salt = CryptUtils.generateSalt();
		String secret = "Der Akku hält lange";
		String encrypted = CryptUtils.encrypt(secret, salt, "password");
		assertNotEquals(secret, encrypted);
		assertEquals(secret, CryptUtils.decrypt(encrypted, salt, "password"));
		// Decrypting with another password returns different text rather than throwing.
		assertNotEquals(secret, CryptUtils.decrypt(encrypted, salt, "wrong password"));
		assertEquals(secret, CryptUtils.decrypt(CryptUtils.encrypt(secret)));
		// A blank password makes encrypt return null.
		assertNull(CryptUtils.encrypt(secret, salt, " "));
	}

	@Test
	void cryptFromSeveralThreadsAtOnce() throws Exception {
		String salt = CryptUtils.generateSalt();
		// True only if every round gets back its own text, so concurrent calls must not mix up
		// each other's results.
		assertTrue(Threads.everyRoundHolds(300, t -> ("Akku " + t).equals(CryptUtils.decrypt(CryptUtils.encrypt("Akku " + t, salt, "password"), salt, "password"))));
	}

	@Test
	void keyAndItsInverse() {
		String key = DbKey.generateKey();
		assertEquals(32, key.length());
		// A generated key is 32 characters, and inverting twice restores it; the inverse trims
		// spaces and returns null for a character it cannot map.
		assertEquals(key, DbKey.inverseKey(DbKey.inverseKey(key)));
		assertEquals("5e", DbKey.inverseKey(" a1 "));
		assertNull(DbKey.inverseKey("a1x"));
		assertTrue(ClientLogin.checkKey("a15e"));
		assertFalse(ClientLogin.checkKey("a15f"));
	}

	@Test
	void clientLoginEncryptsTheApiKeyUnderItsPassword() {
		String key = DbKey.generateKey();
		ClientLogin login = new ClientLogin("anna", "0123456789abcdef", key, "secret");
		ClientLogin stored = new ClientLogin("anna", login.getSalt(), login.getEncryptedApiKey());
		stored.decryptKey("secret");
		assertEquals(key, stored.getApiKey());
		stored.decryptKey("not the secret");
		// A failed decryption clears the key decrypted before it.
		assertNull(stored.getApiKey());
		assertNull(new ClientLogin("anna", "0123456789abcdef", "NOT-HEX", "secret").getEncryptedApiKey());
	}
}
