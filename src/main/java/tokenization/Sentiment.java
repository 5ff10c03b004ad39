/*
 * Pairs a numeric sentiment value with a source code and token id. Equality and hashing use only
 * the value as a double, with null counting as 0.
 */
package tokenization;

public class Sentiment<T extends Number> {
	private T sentiment = null;
	private int source = -1;
	private int tokenID = -1;
	public double toDouble(){
		if (sentiment == null){
			return 0;
		}
		return sentiment.doubleValue();
	}
	public String toString(){
		return (sentiment == null ? "0" : sentiment.toString())+" ("+TokenSentiment.getSentimentSourceString(source)+")";
	}
	public boolean equals(Object obj){
		if (obj == null || !(obj instanceof Sentiment<?>)){
			return false;
		}
		// Source and tokenID are ignored, so a null sentiment equals 0. Since NaN minus NaN is
		// NaN, which is not 0, a NaN sentiment never equals anything.
		if (this.toDouble() - ((Sentiment<?>) obj).toDouble() != 0){
			return false;
		}
		return true;
	}
	public int hashCode(){
		// + 0.0 turns -0.0 into 0.0, which equals it
		return Double.hashCode(toDouble() + 0.0);
	}
	
	public Sentiment(T sentiment, int source,int tokenID){
		this.sentiment = sentiment;
		this.source = source;
		this.tokenID = tokenID;
	}
	public T getSentiment() {
		return sentiment;
	}
	public int getSource() {
		return source;
	}
	public int getTokenID() {
		return tokenID;
	}
	
	
}
