package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class StringUtilsDomainTest {

	@Test
	void domainDropsSchemeWwwPortAndPathWhateverTheCase() {
		assertEquals("shop.example.de", StringUtils.getDomainFromUrl("https://WWW2.shop.example.de:8080/review?id=1#top"));
		assertEquals("example.com", StringUtils.getDomainFromUrl("http://example.com"));
		assertNull(StringUtils.getDomainFromUrl(null));
	}
}
