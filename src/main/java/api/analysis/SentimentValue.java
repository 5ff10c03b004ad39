/*
 * Pairs a sentiment score with a code naming the table it came from.
 */
package api.analysis;

public class SentimentValue {
	/**
	 * Source codes are labels only; their numbering does not follow the lookup priority in
	 * SentimentLexicon, which never produces UNKNOWN.
	 */
	public static final int SENTIMENT_SOURCE_UNKNOWN = -1;
	public static final int SENTIMENT_SOURCE_BIGRAM_USER = 0;
	public static final int SENTIMENT_SOURCE_BIGRAM_AUTO = 1;
	public static final int SENTIMENT_SOURCE_UNIGRAM_USER = 2;
	public static final int SENTIMENT_SOURCE_UNIGRAM_THIRD_PARTY = 3;
	public static final int SENTIMENT_SOURCE_UNIGRAM_AUTO = 4;
	public static final int SENTIMENT_SOURCE_BIGRAM_USER_TRANSLATED = 5;
	public static final int SENTIMENT_SOURCE_BIGRAM_AUTO_TRANSLATED = 6;
	
	/**
	 * SentimentLexicon compares against NEUTRAL with ==, so only an exact 0.0 counts as neutral
	 * there.
	 */
	public static final double SENTIMENT_VALUE_PRO = +1.0d;
	public static final double SENTIMENT_VALUE_CONTRA = -1.0d;
	public static final double SENTIMENT_VALUE_NEUTRAL = 0.0d;

	private final double value;
	private final int source;
	
	public SentimentValue(double value, int source) {
		super();
		this.value = value;
		this.source = source;
	}

	public double getValue() {
		return value;
	}

	public int getSource() {
		return source;
	}
}
