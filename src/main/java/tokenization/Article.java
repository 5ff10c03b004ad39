/*
 * Builds the tokenized view of a review from its texts and two token lists, which are either
 * passed in or loaded from GenData by review id. Article tokens are split by source: text tokens
 * form sentences that close at end-of-sentence tokens, and pro, contra and neutral tokens go into
 * their own lists. Each source's text sits in its own StringIndex. From the sentences, a POS-tag
 * map, a db-id map and an array of sentence start offsets are built. getSentence binary-searches
 * those offsets, and several lookups rebuild their maps lazily when they are missing.
 */
package tokenization;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import general.GenData;
import general.Review;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import utils.StringUtils;

/**
 * Built from a review. Content, pro, contra and neutral texts carry the Token SOURCE_ codes, and
 * only SOURCE_TEXT tokens are grouped into sentences.
 */
public class Article implements Serializable {
	/**
	 * A reusable Jackson type token for reading an Article without building a new anonymous
	 * subclass each time.
	 */
	public static final TypeReference<Article> TR_ARTICLE = new TypeReference<Article>() {};
	private static final long serialVersionUID = 5812687909290071788L;


	private String url = null;
	private String title = null;
	private String product = null;
	private String brand = null;
	private String date = null;
	/**
	 * Stays -1 until a review is loaded.
	 */
	private int id = -1;
	private StringIndex content = null;
	private StringIndex pro = null;
	private StringIndex contra = null;
	private StringIndex neutral = null;
	private String translation = null;
	private List<List<Token>> sentences = null;
	private List<Token> tPro = null;
	private List<Token> tContra = null;
	private List<Token> tNeutral = null;
	/**
	 * Start character offset of each sentence, in sentence order; getSentence binary-searches it,
	 * so it must be ascending.
	 */
	private int[] sentenceIndices = null;
	private Map<Integer, List<Token>> mapPosTokens = null;
	private Map<Integer, Token> mapTokenIDs = null;
	private List<Token> analysisToken = null;

	public Article(){

	}

	/**
	 * A null db, or a review id GenData cannot resolve, leaves an empty Article with every field
	 * at its default.
	 */
	public Article(int rid, GenData db) {
		if (db != null) {
			initializeReview(db.getReviewByID(rid), db);
		}
	}

	public Article(Review r, GenData db) {
		if (db != null) {
			initializeReview(r, db);
		}
	}

	/**
	 * Here db is used only to fetch the review; the tokens come from the caller.
	 */
	public Article(int rid, List<Token> articleTokens, List<Token> analysisToken, GenData db) {
		if (db != null) {
			initializeReview(db.getReviewByID(rid), articleTokens, analysisToken);
		}
	}

	public Article(Review r, List<Token> articleTokens, List<Token> analysisToken) {
		initializeReview(r, articleTokens, analysisToken);
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	/**
	 * Returns without touching any field if any argument is null. Content is always wrapped, but
	 * pro, contra and neutral get a StringIndex only when their text is not blank, so
	 * getTokenString returns null for tokens of those sources otherwise.
	 */
	private void initializeReview(Review r, List<Token> articleToken, List<Token> analysisToken) {
		if (r == null || articleToken == null || analysisToken == null) {
			return;
		}
		content = new StringIndex(r.getContent(), Token.SOURCE_TEXT);
		translation = r.getTaggedContent();
		if (r.getPro() != null && r.getPro().trim().length() > 0) {
			pro = new StringIndex(r.getPro(), Token.SOURCE_PRO);
		}
		if (r.getContra() != null && r.getContra().trim().length() > 0) {
			contra = new StringIndex(r.getContra(), Token.SOURCE_CONTRA);
		}
		if (r.getNeutral() != null && r.getNeutral().trim().length() > 0) {
			neutral = new StringIndex(r.getNeutral(), Token.SOURCE_NEUTRAL);
		}

		id = r.getId();
		title = r.getTitle();
		url = r.getUrl();
		setProduct(r.getProductname());
		setBrand(r.getBrandname());
		setDate(r.getDate());

		this.analysisToken = analysisToken;

		// set self references
		for (Token t : articleToken) {
			if (t != null) {
				t.setParent(this);
			}
		}
		for (Token t : analysisToken) {
			if (t != null) {
				t.setParent(this);
			}
		}
		// These lists are created before the size check, so an empty token list leaves them empty
		// rather than null and leaves sentences null.
		tPro = new LinkedList<>();
		tContra = new LinkedList<>();
		tNeutral = new LinkedList<>();
		if (articleToken != null && articleToken.size() > 0) {
			List<Token> temp = new LinkedList<>();
			sentences = new LinkedList<>();
			for (Token t : articleToken) {
				if (t == null) {
					continue;
				}
				// Tokens with any other source are dropped.
				switch (t.getSource()){
					case Token.SOURCE_TEXT:
						temp.add(t);
						// The end-of-sentence token is added before the sentence closes, so it
						// belongs to the sentence it ends.
						if (t.isEndSentence()) {
							sentences.add(temp);
							temp = new LinkedList<Token>();
						}
						break;
					case Token.SOURCE_PRO:
						tPro.add(t);
						break;
					case Token.SOURCE_CONTRA:
						tContra.add(t);
						break;
					case Token.SOURCE_NEUTRAL:
						tNeutral.add(t);
						break;
				}
			}
			// Text tokens after the last end marker still form a final sentence.
			if (temp.size() > 0) {
				sentences.add(temp);
			}
			// Empty groups become null, so getProTokens and the like return null rather than an
			// empty list.
			if (tPro == null || tPro.size() == 0) {
				tPro = null;
			}
			if (tContra == null || tContra.size() == 0) {
				tContra = null;
			}
			if (tNeutral == null || tNeutral.size() == 0) {
				tNeutral = null;
			}
		}

		// Both steps read sentences and do nothing when it is null.
		createMappings();
		createSentenceIndices();
	}

	private void initializeReview(Review r, GenData db) {
		if (r == null || db == null) {
			return;
		}
		List<Token> articleToken = db.loadArticleTokensByID(r.getId());
		List<Token> analysisToken = db.getArticleAnalysisToken(r.getId());
		initializeReview(r, articleToken, analysisToken);
	}

	/**
	 * Example: sentences spanning characters 0..10 and 12..20 give [0, 12]. An empty sentence
	 * takes the previous sentence's last index + 1, which is 0 when it comes first;
	 * initializeReview never builds one, but setSentences can.
	 */
	private void createSentenceIndices() {
		if (sentences == null) {
			return;
		}
		sentenceIndices = new int[sentences.size()];
		int iSentence = 0;
		int iLast = -1;
		for (List<Token> sentence : sentences) {
			if (sentence.size() > 0) {
				sentenceIndices[iSentence++] = sentence.get(0).getFirstIndex();
				iLast = sentence.get(sentence.size() - 1).getLastIndex();
			} else {
				sentenceIndices[iSentence++] = iLast + 1;
			}
		}
	}

	/**
	 * Returns -1 for a null token, a non-text token or no sentences. Otherwise it returns the
	 * sentence whose start is the largest one not past the token's first index.
	 */
	public int getSentence(Token t) {
		if (sentenceIndices == null) {
			createSentenceIndices();
		}
		if (t == null || t.getSource() != Token.SOURCE_TEXT || sentenceIndices == null) {
			return -1;
		}
		int key = t.getFirstIndex();
		int idx = Arrays.binarySearch(sentenceIndices, key);
		if (idx < 0) {
			// A miss gives -(insertionPoint)-1, so this yields insertionPoint-1. For indices
			// [0,12,25] and key 15, binarySearch returns -3 and idx becomes 1; a key before the
			// first start gives -1.
			idx = (-idx - 1) - 1;
		}
		if (idx == sentenceIndices.length || (idx >= 0 && sentenceIndices[idx] > key)) {
			idx--;
		}
		return idx;
	}

	/**
	 * Only sentence tokens (SOURCE_TEXT) are mapped, so getTokenByID and getPosTokens never find pro,
	 * contra or neutral tokens. A repeated db id keeps the last token.
	 */
	private void createMappings() {
		if (sentences == null) {
			return;
		}
		mapPosTokens = new HashMap<>();
		mapTokenIDs = new HashMap<>();
		for (List<Token> sentence : sentences) {
			for (Token token : sentence) {
				if (token == null) {
					continue;
				}
				// Tokens are grouped by their universal POS tag, and each group keeps document
				// order.
				int pos = token.getUniPosTag();
				List<Token> temp = mapPosTokens.get(Integer.valueOf(pos));
				if (temp == null) {
					temp = new LinkedList<Token>();
				}
				temp.add(token);
				mapPosTokens.put(Integer.valueOf(pos), temp);
				// Keyed by db id, so tokens with the same id overwrite each other and the last one
				// wins.
				mapTokenIDs.put(token.getDbID(), token);
			}
		}
	}

	public String getSourcetext() {
		return (content != null ? content.getOriginalString() : null);
	}

	public String getCleantext() {
		return (content != null ? content.getString() : null);
	}

	public int getDatabaseID() {
		return id;
	}

	@JsonIgnore
	public List<Token> getProTokens() {
		return tPro;
	}

	@JsonIgnore
	public List<Token> getContraTokens() {
		return tContra;
	}

	@JsonIgnore
	public List<Token> getNeutralTokens() {
		return tNeutral;
	}

	public String getProText() {
		return (pro != null ? pro.getOriginalString() : null);
	}

	public String getContraText() {
		return (contra != null ? contra.getOriginalString() : null);
	}

	public String getNeutralText() {
		return (neutral != null ? neutral.getOriginalString() : null);
	}

	/**
	 * The source decides which StringIndex resolves the token's indices, so a token whose source
	 * text was blank or unknown gives null.
	 */
	protected String getTokenString(Token t) {
		if (t == null) {
			return null;
		}
		StringIndex s = null;
		if (t.getSource() == Token.SOURCE_TEXT) {
			s = content;
		} else if (t.getSource() == Token.SOURCE_PRO) {
			s = pro;
		} else if (t.getSource() == Token.SOURCE_CONTRA) {
			s = contra;
		} else if (t.getSource() == Token.SOURCE_NEUTRAL) {
			s = neutral;
		}
		if (s == null) {
			return null;
		}
		return s.getIndexString(t.getIndices());
	}

	/**
	 * endIdx is inclusive and clamped to the text length, but startIdx is not checked. For a
	 * 10-character text, (2, 20) returns substring(2, 10), while a start beyond 10 throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getIndexString(int startIdx, int endIdx, int source) {
		StringIndex s = null;
		if (source == Token.SOURCE_TEXT) {
			s = content;
		} else if (source == Token.SOURCE_PRO) {
			s = pro;
		} else if (source == Token.SOURCE_CONTRA) {
			s = contra;
		} else if (source == Token.SOURCE_NEUTRAL) {
			s = neutral;
		}
		if (s == null) {
			return null;
		}
		int end = s.getOriginalString().length();
		return s.getOriginalString().substring(startIdx, Math.min(endIdx + 1, end));
	}

	/**
	 * Null means either no sentences exist or no token carries that tag.
	 */
	public List<Token> getPosTokens(int uniPos) {
		if (mapPosTokens == null) {
			createMappings();
		}
		if (mapPosTokens == null) {
			return null;
		}
		return mapPosTokens.get(Integer.valueOf(uniPos));
	}

	public long hash() {
		// Needs content to be set; the hash covers only the original content text.
		return StringUtils.get64BitHash(content.getOriginalString());
	}

	public String getUrl() {
		// Never returns null, which isTwitterArticle relies on.
		if (url == null) {
			return ("");
		}
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = StringUtils.intern(product);
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = StringUtils.intern(brand);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public StringIndex getContent() {
		return content;
	}

	public void setContent(StringIndex content) {
		this.content = content;
	}

	public StringIndex getPro() {
		return pro;
	}

	public void setPro(StringIndex pro) {
		this.pro = pro;
	}

	public StringIndex getContra() {
		return contra;
	}

	public void setContra(StringIndex contra) {
		this.contra = contra;
	}

	public StringIndex getNeutral() {
		return neutral;
	}

	public void setNeutral(StringIndex neutral) {
		this.neutral = neutral;
	}

	public List<List<Token>> getSentences() {
		return sentences;
	}

	/**
	 * Skips null tokens at both ends and returns the inclusive span {first token's first index,
	 * last token's last index}. For [null, a(3..5), b(7..9), null] it gives {3, 9}; a list of only
	 * nulls gives null.
	 */
	public int[] getSentenceIndices(List<Token> sentence) {
		if (sentence == null || sentence.size() == 0) {
			return null;
		}
		Token tStart = null;
		Token tEnd = null;
		int i = 0;
		while (tStart == null && i < sentence.size()) {
			tStart = sentence.get(i++);
		}
		if (tStart == null) {
			return null;
		}
		i = sentence.size() - 1;
		while (tEnd == null && i >= 0) {
			tEnd = sentence.get(i--);
		}
		if (tEnd == null) {
			return null;
		}
		int iStart = tStart.getFirstIndex();
		int iEnd = tEnd.getLastIndex();
		int ret[] = { iStart, iEnd };
		return ret;

	}

	public String getIndicesText(int start, int end) {
		// end is inclusive, so (3, 9) yields seven characters of the content text; offsets outside
		// the text throw.
		return (content != null && content.getOrgString() != null ? new String(content.getOrgString().substring(start, end + 1)) : null);
	}

	public String getSentenceText(List<Token> sentence) {
		if (sentence == null || sentence.size() == 0) {
			return null;
		}
		int idx[] = getSentenceIndices(sentence);
		if (idx == null || idx.length != 2) {
			return null;
		}
		return getIndicesText(idx[0], idx[1]);
	}

	public void setSentences(List<List<Token>> sentences) {
		this.sentences = sentences;
	}

	public List<Token> gettPro() {
		return tPro;
	}

	public void settPro(List<Token> tPro) {
		this.tPro = tPro;
	}

	public List<Token> gettContra() {
		return tContra;
	}

	public void settContra(List<Token> tContra) {
		this.tContra = tContra;
	}

	public List<Token> gettNeutral() {
		return tNeutral;
	}

	public void settNeutral(List<Token> tNeutral) {
		this.tNeutral = tNeutral;
	}

	public int[] getSentenceIndices() {
		return sentenceIndices;
	}

	public void setSentenceIndices(int[] sentenceIndices) {
		this.sentenceIndices = sentenceIndices;
	}

	public Map<Integer, List<Token>> getMapPosTokens() {
		return mapPosTokens;
	}

	public void setMapPosTokens(Map<Integer, List<Token>> mapPosTokens) {
		this.mapPosTokens = mapPosTokens;
	}

	public Token getTokenByID(int tokenID) {
		// A miss returns null, including for pro, contra and neutral tokens, which are never
		// mapped.
		if (mapTokenIDs == null) {
			createMappings();
		}
		if (mapTokenIDs == null) {
			return null;
		}
		return mapTokenIDs.get(Integer.valueOf(tokenID));
	}

	public List<Token> getAnalysisToken() {
		return analysisToken;
	}

	public void setAnalysisToken(List<Token> analysisToken) {
		this.analysisToken = analysisToken;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = StringUtils.intern(date);
	}

	public boolean isTwitterArticle() {
		return isTwitterUrl(getUrl());
	}
	
	/**
	 * A case-insensitive substring test, so any URL containing twitter.com anywhere counts.
	 */
	private static boolean isTwitterUrl(String url){
		if (url == null){
			return false;
		}
		return url.toLowerCase().contains("twitter.com"); 
	}

}
