/*
 * Returns a new random UUID as its hyphenated 36-character text.
 */
package utils;

import java.util.UUID;

public class UuidUtils {

	public static String randomUUID() {
		return UUID.randomUUID().toString();
	}

}
