/*
 * Checks that each sentence dataset selects the expected sentence ids from three in-memory
 * reviews. Query answers test each sentence's text, and the expected ids pair review 1 with 100
 * and 101, review 2 with 200 and 201, and review 3 with 300. Some datasets are also asked for
 * their reviews, which are the reviews owning the matched sentences.
 */
package datasets.sentence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import static support.MemoryData.review;

import api.datasets.Dataset;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class SentenceDatasetsTest {

	final MemoryData data = new MemoryData(
			review(1, "Das Display ist gut. Hält der Akku?", "Phone X", "2021-01-10"),
			review(2, "Der Akku ist schlecht! Schade.", "Phone X", "2021-02-20"),
			review(3, "Gutes Gerät.", "Phone Y", "2021-03-30"));
	/**
	 * Tag ids are list indices, and a tag matches a sentence containing its name.
	 */
	final List<String> tags = List.of("Display", "Akku");
	final List<String> nodes = List.of("gut", "Display", "Akku", "schlecht");

	/**
	 * "gut" is matched case-insensitively and gives 1, "schlecht" is matched case-sensitively and
	 * gives -1, otherwise 0; for example, "Gutes Gerät." scores 1.
	 */
	static int sentiment(String text) {
		return text.toLowerCase().contains("gut") ? 1 : text.contains("schlecht") ? -1 : 0;
	}

	/**
	 * Type codes come from the final character: "." is 1, "?" is 2, "!" is 3, and anything else is
	 * 0.
	 */
	static int type(String text) {
		return text.endsWith("?") ? 2 : text.endsWith("!") ? 3 : text.endsWith(".") ? 1 : 0;
	}

	{
		data.answer("getSentenceIdsByCluster", a -> data.sentenceIds(text -> text.contains((String) a[0])))
				.answer("getSentenceIdsByConcept", a -> data.sentenceIds(text -> text.contains((String) a[0])))
				.answer("getReviewIdsByConcept", a -> data.ids(r -> r.getContent().contains((String) a[0])))
				.answer("getNodeId", a -> nodes.indexOf(a[0]))
				.answer("getSentenceIdsByDriverConcept", a -> data.sentenceIds(text -> text.contains(nodes.get((int) a[0])) && text.contains(nodes.get((int) a[1]))))
				.answer("getSentenceIdsByRegex", a -> data.sentenceIds(text -> Pattern.compile((String) a[0], (boolean) a[1] ? 0 : Pattern.CASE_INSENSITIVE).matcher(text).find()))
				.answer("getSentenceIDsBySentenceSentiment", a -> data.sentenceIds(text -> sentiment(text) >= (float) a[0] && sentiment(text) <= (float) a[1]))
				.answer("getReviewTagID", a -> tags.indexOf(a[0]))
				.answer("getSentenceIdsByTagId", a -> data.sentenceIds(text -> text.contains(tags.get((int) a[0]))))
				.answer("getSentenceIdsByToken", a -> data.sentenceIds(text -> text.toLowerCase().contains((String) a[0])))
				.answer("getSentenceIdsBySentenceType", a -> data.sentenceIds(text -> type(text) == (int) a[0]))
				.answer("getSentenceIdsByWord", a -> data.sentenceIds(text -> List.of(text.split("\\W+")).contains(a[0])));
	}

	static Set<Integer> sentences(Dataset d) {
		return new TreeSet<>(d.computeSentenceDataset());
	}

	@Test
	void eachSentenceDatasetAsksForItsOwnCriterion() {
		// "Akku" occurs in "Hält der Akku?" (101) and in review 2's first sentence (200), so the
		// owning reviews are 1 and 2.
		assertEquals(Set.of(101, 200), sentences(new SentenceClusterDataset(data.db, "Akku")));
		assertEquals(Set.of(1, 2), new TreeSet<>(new SentenceClusterDataset(data.db, "Akku").computeReviewDataset()));
		assertEquals(Set.of(100), sentences(new SentenceConceptDataset(data.db, "Display", "FEATURE")));
		assertEquals(Set.of(1), new TreeSet<>(new SentenceConceptDataset(data.db, "Display", "FEATURE").computeReviewDataset()));
		assertEquals(Set.of(200), sentences(new SentenceDriverConceptDataset(data.db, "schlecht", "Akku", "CONTRA")));
		assertEquals(Set.of(101, 200), sentences(new SentenceRegexDataset(data.db, "akku", false, false)));
		// Only sentences scoring 1 fall in 0.5 to 1.0: 100, which ends in "gut", and 300, "Gutes
		// Gerät.".
		assertEquals(Set.of(100, 300), sentences(new SentenceSentimentDataset(data.db, 0.5f, 1.0f)));
		assertEquals(Set.of(101, 200), sentences(new SentenceTagDataset(data.db, "Akku")));
		assertEquals(Set.of(100, 300), sentences(new SentenceTokenDataset(data.db, "gut", "ADJ")));
		// Type 2 picks the one sentence ending in "?".
		assertEquals(Set.of(101), sentences(new SentenceTypeDataset(data.db, 2)));
		// The exact word "gut" appears only in 100; "Gutes" is a different word.
		assertEquals(Set.of(100), sentences(new SentenceWordDataset(data.db, "gut", true)));
	}
}
