/*
 * Defines sentiment lookups for one language: combined lookups returning a value and its source,
 * and raw user or auto scores for bigrams and unigrams.
 */
package api.analysis;

public interface ISentimentLexicon {

	SentimentValue getSentimentValue(String lemma1, String lemma2);

	SentimentValue getSentimentValue(String lemma);

	double getSentimentBigramUser(String lemma1, String lemma2);

	double getSentimentBigramAuto(String lemma1, String lemma2);

	double getSentimentUnigramUser(String lemma);

	double getSentimentUnigramAuto(String lemma);
	
	int getLanguageID();

}
