/*
 * Holds per-sentence counts of pro and con hits in three categories named er, bi and uni, plus
 * position and word count, and reduces them to a ratio score and then to -1, 0 or +1.
 */
package api.analysis;

public class SentenceSentiment {

	/**
	 * Scores within 0.01 of zero in either direction, inclusive, normalize to neutral.
	 */
	private static final double normalizeThreshold = 0.01;
	
	private final int sentenceId;
	private final int reviewId;
	private final int idxStart;
	private final int idxEnd;
	
	private final int wordCount;
	
	private final int erProCount;
	private final int erConCount;
	
	private final int biProCount;
	private final int biConCount;
	
	private final int uniProCount;
	private final int uniConCount;
	
	/**
	 * The only mutable field; null until setSentenceString is called.
	 */
	private String sentenceString = null;
	
	/**
	 * For example 0.02 gives 1, -0.5 gives -1, and exactly 0.01 gives 0 because both comparisons
	 * are strict.
	 */
	public static int getNormalizedSentenceSentiment(double sentenceSentiment) {
		if(sentenceSentiment > getNormalizeThreshold()) return 1;
		else if(sentenceSentiment < -getNormalizeThreshold()) return -1;
		else return 0;
	}
	
	/**
	 * Score is (pro - con) / (pro + con) over all three categories: 3 pro and 1 con give 0.5; with
	 * no hits at all it returns 0.0 instead of dividing by zero.
	 */
	public double getSentenceSentiment() {
		int proCount = getErProCount() + getBiProCount() + getUniProCount();
		int conCount = getErConCount() + getBiConCount() + getUniConCount();
		int div = proCount + conCount;
		return div > 0 ? (double)(proCount - conCount) / div : 0.0;
	}
	
	/**
	 * Returns the -1, 0 or 1 from the static overload, widened to double.
	 */
	public double getNormalizedSentenceSentiment() {
		return getNormalizedSentenceSentiment(getSentenceSentiment());
	}
	
	public SentenceSentiment(int sentenceId, int reviewId, int idxStart, int idxEnd,
			int wordCount, int erProCount, int erConCount, int biProCount, int biConCount, int uniProCount,
			int uniConCount) {
		this.sentenceId = sentenceId;
		this.reviewId = reviewId;
		this.idxStart = idxStart;
		this.idxEnd = idxEnd;
		this.wordCount = wordCount;
		this.erProCount = erProCount;
		this.erConCount = erConCount;
		this.biProCount = biProCount;
		this.biConCount = biConCount;
		this.uniProCount = uniProCount;
		this.uniConCount = uniConCount;
	}

	public static double getNormalizeThreshold() {
		return normalizeThreshold;
	}

	public int getSentenceId() {
		return sentenceId;
	}


	public int getReviewId() {
		return reviewId;
	}


	public int getIdxStart() {
		return idxStart;
	}


	public int getIdxEnd() {
		return idxEnd;
	}


	public int getWordCount() {
		return wordCount;
	}


	public int getErProCount() {
		return erProCount;
	}


	public int getErConCount() {
		return erConCount;
	}


	public int getBiProCount() {
		return biProCount;
	}


	public int getBiConCount() {
		return biConCount;
	}


	public int getUniProCount() {
		return uniProCount;
	}


	public int getUniConCount() {
		return uniConCount;
	}

	public String getSentenceString() {
		return sentenceString;
	}

	public void setSentenceString(String sentenceString) {
		this.sentenceString = sentenceString;
	}
	
}
