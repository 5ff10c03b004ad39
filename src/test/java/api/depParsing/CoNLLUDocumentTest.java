/*
 * Checks parsing and printing of CoNLL-U text, and conversion of an Article's tokens into CoNLL-U
 * rows.
 */
package api.depParsing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import general.Review;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

import tokenization.Article;
import tokenization.StringIndex;
import tokenization.Token;

class CoNLLUDocumentTest {

	@Test
	void parseAndPrintCoNLLU() {
		// Two sentences of ten tab-separated columns, parted by a blank line.
		String text = "1\tDas\tder\tDET\tART\t_\t2\tdet\t_\t_\n2\tDisplay\tDisplay\tNOUN\tNN\t_\t0\troot\t_\t_\n\n"
				+ "1\tGut\tgut\tADJ\tADJD\t_\t0\troot\t_\t_";
		CoNLLUDocument doc = CoNLLUDocument.parse(text);
		assertEquals(2, doc.sentences.size());
		assertEquals("Display", doc.sentences.get(0).tokens.get(1).form);
		assertEquals("2", doc.sentences.get(0).tokens.get(0).head);
		// Printing reproduces the input exactly.
		assertEquals(text, doc.toString());
	}

	@Test
	void convertArticleSkipsNullTokensWithoutUsingAnId() {
		Review r = new Review(7, null, "Gutes Display.", null, null, null, null, null, null, null, null);
		List<Token> tokens = new StringIndex(r.getContent(), Token.SOURCE_TEXT).split(" .");
		tokens.get(1).setBaseform("Display");
		Article article = new Article(r, tokens, new LinkedList<>());
		// Only the lemma of the second token is set, so every other column is an underscore; the
		// period comes back as its own token.
		assertEquals("1\tGutes\t_\t_\t_\t_\t_\t_\t_\t_\n2\tDisplay\tDisplay\t_\t_\t_\t_\t_\t_\t_\n3\t.\t_\t_\t_\t_\t_\t_\t_\t_",
				CoNLLUDocument.convertArticle(article).toString());
		assertEquals(7, CoNLLUDocument.convertArticle(article).docID);

		// The null in the middle is skipped without using up an id, so the ids run 1, 2.
		CoNLLUSentence sentence = CoNLLUSentence.convertTokenSentence(Arrays.asList(tokens.get(0), null, tokens.get(1)));
		assertEquals(List.of("1", "2"), sentence.tokens.stream().map(t -> t.id).toList());
	}
}
