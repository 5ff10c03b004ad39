/*
 * Holds one sentence of a tokenized text: its ids, start and end index, optional text and a
 * sentiment score that can be set after construction. It is Serializable and offers Jackson type
 * references for reading a single sentence or a list.
 */
package tokenization;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.util.List;

public class TokenSentence implements Serializable{
	
	public final static TypeReference<TokenSentence> TR_TOKENSENTENCE= new TypeReference<TokenSentence>(){};
	public final static TypeReference<List<TokenSentence>> TR_LIST_TOKEN_SENTENCE = new TypeReference<List<TokenSentence>>(){};
	
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_STATEMENT = 1;
	public static final int TYPE_QUESTION = 2;
	public static final int TYPE_EXCLAMATION = 3;
	
	/**
	 * Indexed by the TYPE_ constants, so TYPE_NAMES[TYPE_QUESTION] is "QUESTION".
	 */
	public static final String[] TYPE_NAMES = new String[]{"UNKNOWN","STATEMENT","QUESTION","EXCLAMATION"};

	/***
	 * Internal sentence token.
	 */
	private String sentence = null;
	private int id;
	private int rid;
	private int idxStart;
	private int idxEnd;
	/**
	 * Stays 0 until setSentiment is called, so 0 alone does not show whether a score was ever
	 * assigned.
	 */
	private double sentiment = 0d;
	
	/**
	 * Leaves the sentence text null.
	 */
	public TokenSentence(int id, int rid, int idxStart, int idxEnd){
		this(id, rid, idxStart, idxEnd, null);
	}
	
	public TokenSentence(int id, int rid, int idxStart, int idxEnd, String sentence){
		this.id=id;
		this.rid=rid;
		this.idxStart=idxStart;
		this.idxEnd=idxEnd;
		this.sentence=sentence;		
	}

	@SuppressWarnings("unused")
	private TokenSentence(){}

	public String getSentence() {
		return sentence;
	}

	public int getId() {
		return id;
	}

	public int getRid() {
		return rid;
	}

	public int getIdxStart() {
		return idxStart;
	}

	public int getIdxEnd() {
		return idxEnd;
	}

	public double getSentiment() {
		return sentiment;
	}

	public void setSentiment(double sentiment) {
		this.sentiment = sentiment;
	}
	
}
