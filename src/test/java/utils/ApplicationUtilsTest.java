/*
 * Checks the client name and version read from the test settings, and that an unset service
 * version gives the empty string.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ApplicationUtilsTest {

	@Test
	void factsComeFromApplicationIniOrTheirDefaults() {
		assertEquals("Test Client", ApplicationUtils.getClientName());
		assertEquals("9.1.0", ApplicationUtils.getClientVersion());
		assertEquals("", ApplicationUtils.getServiceVersion());
	}
}
