/*
 * Compiles regular expressions, optionally ignoring case.
 */
package utils;

import java.util.regex.Pattern;

public class PatternUtils {

	/**
	 * Throws PatternSyntaxException for a bad regex.
	 */
	public static Pattern compile(String regex) {
		return Pattern.compile(regex);
	}

	/**
	 * CASE_INSENSITIVE alone folds only US-ASCII letters, so non-ASCII letters still match only in
	 * their own case.
	 */
	public static Pattern compile(String regex, boolean caseSensitive) {
		return caseSensitive ? Pattern.compile(regex) : Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
	}

}
