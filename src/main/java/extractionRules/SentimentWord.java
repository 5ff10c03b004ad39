/*
 * Pairs a word with a sentiment score and identifies it by the word alone: hashing, equality and
 * both orderings ignore the score. Words sort in natural string order, with a null word before any
 * non-null one.
 */
package extractionRules;

import java.util.Comparator;

import utils.StringUtils;

public class SentimentWord implements Comparable<SentimentWord>, Comparator<SentimentWord> {
	private String word = null;
	private double sentiment = 0.0;
	
	public void setWord(String word) {
		this.word = StringUtils.intern(word);
	}

	/**
	 * Clamps the value to the range -1.0 to 1.0, so 1.7 becomes 1.0. The public constructor stores
	 * its value without this clamping.
	 */
	public void setSentiment(double sentiment) {
		if(sentiment < -1.0) sentiment = -1.0;
		else if(sentiment > 1.0) sentiment = 1.0;
		this.sentiment = sentiment;
	}

	@Override
	public int hashCode() {
		if(word != null) return word.hashCode();
		return 0;
	}
	
	@Override
	public int compare(SentimentWord o1, SentimentWord o2) {
		// Null objects are treated like null words, so compare(null, x) is -1 when x has a word.
		String word1 = null;
		String word2 = null;
		if(o1 != null) word1 = o1.getWord();
		if(o2 != null) word2 = o2.getWord();
		if(word1 != null) {
			if(word2 == null) return 1;
			return word1.compareTo(word2);
		}
		if(word2 != null) {
			return -1;
		}
		return 0;
	}
	
	@Override
	public int compareTo(SentimentWord o) {
		String word1 = null;
		String word2 = null;
		word1 = getWord();
		if(o != null) word2 = o.getWord();
		if(word1 != null) {
			if(word2 == null) return 1;
			return word1.compareTo(word2);
		}
		if(word2 != null) {
			return -1;
		}
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof SentimentWord) {
			SentimentWord s = (SentimentWord) o;
			return compareTo(s) == 0;
		}
		return false;
	}

	@SuppressWarnings("unused")
	private SentimentWord() {}
	
	public SentimentWord(String word, double sentiment) {
		this.word = word;
		this.sentiment = sentiment;
	}
	
	public String getWord() {
		return word;
	}

	public double getSentiment() {
		return sentiment;
	}
}
