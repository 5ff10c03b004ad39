package tokenization;

import api.database.DbSchema;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import general.ConnectionManager;
import general.GenData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ConnectionUtils;
import utils.StringUtils;

/**
 * class representing a token, which provides access to data stored in DB
 * this assumes no changes to original article indices (avoiding shifts)
 */
public class Token implements Serializable {

	/**
	 * Jackson needs these TypeReference subclasses to keep the generic element types that
	 * List.class loses.
	 */
	public static final TypeReference<Token> TR_TOKEN = new TypeReference<Token>() {};
	public static final TypeReference<List<Token>> TR_LIST_TOKEN = new TypeReference<List<Token>>() {};
	public static final TypeReference<List<List<Token>>> TR_LIST_LIST_TOKEN = new TypeReference<List<List<Token>>>() {};

	/**
	 * Caches shared by all tokens, keyed by id. They are emptied whole once they grow past 100
	 * articles or 1000 sentences.
	 */
	private static Map<Integer, Article> mapArticle = new HashMap<Integer, Article>();
	private static Map<Integer, TokenSentence> mapSentence = new HashMap<Integer, TokenSentence>();

	public static final int SOURCE_TEXT = 0;
	public static final int SOURCE_PRO = 1;
	public static final int SOURCE_CONTRA = 2;
	public static final int SOURCE_NEUTRAL = 3;

	public static final int STATE_NORMAL_COMPUTED = 0;
	public static final int STATE_IGNORED = -1;
	public static final int STATE_MANUAL_EDITED = 1;
	public static final int STATE_MANUAL_ADDED = 2;

	/**
	 * -1 means the token has no database row yet.
	 */
	private int dbID = -1;
	private int articleID = -1;
	private Article parent = null;
	private int indices[] = null;
	private int uniPosTag = -1;
	private String orgPosTag = null;
	private boolean endSentence = false;
	private int dbState = -1;
	private String baseform = null;
	private int source = SOURCE_TEXT;
	private int relationTargetID = -1;
	private DbSchema schema = null;
	private String aggregate = null;
	private int sentenceId = -1;
	private TokenSentence tokenSentence = null;
	private Double sentenceSentiment = null;


	private boolean sentimentWord = false;
	private Double sentiment = null;
	private int sentimentSource = -1;
	private Token relationTarget = null;

	private String cpostag = null;
	private String feats = null;
	private int head = -1;
	private String deprel = null;
	private int phead = -1;
	private String pdeprel = null;

	private boolean ignoredDuringTagging = false;


	/**
	 * standard constructor
	 */
	public Token() {
	}


	/**
	 * shows original string and postag
	 */
	public String toString() {
		// With a null db the parent comes only from the cache, so this may print null.
		return getTokenOrgString(null) + "<" + getOrgPosTag() + ">";
	}


	/**
	 * instantiates a token belonging to given article,
	 * representing the substring at the given indices
	 */
	private Token(int dbID, Article parent, int indices[], int uniPosTag,
		String orgPosTag, String baseform, boolean endSentence, int state, 
		int source, DbSchema schema) {

		this.dbID = dbID;
		this.parent = parent;
		if (this.parent != null) {
			articleID = parent.getId();
		}
		this.indices = indices;
		this.uniPosTag = uniPosTag;
		this.orgPosTag = StringUtils.intern(orgPosTag);
		this.baseform = StringUtils.intern(baseform);		
		// The aggregate starts out equal to the baseform.
		this.aggregate = StringUtils.intern(baseform);
		this.endSentence = endSentence;
		this.dbState = state;
		this.source = source;
		this.schema = schema;
	}


	/**
	 * instantiates a token belonging to given article,
	 * representing the substring at the given indices
	 */
	public Token(int dbID, int articleID, int indices[], int uniPosTag,
		String orgPosTag, String baseform, boolean endSentence, int state, 
		int source, DbSchema schema) {

		this.dbID = dbID;
		this.parent = null;
		this.articleID = articleID;
		this.indices = indices;
		this.uniPosTag = uniPosTag;
		this.orgPosTag = StringUtils.intern(orgPosTag);
		this.baseform = StringUtils.intern(baseform);		
		this.aggregate = StringUtils.intern(baseform);
		this.endSentence = endSentence;
		this.dbState = state;
		this.source = source;
		this.schema = schema;
	}


	/**
	 * instantiates a token with only a reference and indices
	 * baseform, orgpostag, ... is computed by lexika / tagger
	 */
	public Token(Article parent, int indices[], int source, DbSchema schema) {
		// All tags start unset and the state is -1.
		this(-1, parent, indices, -1, null, null, false, -1, source, schema);
	}


	/**
	 * returns the first index used for this token
	 */
	@JsonIgnore
	public int getFirstIndex() {
		// -1 when the token has no indices.
		if (indices == null || indices.length == 0) {
			return -1;
		}

		return indices[0];
	}


	/**
	 * returns last index used for this token (inclusive)
	 */
	@JsonIgnore
	public int getLastIndex() {
		if (indices == null || indices.length == 0) {
			return -1;
		}

		return indices[indices.length - 1];
	}


	/**
	 * retrieves relation target related to its relationTargetID field
	 * (only if database connection is available)
	 */
	private void reloadRelationToken() {
		// Connection lookup order is the global connection, then "BNM", then the first registered
		// key. It returns quietly when none exists.
		GenData db = ConnectionManager.getGlobalConnection();
		if (db == null) {
			db = ConnectionManager.getConnection("BNM");
		}
		if (db == null) {
			List<String> keys = ConnectionManager.getKeys();
			if (keys == null || keys.size() <= 0) {
				return;
			}
			db = ConnectionManager.getConnection(keys.get(0));
		}

		if (db != null) {
			//make sure we only switch back and forth when necessary
			DbSchema ds = db.getActiveSchema();
			if (ds == null) {
				return;
			}
			// When schemaID is negative, the raw schema object stands for the active schema. It is
			// compared by reference here.
			Object dbSchema = ds;
			if (ds.schemaID < 0) {
				dbSchema = ds.schema;
			}
			Object tokenSchema = getSchema();
			if (dbSchema != tokenSchema) {
				// The token's schema is activated only for the lookup, and the previous one is
				// restored afterwards unless it was null.
				ConnectionUtils.connectDatabase(db, tokenSchema);
				relationTarget = db.getTokenByID(relationTargetID);
				if (dbSchema != null) {
					ConnectionUtils.connectDatabase(db, dbSchema);
				}
			}
			else {
				relationTarget = db.getTokenByID(relationTargetID);
			}
		}
	}


	/**
	 * returns index string of this token
	 */
	@JsonIgnore
	public String getTokenString(GenData db) {
		Article a = getParent(db);
		if (a == null || indices == null) {
			return null;
		}

		String ret = a.getTokenString(this);
		if (ret != null) {
			// Whitespace runs collapse to one space and the ends are trimmed. Example: " a \n b "
			// becomes "a b".
			ret = ret.replaceAll("\\s+", " ").trim();
		}
		return StringUtils.intern(ret);
	}


	/**
	 * returns original string of this token
	 * must have been initialized before and be available
	 */
	@JsonIgnore
	public String getTokenOrgString(GenData db) {
		Article a = getParent(db);
		if (a == null || indices == null) {
			return null;
		}

		// Only the first and last index are used, so characters left out between them come back in
		// this string.
		String ret = a.getIndexString(getFirstIndex(), getLastIndex(), source);
		if (ret != null) {
			ret = ret.replaceAll("\\s+", " ").trim();
		}
		return StringUtils.intern(ret);
	}


	/**
	 * gets a new token having the indices startIdx, startIdx+1, ..., endIdx-1,
	 * the new token receives the given endsentence value
	 */
	public Token copyOfRange(int startIdx, int endIdx, boolean endSentence) {
		// Positions are entries of this token's indices array, not document positions. The new
		// token has no id and no tags, but it keeps its state, source, schema and parent.
		if (startIdx < 0 || endIdx > indices.length || endIdx <= startIdx) {
			return null;
		}

		int newIndices[] = Arrays.copyOfRange(indices, startIdx, endIdx);
		Token newToken = new Token(-1, articleID, newIndices, -1, null, null, 
			endSentence, dbState, source, schema);
		newToken.setParent(parent);
		return newToken;
	}


	/**
	 * gets a new token by tokens given in list 
	 * should be usually able to merge two successive tokens
	 * of the same type (including PROS-CONS tokens)
	 */
	public static Token mergeTokens(List<Token> listT) {
		if (listT == null || listT.size() == 0) {
			return null;
		}

		if (listT.get(0) == null || listT.get(listT.size() - 1) == null) {
			return null;
		}

		int startIdx = -1;
		int endIdx = -1;

		startIdx = listT.get(0).getFirstIndex();
		endIdx = listT.get(listT.size() - 1).getLastIndex();

		// Builds one contiguous run from the first token's first index to the last token's last
		// index. Example: 10 and 14 give [10, 11, 12, 13, 14]. Tokens in between are not read.
		int newIndices[] = new int[endIdx - startIdx + 1];
		for (int i = 0; i <= endIdx - startIdx; i++) {
			newIndices[i] = i + startIdx;
		}

		// All other fields come from the first token only.
		Token newToken = new Token(-1, listT.get(0).articleID, newIndices, -1, null, null, 
			listT.get(0).endSentence, listT.get(0).dbState, 
			listT.get(0).source, listT.get(0).schema);
		newToken.setParent(listT.get(0).parent);
		return newToken;
	}


	/**
	 * returns length of this token (number of chars)
	 */
	public int length() {
		if (indices == null) {
			return 0;
		}
		return indices.length;
	}


	/**
	 * finds sentence at given token index
	 */
	@JsonIgnore
	public String getSentenceStringByArticle(GenData db) {
		Article a = getParent(db);
		if (a == null) {
			return null;
		}

		String sentenceString = "";
		int iStart = -1;
		int iEnd = -1;
		//find overlapping sentence
		if (getSource() == SOURCE_TEXT) {
			// Text tokens use the sentence that contains them. Pro, contra and neutral tokens use
			// the whole token list of their source.
			int idxSentence = a.getSentence(this);
			if (a.getSentences() == null || idxSentence == -1) {
				return null;
			}
			List<Token> sentence = a.getSentences().get(idxSentence);
			iStart = sentence.get(0).getFirstIndex();
			iEnd = sentence.get(sentence.size() - 1).getLastIndex();
			sentenceString = a.getIndexString(iStart, iEnd, getSource());
		}
		//find overlapping pro sentence
		else if (getSource() == SOURCE_PRO) {
			List<Token> sentence = a.getProTokens();
			iStart = sentence.get(0).getFirstIndex();
			iEnd = sentence.get(sentence.size() - 1).getLastIndex();
			sentenceString = a.getIndexString(iStart, iEnd, getSource());
		}
		//find overlapping contra sentence
		else if (getSource() == SOURCE_CONTRA) {
			List<Token> sentence = a.getContraTokens();
			iStart = sentence.get(0).getFirstIndex();
			iEnd = sentence.get(sentence.size() - 1).getLastIndex();
			sentenceString = a.getIndexString(iStart, iEnd, getSource());
		}
		//find overlapping neutral sentence
		else if (getSource() == SOURCE_NEUTRAL) {
			List<Token> sentence = a.getNeutralTokens();
			iStart = sentence.get(0).getFirstIndex();
			iEnd = sentence.get(sentence.size() - 1).getLastIndex();
			sentenceString = a.getIndexString(iStart, iEnd, getSource());
		}

		// An unknown source yields an empty string, not null.
		return StringUtils.intern(sentenceString);
	}


	/**
	 * Hash and equality use only dbID, so two tokens not yet stored (both -1) are equal and
	 * collapse into one entry in hash sets.
	 */
	@Override
	public int hashCode() {
		return getDbID();
	}


	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof Token)) {
			return false;
		}

		Token t = (Token)o;
		return t.getDbID() == this.getDbID();
	}


	/**
	 * gets article from database
	 * requires schema corresponding to this token
	 */
	private void reloadArticle(GenData db) {
		if (parent != null) {
			return;
		}

		//check cached articles first
		if (mapArticle.containsKey(articleID)) {
			// A cache hit avoids any database access. A null db with no cache entry leaves parent
			// null.
			parent = mapArticle.get(articleID);
		}
		else if (db != null) {

			//perform database query
			DbSchema ds = db.getActiveSchema();

			if (ds == null) {
				return;
			}
		
			Object dbSchema = ds;
			if (ds.schemaID < 0) {
				dbSchema = ds.schema;
			}
			Object tokenSchema = getSchema();

			// Switches to the token's schema only when it differs from the active one, and
			// switches back after the article is read.
			if (!dbSchema.equals(tokenSchema)) {
				ConnectionUtils.connectDatabase(db, tokenSchema);

				//should not be a large load -> get article
				Article a = new Article(articleID, db);
	
				if (a != null) {
					mapArticle.put(articleID, a);
				}

				if (dbSchema != null) {
					ConnectionUtils.connectDatabase(db, dbSchema);
				}
			}
			else {
				//should not be a large load -> get article
				Article a = new Article(articleID, db);
	
				if (a != null) {
					mapArticle.put(articleID, a);
				}
			}

			parent = mapArticle.get(articleID);
		}

		// The clear runs after the article is stored in parent, so this token keeps its reference.
		if (mapArticle.size() > 100) {
			mapArticle.clear();
		}
	}


	/**
	 * checks whether it makes sense to check
	 * incoming or outgoing dependencies
	 */
	public boolean dependenciesAvailable() {
		// Only phead is checked to decide whether dependency data is present.
		return phead != -1;
	}


	/**
	 * returns database id of this token
	 */
	public int getDbID() {
		return dbID;
	}


	/**
	 * sets new db id for this token
	 */
	public void setDbID(int dbID) {
		this.dbID = dbID;
	}


	/**
	 * gets parent article - tries to reload unavailable parent
	 */
	@JsonIgnore
	public Article getParent(GenData db) {
		if (parent == null) {
			reloadArticle(db);
		}
		return parent;
	}


	/**
	 * sets parent article
	 */
	public void setParent(Article parent) {
		this.parent = parent;
	}


	/**
	 * sets sentence pointer of this token
	 */
	public void setTokenSentence(TokenSentence ts) {
		this.tokenSentence = ts;
	}


	/**
	 * gets sentence pointer
	 */
	public TokenSentence getTokenSentence() {
		return tokenSentence;
	}


	/**
	 * returns index array of this token
	 */
	public int[] getIndices() {
		return indices;
	}


	/**
	 * sets internal index array of this Token
	 */
	public void setIndices(int[] indices) {
		this.indices = indices;
	}


	/**
	 * gets reduced pos tag information
	 */
	public int getUniPosTag() {
		return uniPosTag;
	}


	/**
	 * sets new unipostag
	 */
	public void setUniPosTag(int uniPosTag) {
		this.uniPosTag = uniPosTag;
	}


	/**
	 * gets STTS pos tag of this token
	 */
	public String getOrgPosTag() {
		return orgPosTag;
	}


	/**
	 * sets stts pos tag of this token
	 */
	public void setOrgPosTag(String orgPosTag) {
		this.orgPosTag = StringUtils.intern(orgPosTag);
	}


	/**
	 * returnes true if token ends a sentence
	 */
	public boolean isEndSentence() {
		return endSentence;
	}


	/**
	 * sets new end sentence value
	 */
	public void setEndSentence(boolean endSentence) {
		this.endSentence = endSentence;
	}


	/**
	 * returns database state of this token
	 */
	public int getDbState() {
		return dbState;
	}


	/**
	 * sets new database state of this token
	 */
	public void setDbState(int dbState) {
		this.dbState = dbState;
	}


	/**
	 * returns baseform of this token (may be null)
	 */
	public String getBaseform() {
		return baseform;
	}

	
	/**
	 * sets baseform of this token
	 */
	public void setBaseform(String baseform) {
		this.baseform = StringUtils.intern(baseform);
	}


	/**
	 * gets source of this token (text,contra,pro)
	 */
	public int getSource() {
		return source;
	}


	/**
	 * sets new source for this token
	 */
	public void setSource(int source) {
		this.source = source;
	}


	/**
	 * gets database id of corresponding target 
	 * (used only internally)
	 */
	public int getRelationTargetID() {
		return relationTargetID;
	}


	/**
	 * sets database id of corresponding target
	 * (used only internally)
	 */
	public void setRelationTargetID(int relationTargetID) {
		this.relationTargetID = relationTargetID;
	}


	/**
	 * returns true if word is sentiment a word
	 */
	public boolean isSentimentWord() {
		return sentimentWord;
	}


	/**
	 * sets new sentiment word value
	 */
	public void setSentimentWord(boolean sentimentWord) {
		this.sentimentWord = sentimentWord;
	}


	/**
	 * returns sentiment value of this token
	 */
	public double getSentiment() {
		// An unset value reads as 0. hasSentiment tells it apart from a real 0.
		if (sentiment == null) {
			return 0;
		}

		return sentiment;
	}


	/**
	 * sets new sentiment value
	 */
	public void setSentiment(double sentiment, int source) {
		this.sentiment = sentiment;
		this.sentimentSource = source;
	}


	/**
	 * returns true if a sentiment value is set for this token
	 */
	public boolean hasSentiment() {
		return sentiment != null;
	}


	/**
	 * returns source of sentiment value
	 */
	public int getSentimentSource() {
		return sentimentSource;
	}


	/**
	 * gets reference to target word
	 */
	public Token getRelationTarget() {
		//try to reload target
		if (relationTarget == null && relationTargetID >= 0) {
			reloadRelationToken();
		}
		return relationTarget;
	}


	/**
	 * sets reference to target word
	 */
	public void setRelationTarget(Token relationTarget) {
		this.relationTarget = relationTarget;
		if (relationTarget != null) {
			// Keeps the id in step with the object. Null sets -1 so that no reload is attempted.
			relationTargetID = relationTarget.getDbID();
		}
		else {
			relationTargetID = -1;
		}
	}


	/**
	 * returns articleid of this token
	 */
	public int getArticleID() {
		return articleID;
	}


	/**
	 * sets new articleid for this token (avoid use internally)
	 */
	public void setArticleID(int articleID) {
		this.articleID = articleID;
	}


	/**
	 * returns database schema
	 */
	public Object getSchema() {
		return schema;
	}


	/**
	 * gets cpostag
	 */
	public String getCpostag() {
		return cpostag;
	}


	/**
	 * sets cpostag
	 */
	public void setCpostag(String cpostag) {
		this.cpostag = cpostag;
	}


	/**
	 * gets feats attribute
	 */
	public String getFeats() {
		return feats;
	}


	/**
	 * sets feats
	 */
	public void setFeats(String feats) {
		this.feats = feats;
	}


	/**
	 * gets head id
	 */
	public int getHead() {
		return head;
	}


	/**
	 * sets head id
	 */
	public void setHead(int head) {
		this.head = head;
	}


	/**
	 * gets deprel
	 */
	public String getDeprel() {
		return deprel;
	}


	/**
	 * sets new deprel
	 */
	public void setDeprel(String deprel) {
		this.deprel = deprel;
	}


	/**
	 * gets phead id
	 */
	public int getPhead() {
		return phead;
	}


	/**
	 * sets phead id
	 */
	public void setPhead(int phead) {
		this.phead = phead;
	}


	/**
	 * gets pdepred
	 */
	public String getPdeprel() {
		return pdeprel;
	}


	/**
	 * sets pdeprel
	 */
	public void setPdeprel(String pdeprel) {
		this.pdeprel = pdeprel;
	}


	/**
	 * returns aggregate
	 */
	public String getAggregate() {
		return aggregate;
	}


	/**
	 * sets aggregate value
	 */
	public void setAggregate(String aggregate) {
		this.aggregate = StringUtils.intern(aggregate);
	}


	/**
	 * gets sentence id
	 */
	public int getSentenceID() {
		return sentenceId;
	}


	/**
	 * sets new sentence id
	 */
	public void setSentenceID(int id) {
		this.sentenceId = id;
	}


	/**
	 * gets tokens of sentence of this token
	 * (sentence is taken from parent article)
	 */
	@JsonIgnore
	public List<Token> getSentenceTokens(GenData db) {
		Article a = getParent(db);
		if (a == null) {
			return null;
		}

		int mySentenceId = a.getSentence(this);

		List<List<Token>> sentences = a.getSentences();
		if (sentences == null) {
			return null;
		}

		// -1 means the article holds no sentence containing this token.
		if (mySentenceId == -1) {
			return null;
		}
		List<Token> stList = sentences.get(mySentenceId);
		return stList;
	}


	/**
	 * gets sentence of this token
	 */
	@JsonIgnore
	public String getSentence(GenData db) {
		// Order of lookup: the stored sentence, then the parent article, then the sentence cache
		// or database, and finally the article again.
		if (tokenSentence == null) {
			//use string position of source article instead 
			if (parent != null) {
				return getSentenceStringByArticle(db);
			}
			else {
				reloadTokenSentence();
					
				if (tokenSentence == null) {
					//sentence could not be loaded -> fall back to article
					return getSentenceStringByArticle(db);
				}
			}
		}

		return StringUtils.intern(tokenSentence.getSentence());
	}


	/**
	 * reloads tokensentence of this token
	 */
	private void reloadTokenSentence() {
		//check cached sentences first
		if (mapSentence.containsKey(sentenceId)) {
			tokenSentence = mapSentence.get(sentenceId);
		}
		else {
			//we need to save to sentence-map
			GenData db = ConnectionManager.getGlobalConnection();
			if (db == null) {
				db = ConnectionManager.getConnection("BNM");
			}
			if (db == null) {
				List<String> keys = ConnectionManager.getKeys();
				if (keys == null || keys.size() <= 0) {
					return;
				}
				db = ConnectionManager.getConnection(keys.get(0));
			}

			if (db != null) {
				//make sure we only switch back and forth when necessary
				DbSchema ds = db.getActiveSchema();
				if (ds == null) {
					return;
				}
				Object dbSchema = ds;
				if (ds.schemaID < 0) {
					dbSchema = ds.schema;
				}
				Object tokenSchema = getSchema();
				if (dbSchema != tokenSchema) {
					ConnectionUtils.connectDatabase(db, tokenSchema);
					tokenSentence = db.getTokenSentence(this);
					// A null result is cached as well, so the same sentence id is not queried
					// again until the cache is cleared.
					mapSentence.put(sentenceId, tokenSentence);
					if (dbSchema != null) {
						ConnectionUtils.connectDatabase(db, dbSchema);
					}
				}
				else {
					tokenSentence = db.getTokenSentence(this);
					mapSentence.put(sentenceId, tokenSentence);
				}
			}
		}

		// The size check runs after the insert, so the sentence just loaded stays in
		// tokenSentence.
		if (mapSentence.size() > 1000) {
			mapSentence.clear();
		}
	}


	/**
	 * clears contents in both maps
	 */
	public static void clearMaps() {
		if (mapSentence != null) {
			mapSentence.clear();
		}
		if (mapArticle != null) {
			mapArticle.clear();
		}
	}


	/**
	 * check if token was ignored during tagging
	 */
	public boolean isIgnoredDuringTagging() {
		return ignoredDuringTagging;
	}


	/**
	 * checks whether this token is considered when checking if
	 * relation/path/tree patterns are available within analysis
	 *
	 * requires a certain ordering on transformations executed on tokens
	 */
	@JsonIgnore
	public boolean isIgnoredDuringAnalysis() {
		// A token without a tag counts as ignored.
		return orgPosTag == null
			|| orgPosTag.equalsIgnoreCase("XY");
	}


	/**
	 * sets new ignoredDuringTagging variable
	 */
	public void setIgnoredDuringTagging(boolean ignoredDuringTagging) {
		this.ignoredDuringTagging = ignoredDuringTagging;
	}


	/**
	 * sets sentence sentiment score (temporarily, not stored to db)
	 */
	public void setSentenceSentiment(Double s) {
		sentenceSentiment = s;
	}


	/**
	 * gets sentence sentiment (temporarily, not stored to database)
	 * returns null if value was not initialized before
	 */
	public Double getSentenceSentiment() {
		return sentenceSentiment;
	}

}
