/*
 * Runs each review dataset against in-memory reviews and checks which review ids it selects. Every
 * query a dataset may send is answered by a lambda registered by name, and each lambda reads the
 * three reviews, the per-review facts map or the tag and node lists. A dataset is built on data.db
 * and asked for its ids. The expected sets follow from the facts, so changing a fact changes
 * several assertions.
 */
package datasets.review;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static support.MemoryData.review;

import api.datasets.Dataset;

import general.Review;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class ReviewDatasetsTest {

	/**
	 * Epoch milliseconds for local midnight in the default time zone; they serve as the "released"
	 * metadata values and as date bounds, so both sides shift together with the zone.
	 */
	static final long JAN_5 = java.sql.Date.valueOf("2021-01-05").getTime();
	static final long MAR_1 = java.sql.Date.valueOf("2021-03-01").getTime();

	final MemoryData data = new MemoryData(
			review(1, "Das Display ist gut. Der Akku hält lange.", "Phone X", "2021-01-10"),
			review(2, "Der Akku ist schlecht! Schade.", "Phone X", "2021-02-20"),
			review(3, "Gutes Gerät.", "Phone Y", "2021-03-30"));
	/**
	 * Per-review facts keyed by review id, read by where and by the SVM and metadata answers.
	 * Values are boxed Integer, Float, String or Long, and the "meta" entry holds the typed
	 * metadata that the metadata datasets filter on.
	 */
	final Map<Integer, Map<String, Object>> facts = Map.of(
			1, Map.of("author", "anna", "stars", 5, "country", "DE", "language", "de-DE", "source", "shop", "cluster", "Display", "tag", "lob",
					"svm", "positive", "score", 0.9f, "meta", Map.of("color", "red", "released", JAN_5, "year", 2020, "rating", 4.2f)),
			2, Map.of("author", "ben", "stars", 1, "country", "GB", "language", "en-GB", "source", "shop", "cluster", "Akku", "tag", "kritik",
					"svm", "negative", "score", 0.8f, "meta", Map.of("color", "blue", "released", MAR_1, "year", 2021, "rating", 1.5f)),
			3, Map.of("author", "anna", "stars", 4, "country", "US", "language", "en-US", "source", "store", "cluster", "Display", "tag", "lob",
					"svm", "positive", "score", 0.6f, "meta", Map.of("color", "red", "released", MAR_1, "year", 2019, "rating", 3.0f)));
	/**
	 * A tag's id is its list index, so "kritik" resolves to 1, and getReviewIdsByTagId maps 1 back
	 * to "kritik", selecting review 2.
	 */
	final List<String> tags = List.of("lob", "kritik");
	final List<String> nodes = List.of("gut", "Display", "Akku", "schlecht");

	/**
	 * Uses value.equals, so the boxed type must match: Integer 1 finds stars 1, but a Long 1L
	 * would find nothing.
	 */
	Set<Integer> where(String fact, Object value) {
		return data.ids(r -> value.equals(facts.get(r.getId()).get(fact)));
	}

	/**
	 * Inclusive range compared as doubles, so Integer, Long and Float values mix; a null upper
	 * bound leaves the range open. For example, score 0.9 lies in 0.7 to 1.0, but 0.6 does not.
	 */
	static boolean between(Object value, Object from, Object to) {
		double v = ((Number) value).doubleValue();
		return v >= ((Number) from).doubleValue() && (to == null || v <= ((Number) to).doubleValue());
	}

	{
		// The instance initializer registers every answer for each new test instance; a holds the
		// query arguments in the order the dataset passes them.
		data.answer("getReviewIdsByAuthor", a -> where("author", a[0]))
				.answer("getReviewIdsByStarRating", a -> where("stars", a[0]))
				.answer("getReviewIdsByCountry", a -> where("country", a[0]))
				.answer("getReviewIdsByServerCountry", a -> where("country", a[0]))
				.answer("getReviewIdsByLanguageVariant", a -> where("language", a[0]))
				.answer("getReviewIdsBySource", a -> where("source", a[0]))
				.answer("getReviewIdsByCluster", a -> where("cluster", a[0]))
				.answer("getReviewTagID", a -> tags.indexOf(a[0]))
				.answer("getReviewIdsByTagId", a -> where("tag", tags.get((int) a[0])))
				.answer("getReviewIdsByConcept", a -> data.ids(r -> r.getContent().contains((String) a[0])))
				.answer("getReviewIdsByToken", a -> data.ids(r -> r.getContent().toLowerCase().contains((String) a[0])))
				.answer("getReviewIdsByPhrase", a -> data.ids(r -> r.getContent().contains((String) a[0])))
				.answer("getReviewIdsByWord", a -> data.ids(r -> List.of(r.getContent().split("\\W+")).contains(a[0])))
				.answer("getNodeId", a -> nodes.indexOf(a[0]))
				.answer("getReviewIdsByDriverConcept", a -> data.ids(r -> r.getContent().contains(nodes.get((int) a[0])) && r.getContent().contains(nodes.get((int) a[1]))))
				.answer("getReviewIdsByProduct", a -> data.ids(r -> r.getProductname().equals(a[0])))
				.answer("getReviewIdsByTitle", a -> data.ids(r -> (boolean) a[1] ? r.getTitle().equals(a[0]) : r.getTitle().equalsIgnoreCase((String) a[0])))
				.answer("getReviewIdsByUrl", a -> data.ids(r -> r.getUrl().startsWith((String) a[0])))
				.answer("getReviewIdsByTLD", a -> data.ids(r -> r.getUrl().split("/")[2].endsWith("." + a[0])))
				.answer("getReviewIdsByRegex", a -> data.ids(r -> Pattern.compile((String) a[0], (boolean) a[1] ? 0 : Pattern.CASE_INSENSITIVE).matcher(r.getContent()).find()))
				.answer("getRandomReviewIdsBySalt", a -> data.reviews.keySet().stream().sorted(Comparator.comparing(id -> (a[0] + ":" + id).hashCode()))
						.limit((int) a[1]).collect(Collectors.toSet()))
				.answer("getReviewIdsBySvmClass", a -> data.ids(r -> facts.get(r.getId()).get("svm").equals(a[1]) && between(facts.get(r.getId()).get("score"), a[2], a[3])))
				.answer("getReviewIdsBySqlQuery", a -> {
					// The greedy group captures everything up to the last quote, so "product =
					// 'Phone X'" yields Phone X; with no match the answer is an empty set.
					Matcher m = Pattern.compile("where product = '(.*)'").matcher((String) a[0]);
					return m.find() ? data.ids(r -> r.getProductname().equals(m.group(1))) : Set.of();
				})
				.answer("getMinReviewDate", a -> java.sql.Date.valueOf(data.reviews.values().stream().map(Review::getDate).min(String::compareTo).get()))
				.answer("getMaxReviewDate", a -> java.sql.Date.valueOf(data.reviews.values().stream().map(Review::getDate).max(String::compareTo).get()))
				.answer("getReviewIdsByDate", a -> data.ids(r -> !java.sql.Date.valueOf(r.getDate()).before((java.util.Date) a[0])
						&& !java.sql.Date.valueOf(r.getDate()).after((java.util.Date) a[1])))
				.answer("getReviewIdsByMetadata", a -> data.ids(r -> {
					// a[0] names the metadata key and a[1] its type; string types compare a[2] by
					// equality, all others use the a[2] to a[3] range.
					Object value = ((Map<?, ?>) facts.get(r.getId()).get("meta")).get(a[0]);
					return (int) a[1] == ReviewMetadataDataset.META_TYPE_STRING ? value.equals(a[2]) : between(value, a[2], a[3]);
				}));
	}

	/**
	 * Copies the result into a set so that it compares equal to Set.of whatever collection type
	 * the dataset returns.
	 */
	static Set<Integer> ids(Dataset d) {
		return new TreeSet<>(d.computeReviewDataset());
	}

	@Test
	void eachReviewDatasetAsksForItsOwnCriterion() {
		assertEquals(Set.of(1, 3), ids(new ReviewAuthorDataset(data.db, "anna")));
		assertEquals(Set.of(2), ids(new ReviewStarRatingDataset(data.db, 1)));
		assertEquals(Set.of(3), ids(new ReviewCountryDataset(data.db, "US")));
		assertEquals(Set.of(1), ids(new ReviewServerCountryDataset(data.db, "DE")));
		assertEquals(Set.of(2), ids(new ReviewLanguageVariantDataset(data.db, "en-GB")));
		assertEquals(Set.of(1, 2), ids(new ReviewSourceDataset(data.db, "shop")));
		assertEquals(Set.of(2), ids(new ReviewClusterDataset(data.db, "Akku")));
		assertEquals(Set.of(2), ids(new ReviewTagDataset(data.db, "kritik")));
		// Concept matching is a plain substring test, so "Akku" finds reviews 1 and 2.
		assertEquals(Set.of(1, 2), ids(new ReviewConceptDataset(data.db, "Akku", "FEATURE")));
		// Token matching lowercases the content, so "Gutes" in review 3 counts for "gut"; word
		// matching below splits on non-word characters and needs an exact word, leaving only
		// review 1.
		assertEquals(Set.of(1, 3), ids(new ReviewTokenDataset(data.db, "gut", "ADJ")));
		assertEquals(Set.of(1), ids(new ReviewPhraseDataset(data.db, "hält lange")));
		assertEquals(Set.of(1), ids(new ReviewWordDataset(data.db, "gut", true)));
		// "schlecht" and "Akku" resolve to node ids 3 and 2, and only review 2 contains both.
		assertEquals(Set.of(2), ids(new ReviewDriverConceptDataset(data.db, "schlecht", "Akku", "CONTRA")));
		assertEquals(Set.of(3), ids(new ReviewProductDataset(data.db, "Phone Y")));
		assertEquals(Set.of(2), ids(new ReviewTitleDataset(data.db, "title 2", false)));
		assertEquals(Set.of(3), ids(new ReviewUrlDataset(data.db, "https://www.shop3")));
		assertEquals(Set.of(1, 2, 3), ids(new ReviewTldDataset(data.db, "de")));
		// Case-insensitive: "Akku hält" in review 1 and "Akku ist" in review 2 both match.
		assertEquals(Set.of(1, 2), ids(new ReviewRegexDataset(data.db, "akku (hält|ist)", false)));
		// The answer orders ids by the hash of "salt:id" and keeps the first n, so only the size
		// is fixed for the test.
		assertEquals(2, ids(new ReviewRandomDataset(data.db, "salt", 2)).size());
		// Review 1 is positive with score 0.9; review 3 is positive but 0.6 falls below 0.7.
		assertEquals(Set.of(1), ids(new ReviewSvmClassDataset(data.db, "sentiment", "positive", 0.7f, 1.0f)));
		assertEquals(Set.of(1, 2), ids(new ReviewSqlDataset(data.db, "select id from reviews where product = 'Phone X'")));
		assertEquals(Set.of(1, 3), ids(new ReviewIdsDataset(data.db, Set.of(1, 3))));
		// Both Phone X reviews have two sentences, and the expected ids pair review 1 with 100 and
		// 101 and review 2 with 200 and 201.
		assertEquals(Set.of(100, 101, 200, 201), new TreeSet<>(new ReviewProductDataset(data.db, "Phone X").computeSentenceDataset()));
	}

	@Test
	void dateRangeFallsBackToTheFirstAndLastReviewDate() {
		// With no bounds given, the range spans getMinReviewDate to getMaxReviewDate. ISO date
		// strings sort like dates, so these are 2021-01-10 and 2021-03-30.
		assertEquals(Set.of(1, 2, 3), ids(new ReviewDateDataset(data.db)));
		// Both ends are inclusive; 2021-01-10 falls before the start.
		assertEquals(Set.of(2, 3), ids(new ReviewDateDataset(data.db, java.sql.Date.valueOf("2021-02-01"), java.sql.Date.valueOf("2021-12-31"))));
		ReviewDateDataset openEnd = new ReviewDateDataset(data.db);
		// Only the start is overridden; the end still falls back to the last review date, and
		// review 2's own date 2021-02-20 is kept because the start is inclusive.
		openEnd.getParameter().put("DATE_START", "2021-02-20");
		assertEquals(Set.of(2, 3), ids(openEnd));
	}

	@Test
	void metadataOfEachType() {
		assertEquals(Set.of(1, 3), ids(new ReviewMetadataDataset(data.db, "color", ReviewMetadataDataset.META_TYPE_STRING, "red", null)));
		// A single-day range: reviews 2 and 3 were both released on MAR_1.
		assertEquals(Set.of(2, 3), ids(new ReviewMetadataDataset(data.db, "released", ReviewMetadataDataset.META_TYPE_DATE, MAR_1, MAR_1)));
		assertEquals(Set.of(1, 3), ids(new ReviewMetadataDataset(data.db, "year", ReviewMetadataDataset.META_TYPE_INT, 2019, 2020)));
		// Ratings 4.2 and 3.0 fall within 2.5 to 5.0; 1.5 does not.
		assertEquals(Set.of(1, 3), ids(new ReviewMetadataDataset(data.db, "rating", ReviewMetadataDataset.META_TYPE_FLOAT, 2.5f, 5.0f)));
		// a value of the wrong type leaves the type unknown
		assertEquals(ReviewMetadataDataset.META_TYPE_UNKNOWN, new ReviewMetadataDataset(data.db, "year", ReviewMetadataDataset.META_TYPE_INT, 2019L, null).getMetaType());
	}

	@Test
	void metadataAndSvmClassDescribeTheirSettings() {
		// Dates given as milliseconds are shown as yyyy-MM-dd.
		assertEquals("released: 2021-01-05 - 2021-03-01", new ReviewMetadataDataset(data.db, "released", ReviewMetadataDataset.META_TYPE_DATE, JAN_5, MAR_1).getSettingsDescription());
		assertEquals("color: red", new ReviewMetadataDataset(data.db, "color", ReviewMetadataDataset.META_TYPE_STRING, "red", null).getSettingsDescription());
		// No feature bounds are passed, so both appear as null.
		assertEquals("sentiment: positive (score 0.7 - 1.0, features null - null)",
				new ReviewSvmClassDataset(data.db, "sentiment", "positive", 0.7f, 1.0f).getSettingsDescription());
	}
}
