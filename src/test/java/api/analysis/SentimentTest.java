/*
 * Exercises the sentiment lexicon's lookup order and sentence scores built from their counts. It
 * also covers an AnalysisGraph whose concept polarity comes from driver tokens, saved to and
 * loaded from a MemoryData that records or answers the GenData calls.
 */
package api.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import api.database.DbSchema;

import com.carrotsearch.hppc.ObjectDoubleHashMap;
import com.carrotsearch.hppc.ObjectDoubleMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import support.MemoryData;

import tokenization.Token;

class SentimentTest {

	/**
	 * Builds a map from alternating key and value arguments; values must be Double, so a bare int
	 * would fail the cast.
	 */
	static ObjectDoubleMap<String> unigrams(Object... pairs) {
		ObjectDoubleMap<String> map = new ObjectDoubleHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], (Double) pairs[i + 1]);
		}
		return map;
	}

	@Test
	void lexiconLookupFollowsItsTiers() {
		SentimentLexicon lexicon = new SentimentLexicon(1, Map.of("akku", unigrams("schwach", -1.0)), null, null,
				Map.of("display", unigrams("hell", 0.5)), unigrams("gut", 1.0, "display", 0.0), unigrams("schlecht", -0.8), unigrams("hell", 0.9));

		// Lemmas are trimmed and case-folded before lookup, since the padded, upper-case pair
		// still finds the lower-case user bigram.
		SentimentValue bigram = lexicon.getSentimentValue(" Schwach ", "AKKU");
		assertEquals(-1.0, bigram.getValue());
		assertEquals(SentimentValue.SENTIMENT_SOURCE_BIGRAM_USER, bigram.getSource());
		// A pair found only in the translated bigram map reports that source.
		assertEquals(SentimentValue.SENTIMENT_SOURCE_BIGRAM_AUTO_TRANSLATED, lexicon.getSentimentValue("hell", "display").getSource());
		assertEquals(SentimentValue.SENTIMENT_SOURCE_UNIGRAM_AUTO, lexicon.getSentimentValue("schlecht").getSource());
		// A single lemma ignores bigram entries: hell reads 0.9 from the last unigram map, not 0.5
		// from the display bigram.
		assertEquals(0.9, lexicon.getSentimentValue("hell").getValue());
		// a neutral user rating of the second lemma turns off its other unigrams
		assertNull(lexicon.getSentimentValue("sehr", "display"));
		assertNull(lexicon.getSentimentValue("unbekannt"));
	}

	@Test
	void sentenceSentimentFromItsCounts() {
		SentenceSentiment s = new SentenceSentiment(1, 1, 0, 20, 5, 2, 0, 1, 1, 0, 0);
		assertEquals(0.5, s.getSentenceSentiment());
		assertEquals(1.0, s.getNormalizedSentenceSentiment());
		// A score of 1/101 is positive yet normalizes to 0, so small scores fall in a neutral
		// band; -0.5 gives -1.
		assertEquals(0, SentenceSentiment.getNormalizedSentenceSentiment(1.0 / 101));
		assertEquals(-1, SentenceSentiment.getNormalizedSentenceSentiment(-0.5));
		assertEquals(0.0, new SentenceSentiment(2, 1, 0, 9, 2, 0, 0, 0, 0, 0, 0).getSentenceSentiment());
	}

	/**
	 * The token id and its one-element index array share the given id; a sentiment is set, with
	 * the user unigram source, only when one is given.
	 */
	static Token token(int id, Double sentiment) {
		Token t = new Token(id, 1, new int[] { id }, -1, null, null, false, 0, Token.SOURCE_TEXT, null);
		if (sentiment != null) {
			t.setSentiment(sentiment, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_USER);
		}
		return t;
	}

	@Test
	void conceptTakesThePolarityOfItsDriverNegationFlipsItAndTheGraphReloads() {
		AnalysisGraph graph = new AnalysisGraph();
		Token display = token(1, null);
		Token gut = token(2, 0.8);
		graph.addConceptToken(display, 7);
		graph.addSentimentToken(gut);
		graph.addEdge(gut, display, 1, 7);
		assertEquals(Set.of(AnalysisGraph.PRO), graph.getSentiments(1));
		assertEquals(Set.of(2), graph.getDriverTokens(1));

		// Token 3 has no sentiment of its own; its edge into the driver flips the concept to
		// CONTRA, while token 3 itself reads NEUTRAL.
		graph.addEdge(token(3, null), gut, 2, 7);
		assertEquals(Set.of(AnalysisGraph.CONTRA), graph.getSentiments(1));
		assertEquals(Set.of(AnalysisGraph.NEUTRAL), graph.getSentiments(3));

		// saved to and loaded from the caller's data, which keeps the sentiment tokens itself
		List<Object[]> saved = new ArrayList<>();
		MemoryData data = new MemoryData().answer("saveAnalysisResult", a -> saved.add(a))
				.answer("connect", a -> 0)
				.answer("getTokenConcepts", a -> saved.get(0)[2])
				.answer("getTokenRelations", a -> saved.get(0)[1])
				.answer("getTokenSentiments", a -> List.of(gut));
		graph.saveAnalysisResultToDatabase(data.db);
		// Two relations are saved, one per edge added above.
		assertEquals(2, ((List<?>) saved.get(0)[1]).size());

		AnalysisGraph loaded = new AnalysisGraph();
		loaded.loadAnalysisGraph(1, new DbSchema(1, "main", "main", null), data.db);
		assertEquals(Set.of(AnalysisGraph.CONTRA), loaded.getSentiments(1));
		assertTrue(loaded.isConcept(1));
		// a sentence or review without a concept has none
		assertTrue(graph.getSentenceConceptIDs(99).isEmpty());
		// Ids without concepts give empty sets rather than null.
		assertTrue(loaded.getReviewConceptIDs(99).isEmpty());
	}
}
