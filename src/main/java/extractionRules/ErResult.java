/*
 * Collects the sentiment tokens, concept tokens and token relations found by extraction rules, and
 * merges results from several runs by appending lists.
 */
package extractionRules;

import api.analysis.TokenConcept;

import java.util.LinkedList;
import java.util.List;

import tokenization.TokenRelation;
import tokenization.TokenSentiment;

public class ErResult {
	public List<TokenSentiment> sentimentTokens = null;
	public List<TokenConcept> conceptTokens = null;
	public List<TokenRelation> tokenRelations = null;
	
	public ErResult() {
		sentimentTokens = new LinkedList<>();
		conceptTokens = new LinkedList<>();
		tokenRelations = new LinkedList<>();
	}
	
	/**
	 * Appends the other result's elements after this one's and keeps duplicates. A null argument
	 * or null list is skipped. Null fields here are recreated first because they are public and
	 * may have been reassigned.
	 */
	public void add(ErResult erResult) {
		if(erResult == null) return;
		if(sentimentTokens == null) sentimentTokens = new LinkedList<>();
		if(conceptTokens == null) conceptTokens = new LinkedList<>();
		if(tokenRelations == null) tokenRelations = new LinkedList<>();
		if(erResult.sentimentTokens != null) sentimentTokens.addAll(erResult.sentimentTokens);
		if(erResult.conceptTokens != null) conceptTokens.addAll(erResult.conceptTokens);
		if(erResult.tokenRelations != null) tokenRelations.addAll(erResult.tokenRelations);
	}
}
