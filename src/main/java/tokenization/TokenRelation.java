/*
 * Represents one directed, typed link from a source token to a target token, produced by the rule
 * identified by ruleID. A relation is built either from Token objects, whose database ids are
 * copied, or from bare ids alone, and the getters expose both forms. The static name maps
 * translate between relation names and the numeric RELATION_ constants and are filled lazily on
 * first request.
 */
package tokenization;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.StringUtils;

public class TokenRelation {

	/**
	 * Captures the generic type List<TokenRelation> so Jackson can deserialize a JSON array
	 * straight into relations.
	 */
	public final static TypeReference<List<TokenRelation>> TR_LIST_TOKEN_RELATION = new TypeReference<List<TokenRelation>>(){};
	
	public final static int RELATION_DRIVER = 1; // source token drives the target token
	public final static int RELATION_NEGATION = 2; // source token  negates the target token
	public final static int RELATION_SENTIMENT_TRANSFER = 3; // source sentiment should be transferred to target token
	public final static int RELATION_ANAPHORA = 4; // source token is an anaphora of target token (e.g. "it" -> "cellphone")
	public final static int RELATION_COMPARE_1 = 5; // source token is an anchor of a comparison (e.g. source="cellphones" and target="Samsung Galaxy S6" and "Samsung" is compared to "Apple"
	public final static int RELATION_COMPARE_2 = 6; // source token is an anchor of a comparison (e.g. source="cellphones" and target="Samsung Galaxy S6" and "Apple" is compared to "Samsung"
	public final static int RELATION_COMPARE_FEATURE = 7; // source token is an anchor of a comparison (e.g. source="cellphones" and target="longer battery life" and "longer battery life" is compared between "Samsung" and "Apple"
	public final static int RELATION_ADVERB = 8; // source is an adverb which modifies the inner meaning of the target token (e.g. source="profoundly soiled" and target="really").
	public final static int RELATION_DEGREE = 9; // source is degree which modifies the inner meaning of the target token (e.g. source="geht" and target="gar nicht")
	public final static int RELATION_PHRASE = 10; // source is a phrase which contains the target token (e.g. source="ist nicht zufrieden" and target="nicht").

	/**
	 * Position matters: the name at index i belongs to relation id i+1, so "negation" at index 1
	 * maps to RELATION_NEGATION = 2, and a new constant needs its name appended in the same order.
	 */
	public final static String[] relation_names = new String[] {"driver", "negation","sentiment transfer","anaphora","compare entity1","compare entity2", "compare feature", "adverb", "degree", "phrase"};
	
	private static Map<String,Integer> mapEdgeIds = null;
	private static Map<Integer,String> mapInverseEdgeIds =null;

	/**
	 * Builds both maps through updateMaps on the first call; later calls return the same map
	 * instance.
	 */
	public static Map<String,Integer> getMapEdgeIds(){
		if (mapEdgeIds == null){
			updateMaps();
		}
		return mapEdgeIds;
	}
	
	public static Map<Integer,String> getMapInverseEdgeIds(){
		if (mapInverseEdgeIds == null){
			updateMaps();
		}
		return mapInverseEdgeIds;
	}
	
	/**
	 * Fills both directions from relation_names, shifting each index by one because relation ids
	 * start at 1, e.g. index 9 "phrase" becomes id 10 = RELATION_PHRASE; both maps are replaced
	 * together so the two getters agree.
	 */
	private static void updateMaps() {
		mapInverseEdgeIds = new HashMap<Integer,String>();
		mapEdgeIds = new HashMap<String,Integer>();
		String ename;
		for (int i=0;i<relation_names.length;i++){
			ename = StringUtils.intern(relation_names[i]);
			mapInverseEdgeIds.put(i+1, ename);
			mapEdgeIds.put(ename, i+1);
		}
	}
	
	/**
	 * Prints source and target as text plus database id with the ruleID between them; the relation
	 * type itself is not part of the output.
	 */
	public String toString(){
		// Without its tokens a relation shows null for their text and its stored ids.
		return "( {" + (sourceToken == null ? "null, " + sourceID : sourceToken.getTokenOrgString(null) + ", " + sourceToken.getDbID()) + "} == " + ruleID + " ==> {" + (targetToken == null ? "null, " + targetID : targetToken.getTokenOrgString(null) + ", " + targetToken.getDbID()) + "} )";
	}
	
	private Token sourceToken;
	private Token targetToken;
	private int sourceID;
	private int targetID;
	private int tokenRelation; // type of  source->target relation
	private int ruleID;
	
	/**
	 * Keeps the tokens and copies their database ids; a null token leaves its id at 0.
	 */
	public TokenRelation(Token source, Token target, int relation, int ruleID){
		this.sourceToken = source;
		if (source != null){
			this.sourceID = source.getDbID();
		}
		this.targetToken = target;
		if (target != null){
			this.targetID = target.getDbID();
		}
		this.tokenRelation = relation;
		this.ruleID = ruleID;
	}
	
	/**
	 * For relations built this way the token getters return null, which toString then reports as
	 * null next to the stored id.
	 */
	public TokenRelation(int sourceID, int targetID, int relation, int ruleID){
		this.sourceID = sourceID;
		this.targetID = targetID;
		this.tokenRelation = relation;
		this.ruleID = ruleID;
	}
	
	@SuppressWarnings("unused")
	private TokenRelation(){}
	
	public Token getSourceToken() {
		return sourceToken;
	}

	public Token getTargetToken() {
		return targetToken;
	}

	public int getSourceID() {
		return sourceID;
	}

	public int getTargetID() {
		return targetID;
	}

	public int getTokenRelation() {
		return tokenRelation;
	}

	public int getRuleID() {
		return ruleID;
	}
}
