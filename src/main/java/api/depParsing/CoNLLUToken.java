package api.depParsing;

import tokenization.Token;

/**
 * One token is one line of ten tab-separated columns, in the order listed below.
 */
public class CoNLLUToken {

    /*
    *	ID:
   Word index, integer starting at 1 for each new sentence; may be a range for tokens with multiple words.

   FORM:
   Word form or punctuation symbol.

   LEMMA:
   Lemma or stem of word form.

   UPOSTAG:
   Universal part-of-speech tag drawn from our revised version of the Google universal POS tags.

   XPOSTAG:
   Language-specific part-of-speech tag; underscore if not available.

   FEATS:
   List of morphological features from the universal feature inventory or from a defined language-specific extension; underscore if not available.

   HEAD:
   Head of the current token, which is either a value of ID or zero (0).
   Note that depending on the original treebank annotation, there may be multiple tokens with an ID of zero.

   DEPREL:
   Universal Stanford dependency relation to the HEAD (root iff HEAD = 0) or a defined language-specific subtype of one.

   DEPS:
   Enhanced dependency graph in the form of a list of head-deprel pairs.

   MISC:
   Any other annotation.

   The fields are separated by the tab character. Undefined fields are
   marked with the underscore symbol (_).
    */

    private static final String ATTRIBUTE_SEPARATOR = "\t";

    /**
     * "_" is written for null and read back as null. A form that really is "_" therefore becomes
     * null after a round trip.
     */
    private static final String EMPTY_ATTRIBUTE = "_";

    /**
     * These indexes must match the column order that toString writes.
     */
    private static final int PARAM_ID = 0;
    private static final int PARAM_FORM = 1;
    private static final int PARAM_LEMMA = 2;
    private static final int PARAM_UPOSTAG = 3;
    private static final int PARAM_XPOSTAG =4;
    private static final int PARAM_FEAT = 5;
    private static final int PARAM_HEAD = 6;
    private static final int PARAM_DEPREL = 7;
    private static final int PARAM_DEPS = 8;
    private static final int PARAM_MISC = 9;

    public String id = null;
    public String form = null;
    public String lemma = null;
    public String upostag = null;
    public String xpostag = null;
    public String feat = null;
    public String head = null;
    public String deprel = null;
    public String deps = null;
    public String misc = null;

    /**
     * token_id is not one of the ten columns. It is set only by convertToken and is lost through
     * toString and parse.
     */
    public int token_id = -1;

    /**
     * Only id, form, lemma and xpostag are filled. The other columns stay null and are written as
     * "_". A blank lemma or POS tag is also left null.
     */
    public static CoNLLUToken convertToken(int ID , Token token) {
        if(token == null) return null;
        CoNLLUToken conlluToken = new CoNLLUToken();
        conlluToken.id = Integer.toString(ID);
        conlluToken.form = token.getTokenOrgString(null);
        conlluToken.token_id = token.getDbID();
        String temp = token.getBaseform();
        if (temp != null) {
            temp = temp.trim();
            if (temp.length() > 0) conlluToken.lemma = temp;
        }
        temp = token.getOrgPosTag();
        if (temp != null) {
            temp = temp.trim();
            if (temp.length() > 0) conlluToken.xpostag = temp;
        }
        return conlluToken;
    }

    public static CoNLLUToken parse(String input) {
        if(input == null) return null;
        CoNLLUToken token = new CoNLLUToken();
        // split drops trailing empty strings. A line whose last columns are empty therefore has
        // fewer than ten parts and is rejected below.
        String[] attributeStrings = input.split(ATTRIBUTE_SEPARATOR);
        // Any count other than exactly ten fields gives null, and the sentence parser skips such
        // lines.
        if(attributeStrings == null || attributeStrings.length != 10) return null;
        for(int i = 0; i < attributeStrings.length; i++) {
            // Values are trimmed before the "_" test, so " _ " also counts as empty. A value of
            // only spaces becomes "", not null.
            String value = attributeStrings[i].trim();
            if (value.equals(EMPTY_ATTRIBUTE)) value = null;
            switch(i) {
                case PARAM_ID : token.id = value; break;
                case PARAM_FORM : token.form = value; break;
                case PARAM_LEMMA : token.lemma = value; break;
                case PARAM_UPOSTAG : token.upostag = value; break;
                case PARAM_XPOSTAG: token.xpostag = value; break;
                case PARAM_FEAT : token.feat = value; break;
                case PARAM_HEAD : token.head = value; break;
                case PARAM_DEPREL : token.deprel = value; break;
                case PARAM_DEPS : token.deps = value; break;
                case PARAM_MISC : token.misc = value; break;
            }
        }
        return token;
    }

    /**
     * Always writes ten fields. A value containing a tab or newline would produce a line that does
     * not parse back.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(id == null ? EMPTY_ATTRIBUTE : id);
        sb.append(ATTRIBUTE_SEPARATOR).append(form == null ? EMPTY_ATTRIBUTE : form);
        sb.append(ATTRIBUTE_SEPARATOR).append(lemma == null ? EMPTY_ATTRIBUTE : lemma);
        sb.append(ATTRIBUTE_SEPARATOR).append(upostag == null ? EMPTY_ATTRIBUTE : upostag);
        sb.append(ATTRIBUTE_SEPARATOR).append(xpostag == null ? EMPTY_ATTRIBUTE : xpostag);
        sb.append(ATTRIBUTE_SEPARATOR).append(feat == null ? EMPTY_ATTRIBUTE : feat);
        sb.append(ATTRIBUTE_SEPARATOR).append(head == null ? EMPTY_ATTRIBUTE : head);
        sb.append(ATTRIBUTE_SEPARATOR).append(deprel == null ? EMPTY_ATTRIBUTE : deprel);
        sb.append(ATTRIBUTE_SEPARATOR).append(deps == null ? EMPTY_ATTRIBUTE : deps);
        sb.append(ATTRIBUTE_SEPARATOR).append(misc == null ? EMPTY_ATTRIBUTE : misc);
        return sb.toString();
    }
}
