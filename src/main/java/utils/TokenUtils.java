/*
 * Turns token lists into space-separated strings of POS tags or surface forms, each starting with
 * a space and ending with a space after every token, so that a character range found in a tag
 * string, for example by a regular expression, can be mapped back to the tokens it covers. The
 * index methods count spaces before the range to get token positions, then join the surface forms
 * or base forms of those tokens. cleanTokenList separately filters a token list for tagging,
 * dropping markup tokens after retagging them.
 */
package utils;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tokenization.Token;

public class TokenUtils {
    /**
     * For tokens tagged NN and VB this gives " NN VB "; a null or empty list gives a single space.
     */
    public static String getTagString(List<Token> tl) {
        StringBuilder sb = new StringBuilder(" ");
        if (tl == null || tl.size() == 0)
            return sb.toString();
        for (Token t : tl) {
            sb.append(t.getOrgPosTag());
            sb.append(' ');
        }
        return sb.toString();       
    }
    public static String getString(List<Token> tl) {
        StringBuilder sb = new StringBuilder(" ");
        if (tl == null || tl.size() == 0)
            return sb.toString();
        for (Token t : tl) {
            sb.append(t.getTokenOrgString(null));
            sb.append(' ');
        }
        return sb.toString();       
    }

    /**
     * tl and tagString must describe the same tokens, as getTagString builds them, and the range
     * should run from a tag's first character to just past the space ending the last tag. In " NN
     * VB DT ", start 4 and end 10 count two and four spaces, giving tokens 1 to 2, VB and DT. With
     * end 9, on the last letter, one space fewer is counted and DT is left out. The result is a
     * subList view of tl.
     */
    public static List<Token> getTokenListByTagIndices(List<Token> tl, String tagString, int start, int end) {
        // word indices are derived from the number of spaces before the given character positions
        int firstWordIndex = tagString.substring(0, start).replaceAll("[^ ]", "").length() - 1;
        int lastWordIndex  = tagString.substring(0, end).replaceAll("[^ ]", "").length() - 2;
        if (firstWordIndex < 0)
            firstWordIndex = 0;
        if (lastWordIndex < firstWordIndex)
            lastWordIndex = firstWordIndex;
        return tl.subList(firstWordIndex, lastWordIndex+1);
    }
    
    /**
     * Joins the surface strings of the covered tokens with single spaces and trims the trailing
     * one.
     */
    public static String getTokenStringByTagIndices(List<Token> tl, String tagString, int start, int end) {
        List<Token> tokens = getTokenListByTagIndices(tl, tagString, start, end);
        StringBuilder sb = new StringBuilder();
        for (Token t : tokens) {
            sb.append(t.getTokenOrgString(null));
            sb.append(' ');
        }
        return sb.toString().trim();
    }
    /**
     * Same as the method above but with base forms.
     */
    public static String getTokenBaseformStringByTagIndices(List<Token> tl, String tagString, int start, int end) {
        List<Token> tokens = getTokenListByTagIndices(tl, tagString, start, end);
        StringBuilder sb = new StringBuilder();
        for (Token t : tokens) {
            sb.append(t.getBaseform());
            sb.append(' ');
        }
        return sb.toString().trim();
    }
    
    

    // matches token strings containing <...> markup
    private static Pattern patPosClean = Pattern.compile("^.*<.*>.*$");
    
    /**
     * A null or empty input is returned itself; otherwise a new list holds the kept tokens. Null
     * tokens, tokens flagged as ignored during tagging and tokens without a string are dropped.
     * Markup tokens are changed on the Token objects themselves, getting their string as base form
     * and the XY tags, so the caller's tokens carry the new tags even though they are left out of
     * the result.
     */
    public static List<Token> cleanTokenList(List<Token> tokens) {
        if (tokens == null || tokens.size() == 0)
            return tokens;
        List<Token> ret = new LinkedList<Token>();
        for (Token t : tokens) {
            if (t == null || t.isIgnoredDuringTagging())
                continue;
            String str = StringUtils.intern(t.getTokenOrgString(null));
            if (str == null)
                continue;
            Matcher m = patPosClean.matcher(str);
            if (m.matches()) {
                // markup tokens are retagged as XY and left out of the result
                t.setBaseform(str);
                t.setOrgPosTag("XY".intern());
                t.setUniPosTag(LanguageUtils.POSTAG_XY);
                continue;
            }
            ret.add(t);
        }
        
        
        return ret;
    }
    
    
    
    

}
