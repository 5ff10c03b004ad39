/*
 * Pairs a token with a sentiment value and the numeric source it came from, and turns such a
 * source into a readable label. Equality and hashing use only the value and the source, never the
 * token, so two entries from different tokens can be equal.
 */
package tokenization;

import api.analysis.SentimentValue;

public class TokenSentiment {
	
	private Token token = null;
	private float sentiment = 0f;
	private int source = -1;
	
	/**
	 * Folds the source into the float, e.g. sentiment 0.5 with source 2 hashes Float 20.5; 1.0
	 * with source 0 and -9.0 with source 1 both give 1.0, which equals still tells apart.
	 */
	public int hashCode(){
		return Float.valueOf(this.sentiment + 10 * this.source).hashCode();
	}
	
	public boolean equals(Object obj){
		if (obj == null || !(obj instanceof TokenSentiment))
			return false;
		
		TokenSentiment ts = (TokenSentiment)obj;
		if (this.sentiment != ts.sentiment)
			return false;
		
		if (this.source != ts.source)
			return false;
		
		return true;
	}

	/**
	 * Any source code without a case yields "UNKNOWN" rather than null.
	 */
	public static String getSentimentSourceString(int sentiment_source) {
		String sourceString = null;
		switch(sentiment_source){
			case SentimentValue.SENTIMENT_SOURCE_BIGRAM_USER:
				sourceString = "BIGRAM USER".intern();
				break;
			case SentimentValue.SENTIMENT_SOURCE_BIGRAM_AUTO:
				sourceString = "BIGRAM AUTO".intern();
				break;
			case SentimentValue.SENTIMENT_SOURCE_UNIGRAM_USER:
				sourceString = "UNIGRAM USER".intern();
				break;
			case SentimentValue.SENTIMENT_SOURCE_UNIGRAM_THIRD_PARTY:
				sourceString = "UNIGRAM THIRD PARTY".intern();
				break;
			case SentimentValue.SENTIMENT_SOURCE_UNIGRAM_AUTO:
				sourceString = "UNIGRAM AUTO".intern();
				break;
			default:
				sourceString = "UNKNOWN".intern();
		}
		return sourceString;
	}
	
	private TokenSentiment(){}
	
	public TokenSentiment(Token token, float sentiment, int source){
		this.token = token;
		this.sentiment = sentiment;
		this.source = source;
	}
	
	public Token getToken() {
		return token;
	}
	
	public float getSentiment() {
		return sentiment;
	}
	
	public int getSource() {
		return source;
	}	
}
