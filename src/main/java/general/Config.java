/*
 * Keeps process-wide settings in static fields and tracks the last output directory, backed by the
 * "config" section of the ini settings. A read falls back from the in-memory directory to the
 * stored default, and then to the user's home directory; setting a new directory also writes it to
 * that section and saves the settings.
 */
package general;

import org.ini4j.Ini;

public class Config {
  private static final String sectionName = "config";
  private static final String defaultOutputDirectoryConfigKey = "default_output_directory";
  /**
   * Stays null until setLastOutputDirectory first gets a non-null value in this run; until then
   * reads go to the stored default.
   */
  private static String lastOutputDirectory = null;

  public static float sentimentThreshold = 0.3F;
  public static float fontScale = 1;

  public static boolean useLanguageRecognition = false;
  public static boolean useLocalConnection = true;

  public static String uiLanguage = "en";
  public static boolean showTranslations = false;

  private static boolean opengl = false;
  private static int maxFPS = 30;
  private static boolean smoothing = true;

  /**
   * @return the uiLanguage
   */
  public static String getUiLanguage() {
    return uiLanguage;
  }

  public static boolean useOpenGL() {
    return opengl;
  }

  public static boolean useSmoothing() {
    return smoothing;
  }

  public static int getMaxFPS() {
    return Config.maxFPS;
  }

  public static String getLastOutputDirectory() {
    if (lastOutputDirectory == null) {
      return getDefaultOutputDirectory();
    } else {
      return lastOutputDirectory;
    }
  }

  public static String getDefaultOutputDirectory() {
    Ini ini = Settings.get();

    String configOutputDirectory = ini.get(sectionName, defaultOutputDirectoryConfigKey);
    if (configOutputDirectory == null) {
      return System.getProperty("user.home");
    } else {
      return configOutputDirectory;
    }
  }

  public static void setLastOutputDirectory(String newLastOutputDirectory) {
    if (newLastOutputDirectory == null) {
      return;
    }
    // The comparison ignores case, so "/Out" after "/out" neither updates the field nor saves the
    // settings.
    if (lastOutputDirectory == null
        || !lastOutputDirectory.equalsIgnoreCase(newLastOutputDirectory)) {
      lastOutputDirectory = newLastOutputDirectory;
      Ini ini = Settings.get();
      ini.put(sectionName, defaultOutputDirectoryConfigKey, lastOutputDirectory);
      Settings.save();
    }
  }

}
