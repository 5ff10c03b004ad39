/*
 * Pairs a token with an integer rule ID as a read-only value that Jackson can read back in lists
 * through the shared type reference.
 */
package api.analysis;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import tokenization.Token;

public class TokenConcept {
    /**
     * The anonymous subclass keeps the full List<TokenConcept> type at run time, so Jackson can
     * bind a JSON array to this class.
     */
    public static final TypeReference<List<TokenConcept>> TR_LIST_TOKEN_CONCEPT = new TypeReference<List<TokenConcept>>() { };

    private Token token = null;
    private int ruleID = -1;

    @Override
    public String toString()
    {
        return "(" + this.token.getTokenOrgString(null) + ", " + this.token.getDbID() + ", " + this.ruleID + ")";
    }

    public TokenConcept(Token token, int ruleID)
    {
        this.token = token;
        this.ruleID = ruleID;
    }

    /**
     * No-argument constructor for Jackson to create and then fill the object; until then token is
     * null and ruleID is -1.
     */
    private TokenConcept()
    {

    }

    public Token getToken()
    {
        return token;
    }

    public int getRuleID()
    {
        return ruleID;
    }
}
