/*
 * Holds one sentence's tokens, built either from tokenizer tokens numbered from 1 or by parsing
 * one token line per newline, and written back the same way. Tokens that fail to convert or parse
 * are skipped, so the list can be shorter than the input.
 */
package api.depParsing;

import java.util.LinkedList;
import java.util.List;

import tokenization.Token;

public class CoNLLUSentence {

    public List<CoNLLUToken> tokens = new LinkedList<>();

    private static final String TOKEN_SEPARATOR = "\n";

    public static CoNLLUSentence convertTokenSentence(List<Token> tokenSentence) {
        if(tokenSentence==null || tokenSentence.size()==0) return null;
        CoNLLUSentence sentence = new CoNLLUSentence();
        // IDs start at 1 and count up over the tokens; a null token is skipped without using up an
        // ID.
        int currentID = 1;
        for(Token token: tokenSentence) {
            if (token == null) continue;
            // The ID is used up before the null check, but convertToken returns null only for a
            // null token, which the line above already skips, so IDs have no gaps.
            CoNLLUToken conlluToken = CoNLLUToken.convertToken(currentID++, token);
            if(conlluToken == null) continue;
            sentence.tokens.add(conlluToken);
        }
        // A sentence of only null tokens comes back empty, not null; CoNLLUDocument then drops it.
        return sentence;
    }

    public static CoNLLUSentence parse(String input) {
        if(input == null) return null;
        CoNLLUSentence sentence = new CoNLLUSentence();
        String[] tokenStrings = input.split(TOKEN_SEPARATOR);
        if(tokenStrings == null || tokenStrings.length == 0) return null;
        for(String tokenString: tokenStrings) {
            if(tokenString == null) continue;
            tokenString = tokenString.trim();
            if(tokenString.length() == 0) continue;
            // A line that doesn't split into exactly ten tab-separated fields gives null and is
            // dropped, e.g. a line with no tab at all.
            CoNLLUToken token = CoNLLUToken.parse(tokenString);
            if(token == null) continue;
            sentence.tokens.add(token);
        }
        return sentence;
    }

    @Override
    public String toString() {
        // Null when empty, which CoNLLUDocument.toString skips.
        if(tokens == null || tokens.size() == 0) return null;
        StringBuilder sb = new StringBuilder();
        for(CoNLLUToken token: tokens) {
            String tokenString = token.toString();
            if(tokenString == null) continue;
            tokenString = tokenString.trim();
            if(tokenString.length() == 0) continue;
            if(sb.length() > 0) sb.append(TOKEN_SEPARATOR);
            sb.append(tokenString);
        }
        return sb.toString();
    }
}
