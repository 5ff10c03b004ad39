/*
 * Selects which sentences of an article are passed on, based on black and white word lists.
 * applyFiltering returns the sentences unchanged unless the filter is applied, and otherwise
 * dispatches on the method. The simple methods keep each sentence that has no black word and, when
 * white words exist, at least one white word, plus up to n following sentences. initFiltering only
 * has work to do for the training method.
 */
package extractionRules;

import general.GenData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import tokenization.Article;
import tokenization.Token;

import utils.ConnectionUtils;

public class SentenceFilter {
	public static final int METHOD_SIMPLE = 0;
	public static final int METHOD_SIMPLE_PLUS_N = 1;
	public static final int METHOD_TRAIN = 2;
	
	private boolean apply = false;
	
	/**
	 * Unknown method values fall through to METHOD_SIMPLE in filterSentences.
	 */
	private int method = METHOD_SIMPLE;
	//n is only important in METHOD_SIMPLE_PLUS_N
	private int n = 0;
	//Similarity is only important in METHOD_TRAIN
	private double similarity = 1.0;
	
	/**
	 * The add and remove methods store and look up words trimmed and lower-cased, so membership
	 * ignores case and surrounding spaces.
	 */
	private Set<String> whiteWords = null;
	private Set<String> blackWords = null;
	
	public SentenceFilter() {
		whiteWords = new HashSet<String>();
		blackWords = new HashSet<String>();
	}
	
	public SentenceFilter(boolean apply, int method, int n, double similarity, Collection<String> whiteWords, Collection<String> blackWords) {
		this();
		setApplied(apply);
		setMethod(method);
		setN(n);
		setSimilarity(similarity);
		addWhiteWords(whiteWords);
		addBlackWords(blackWords);
	}
	
	/**
	 * Returns true at once for the non-training methods. For METHOD_TRAIN it needs a non-null
	 * database and schema, and it returns whether the connection succeeded.
	 */
	public boolean initFiltering(GenData db, Object schema) {
		if(method != METHOD_TRAIN) return true;
		if(	db == null || 
			schema == null ||
			!ConnectionUtils.connectDatabase(db, schema))
				return false;
		return true;
	}
	
	public List<List<Token>> applyFiltering(Article a){	
		if(a == null) return new ArrayList<>(0);
		// When filtering is off, this returns the article's own sentence list rather than a copy.
		if(!isApplied()) return a.getSentences();
		return filterSentences(a.getSentences());
	}
	
	private List<List<Token>> filterSentences(List<List<Token>> sens){
		switch(method) {
			case METHOD_SIMPLE_PLUS_N:
				return filterMethodSimpleN(sens, n);
	    	case METHOD_TRAIN:
	    		return filterMethodTrain(sens, similarity);
	    	default:
	    	case METHOD_SIMPLE:
	    		return filterMethodSimpleN(sens, 0);
		}
	}
	
	private List<List<Token>> filterMethodTrain(List<List<Token>> sens, double sim){
		return new ArrayList<>(0);
	}
	
	private List<List<Token>> filterMethodSimpleN(List<List<Token>> sens, int n){
		if(sens == null) return null;
		boolean blacklisted = blackWords != null && blackWords.size() > 0;
		boolean whitelisted = whiteWords != null && whiteWords.size() > 0;
		
		if(n < 0) n = 0;
		List<List<Token>> result = new LinkedList<>();
		String senString = null;
		// Stays -1 until the first matching sentence, so no sentence before it is kept.
		int lastMatchedIndex = -1;
		for(int idx = 0; idx < sens.size(); ++idx) {
			List<Token> sentence = sens.get(idx);
			if(sentence == null || sentence.size() == 0) continue;
			
			senString = getTokenSentenceString(sentence);
			
			if(senString == null || senString.trim().isEmpty()) continue;
			senString = senString.trim().toLowerCase();
			
			boolean ok = true;
			boolean containsBlacks = false;
			if(blacklisted) {
				for(String blackWord : blackWords) {
					// Words match as substrings of the lower-cased sentence text, so a black word
					// such as "car" also rejects a sentence containing "scar".
					if(senString.contains(blackWord)) {
						containsBlacks = true;
						break;
					}
				}
				ok = !containsBlacks;
			}
			
			boolean containsWhites = false;
			// With no white words, any sentence without a black word passes.
			if(ok && whitelisted) {
				for(String whiteWord : whiteWords) {
					if(senString.contains(whiteWord)) {
						containsWhites = true;
						break;
					}
				}
				ok = containsWhites;
			}
			
			// Example with n = 1: if only sentence 2 matches, sentences 2 and 3 are kept, and
			// sentence 4 is dropped since 4 - 2 exceeds 1. Sentences inside the window are kept
			// even if they contain a black word. Null, empty or blank sentences are never kept but
			// still count toward the distance.
			if(ok)
				lastMatchedIndex = idx;
			// keep the matching sentence and up to n sentences following it
			if(lastMatchedIndex >= 0 && (idx - lastMatchedIndex) <= n)
				result.add(sentence);
		}
		
		return result;
	}
	
	/**
	 * Joins each token's original string with single spaces; black and white words are searched
	 * for in this text.
	 */
	public String getTokenSentenceString(List<Token> sentence) {
		String senString = new String();
		for(Token t : sentence)
			senString += t.getTokenOrgString(null) + " ";
		return senString.trim();
	}
	
	public void setWhiteWords(Collection<String> words) {
		whiteWords.clear();
		addWhiteWords(words);
	}
	
	public void addWhiteWord(String word) {
		if(word != null)
			whiteWords.add(word.trim().toLowerCase());
	}
	
	public void addWhiteWords(Collection<String> words) {
		if(words == null)  return;
		for(String word : words)
			addWhiteWord(word);
	}
	
	public void removeWhiteWord(String word) {
		if(word != null)
			whiteWords.remove(word.trim().toLowerCase());
	}
	
	public void removeWhiteWords(List<String> words) {
		if(words == null)  return;
		for(String word : words)
			removeWhiteWord(word);
	}
	
	public List<String> getWhiteWordList() {
		return new ArrayList<>(whiteWords);
	}
	
	public void setBlackWords(Collection<String> words) {
		blackWords.clear();
		addBlackWords(words);
	}
	
	public void addBlackWord(String word) {
		if(word != null)
			blackWords.add(word.trim().toLowerCase());
	}
	
	public void addBlackWords(Collection<String> words) {
		if(words == null)  return;
		for(String word : words)
			addBlackWord(word);
	}
	
	public void removeBlackWord(String word) {
		if(word != null)
			blackWords.remove(word.trim().toLowerCase());
	}
	
	public void removeBlackWords(List<String> words) {
		if(words == null)  return;
		for(String word : words)
			removeBlackWord(word);
	}
	
	public List<String> getBlackWordList() {
		return new ArrayList<>(blackWords);
	}
	
	public int getN() {
		return n;
	}
	public int getMethod() {
		return method;
	}

	public double getSimilarity() {
		return similarity;
	}

	public boolean isApplied() {
		return apply;
	}

	/**
	 * A negative value is ignored and the previous n stays.
	 */
	public void setN(int n) {
		if(n >= 0)
			this.n = n;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	/**
	 * A negative value is ignored.
	 */
	public void setSimilarity(double sim) {
		if(sim >= 0.0)
			similarity = sim;
	}

	public void setApplied(boolean apply) {
		this.apply = apply;
	}
}
