/*
 * Tests extraction rule matching over part-of-speech tag strings, sentence filtering and
 * de-duplication of rule drivers and adjectives. The article helper builds an article from raw
 * text, with tags assigned by token position and sentence ends marked at period tokens.
 */
package extractionRules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import general.Review;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;

import org.junit.jupiter.api.Test;

import tokenization.Article;
import tokenization.StringIndex;
import tokenization.Token;

import utils.TokenUtils;

class ExtractionRulesTest {

	/**
	 * Tokens come from splitting on spaces and periods. Missing tags default to "$.", and a token
	 * ends a sentence when its text is ".", read with an inclusive last index.
	 */
	static Article article(String text, String... tags) {
		Review r = new Review(1, null, text, null, null, null, null, null, null, null, null);
		List<Token> tokens = new StringIndex(text, Token.SOURCE_TEXT).split(" .");
		for (int i = 0; i < tokens.size(); i++) {
			tokens.get(i).setOrgPosTag(tags.length > i ? tags[i] : "$.");
			tokens.get(i).setEndSentence(".".equals(text.substring(tokens.get(i).getFirstIndex(), tokens.get(i).getLastIndex() + 1)));
		}
		return new Article(r, tokens, new LinkedList<>());
	}

	@Test
	void ruleMatchesTagString() {
		List<Token> sentence = article("Das helle Display", "ART", "ADJA", "NN").getSentences().get(0);
		String tags = TokenUtils.getTagString(sentence);
		// Tags are matched between spaces, and the group offsets in the tag string map back to
		// tokens through TokenUtils.
		ExtractionRuleStub rule = new ExtractionRuleStub("\\s(ADJA)\\s(NN)\\s", "adjective before noun", 2, "de");
		Matcher m = rule.getMatcher(tags);
		assertTrue(m.find());
		assertEquals("helle", TokenUtils.getTokenStringByTagIndices(sentence, tags, m.start(1), m.end(1)));
		assertEquals("Display", TokenUtils.getTokenStringByTagIndices(sentence, tags, m.start(2), m.end(2)));
		// A pattern that does not compile yields a null matcher.
		assertNull(new ExtractionRuleStub("(NN", "broken", 1, "de").getMatcher(tags));
	}

	@Test
	void sentenceFilterSimpleAndSimplePlusN() {
		Article a = article("Der Akku ist gut. Er hält lange. Das Wetter. Der Preis. Der Akku ist teuer.");
		// "AKKU" still finds "Akku", and a sentence containing "teuer" is dropped, so only the
		// first sentence remains.
		SentenceFilter simple = new SentenceFilter(true, SentenceFilter.METHOD_SIMPLE, 0, 1.0, List.of("AKKU"), List.of("teuer"));
		assertEquals(List.of("Der Akku ist gut ."), simple.applyFiltering(a).stream().map(simple::getTokenSentenceString).toList());

		// With N equal to 1, each matching sentence also brings the one after it, so "Er hält
		// lange ." joins while "Der Preis ." does not.
		SentenceFilter plusOne = new SentenceFilter(true, SentenceFilter.METHOD_SIMPLE_PLUS_N, 1, 1.0, List.of("akku"), List.of());
		assertEquals(List.of("Der Akku ist gut .", "Er hält lange .", "Der Akku ist teuer ."),
				plusOne.applyFiltering(a).stream().map(plusOne::getTokenSentenceString).toList());
		// The default filter keeps all five sentences.
		assertEquals(5, new SentenceFilter().applyFiltering(a).size());
	}

	@Test
	void sameRelationAndSameAdjectiveAreKeptOnce() {
		ExtractionRuleStub rule = new ExtractionRuleStub("\\s(ADJA)\\s(NN)\\s", "adjective before noun", 2, "en");
		rule.addDriver(new RelationGroup(1, 2, 0));
		// The same relation added once as an object and once as numbers is stored only once, and
		// the stored group compares equal to a new equal group.
		rule.addDriver(1, 2, 0);
		assertEquals(1, rule.getRelationGroups().size());
		assertTrue(rule.getRelationGroups().contains(new RelationGroup(1, 2, 0)));

		SentimentAnalysisStub sentiment = new SentimentAnalysisStub(null);
		sentiment.addAdjective("bright", 0.5);
		// Adjectives that differ only in case are counted once.
		sentiment.addAdjective("Bright", 0.7);
		assertEquals(1, sentiment.getAdjectives().size());
	}
}
