/*
 * Checks that settings are written to ini files in the .inmap folder of the user home, and that
 * IniUtils reads ini values leniently. The home must lie under the build's target folder before
 * anything is written.
 */
package general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.ini4j.Ini;
import org.junit.jupiter.api.Test;

import utils.IniUtils;

class SettingsTest {

	final File dir = Path.of(System.getProperty("user.home"), ".inmap").toFile();

	@Test
	void outputDirectoryIsSavedInClientIniUnderTheTemporaryHome() throws Exception {
		// Stops the test before any write when the user.home property does not point under target.
		assertTrue(dir.getPath().contains("target"), dir.getPath());
		assertTrue(Settings.isWritable());
		Config.setLastOutputDirectory("/data/exports");
		assertEquals("/data/exports", Config.getLastOutputDirectory());
		assertEquals("/data/exports", new Ini(new File(dir, "client.ini")).get("config", "default_output_directory"));
		assertEquals("/data/exports", Config.getDefaultOutputDirectory());

		// The develop settings change only in memory until saveDevelop writes develop.ini, which
		// is then read back from disk.
		Settings.getDevelop().put("server", "port", "8443");
		Settings.saveDevelop();
		assertEquals(8443, IniUtils.getInteger(new Ini(new File(dir, "develop.ini")).get("server", "port")));
	}

	@Test
	void iniValues() {
		// Surrounding spaces are trimmed, and both "1" and "true" count as true, while "yes" does
		// not.
		assertTrue(IniUtils.getBoolean(" 1 "));
		assertTrue(IniUtils.getBoolean("true"));
		assertFalse(IniUtils.getBoolean("yes"));
		// Unparsable text and null give -1 instead of throwing.
		assertEquals(-1, IniUtils.getInteger("12a"));
		assertEquals(0.5, IniUtils.getDouble("0.5"));
		assertEquals(-1, IniUtils.getDouble(null));
	}
}
