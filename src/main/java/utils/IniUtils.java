package utils;

public class IniUtils {

	/**
	 * Returns the boolean by parsing a string value.
	 */
	public static boolean getBoolean(String value) {
		if (value == null) {
			return false;
		}
		try {
			// Only "0" and "1" are trimmed. Other text goes to parseBoolean untrimmed, so only a
			// case-insensitive "true" without spaces gives true.
			switch (value.trim()) {
			case "0":
				return false;
			case "1":
				return true;
			default:
				return Boolean.parseBoolean(value);
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the integer by parsing a string value. If the parameter is null
	 * or parsing fails, -1 is returned.
	 */
	public static int getInteger(String value) {
		if (value == null) {
			return -1;
		}
		try {
			// A stored "-1" is indistinguishable from a missing or invalid value.
			return Integer.parseInt(value);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Returns the double by parsing a string value. If the parameter is null
	 * or parsing fails, -1 is returned.
	 */
	public static double getDouble(String value) {
		if (value == null) {
			return -1;
		}
		try {
			// parseDouble trims whitespace and accepts forms such as "1e3" and "NaN".
			return Double.parseDouble(value);
		} catch (Exception e) {
			return -1;
		}
	}

}
