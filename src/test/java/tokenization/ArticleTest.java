/*
 * Tests Article over token lists built like a tagger's output and over reviews fetched from a
 * MemoryData proxy. tokenize splits the content, pro and contra text with StringIndex, numbers the
 * tokens review id * 1000 + position and marks sentence ends. The tests check sentence lookup and
 * the JSON round trip. They also check that null tokens and indices past the text are skipped, and
 * that loading through GenData works, with or without an active schema.
 */
package tokenization;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import api.database.DbSchema;

import general.ConnectionManager;
import general.Review;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import support.MemoryData;

import utils.SerializeUtils;

class ArticleTest {

	/** Splits the texts as a tagger would hand them in: end tokens mark sentence ends, ids count up. */
	static List<Token> tokenize(Review r) {
		// Content splits on space and the sentence marks, pro on space and comma, contra on space.
		// Marks other than space come back as tokens, as the "," and "!" in the asserts show.
		List<Token> tokens = new ArrayList<>(new StringIndex(r.getContent(), Token.SOURCE_TEXT).split(" .!?"));
		tokens.addAll(new StringIndex(r.getPro(), Token.SOURCE_PRO).split(" ,"));
		tokens.addAll(new StringIndex(r.getContra(), Token.SOURCE_CONTRA).split(" "));
		for (int i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			// Ids count through content, then pro, then contra. In review 1 the content's tenth
			// token, "!", gets 1009.
			t.setDbID(r.getId() * 1000 + i);
			// A content token ends a sentence when its first character is '.', '!' or '?'.
			// getFirstIndex points into the content, and pro and contra tokens never end one.
			t.setEndSentence(t.getSource() == Token.SOURCE_TEXT && ".!?".indexOf(r.getContent().charAt(t.getFirstIndex())) >= 0);
		}
		return tokens;
	}

	static Review review(int id) {
		// The content starts with a space, so "Das" begins at index 1 and "Display" spans 5 to 11.
		return new Review(id, "Title", " Das Display ist gut. Der Akku ist schlecht!", null, "hell, leicht", "teuer", null, null, "Phone X", "Acme", "2021-01-01");
	}

	@Test
	void splitTextAndIndexArticle() {
		Review r = review(1);
		List<Token> tokens = tokenize(r);
		Article article = new Article(r, tokens, new LinkedList<>());

		assertEquals(2, article.getSentences().size());
		assertEquals("Der Akku ist schlecht!", article.getSentenceText(article.getSentences().get(1)));
		assertEquals("!", article.getTokenByID(1009).getTokenString(null));
		// Token 1009 is the "!" closing the second sentence, which has index 1.
		assertEquals(1, article.getSentence(article.getTokenByID(1009)));
		assertEquals(List.of("hell", ",", "leicht"), article.getProTokens().stream().map(t -> t.getTokenString(null)).toList());

		// First index 0 is the leading space before any word, so the token belongs to no sentence
		// and gets -1.
		Token beforeFirstSentence = new Token(-1, 1, new int[] { 0 }, -1, null, null, false, -1, Token.SOURCE_TEXT, null);
		assertEquals(-1, article.getSentence(beforeFirstSentence));
		// An Article rebuilt from the same review with freshly built tokens gives the same hash.
		assertEquals(article.hash(), new Article(r, tokenize(r), new LinkedList<>()).hash());
	}

	@Test
	void articleJsonRoundTripKeepsItsTokens() {
		Review r = review(2);
		Article article = new Article(r, tokenize(r), new LinkedList<>());
		Article back = SerializeUtils.deserializeObject(SerializeUtils.serializeObject(article), Article.TR_ARTICLE);
		// Pro "hell, leicht" yields three tokens, the comma among them; contra "teuer" yields one.
		assertEquals(3, back.getProTokens().size());
		assertEquals(1, back.getContraTokens().size());
		assertEquals(2, back.getSentences().size());
		assertEquals(r.getContent(), back.getSourcetext());
		// Token ids survive the round trip: 2009, the "!" of review 2, still maps to sentence 1.
		assertEquals(1, back.getSentence(back.getTokenByID(2009)));
	}

	@Test
	void nullTokensAndIndicesPastTheTextAreSkipped() {
		Review r = review(4);
		List<Token> tokens = tokenize(r);
		// The null inserted at position 2 is skipped, and the sentences stay at two.
		tokens.add(2, null);
		assertEquals(2, new Article(r, tokens, new LinkedList<>()).getSentences().size());
		// Index 42 lies past the eight-character text and becomes -1; the string is built from
		// indices 0 to 3, "Akku ".
		StringIndex index = new StringIndex("Akku gut", new int[] { 0, 1, 2, 3, 42 }, 0);
		assertArrayEquals(new int[] { 0, 1, 2, 3, -1 }, index.getIndex());
		assertEquals("Akku ", index.getString());
		// Splitting at position 0 yields an empty first piece.
		assertEquals("", new StringIndex("Akku gut", 0).splitString(0).get(0).getString());
		assertEquals("( {null, 5} == 2 ==> {null, 7} )", new TokenRelation(5, 7, TokenRelation.RELATION_NEGATION, 2).toString());
	}

	@Test
	void articleAndTokenTextComeFromTheCallersReviews() {
		Review r = review(3);
		DbSchema schema = new DbSchema(1, "main", "main", null);
		// Only the calls this path makes are answered; any other GenData call throws from
		// MemoryData.
		MemoryData data = new MemoryData(r).answer("getActiveSchema", a -> schema)
				.answer("isConnected", a -> true)
				.answer("loadArticleTokensByID", a -> tokenize(review((int) a[0])))
				.answer("getArticleAnalysisToken", a -> new LinkedList<Token>())
				.answer("getTokenSentence", a -> new TokenSentence(301, 3, 1, 20, "Das Display ist gut."));
		Article article = new Article(3, data.db);
		assertEquals("Phone X", article.getProduct());
		assertEquals("Der Akku ist schlecht!", article.getSentenceText(article.getSentences().get(1)));

		// Tokens and articles given a null database use the global connection instead.
		ConnectionManager.setGlobalConnection(data.db);
		// Indices 5 to 11 cover "Display" in the content, after the leading space and "Das ".
		Token token = new Token(3002, 3, new int[] { 5, 6, 7, 8, 9, 10, 11 }, -1, null, null, false, 0, Token.SOURCE_TEXT, schema);
		assertEquals("Display", token.getTokenString(data.db));
		Token unloaded = new Token(3003, 99, new int[] { 1 }, -1, null, null, false, 0, Token.SOURCE_TEXT, schema);
		// The sentence text comes from the global connection's getTokenSentence answer, not from
		// any loaded article.
		assertEquals("Das Display ist gut.", unloaded.getSentence(null));
		// With a null database the article has no sentence list at all: null rather than empty.
		assertNull(new Article(3, null).getSentences());

		ConnectionManager.setGlobalConnection(new MemoryData(r).answer("getActiveSchema", a -> null).answer("isConnected", a -> true).db);
		Token withoutSchema = new Token(3005, 97, new int[] { 1 }, -1, null, null, false, 0, Token.SOURCE_TEXT, schema);
		withoutSchema.setSentenceID(777);
		withoutSchema.setRelationTargetID(3002);
		// Both ids are set, yet with the global connection reporting no active schema neither the
		// relation target nor the sentence is found.
		assertNull(withoutSchema.getRelationTarget());
		assertNull(withoutSchema.getSentence(null));
	}
}
