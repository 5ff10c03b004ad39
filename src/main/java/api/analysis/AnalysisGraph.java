package api.analysis;

import com.carrotsearch.hppc.IntHashSet;
import com.carrotsearch.hppc.IntIntHashMap;
import com.carrotsearch.hppc.IntIntMap;
import com.carrotsearch.hppc.IntObjectHashMap;
import com.carrotsearch.hppc.IntObjectMap;
import com.carrotsearch.hppc.IntSet;
import com.carrotsearch.hppc.cursors.IntCursor;

import extractionRules.ErResult;

import general.Config;
import general.GenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jgrapht.graph.DirectedMultigraph;

import tokenization.Sentiment;
import tokenization.Token;
import tokenization.TokenRelation;

import utils.ConnectionUtils;

/**
 * Graph of token IDs with typed edges. It holds concept, sentiment and relation tokens and derives
 * sentiment, driver and target sets by walking the edges.
 */
public class AnalysisGraph {

	//### CONSTANTS ###
	public static final int PRO = 1;
	/**
	 * Sentiment values are these three constants. Negating with unary minus swaps PRO and CONTRA
	 * and leaves NEUTRAL unchanged, which the negation code relies on.
	 */
	public static final int CONTRA = -1;
	public static final int NEUTRAL = 0;
	
	//### INSTANCE VARIABLES ###
	private DirectedMultigraph<Integer, Edge> graph = null; //graph containing only the tokens that are relevant to the extraction
	private IntSet setConceptTokens = null; //set of concept tokens contained in the analysis graph
	private IntSet setSentimentTokens = null; //set of sentiment tokens contained in the analysis graph
	private IntSet setRelationTokens = null; //set of tokens contained in relations
	private IntObjectMap<Token> mapTokens = null; //mapping token IDs to the corresponding token data objects
	private IntObjectMap<IntSet> mapSentenceConcepts = null; //mapping sentence IDs to the concepts that are contained in the sentence
	private IntObjectMap<IntSet> mapReviewConcepts = null; //mapping review IDs to the concepts contained in the reviews
	private IntIntMap mapConceptRuleID = null; //mapping concept token IDs to the corresponding rule IDs
	
	/**
	 * Shared visited set for the recursive traversals. Each public entry point clears it before it
	 * starts, so two traversals must not interleave on one instance. Because it spans a whole
	 * traversal, a token reached by two paths contributes only through the first path visited.
	 */
	private Set<Integer> observed = new HashSet<Integer>();
	
	//### 0. CONSTRUCTORS ###
	
	/**
	 * Constructor
	 */
	public AnalysisGraph() {
		// All field initialisation happens in clearAnalysisGraph, so an instance is usable right
		// after construction.
		this.clearAnalysisGraph();
	}
	
	private boolean checkConnection(GenData db, Object schema) {
		if(db == null || schema == null) return false;
		return ConnectionUtils.connectDatabase(db, schema);
	}
	
	/**
	 * Clears the analysis graph.
	 * All nodes, edges, and the data structures storing the nodes and edges are cleared in this method.
	 */
	public void clearAnalysisGraph() {
		//initialize graph
		graph = new DirectedMultigraph<Integer, Edge>(Edge.class);
		
		//initialize data structures
		if(setConceptTokens == null) setConceptTokens = new IntHashSet();
		else setConceptTokens.clear();
		
		if(setSentimentTokens == null) setSentimentTokens = new IntHashSet();
		else setSentimentTokens.clear();
		
		if(setRelationTokens == null) setRelationTokens = new IntHashSet();
		else setRelationTokens.clear();
		
		if(mapTokens == null) mapTokens = new IntObjectHashMap<Token>();
		else mapTokens.clear();
		
		if(mapSentenceConcepts == null) mapSentenceConcepts = new IntObjectHashMap<IntSet>();
		else mapSentenceConcepts.clear();
		
		if(mapReviewConcepts == null) mapReviewConcepts = new IntObjectHashMap<IntSet>();
		else mapReviewConcepts.clear();
		
		if(mapConceptRuleID == null) mapConceptRuleID = new IntIntHashMap();
		else mapConceptRuleID.clear();
	}
	
	/**
	 * Returns for the given sentiment value the sentiment type.
	 * Uses the sentiment threshold specified in the configuration file.
	 * @param sentiment Sentiment value
	 * @return Sentiment type (1: PRO, -1: CONTRA, 0: NEUTRAL)
	 */
	public static int getNodeType(float sentiment) {
		return getNodeType(sentiment, Config.sentimentThreshold);
	}
	
	/**
	 * Returns for the given sentiment value the sentiment type.
	 * @param sentiment Sentiment value
	 * @param threshold Threshold for assigning the polarity type
	 * @return Sentiment type (1: PRO, -1: CONTRA, 0: NEUTRAL)
	 */
	public static int getNodeType(float sentiment, float threshold) {
		// Both comparisons are strict, so a value equal to the threshold is neutral. With
		// threshold 0.2: 0.5 gives PRO, -0.2 gives NEUTRAL, and -0.3 gives CONTRA.
		if(sentiment > threshold) return PRO;
		if(sentiment < -threshold) return CONTRA;
		return NEUTRAL;
	}
	
	/**
	 * Returns the set of all tokens connected to the given token through an edge of type 1 or type 4 (followed recursively).
	 * The given token is assumed to be a concept.
	 * @param tokenID Token ID
	 * @return Set of all tokens that are connected to the given token through an edge of type 1 or type 4
	 */
	public Set<Integer> getDriverTokens(int tokenID){
		Set<Integer> result = new HashSet<Integer>();

		try{
		for(Edge e : graph.incomingEdgesOf(tokenID)) {
			switch(e.getType()) {
			case 1:
				result.add(e.getSourceID());
				break;
			case 4:
				// Type 4 edges are followed without a visited set, so they must not form a cycle.
				// The catch turns an unknown token ID into an empty or partial result.
				result.addAll(getDriverTokens(e.getSourceID()));
				break;
			}
		}
		}
		catch(Exception e) {}
		return result;
	}
	
	/**
	 * Returns the set of all tokens connected to the given token through an edge of type 3 or type 4 (followed recursively).
	 * The given token is assumed to be a concept.
	 * @param tokenID Token ID
	 * @return Set of all tokens that are connected to the given token through an edge of type 3 or type 4
	 */
	public Set<Integer> getSentimentTransferTokens(int tokenID){
		Set<Integer> result = new HashSet<Integer>();
		try{
		for(Edge e : graph.incomingEdgesOf(tokenID)) {
			switch(e.getType()) {
			case 3:
				result.add(e.getSourceID());
				break;
			case 4:
				// Same rule as getDriverTokens: type 4 edges must not form a cycle.
				result.addAll(getSentimentTransferTokens(e.getSourceID()));
				break;
			}
		}}catch(Exception e) {
			
		}
		return result;
	}
	
	/**
	 * Returns the anaphora token ID for the given token; the anaphora token specifies the antecedent for given anaphoric token (of type 4).
	 * @param tokenID Token ID
	 * @return Token ID of the target token specifying the antecedent or -1 if the given token is not anaphoric (-> specifies no antecedents)
	 */
	public int getAnaphoraID(int tokenID) {
		int id = -1;
		Set<Edge> edges = null;
		try {
			edges = graph.outgoingEdgesOf(tokenID);
		} catch (IllegalArgumentException e) {
			System.out.println("WRONG tokenID = " + tokenID);
		}
		if(edges != null && edges.size() > 0) {
			for(Edge e : edges) {
				if(e == null) continue;
				switch(e.getType()) {
				case 4:
					// If several type 4 edges leave the token, the one iterated last wins. Set
					// order decides which one that is. An unknown token ID also yields -1.
					id = e.getTargetID();
					break;
				}
			}
		}
		
		return id;
	}

	/**
	 * Returns the anaphora token for the given token; the anaphora token specifies the antecedent for given anaphoric token.
	 * @param tokenID Token ID
	 * @return Anaphora token
	 */
	public Token getAnaphora(int tokenID) {
		// When there is no antecedent, -1 is looked up as a key, which normally yields null.
		return mapTokens.get(getAnaphoraID(tokenID));
	}
	// check if a token exists in the graph or not!
	public boolean containsToken(int tokenID) {
		return mapTokens.containsKey(tokenID);
	}
	
	/**
	 * Returns a set of sentiments of the given driver; the sentiments are negated if the driver is connected to the given concept through an edge of type 6
	 * @param driverID Driver token ID
	 * @param conceptID Concept token ID
	 * @return Set of sentiments
	 * @see AnalysisGraph#getSentiments(int)
	 */
	public Set<Integer> getDriverSentiments(int driverID, int conceptID) {
		Set<Integer> temp = getSentiments(driverID);
		
		// Only direct edges from the driver to the concept are checked. One type 6 edge is enough
		// to flip every value, for example {1, 0} becomes {-1, 0}. The neutral default {0} stays
		// {0}.
		Set<Edge> edges = graph.getAllEdges(driverID, conceptID);
		boolean negate = false;
		for(Edge e : edges) {
			if(e == null || e.getType() != 6) continue;
			negate = true;
		}
		
		if(!negate) return temp;
		
		Set<Integer> sentiments = new HashSet<Integer>();
		for(Integer f : temp) {
			if(f == null) continue;
			sentiments.add(-f);
		}
		return sentiments;
	}
	
	/**
	 * Returns whether the given token has any sentiment. This may also be sentiment received from other tokens through incoming or outgoing edges.
	 * @param tokenID Token ID
	 * @return true if the given token has sentiment, else false
	 */
	public boolean hasSentiment(int tokenID) {
		observed.clear();
		Set<Integer> sentiments = getSentimentsFromToken(tokenID);
		// There is no neutral default here, so an empty set means no sentiment. A token whose own
		// value falls inside the threshold still adds 0 and therefore counts as having sentiment.
		return !(sentiments == null || sentiments.isEmpty());
	}
	
	/**
	 * Returns the set of sentiments the given token has. These can be positive, negative, and neutral values; if the token has no sentiment, the set contains only the neutral value.
	 * @param tokenID Token ID
	 * @return Set of sentiments
	 */
	public Set<Integer> getSentiments(int tokenID){
		observed.clear();
		Set<Integer> sentiments = getSentimentsFromToken(tokenID);
		
		if(sentiments == null) sentiments = new HashSet<Integer>();
		// Callers always get a non-empty set. With no sentiment it is exactly {NEUTRAL}.
		if(sentiments.size() == 0) sentiments.add(NEUTRAL);
		
		return sentiments;
	}

	/**
	 * Returns the set of sentiment sources of all sentiments the given token has. The set contains sentiment of type Sentiment<Integer>.
	 * @param tokenID Token ID
	 * @return Set of sentiment sources
	 */
	public Set<Sentiment<Integer>> getSentimentSources(int tokenID){
		observed.clear();
		Set<Sentiment<Integer>> sentiments = getSentimentSourcesFromToken(tokenID);
		
		if(sentiments == null) sentiments = new HashSet<Sentiment<Integer>>();
		// The neutral default has an unknown source and token ID -1, so it points to no real token.
		if(sentiments.size() == 0) sentiments.add(new Sentiment<Integer>(NEUTRAL, SentimentValue.SENTIMENT_SOURCE_UNKNOWN, -1)); //add default/neutral sentiment
		
		return sentiments;
	}
	
	private Set<Sentiment<Integer>> getSentimentSourcesFromToken(int tokenID){
		Set<Sentiment<Integer>> sentiments = new HashSet<Sentiment<Integer>>();
		if(observed.contains(tokenID)) return sentiments;
		
		observed.add(tokenID);
		
		Token t = getToken(tokenID);
		if(t == null) return sentiments;
		
		Set<Edge> edges = null;
		try {
			edges = graph.incomingEdgesOf(tokenID);
		} catch (IllegalArgumentException e) {
			System.out.println("WRONG tokenID = " + tokenID);
		}
		boolean negated = false;
		
		if(edges != null && edges.size() > 0) {
			for(Edge e : edges) {
				if(e == null) continue;
				switch(e.getType()) {
				case 1: //SENT_IS_DRIVER
				case 3: //SENT_TRANSFER
				case 4: //FEATURE_COREFERENCE
				case 5: //COREFERENCE
				case 8: //ADVERB
					// Edge types 1, 3, 4, 5 and 8 all copy the source's sentiment. An incoming
					// adverb here does not make its negation flip this token.
					sentiments.addAll(getSentimentSourcesFromToken(e.getSourceID())); //same sentiment as the source token
					break;
				case 2: //NEGATION
					negated = true;
					break;
				case 6: //NEGATED_DRIVER
					Set<Sentiment<Integer>> comp = getSentimentSourcesFromToken(e.getSourceID()); //sentiment as the opposite of the source token
					if(comp != null && comp.size() > 0) {
						for(Sentiment<Integer> f : comp) {
							if(f == null) continue;
							sentiments.add(new Sentiment<Integer>(-f.getSentiment(), f.getSource(), f.getTokenID())); //negated sentiment
						}
					}
					break;
				}
			}
		}
		
		edges = null;
		try {
			edges = graph.outgoingEdgesOf(tokenID);
		} catch (IllegalArgumentException e) {
			System.out.println("WRONG tokenID = " + tokenID);
			edges = null;
		}
		
		if(edges != null && edges.size() > 0) {
			for(Edge e : edges) {
				if(e == null) continue;
				switch(e.getType()) {
				case 8: //ADVERB
					sentiments.addAll(getSentimentSourcesFromToken(e.getTargetID())); //same sentiment as the target token
					break;
				}
			}
		}
		
		// Unlike getSentimentsFromToken, a token's own value counts only if it was added as a
		// sentiment token. Graphs loaded through loadErResult(ErResult) have none, so every source
		// comes back as the neutral default.
		if(isSentimentToken(t.getDbID())) {
			sentiments.add(new Sentiment<>(getNodeType((float) (negated? -t.getSentiment() : t.getSentiment())), t.getSentimentSource(), t.getDbID()));
		}
		
		return sentiments;
	}

	
	//check if a sentiment is negated
	public boolean isDriverNegated(int tokenID) {
	    try {
	        // Retrieve all edges incoming to the driver token
	        Set<Edge> edges = graph.incomingEdgesOf(tokenID);
	        
	        if (edges == null || edges.isEmpty()) {
	            return false;
	        }

	        // Check if any incoming edge is a negation edge
	        boolean hasNegationEdge = edges.stream().anyMatch(e -> e.getType() == 2);
	        if (hasNegationEdge) {
	            return true;
	        }

	        // Use Java Stream API to find all adverb edges incoming to the driver token
	        
	        List<Edge> adverbEdges = edges.stream()
	                                      .filter(e -> e.getType() == 8)
	                                      .collect(Collectors.toList());
	        
	        if (adverbEdges == null || adverbEdges.isEmpty()) {
	            return false;
	        }

	        // Iterate over each adverb edge to inspect if the adverb is negated by its own edges
	        for (Edge adverbEdge : adverbEdges) {
	            
	            try {
	                int adverbTokenID = adverbEdge.getSourceID();
	                
	                Set<Edge> incomingAdverbEdges = graph.incomingEdgesOf(adverbTokenID);
	                if (incomingAdverbEdges == null || incomingAdverbEdges.isEmpty()) {
	                    continue;
	                }

	                // Check if any edge incoming to the adverb is a negation edge
	                boolean hasAdverbNegationEdge = incomingAdverbEdges.stream()
	                                                                   .anyMatch(e -> e.getType() == 2);
	                
	                if (hasAdverbNegationEdge) {
	                    return true;
	                }

	            } catch (IllegalArgumentException e) {
	                // Continue with the next adverb edge if any
	                continue;
	            }
	        }

	        // No negation found
	        return false;

	    } catch (IllegalArgumentException e) {
	        // An unknown token ID is treated as not negated.
	        return false;
	    }
	}

	
	
	
	/**
	 * Returns the token data object for the given token ID, if the token is part of the graph.
	 * @param tokenID Token ID
	 * @return Token data object or null
	 */
	public Token getToken(int tokenID) {
		return mapTokens.get(tokenID);
	}
	
	/**
	 * Returns the rule ID for the given token ID.
	 * The rule ID specifies which rule was used to identify the token as a concept.
	 * @param tokenID Token ID
	 * @return Rule ID or -1 if the given token has no rule ID in the graph
	 */
	public int getRuleID(int tokenID) {
		// Only concept tokens have a rule ID, so every other token gives -1.
		if(mapConceptRuleID != null && mapConceptRuleID.containsKey(tokenID)) return mapConceptRuleID.get(tokenID);
		return -1;
	}
	
	/**
	 * Loads the concept tokens and relations between tokens of an ER result to the analysis graph.
	 * This method only loads arguments that are not null.
	 * @param erResult Extraction result
	 */
	public void loadErResult(ErResult erResult) {
		if(erResult == null) return;
		loadErResult(erResult.conceptTokens, erResult.tokenRelations, null);
	}
	
	/**
	 * Loads the given arguments to the analysis graph. Null arguments are ignored.
	 * @param concepts List of concept tokens
	 * @param relations List of relations between tokens
	 * @param sentimentTokens List of sentiment tokens
	 */
	private void loadErResult(List<TokenConcept> concepts, List<TokenRelation> relations, List<Token> sentimentTokens) {
		// Concepts are loaded first so that their Token objects and rule IDs are the ones kept:
		// addConceptToken and addEdge only insert a token that is not already present. Sentiment
		// tokens overwrite the token entry, and relations come last.
		if(concepts != null) {
			for(TokenConcept concept : concepts) {
				if(concept == null || concept.getToken() == null) continue;
				this.addConceptToken(concept.getToken(), concept.getRuleID());
			}
		}
		
		if(sentimentTokens != null) {
			for(Token sentiment : sentimentTokens) {
				this.addSentimentToken(sentiment);
			}
		}

		if(relations != null) {
			for(TokenRelation tr : relations) {
				if(tr == null) continue;
				this.addEdge(tr.getSourceToken(), tr.getTargetToken(), tr.getTokenRelation(), tr.getRuleID());
			}
		}
	}
	
	/**
	 * Loads an analysis graph for the given review ID from the given database and using the given connection.
	 * @param reviewId Review ID
	 * @param schema Database connection
	 * @param db Interface to the database
	 */
	public void loadAnalysisGraph(int reviewId, Object schema, GenData db) {
		loadAnalysisGraph(Collections.singleton(reviewId), schema, db);
	}

	/**
	 * Loads an analysis graph for the given review IDs from the given database and using the given connection.
	 * @param reviewIds Set of review IDs
	 * @param schema Database connection
	 * @param db Interface to the database
	 */
	public void loadAnalysisGraph(Set<Integer> reviewIds, Object schema, GenData db) {
		// On a failed connection the current graph is left as it was. Clearing happens only once a
		// load is actually going to run.
		if(!checkConnection(db, schema)) return;

		//clear existing analysis graph
		clearAnalysisGraph();
		
		//get graph information from database
		List<TokenConcept> conceptTokens = db.getTokenConcepts(reviewIds);
		List<Token> sentimentTokens = db.getTokenSentiments(reviewIds);
		List<TokenRelation> relations = db.getTokenRelations(reviewIds);
		
		//add token information to the analysis graph
		loadErResult(conceptTokens, relations, sentimentTokens);
	}
	
	/**
	 * Adds the given token as concept to the analysis graph.
	 * Only concepts added through this method can be returned for the calculation of the domain results.
	 * @param t Token
	 * @param ruleID Rule ID (specifies which rule was used to identify the given token as concept)
	 */
	public void addConceptToken(Token t, int ruleID) {
		if(t == null) return;
		
		int tokenID = t.getDbID();
		
		//add set and maps
		setConceptTokens.add(tokenID);
		// The first rule ID recorded for a concept is kept, and later additions do not replace it.
		if(!mapConceptRuleID.containsKey(tokenID)) mapConceptRuleID.put(tokenID, ruleID);
		if(!mapTokens.containsKey(tokenID)) mapTokens.put(tokenID, t);
		
		//add node to graph
		graph.addVertex(tokenID);

		//update review concept mapping
		if(t.getArticleID() > 0) {
			IntSet set = mapReviewConcepts.get(t.getArticleID());
			if(set == null) {
				set = new IntHashSet();
			}
			set.add(t.getDbID());
			mapReviewConcepts.put(t.getArticleID(), set);
		}
		
		//update sentence concept mapping
		if(t.getSentenceID() > 0) {
			IntSet set = mapSentenceConcepts.get(t.getSentenceID());
			if(set == null) {
				set = new IntHashSet();
			}
			set.add(t.getDbID());
			mapSentenceConcepts.put(t.getSentenceID(), set);
		}
	}
	
	/**
	 * Adds the given token as sentiment-only token to the analysis graph.
	 * Sentiment-only tokens are not returned for the domain result.
	 * @param t Token
	 */
	public void addSentimentToken(Token t) {
		if(t == null) return;
		
		int tokenID = t.getDbID();
		
		setSentimentTokens.add(tokenID);
		// Unlike concepts and relation endpoints, a sentiment token replaces any Token object
		// already stored under its ID.
		mapTokens.put(tokenID, t);
		
		if(!graph.containsVertex(tokenID)) graph.addVertex(tokenID);
	}
	
	/**
	 * Adds an edge between the tokens; if the tokens are not part of the analysis graph, then they are added to the graph.
	 * @param tSource Source token
	 * @param tTarget Target token
	 * @param type Edge type
	 * @param ruleID ID of the rule creating the edge
	 */
	public void addEdge(Token tSource, Token tTarget, int type, int ruleID) {
		if(tSource == null || tTarget == null) return;
		
		int sourceID = tSource.getDbID();
		int targetID = tTarget.getDbID();

		setRelationTokens.add(sourceID);
		setRelationTokens.add(targetID);
		
		if(!mapTokens.containsKey(sourceID)) mapTokens.put(sourceID, tSource);
		if(!mapTokens.containsKey(targetID)) mapTokens.put(targetID, tTarget);

		if(!graph.containsVertex(sourceID)) graph.addVertex(sourceID);
		if(!graph.containsVertex(targetID)) graph.addVertex(targetID);

		// The graph is a multigraph, so edges of different types between the same two tokens
		// coexist.
		graph.addEdge(sourceID, targetID, new Edge(sourceID, targetID, type, ruleID));
	}

	/**
	 * Returns the extraction result subset for the analysis graph.
	 * The result includes all concepts and the corresponding relations.
	 * The sentiment tokens are returned as null.
	 * @return Extraction result subset
	 */
	public ErResult getAnalysisResult() {
		ErResult result = new ErResult();
		
		if(graph == null) return result;
		
		List<TokenRelation> tokenRelations = new LinkedList<TokenRelation>();
		List<TokenConcept> tokenConcepts = new LinkedList<TokenConcept>();

		//add concept token information
		if(setConceptTokens != null) {
			IntCursor cursor;
			int conceptID, ruleID;
			
			Iterator<IntCursor> iter  = setConceptTokens.iterator();
			while(iter.hasNext()) {
				cursor = iter.next();
				if(cursor == null) continue;
				
				conceptID = cursor.value;
				
				Token t = mapTokens.get(conceptID);
				if(t == null) continue;
				ruleID = -1;
				if(mapConceptRuleID.containsKey(t.getDbID())) ruleID = mapConceptRuleID.get(t.getDbID());
				
				tokenConcepts.add(new TokenConcept(t, ruleID));
			}
		}
		
		//add edges
		for(Edge e : graph.edgeSet()) {
			if(e == null) continue;
			Token ts = mapTokens.get(e.getSourceID());
			Token tt = mapTokens.get(e.getTargetID());
			// Edge endpoints are always registered in addEdge, so this skip only matters for a
			// graph modified from outside through getGraph.
			if(ts == null || tt == null) continue;
			TokenRelation tr = new TokenRelation(ts, tt, e.getType(), e.getRuleID());
			tokenRelations.add(tr);
		}

		// Sentiment tokens are never part of the returned result.
		result.sentimentTokens = null;
		result.conceptTokens = tokenConcepts;
		result.tokenRelations = tokenRelations;
		
		return result;
	}
	
	/**
	 * Saves the analysis status to the database;
	 * the analysis status includes the token relations and concepts.
	 * Sentiment tokens are not saved.
	 * @param db Interface to the database
	 */
	public void saveAnalysisResultToDatabase(GenData db) {
		List<TokenRelation> tokenRelations = new LinkedList<TokenRelation>();
		List<TokenConcept> tokenConcepts = new LinkedList<TokenConcept>();
		
		if(graph == null) return;

		//add concept token information
		if(setConceptTokens != null) {
			IntCursor cursor;
			int conceptID, ruleID;
			
			Iterator<IntCursor> iter  = setConceptTokens.iterator();
			while(iter.hasNext()) {
				cursor = iter.next();
				if(cursor == null) continue;
				
				conceptID = cursor.value;
				
				Token t = mapTokens.get(conceptID);
				if(t == null) continue;
				ruleID = -1;
				if(mapConceptRuleID.containsKey(t.getDbID())) ruleID = mapConceptRuleID.get(t.getDbID());
				
				tokenConcepts.add(new TokenConcept(t, ruleID));
			}
		}
		
		//add edges
		for(Edge e : graph.edgeSet()) {
			if(e == null) continue;
			Token ts = mapTokens.get(e.getSourceID());
			Token tt = mapTokens.get(e.getTargetID());
			if(ts == null || tt == null) continue;
			TokenRelation tr = new TokenRelation(ts, tt, e.getType(), e.getRuleID());
			tokenRelations.add(tr);
		}
		
		// Sentiment tokens are passed as null, so only concepts and relations are saved.
		db.saveAnalysisResult(null, tokenRelations, tokenConcepts);
	}
	
	//### STATIC FUNCTIONS ###
	
	/**
	 * Checks whether the given bigram is listed as an exception in the sentiment map and therefore should be ignored.
	 * All lemmas are converted to lower case; both orders of the lemmas are looked up in the mapping.
	 * @param sentimentMap Bigrams that are sentiment-wrong and should be ignored for sentiment analysis
	 * @param lemma1 Lemma of the first token
	 * @param lemma2 Lemma of the second token
	 * @return true if the given bigram should be ignored, else false
	 */
	public static boolean isSentimentBigramIgnored(Map<String, Set<String>> sentimentMap, String lemma1, String lemma2) {
		if(sentimentMap == null || lemma1 == null || lemma2 == null) return false;
		
		boolean ignored = false;
		
		Set<String> temp = sentimentMap.get(lemma1.toLowerCase());
		if(temp != null) {
			// Lemmas are lower-cased before lookup and both orders are tried. With the map {"a" ->
			// {"b"}}, the pair ("B", "A") is ignored through the second lookup.
			ignored = temp.contains(lemma2.toLowerCase());
			if(ignored) return true;
		}
		
		temp = sentimentMap.get(lemma2.toLowerCase());
		if(temp != null) {
			return temp.contains(lemma1.toLowerCase());
		}
		
		//no entry for the bigram was found
		return false;
	}
	
	/**
	 * Returns true if there is an edge from the source token to the target token of the given type, false otherwise.
	 * @param sourceID Source token ID
	 * @param targetID Target token ID
	 * @param relationType Relation type
	 * @return true if there is an edge from the source token to the target token of the given type, false otherwise
	 */
	public boolean existsEdge(int sourceID, int targetID, int relationType) {
		try {
			// Edge equality ignores the rule ID, so 9999 only fills the constructor argument.
			return graph.outgoingEdgesOf(sourceID).contains(new Edge(sourceID, targetID, relationType, 9999));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
	
	/**
	 * Returns the IDs of the concepts currently contained in the graph.
	 * @return Set of concept IDs
	 */
	public IntSet getConceptIDs() {
		// This is a copy, so changes by the caller do not affect the graph.
		return new IntHashSet(setConceptTokens);
	}

	//## INTERNAL FUNCTIONS
	
	private Set<Integer> getSentimentsFromToken(int tokenID) {
		Set<Integer> sentiments = new HashSet<Integer>();
		if(observed.contains(tokenID)) return sentiments;
				
		observed.add(tokenID);
		
		Token t = getToken(tokenID);
		if(t == null) return sentiments;
		
		Set<Edge> edges = null;
		try {
			edges = graph.incomingEdgesOf(tokenID);
		} catch (IllegalArgumentException e) {
			System.out.println("WRONG tokenID = " + tokenID);
		}
		boolean negated = false;
		
		if(edges != null && edges.size() > 0) {
			for(Edge e : edges) {
				if(e == null) continue;
				switch(e.getType()) {
				case 1: //SENT_IS_DRIVER
				case 3: //SENT_TRANSFER
				case 4: //FEATURE_COREFERENCE
				case 5: //COREFERENCE
					sentiments.addAll(getSentimentsFromToken(e.getSourceID()));
					break;
				case 2: //NEGATION
					negated = true;
					break;
				case 6: //NEGATED_DRIVER
					Set<Integer> comp = getSentimentsFromToken(e.getSourceID());
					if(comp != null && comp.size() > 0) {
						for(Integer f : comp) {
							if(f == null) continue;
							sentiments.add(-f);
						}
					}
					break;	
				// An incoming adverb passes its own sentiments to this token. If the adverb itself
				// has an incoming negation edge, this token's own sentiment is flipped, exactly as
				// a direct negation edge would flip it. The adverb is the source of an existing
				// edge, so its vertex is in the graph.
				case 8: { // Adverb 
				    sentiments.addAll(getSentimentsFromToken(e.getSourceID()));
				    int adverbId = e.getSourceID();
				    Set<Edge> adverbEdges = graph.incomingEdgesOf(adverbId);
				    if(adverbEdges != null && !adverbEdges.isEmpty()) {
				    	boolean adverbNeg = adverbEdges.stream().anyMatch(ae -> ae.getType() == 2);
				    	if(adverbNeg) {
				    		negated = true;
				            
				    	}
				    }
				}   
					break;

				}
			}
		}
		
		edges = null;
		try {
			edges = graph.outgoingEdgesOf(tokenID);
		} catch (IllegalArgumentException e) {
			System.out.println("WRONG tokenID = " + tokenID);
			edges = null;
		}
		if(edges != null && edges.size() > 0) {
			for(Edge e : edges) {
				if(e == null) continue;
				switch(e.getType()) {
				case 8:
					sentiments.addAll(getSentimentsFromToken(e.getTargetID()));
					break;
				}
			}
		}
		
		// Negation only flips this token's own value. Values inherited through types 1, 3, 4, 5
		// and 8 keep their sign, and only a type 6 edge flips inherited values.
		if(t.hasSentiment()) {
		    sentiments.add(getNodeType((float) (negated? -t.getSentiment() : t.getSentiment())));
		}
		
		return sentiments;
	}
	
    //check if set contains the token ID
	public boolean isSentimentToken(int tokenID) {
		return setSentimentTokens.contains(tokenID);
	}
	
	//get all concept's that this driver references.
	public Set<Integer> getTargets(int tokenID) {
		observed.clear();
		Set<Integer> targets = getTargetsFromToken(tokenID);
		if(targets == null) targets = new HashSet<Integer>();
		else targets.remove(tokenID);
		return targets;
	}
	

	
	
	private Set<Integer> getTargetsFromToken(int tokenID) {
		Set<Integer> targets = new HashSet<Integer>();
		if(observed.contains(tokenID)) return targets;
		
		observed.add(tokenID);
		
		Token t = getToken(tokenID);
		if(t == null) return targets;
		
		Set<Edge> edges = null;
		try {
			edges = graph.outgoingEdgesOf(tokenID);
		} catch (IllegalArgumentException e) {
			System.out.println("WRONG tokenID = " + tokenID);
		}
		if(edges != null && edges.size() > 0) {
			for(Edge e : edges) {
				if(e == null) continue;
				switch(e.getType()) {
				case 1: //SENT_IS_DRIVER
				case 3: //SENT_TRANSFER
				case 8: //Adverb
					// Only outgoing edges of types 1, 3 and 8 are followed, transitively.
					targets.addAll(getTargetsFromToken(e.getTargetID()));			
					break;
					}
			}
		}

		targets.add(tokenID);
		return targets;
	}
	
	//get all adverb-driver pairs (adverb edges whose target is a driver)
	public Set<List<Integer>> getCombinedAdverbDrivers(){
		Set<Edge> edges = graph.edgeSet();
		int iSource=0, iTarget=0;
		// Each pair is [adverb, driver]. A set of lists merges parallel adverb edges between the
		// same two tokens.
		Set<List<Integer>> result= new HashSet<List<Integer>>();
		for(Edge e : edges) {
			if(e == null) continue;
			if(e.getType() ==8) {
				iSource=e.getSourceID();
				iTarget=e.getTargetID();
				if(isDriver(iTarget)) {
					List<Integer> temp = new ArrayList<Integer>(2);
					temp.add(iSource);
					temp.add(iTarget);
					result.add(temp);
				}
			}
		}
		return result;
	}
	
	//get all adverbs of given driver
	public Set<Integer> getCombinedAdverb(int driverID){
		// null means the token is not a driver. An empty set means a driver without adverbs.
		if(!isDriver(driverID)) return null;
		Set<Edge> edges = graph.incomingEdgesOf(driverID);
		Set<Integer> result= new HashSet<Integer>();
		int iSource=0;
		for(Edge e : edges) {
			if(e== null) continue;
			if(e.getType()==8) {
				iSource=e.getSourceID();
				result.add(iSource);
			}
		}
		return result;
	}
	
	/**
	 * Returns the IDs of the tokens currently contained in the graph.
	 * @return Set of token IDs
	 */
	public IntSet getTokenIDs() {
		// This covers concept, sentiment and relation tokens, which together are exactly the
		// graph's vertices.
		return mapTokens == null ? new IntHashSet() : new IntHashSet(mapTokens.keys());
	}
	
	/**
	 * Returns the IDs of the sentences that contain at least one concept in the analysis graph.
	 * @return Set of sentence IDs
	 */
	public IntSet getSentenceIDs() {
		return mapSentenceConcepts == null ? new IntHashSet() : new IntHashSet(mapSentenceConcepts.keys());
	}

	/**
	 * Returns the set of token IDs for the given sentence ID that are contained in the graph.
	 * @param sentenceID Sentence ID
	 * @return Set of token IDs
	 */
	public IntSet getSentenceConceptIDs(int sentenceID) {
		return mapSentenceConcepts == null || !mapSentenceConcepts.containsKey(sentenceID) ? new IntHashSet() : new IntHashSet(mapSentenceConcepts.get(sentenceID));
	}
	
	/**
	 * Returns the IDs of the reviews that contain at least one concept in the graph.
	 * @return Set of review IDs
	 */
	public IntSet getReviewIDs() {
		return mapReviewConcepts == null ? new IntHashSet() : new IntHashSet(mapReviewConcepts.keys());
	}
	
	/**
	 * Returns the set of token IDs for the given review ID that are contained in the graph.
	 * @param reviewID Review ID
	 * @return Set of token IDs
	 */
	public IntSet getReviewConceptIDs(int reviewID) {
		return mapReviewConcepts == null || !mapReviewConcepts.containsKey(reviewID) ? new IntHashSet() : new IntHashSet(mapReviewConcepts.get(reviewID));
	}
	
	/**
	 * Returns true if the given token is a concept in the constructed domain graph, false otherwise.
	 * @param tokenID Token ID
	 * @return true if the token is a concept, otherwise false
	 */
	public boolean isConcept(int tokenID) {
		return setConceptTokens.contains(tokenID);
	}
	
	/**
	 * Returns true if the given token is a driver in the constructed domain graph, false otherwise.
	 * Only tokens used as relation (and added through addEdge) can be assigned as driver.
	 * The token is a driver if it has an outgoing edge of type 1 to another token.
	 * @param tokenID Token ID
	 * @return true if the token is a driver, otherwise false
	 */
	public boolean isDriver(int tokenID) {
		// Only tokens added through addEdge are in this set, which also guarantees the vertex
		// exists before outgoingEdgesOf is called.
		if(!setRelationTokens.contains(tokenID)) return false;
		Set<Edge> edges = graph.outgoingEdgesOf(tokenID);
		if(edges == null || edges.size() == 0) return false;
		for(Edge e : edges) {
			if(e.getType() == 1) return true;
		}
		return false;
	}


	//### BASE GETTERS ###
	
	/**
	 * Get the analysis graph
	 * @return analysis graph
	 */
	public DirectedMultigraph<Integer, Edge> getGraph() {
		return graph;
	}
	
	/**
	 * Get the map storing the token objects.
	 * @return the mapTokens
	 */
	public IntObjectMap<Token> getMapTokens() {
		return mapTokens;
	}
}
