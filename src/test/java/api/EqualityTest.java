/*
 * Checks which differences equals and hashCode overlook, by counting how many objects a HashSet
 * keeps. It also checks copies and the toString output of objects with fields left unset.
 */
package api;

import static org.junit.jupiter.api.Assertions.assertEquals;

import api.analysis.Edge;
import api.database.DbKey;
import api.database.DbSchema;
import api.database.DbServer;
import api.datasets.DatasetInfo;
import api.entity.Phrase;

import extractionRules.ConceptRestriction;

import general.ConceptPhrase;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import tokenization.Sentiment;

import tools.contentCollector.platform.PlatformProduct;

class EqualityTest {

	/**
	 * Returns 1 when all objects are equal and hash alike, since a HashSet then keeps just one of
	 * them.
	 */
	static int distinct(Object... objects) {
		return new HashSet<>(List.of(objects)).size();
	}

	@Test
	void equalObjectsMeetInHashSets() {
		// In each pair below some arguments differ, yet one object remains, so equals and hashCode
		// treat the pair as the same. The schema and its copy, and two servers built alike, are
		// checked the same way.
		assertEquals(1, distinct(new Edge(1, 2, 3, 4), new Edge(1, 2, 3, 5)));
		assertEquals(1, distinct(new DbKey(7, "a1", null), new DbKey(7, "5e", null)));
		DbServer server = new DbServer(1, "local", "localhost", 3306, "anna", "secret", true, false);
		DbSchema schema = new DbSchema(1, "main", "main", server);
		assertEquals(1, distinct(schema, schema.copy()));
		assertEquals(1, distinct(server, new DbServer(1, "local", "localhost", 3306, "anna", "secret", true, false)));
		assertEquals(1, distinct(new Phrase(1, List.of("gut", "akku"), "NN"), new Phrase(List.of("gut", "akku"), "ADJA")));
		assertEquals(1, distinct(new ConceptRestriction(1, "akku", true), new ConceptRestriction(1, "akku", false)));
		assertEquals(1, distinct(new DatasetInfo("u", "n", "one", "{}"), new DatasetInfo("u", "n", "two", "{}")));
		assertEquals(1, distinct(new Sentiment<Integer>(1, 0, 1), new Sentiment<Double>(1.0, 1, 2)));
	}

	@Test
	void copiesAndDescriptionsOfPartialObjects() {
		PlatformProduct product = new PlatformProduct("Phone X", "42");
		product.count = 5;
		product.catHash = "c1";
		PlatformProduct copy = product.copyOf();
		assertEquals(List.of(5, "c1"), List.of(copy.count, copy.catHash));
		// A ConceptPhrase with null parts prints the word NULL for each, and a Sentiment with a
		// null value prints 0.
		assertEquals("NULL NULL false 0", new ConceptPhrase(null, null).toString());
		assertEquals("0 (BIGRAM USER)", new Sentiment<Integer>(null, 0, 1).toString());
	}
}
