/*
 * Sets up per-user settings storage when the class first loads: it creates a hidden directory
 * under the user's home, then loads the client ini and, outside the client environment, the
 * develop ini. The static isWritable flag is shared state: it is set when the directory exists,
 * cleared by any load or write-probe failure, and checked by saveIniFile. Callers change the Ini
 * objects returned by get or getDevelop and then call save or saveDevelop to persist them. Develop
 * access throws in the client environment.
 */
package general;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

import org.ini4j.Ini;

import utils.DialogUtils;

public class Settings {
	/**
	 * There are 2 types of settings files: - Client settings (client.ini) -
	 * Developer settings (develop.ini), only accessible outside the client
	 * environment
	 */
	static final String settingsDirName = ".inmap";
	static final String clientIniFileName = "client.ini";
	static final String developIniFileName = "develop.ini";

	// Member variables
	static Path settingsPath = null;
	/**
	 * Once this is cleared by a failed load of either file, every later save is skipped without
	 * any message.
	 */
	static boolean isWritable = false;
	static Ini clientIni = null;
	static Ini developIni = null;

	enum IniType {
		CLIENT, DEVELOP
	}

	static {
		String homeDir = System.getProperty("user.home");
		settingsPath = Path.of(homeDir + File.separator + settingsDirName);
		try {
			Files.createDirectories(settingsPath);
			isWritable = true;
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println("Error creating settings path " + settingsPath);
		}
		if (isWritable) {
			// Skipped when the directory could not be created, so clientIni stays null and get()
			// returns null.
			clientIni = loadIniFile(IniType.CLIENT);

		}
		if (!Environment.isClient) {
			// Runs even when isWritable is false; loadIniFile then fails its own probe and returns
			// null.
			developIni = loadIniFile(IniType.DEVELOP);
		}
	}

	public static boolean isWritable() {
		return isWritable;
	}

	private static String getIniFileName(IniType iniType) {
		if (iniType==IniType.CLIENT) {
			return clientIniFileName;
		}
		else { // DEVELOP
			return developIniFileName;
		}

	}

	/**
	 * Get client ini part of settings file
	 * 
	 * @return
	 */
	public static Ini get() {
		return clientIni;
	}

	public static void save() {
		saveIniFile(clientIni, IniType.CLIENT);
	}

	/**
	 * Get develop setting file
	 * 
	 * @return
	 */
	public static Ini getDevelop() {
		if (Environment.isClient)
			throw new RuntimeException(
					"Trying to access non-client settings client environment. This is not permitted.");
		return developIni;
	}

	/**
	 * Save develop setting file
	 */
	public static void saveDevelop() {
		if (Environment.isClient)
			throw new RuntimeException(
					"Trying to access non-client settings client environment. This is not permitted.");
		saveIniFile(developIni, IniType.DEVELOP);
	}

	private static Ini loadIniFile(IniType iniType) {
		Ini ini = null;
		Path iniFilePath = Paths.get(settingsPath.toString(), getIniFileName(iniType));
		// An existing file is parsed as is; if parsing fails, the method returns null and saving
		// is disabled for both files.
		if (iniFilePath.toFile().exists()) {
			try {
				ini = new Ini(iniFilePath.toFile());
			} catch (Exception e) {
				System.err.println("Error loading settings file: " + iniFilePath);
				isWritable = false;
			}
		} else {
			// For a missing file, an empty Ini is written and deleted to check write access; on
			// success, an empty in-memory Ini is returned and the file is first created by a later
			// save.
			try { // test if we can actually write to the prefs dir
				Ini test = new Ini();
				test.store(iniFilePath.toFile());
				iniFilePath.toFile().delete();

				ini = new Ini();
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("Error creating settings file " + iniFilePath);
				isWritable = false;
			}
		}
		return ini;
	}

	public static void saveIniFile(Ini ini, IniType iniType) {
		// An empty Ini is never stored, so a file that was never filled stays absent.
		if (ini == null || ini.isEmpty() || !isWritable)
			return;
		Path iniFilePath = Paths.get(settingsPath.toString(), getIniFileName(iniType));
		try {
			ini.store(iniFilePath.toFile());
		} catch (IOException e) {
			e.printStackTrace();
			// Only a store failure reaches the user as a dialog; skipped saves are silent.
			DialogUtils.showMessageDialog(null, "Error saving settings. The settings file " + iniFilePath + " is not writable",
					"Error saving settings", JOptionPane.ERROR_MESSAGE);
		}
	}

}
