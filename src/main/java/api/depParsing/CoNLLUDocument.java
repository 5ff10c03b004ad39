/*
 * Builds documents of sentences in a blank-line separated text form, either from an article's
 * tokenized sentences or by parsing a string, and writes them back out. convertArticle hands the
 * sentences to convertTokenDocument, then stamps the article id on the result. Conversion and
 * parsing both drop null or tokenless sentences, so every kept sentence has at least one token.
 * toString joins trimmed sentence strings with the same separator that parse splits on.
 */
package api.depParsing;

import java.util.LinkedList;
import java.util.List;

import tokenization.Article;
import tokenization.Token;

public class CoNLLUDocument {

    /**
     * Two newlines, i.e. one blank line, split sentences in parse and join them in toString.
     */
    private static final String SENTENCE_SEPARATOR = "\n\n";

    /**
     * Stays -1 unless convertArticle copies the article id; parse never sets it.
     */
    public int docID = -1;
    public List<CoNLLUSentence> sentences = new LinkedList<>();

    public static CoNLLUDocument convertArticle(Article article) {
        if (article == null) return null;
        CoNLLUDocument document = CoNLLUDocument.convertTokenDocument(article.getSentences());
        // convertTokenDocument gives null for a null or empty sentence list, so the id is set only
        // when a document was built.
        if (document != null) document.docID = article.getId();
        return document;
    }

    public static CoNLLUDocument convertTokenDocument(List<List<Token>> tokenDocument) {
        // Null or empty input gives null, but a list whose sentences are all skipped still gives
        // an empty, non-null document.
        if(tokenDocument == null || tokenDocument.size()==0) return null;
        CoNLLUDocument document = new CoNLLUDocument();
        for(List<Token> tokenSentence:tokenDocument) {
            if(tokenSentence == null || tokenSentence.size()==0) continue;
            CoNLLUSentence sentence = CoNLLUSentence.convertTokenSentence(tokenSentence);
            if(sentence == null || sentence.tokens == null || sentence.tokens.size() == 0) continue;
            document.sentences.add(sentence);
        }
        return document;
    }

    public static CoNLLUDocument parse(String input) {
        if(input == null) return null;
        CoNLLUDocument doc = new CoNLLUDocument();
        // With three newlines in a row, the next piece starts with a newline, which the trim below
        // removes.
        String[] sentenceStrings = input.split(SENTENCE_SEPARATOR);
        if (sentenceStrings == null || sentenceStrings.length == 0) return null;
        for (String sentenceString : sentenceStrings) {
            if (sentenceString == null) continue;
            sentenceString = sentenceString.trim();
            if (sentenceString.length() == 0) continue;
            CoNLLUSentence sentence = CoNLLUSentence.parse(sentenceString);
            if (sentence == null || sentence.tokens == null || sentence.tokens.size()==0) continue;
            doc.sentences.add(sentence);
        }
        return doc;
    }

    public String toString() {
        // Gives null when there are no sentences, but an empty string if every sentence prints as
        // null or blank.
        if (this.sentences == null || this.sentences.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        for(CoNLLUSentence sentence: sentences) {
            String sentenceString = sentence.toString();
            if (sentenceString == null) continue;
            sentenceString = sentenceString.trim();
            if (sentenceString.length() == 0) continue;
            // The separator goes only between kept sentences, so there is no leading or trailing
            // blank line.
            if(sb.length() > 0) sb.append(SENTENCE_SEPARATOR);
            sb.append(sentenceString);
        }
        return sb.toString();
    }
}
