/*
 * Checks URL domain extraction, character n-gram counts, and the round trips of compress and its
 * Base64 variant.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

class StringUtilsTest {

	@Test
	void domainDropsSchemeWwwPortAndPathWhateverTheCase() {
		// The scheme, a "www" prefix with trailing digits, the port, path, query and fragment are
		// all dropped, and the host is lowercased.
		assertEquals("shop.example.de", StringUtils.getDomainFromUrl("https://WWW2.shop.example.de:8080/review?id=1#top"));
		assertEquals("example.com", StringUtils.getDomainFromUrl("http://example.com"));
		assertNull(StringUtils.getDomainFromUrl(null));
		// Without a scheme no domain is found, and null comes back.
		assertNull(StringUtils.getDomainFromUrl("www.example.com/review"));
	}

	@Test
	void ngramCountsIncludeTheLastAndHonourCase() {
		// The last gram counts too: "abcd" gives three bigrams, "cd" among them.
		assertEquals(Map.of("ab", 1, "bc", 1, "cd", 1), StringUtils.getStringNGramCounts("abcd", 2, true));
		// The comma belongs to no gram, so "Ab, ab" counts as "ab ab": "ab" twice, "b " and " a"
		// once. With case kept, as on the next line, "Ab" and "ab" count apart.
		assertEquals(Map.of("ab", 2, "b ", 1, " a", 1), StringUtils.getStringNGramCounts("Ab, ab", 2, false));
		assertEquals(Map.of("Ab", 1, "b ", 1, " a", 1, "ab", 1), StringUtils.getStringNGramCounts("Ab, ab", 2, true));
	}

	@Test
	void compressAndDecompressRoundTrip() {
		String text = "Das Display ist gut, der Akku hält länger als gedacht.";
		String compressed = StringUtils.compress(text);
		assertEquals(text, StringUtils.decompress(compressed));
		assertEquals(text, StringUtils.decompressBase64(StringUtils.compressBase64(text)));
	}
}
