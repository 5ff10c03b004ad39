/*
 * Opens input streams either from the class path or from the file system; both return null instead
 * of throwing when nothing is found.
 */
package utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ResourceUtils {

	/**
	 * Opens a class path resource, or returns null when there is none.
	 */
	public static InputStream loadResourceAsStream(String path) {
		return ResourceUtils.class.getClassLoader().getResourceAsStream(path);
	}

	/**
	 * Opens the file at path, relative to the working directory, or returns null when there is
	 * none.
	 */
	public static InputStream getResourceStream(String path) {
		try {
			// The caller owns the returned stream and must close it.
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

}
