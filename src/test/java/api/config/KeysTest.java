package api.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.database.DbKey;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

import utils.CryptUtils;

class KeysTest {

	@Test
	void cryptRoundTripAndWrongKey() {
		String salt = CryptUtils.generateSalt();
		String secret = "Der Akku hält lange";
		String encrypted = CryptUtils.encrypt(secret, salt, "password");
		assertNotEquals(secret, encrypted);
		assertEquals(secret, CryptUtils.decrypt(encrypted, salt, "password"));
		assertNotEquals(secret, CryptUtils.decrypt(encrypted, salt, "wrong password"));
		assertEquals(secret, CryptUtils.decrypt(CryptUtils.encrypt(secret)));
		assertNull(CryptUtils.encrypt(secret, salt, " "));
	}

	@Test
	void cryptFromSeveralThreadsAtOnce() throws Exception {
		String salt = CryptUtils.generateSalt();
		List<Callable<Boolean>> tasks = new ArrayList<>();
		for (int t = 0; t < 8; t++) {
			String secret = "Der Akku hält " + t + " Tage";
			tasks.add(() -> {
				for (int i = 0; i < 300; i++) {
					if (!secret.equals(CryptUtils.decrypt(CryptUtils.encrypt(secret, salt, "password"), salt, "password")))
						return false;
				}
				return true;
			});
		}
		ExecutorService pool = Executors.newFixedThreadPool(8);
		for (Future<Boolean> done : pool.invokeAll(tasks)) {
			assertTrue(done.get());
		}
		pool.shutdown();
	}

	@Test
	void keyAndItsInverse() {
		String key = DbKey.generateKey();
		assertEquals(32, key.length());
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
		assertNull(stored.getApiKey());
		assertNull(new ClientLogin("anna", "0123456789abcdef", "NOT-HEX", "secret").getEncryptedApiKey());
	}
}
