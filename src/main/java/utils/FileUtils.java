package utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

public class FileUtils {


	/**
	 * Checks if the file is located in the base directory or subdirectory.
	 * 
	 * @param baseDir
	 *            the base directory
	 * @param file
	 *            the file
	 * @return true if the file is located in the base directory or
	 *         descendants, false otherwise or if a parameter is null
	 */
	public static boolean isFileLocatedInDirOrSubdir(File baseDir, File file) {
		if (baseDir == null || file == null) {
			return false;
		}
		Path pathBase = getCanonicalPath(baseDir);
		if (pathBase == null) {
			return false;
		}
		Path pathFile = getCanonicalPath(file);
		// Path.startsWith compares whole name elements, so /a/bc is not inside /a/b. A path equal
		// to the base counts as inside.
		return pathFile.startsWith(pathBase);
	}

	private static Path getCanonicalPath(File f) {
		if (f == null) {
			return null;
		}
		// At first we try to get the canonical file path, falling back to the
		// absolute path. This produces <db>/data/sav, if f is
		// <db>/s/../data/sav or <db>/data/s/../sav.
		Path p = f.toPath().toAbsolutePath();
		try {
			// The canonical form resolves ".." and symbolic links. If it throws IOException, the
			// absolute path is kept and may still contain "..".
			p = f.getCanonicalFile().toPath().toAbsolutePath();
		} catch (IOException e) {

		}
		return p;
	}

	/**
	 * Returns the relative filePath of 'file' relative to 'baseDir'. Returns
	 * null, if 'file' is not located in the same place or a subdir of 'baseDir'
	 * or if a parameter is null.
	 * 
	 * @param baseDir
	 *            the base directory
	 * @param file
	 *            the file
	 */
	public static Path getRelativeFilePath(File baseDir, File file) {
		if (baseDir == null || file == null) {
			return null;
		}
		Path pathBase = getCanonicalPath(baseDir);
		if (pathBase == null){
			return null;
		}
		Path pathFile = getCanonicalPath(file);
		if (!pathFile.startsWith(pathBase)) {
			return null;
		}
		Path pathRelative = null;
		try {
			// Equal paths give an empty relative path. Paths with different roots throw, and the
			// method then returns null.
			pathRelative = pathBase.relativize(pathFile);
		} catch (IllegalArgumentException e) {
		}
		return pathRelative;
	}
}
