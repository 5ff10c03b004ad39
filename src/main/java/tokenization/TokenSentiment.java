package tokenization;

public class TokenSentiment {
	
	private Token token = null;
	private float sentiment = 0f;
	private int source = -1;
	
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

	public static String getSentimentSourceString(int sentiment_source) {
		String sss = null;
		switch(sentiment_source){
			case 0:
				sss = "BIGRAM USER".intern();
				break;
			case 1:
				sss = "BIGRAM AUTO".intern();
				break;
			case 2:
				sss = "UNIGRAM USER".intern();
				break;
			case 3:
				sss = "UNIGRAM THIRD PARTY".intern();
				break;
			case 4:
				sss = "UNIGRAM AUTO".intern();
				break;
			default:
				sss = "UNKNOWN".intern();
		}
		return sss;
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
