/*
 * Answers sentiment queries for one language from up to seven lookup tables: user, automatic and
 * translated variants of bigram tables keyed by first lemma then second, and user, automatic and
 * third-party unigram tables. The two getSentimentValue methods normalize input and try the tables
 * in a fixed priority, returning the first hit as a SentimentValue tagged with its table, or null.
 * Any table may be null; the private lookups turn a missing table, missing lemma or missing entry
 * into NaN, which callers treat as not found.
 */
package api.analysis;

import com.carrotsearch.hppc.ObjectDoubleMap;

import java.util.Map;

public class SentimentLexicon implements ISentimentLexicon {
	
	/**
	 * Tables are stored as passed in, not copied; the getters below hand back the same references.
	 */
	private Map<String,ObjectDoubleMap<String>> sentimentBigramUser = null;
	private Map<String,ObjectDoubleMap<String>> sentimentBigramAuto = null;
	private Map<String,ObjectDoubleMap<String>> sentimentBigramUserTranslated = null;
	private Map<String,ObjectDoubleMap<String>> sentimentBigramAutoTranslated = null;
	private ObjectDoubleMap<String> sentimentUnigramUser = null;
	private ObjectDoubleMap<String> sentimentUnigramAuto = null;
	private ObjectDoubleMap<String> sentimentUnigramThirdParty = null;
	/**
	 * Reported by getLanguageID; no lookup uses it.
	 */
	private final int languageID;
	
	public SentimentLexicon(final int languageID, final Map<String,ObjectDoubleMap<String>> sentimentBigramUser, 
			final Map<String,ObjectDoubleMap<String>> sentimentBigramAuto,  
			final Map<String,ObjectDoubleMap<String>> sentimentBigramUserTranslated, 
			final Map<String,ObjectDoubleMap<String>> sentimentBigramAutoTranslated, 
			final ObjectDoubleMap<String> sentimentUnigramUser, final ObjectDoubleMap<String> sentimentUnigramAuto, 
			final ObjectDoubleMap<String> sentimentUnigramThirdParty) {
		this.languageID = languageID;
		this.sentimentBigramUser = sentimentBigramUser;
		this.sentimentBigramAuto = sentimentBigramAuto;
		this.sentimentBigramUserTranslated = sentimentBigramUserTranslated;
		this.sentimentBigramAutoTranslated = sentimentBigramAutoTranslated;
		this.sentimentUnigramAuto = sentimentUnigramAuto;
		this.sentimentUnigramUser = sentimentUnigramUser;
		this.sentimentUnigramThirdParty = sentimentUnigramThirdParty;
	}
	
	// Looks up the pair in both orders: lemma1 -> lemma2 first, then lemma2 -> lemma1.
	private final static double getSentimentBigram(Map<String,ObjectDoubleMap<String>> sentimentMap, String lemma1, String lemma2) {
		if(sentimentMap == null || lemma1 == null || lemma2 == null) return Double.NaN;
		double sentimentValue = Double.NaN;
		ObjectDoubleMap<String> temp = sentimentMap.getOrDefault(lemma1, null);
		// If lemma1's row exists but lacks lemma2, the search falls through to the reverse order.
		if(temp != null) {
			sentimentValue = temp.getOrDefault(lemma2, Double.NaN);
			if(!Double.isNaN(sentimentValue)) return sentimentValue;
		}
		temp = sentimentMap.getOrDefault(lemma2, null);
		// The reverse result is returned as is, NaN included, since no other order is left to try.
		if(temp != null) {
			sentimentValue = temp.getOrDefault(lemma1, Double.NaN);
			return sentimentValue;
		}
		return Double.NaN;
	}
	
	private final static double getSentimentUnigram(ObjectDoubleMap<String> sentimentMap, String lemma) {
		if(sentimentMap == null || lemma == null) return Double.NaN;
		// NaN as the default keeps a missing entry apart from a stored 0.0 neutral value.
		return sentimentMap.getOrDefault(lemma, Double.NaN);
	}

	@Override
	public SentimentValue getSentimentValue(String lemma1, String lemma2) {
		// Blank or null input yields null; trimming and lowercasing happen here, so the raw
		// per-table getters expect lemmas already in this form.
		if(lemma1 == null || lemma2 == null || lemma1.isBlank() || lemma2.isBlank()) return null;
		lemma1 = lemma1.trim().toLowerCase();
		lemma2 = lemma2.trim().toLowerCase();
		boolean ignoreUnigramConcept = false;
		double sentimentValue = Double.NaN;
		// Priority: user bigram, user unigram of lemma1, user unigram of lemma2, translated user
		// bigram, auto bigram, translated auto bigram, then third-party and auto unigrams of
		// lemma1, then the same two for lemma2.
		sentimentValue = getSentimentBigramUser(lemma1, lemma2);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_BIGRAM_USER);
		sentimentValue = getSentimentUnigramUser(lemma1);
		// A user unigram for lemma1 is returned even when it is neutral 0.0; only lemma2 gets the
		// neutral special case below.
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_USER);
		sentimentValue = getSentimentUnigramUser(lemma2);
		// a user-defined neutral rating for lemma2 suppresses its later unigram fallbacks
		if(!Double.isNaN(sentimentValue) && sentimentValue == SentimentValue.SENTIMENT_VALUE_NEUTRAL) {
			sentimentValue = Double.NaN;
			ignoreUnigramConcept = true;
		}
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_USER);
		sentimentValue = getSentimentBigramUserTranslated(lemma1, lemma2);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_BIGRAM_USER_TRANSLATED);
		sentimentValue = getSentimentBigramAuto(lemma1, lemma2);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_BIGRAM_AUTO);
		sentimentValue = getSentimentBigramAutoTranslated(lemma1, lemma2);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_BIGRAM_AUTO_TRANSLATED);
		sentimentValue = getSentimentUnigramThirdParty(lemma1);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_THIRD_PARTY);
		sentimentValue = getSentimentUnigramAuto(lemma1);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_AUTO);
		// Example: no bigram hit, lemma1 unknown in every table, and lemma2 rated 0.0 in the user
		// unigram table; the flag set above makes this return null without consulting lemma2's
		// third-party or auto values.
		if(ignoreUnigramConcept) return null;
		sentimentValue = getSentimentUnigramThirdParty(lemma2);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_THIRD_PARTY);
		sentimentValue = getSentimentUnigramAuto(lemma2);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_AUTO);
		return null;
	}
	
	@Override
	public SentimentValue getSentimentValue(String lemma) {
		if(lemma == null || lemma.isBlank()) return null;
		double sentimentValue = Double.NaN;
		lemma = lemma.trim().toLowerCase();
		sentimentValue = getSentimentUnigram(sentimentUnigramUser, lemma);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_USER);
		sentimentValue = getSentimentUnigram(sentimentUnigramThirdParty, lemma);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_THIRD_PARTY);
		sentimentValue = getSentimentUnigram(sentimentUnigramAuto, lemma);
		if(!Double.isNaN(sentimentValue)) return new SentimentValue(sentimentValue, SentimentValue.SENTIMENT_SOURCE_UNIGRAM_AUTO);
		return null;
	}

	@Override
	public double getSentimentBigramUser(String lemma1, String lemma2) {
		return getSentimentBigram(sentimentBigramUser, lemma1, lemma2);
	}

	@Override
	public double getSentimentBigramAuto(String lemma1, String lemma2) {
		return getSentimentBigram(sentimentBigramAuto, lemma1, lemma2);
	}
	
	/**
	 * The translated and third-party getters are not in ISentimentLexicon, so they are reachable
	 * only through this class type.
	 */
	public double getSentimentBigramUserTranslated(String lemma1, String lemma2) {
		return getSentimentBigram(sentimentBigramUserTranslated, lemma1, lemma2);
	}
	
	public double getSentimentBigramAutoTranslated(String lemma1, String lemma2) {
		return getSentimentBigram(sentimentBigramAutoTranslated, lemma1, lemma2);
	}

	@Override
	public double getSentimentUnigramUser(String lemma) {
		return getSentimentUnigram(sentimentUnigramUser, lemma);
	}

	@Override
	public double getSentimentUnigramAuto(String lemma) {
		return getSentimentUnigram(sentimentUnigramAuto, lemma);
	}
	
	public double getSentimentUnigramThirdParty(String lemma) {
		return getSentimentUnigram(sentimentUnigramThirdParty, lemma);
	}
	
	/**
	 * These return the stored table references, so changes made through them alter later lookups.
	 */
	public Map<String,ObjectDoubleMap<String>> getSentimentBigramUser() {
		return sentimentBigramUser;
	}
	
	public Map<String,ObjectDoubleMap<String>> getSentimentBigramAuto() {
		return sentimentBigramAuto;
	}
	
	public ObjectDoubleMap<String> getSentimentUnigramUser() {
		return sentimentUnigramUser;
	}

	public ObjectDoubleMap<String> getSentimentUnigramAuto() {
		return sentimentUnigramAuto;
	}
	
	@Override
	public int getLanguageID() {
		return languageID;
	}

}
