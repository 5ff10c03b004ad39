/*
 * Holds the settings for sentiment analysis: a method choice, an on/off flag, a database handle,
 * and two sets, sentiment words and adjectives with ratios. The add methods keep only entries with
 * a non-null word and a non-zero value. The list getters return copies, so callers cannot change
 * the sets through them.
 */
package extractionRules;

import general.Adjective;
import general.GenData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SentimentAnalysisStub {
	public static final int METHOD_ADJECTIVES = 0;
	public static final int METHOD_SENTENCE = 1;
	
	private Set<SentimentWord> sentimentWords = null;
	
	private Set<Adjective> adjectives = null;
	
	private int method = METHOD_ADJECTIVES;
	
	private boolean apply = false;
	
	private GenData db = null;
	
	public SentimentAnalysisStub(GenData db) {
		this.db = db;
		sentimentWords = new HashSet<>();
		adjectives = new HashSet<>();
	}
	
	/**
	 * SentimentWord equality uses only the word, so adding a word that is already present keeps
	 * the earlier entry and its sentiment.
	 */
	public void addSentimentWord(SentimentWord sw) {
		if(sw == null) return;
		boolean wordSentiment = sw.getWord() != null & Math.abs(sw.getSentiment()) > 0.0;
		if(wordSentiment)
			sentimentWords.add(sw);
	}
	
	public void addSentiment(String word, double sentiment) {
		SentimentWord sw = new SentimentWord(word, sentiment);
		addSentimentWord(sw);
	}
	
	public void removeSentiment(SentimentWord sw) {
		sentimentWords.remove(sw);
	}
	
	public void removeSentiment(String word) {
		// The sentiment 0 plays no part here, because removal matches by word alone.
		sentimentWords.remove(new SentimentWord(word, 0));
	}
	
	public void addAdjective(Adjective adj) {
		if(adj == null) return;
		boolean wordSentiment = adj.adj != null && Math.abs(adj.ratio) > 0.0;
		if(wordSentiment)
			adjectives.add(adj);
	}
	
	public void addAdjective(String adj, double ratio) {
		Adjective a = new Adjective(adj, ratio);
		addAdjective(a);
	}
	
	public void setMethod(int method) {
		this.method = method;
	}
	
	public int getMethod() {
		return method;
	}

	public List<SentimentWord> getSentimentWords() {
		return new ArrayList<>(sentimentWords);
	}

	/**
	 * This overload copies the collection, while the Set overload below stores the caller's set
	 * itself. A call with a Set-typed argument picks that overload, so later changes to the
	 * caller's set show through here.
	 */
	public void setSentimentWords(Collection<SentimentWord> sentimentWords) {
		this.sentimentWords = new HashSet<>(sentimentWords);
	}

	public List<Adjective> getAdjectives() {
		return new ArrayList<>(adjectives);
	}

	public void setAdjectives(Collection<Adjective> adjectives) {
		this.adjectives = new HashSet<>(adjectives);
	}

	public boolean isApplied() {
		return apply;
	}

	public void setApplied(boolean apply) {
		this.apply = apply;
	}

	public GenData getDb() {
		return db;
	}

	public void setDb(GenData db) {
		this.db = db;
	}

	public void setSentimentWords(Set<SentimentWord> sentimentWords) {
		this.sentimentWords = sentimentWords;
	}
	
	public void setAdjectives(Set<Adjective> adjectives) {
		this.adjectives = adjectives;
	}
}
