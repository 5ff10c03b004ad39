/*
 * Maps languages between int ids, full names and two- and three-letter codes, defines int codes
 * for part-of-speech tags, and classifies a token list by the punctuation that ends it.
 * getLanguageID turns any of the three spellings into an id, ignoring case. getLanguageString,
 * getIso3Code and getIso2Code map an id back to the stored spelling, and isValidLanguageID checks
 * an id against the contiguous range of language ids. All methods are static and share only the
 * final string constants.
 */
package utils;

import java.util.List;

import tokenization.Token;
import tokenization.TokenSentence;

public class LanguageUtils {

	/**
	 * Part-of-speech tag codes run consecutively from 0 to 16, with -1 for unknown.
	 */
	public static final int POSTAG_UNKNOWN = -1;
	public static final int POSTAG_ADJECTIVE = 0;
	public static final int POSTAG_NOUN = 1;
	public static final int POSTAG_VERB = 2;
	public static final int POSTAG_NEG = 3;
	public static final int POSTAG_CARD = 4;
	public static final int POSTAG_CONJ = 5;
	public static final int POSTAG_XY = 6;
	public static final int POSTAG_COMMA = 7;
	public static final int POSTAG_SENTENCE = 8;
	public static final int POSTAG_PUNCTATION = 9;
	public static final int POSTAG_SMILEY = 10;
	public static final int POSTAG_URL = 11;
	public static final int POSTAG_ABBREVIATION = 12;
	public static final int POSTAG_ENUM = 13;
	public static final int POSTAG_EMOJI = 14;
	public static final int POSTAG_AUTHORTAG = 15;
	public static final int POSTAG_HASHTAG = 16;
	
	//languages
	public static final int LANG_UNKNOWN = -1;
	/**
	 * Language ids run consecutively from 1 to 10 and isValidLanguageID only tests the range
	 * 1..LANG_LAST, so a new language must take the next id and LANG_LAST must be raised with it.
	 */
	public static final int LANG_GERMAN = 1;
	public static final int LANG_ENGLISH = 2;
	public static final int LANG_SPANISH = 3;
	public static final int LANG_FRENCH = 4;
	public static final int LANG_ITALIAN = 5;
	public static final int LANG_DUTCH = 6;
	public static final int LANG_POLISH = 7;
	public static final int LANG_PORTUGUESE = 8;
	public static final int LANG_CHINESE = 9;
	public static final int LANG_RUSSIAN = 10;
	
	//set this to the last language id!
	public static final int LANG_LAST = 10;
	
	/**
	 * Full names are lowercase; getLanguageString returns these, and getLanguageID compares
	 * against them ignoring case.
	 */
	private static final String NAME_GERMAN = StringUtils.intern("german");
	private static final String NAME_ENGLISH = StringUtils.intern("english");
	private static final String NAME_SPANISH = StringUtils.intern("spanish");
	private static final String NAME_FRENCH = StringUtils.intern("french");
	private static final String NAME_ITALIAN = StringUtils.intern("italian");
	private static final String NAME_DUTCH = StringUtils.intern("dutch");
	private static final String NAME_POLISH = StringUtils.intern("polish");
	private static final String NAME_PORTUGUESE = StringUtils.intern("portuguese");
	private static final String NAME_CHINESE = StringUtils.intern("chinese");
	private static final String NAME_RUSSIAN = StringUtils.intern("russian");
	
	/**
	 * Three-letter codes are stored lowercase and returned as-is by getIso3Code.
	 */
	private static final String ISO3_GERMAN = StringUtils.intern("ger");
	private static final String ISO3_ENGLISH = StringUtils.intern("eng");
	private static final String ISO3_SPANISH = StringUtils.intern("spa");
	private static final String ISO3_FRENCH = StringUtils.intern("fre");
	private static final String ISO3_ITALIAN = StringUtils.intern("ita");
	private static final String ISO3_DUTCH = StringUtils.intern("dut");
	private static final String ISO3_POLISH = StringUtils.intern("pol");
	private static final String ISO3_PORTUGUESE = StringUtils.intern("por");
	private static final String ISO3_CHINESE = StringUtils.intern("chi");
	private static final String ISO3_RUSSIAN = StringUtils.intern("rus");
	
	/**
	 * Two-letter codes are stored uppercase and returned that way by getIso2Code; getLanguageID
	 * ignores case, so "de" and "DE" both give LANG_GERMAN.
	 */
	private static final String ISO2_GERMAN = StringUtils.intern("DE");
	private static final String ISO2_ENGLISH = StringUtils.intern("EN");
	private static final String ISO2_SPANISH = StringUtils.intern("ES");
	private static final String ISO2_FRENCH = StringUtils.intern("FR");
	private static final String ISO2_ITALIAN = StringUtils.intern("IT");
	private static final String ISO2_DUTCH = StringUtils.intern("NL");
	private static final String ISO2_POLISH = StringUtils.intern("PL");
	private static final String ISO2_PORTUGUESE = StringUtils.intern("PT");
	private static final String ISO2_CHINESE = StringUtils.intern("ZH");
	private static final String ISO2_RUSSIAN = StringUtils.intern("RU");

	
	/**
	 * Returns the LanguageID for a language identified by either iso2- or
	 * iso3-code or the full language name.
	 * 
	 * 
	 * @param lang
	 *            a valid language name (or code)
	 * @return the language id
	 */
	public static int getLanguageID(String lang) {
		// A null argument yields LANG_UNKNOWN instead of failing on the equalsIgnoreCase calls
		// below.
		if (lang == null)
			return LANG_UNKNOWN;
		// Each branch accepts the full name, three-letter code or two-letter code, and the first
		// matching branch wins; for example "Pol" and "pl" both give LANG_POLISH, while "Deutsch"
		// matches nothing and falls through to LANG_UNKNOWN.
		if (lang.equalsIgnoreCase(NAME_GERMAN)
				|| lang.equalsIgnoreCase(ISO3_GERMAN)
				|| lang.equalsIgnoreCase(ISO2_GERMAN))
			return LANG_GERMAN;
		else if (lang.equalsIgnoreCase(NAME_ENGLISH)
				|| lang.equalsIgnoreCase(ISO3_ENGLISH)
				|| lang.equalsIgnoreCase(ISO2_ENGLISH))
			return LANG_ENGLISH;
		else if (lang.equalsIgnoreCase(NAME_DUTCH)
				|| lang.equalsIgnoreCase(ISO3_DUTCH)
				|| lang.equalsIgnoreCase(ISO2_DUTCH))
			return LANG_DUTCH;
		else if (lang.equalsIgnoreCase(NAME_SPANISH)
				|| lang.equalsIgnoreCase(ISO3_SPANISH)
				|| lang.equalsIgnoreCase(ISO2_SPANISH))
			return LANG_SPANISH;
		else if (lang.equalsIgnoreCase(NAME_ITALIAN)
				|| lang.equalsIgnoreCase(ISO3_ITALIAN)
				|| lang.equalsIgnoreCase(ISO2_ITALIAN))
			return LANG_ITALIAN;
		else if (lang.equalsIgnoreCase(NAME_FRENCH)
				|| lang.equalsIgnoreCase(ISO3_FRENCH)
				|| lang.equalsIgnoreCase(ISO2_FRENCH))
			return LANG_FRENCH;
		else if (lang.equalsIgnoreCase(NAME_POLISH)
				|| lang.equalsIgnoreCase(ISO3_POLISH)
				|| lang.equalsIgnoreCase(ISO2_POLISH))
			return LANG_POLISH;
		else if (lang.equalsIgnoreCase(NAME_PORTUGUESE)
				|| lang.equalsIgnoreCase(ISO3_PORTUGUESE)
				|| lang.equalsIgnoreCase(ISO2_PORTUGUESE))
			return LANG_PORTUGUESE;
		else if (lang.equalsIgnoreCase(NAME_CHINESE)
				|| lang.equalsIgnoreCase(ISO3_CHINESE)
				|| lang.equalsIgnoreCase(ISO2_CHINESE))
			return LANG_CHINESE;
		else if (lang.equalsIgnoreCase(NAME_RUSSIAN)
				|| lang.equalsIgnoreCase(ISO3_RUSSIAN)
				|| lang.equalsIgnoreCase(ISO2_RUSSIAN))
			return LANG_RUSSIAN;
		else
			return LANG_UNKNOWN;
	}
	
	/**
	 * Valid ids are 1 through LANG_LAST inclusive, so 10 passes while 0, 11 and LANG_UNKNOWN (-1)
	 * fail.
	 */
	public static boolean isValidLanguageID(int langID) {
		if (langID <= 0 || langID > LANG_LAST)
			return false;
		return true;
	}
	
	/**
	 * Inverse of getLanguageID for full names; unlike the code getters, an unmatched id gives the
	 * literal "unknown", which getLanguageID maps back to LANG_UNKNOWN.
	 */
	public static String getLanguageString(int id) {
		if (id == LanguageUtils.LANG_GERMAN)
			return NAME_GERMAN;
		else if (id == LanguageUtils.LANG_ENGLISH)
			return NAME_ENGLISH;
		else if (id == LanguageUtils.LANG_DUTCH)
			return NAME_DUTCH;
		else if (id == LanguageUtils.LANG_SPANISH)
			return NAME_SPANISH;
		else if (id == LanguageUtils.LANG_ITALIAN)
			return NAME_ITALIAN;
		else if (id == LanguageUtils.LANG_FRENCH)
			return NAME_FRENCH;
		else if (id == LanguageUtils.LANG_POLISH)
			return NAME_POLISH;
		else if (id == LanguageUtils.LANG_PORTUGUESE)
			return NAME_PORTUGUESE;
		else if (id == LanguageUtils.LANG_CHINESE)
			return NAME_CHINESE;
		else if (id == LanguageUtils.LANG_RUSSIAN)
			return NAME_RUSSIAN;
		else
			return "unknown";
	}

	/**
	 * Returns null for any id outside the ten languages, so callers must check before using the
	 * result.
	 */
	public static String getIso3Code(int id) {
		if (id == LanguageUtils.LANG_GERMAN)
			return ISO3_GERMAN;
		else if (id == LanguageUtils.LANG_ENGLISH)
			return ISO3_ENGLISH;
		else if (id == LanguageUtils.LANG_DUTCH)
			return ISO3_DUTCH;
		else if (id == LanguageUtils.LANG_SPANISH)
			return ISO3_SPANISH;
		else if (id == LanguageUtils.LANG_ITALIAN)
			return ISO3_ITALIAN;
		else if (id == LanguageUtils.LANG_FRENCH)
			return ISO3_FRENCH;
		else if (id == LanguageUtils.LANG_POLISH)
			return ISO3_POLISH;
		else if (id == LanguageUtils.LANG_PORTUGUESE)
			return ISO3_PORTUGUESE;
		else if (id == LanguageUtils.LANG_CHINESE)
			return ISO3_CHINESE;
		else if (id == LanguageUtils.LANG_RUSSIAN)
			return ISO3_RUSSIAN;
		else
			return null;
	}

	/**
	 * Returns the uppercase two-letter code, or null for any id outside the ten languages.
	 */
	public static String getIso2Code(int id) {
		if (id == LanguageUtils.LANG_GERMAN)
			return ISO2_GERMAN;
		else if (id == LanguageUtils.LANG_ENGLISH)
			return ISO2_ENGLISH;
		else if (id == LanguageUtils.LANG_DUTCH)
			return ISO2_DUTCH;
		else if (id == LanguageUtils.LANG_SPANISH)
			return ISO2_SPANISH;
		else if (id == LanguageUtils.LANG_ITALIAN)
			return ISO2_ITALIAN;
		else if (id == LanguageUtils.LANG_FRENCH)
			return ISO2_FRENCH;
		else if (id == LanguageUtils.LANG_POLISH)
			return ISO2_POLISH;
		else if (id == LanguageUtils.LANG_PORTUGUESE)
			return ISO2_PORTUGUESE;
		else if (id == LanguageUtils.LANG_CHINESE)
			return ISO2_CHINESE;
		else if (id == LanguageUtils.LANG_RUSSIAN)
			return ISO2_RUSSIAN;
		else
			return null;
	}

	
	/**
	 * returns how the sentence ends, e.g. with a "." or a "?" or a "!" or maybe not at all
	 * 
	 * @param sentence
	 * @return the sentence type, one of the TokenSentence TYPE_ values
	 */
	public static final int getSentenceType(List<Token> sentence) {
		// A null or empty list has no final token to inspect, so it is TYPE_UNKNOWN.
		if (sentence == null || sentence.size() == 0)
			return TokenSentence.TYPE_UNKNOWN;
		// Walks backward from the end, skipping null entries, to find the last real token; idx--
		// moves past the slot just read, and if every entry is null lastToken stays null.
		Token lastToken = null;
		int idx = sentence.size() - 1;
		while (lastToken == null && idx >= 0)
			lastToken = sentence.get(idx--);
		// Only a token flagged by isEndSentence is classified, so a trailing "?" on a token
		// without that flag still gives TYPE_UNKNOWN.
		if (lastToken == null || !lastToken.isEndSentence())
			return TokenSentence.TYPE_UNKNOWN;
		// The token's text as returned by getTokenOrgString(null) is what the punctuation checks
		// run on.
		String tokenString = lastToken.getTokenOrgString(null);
		// The order of checks matters: "?" is tested before "!", so a token "?!" is a question,
		// and "." or the ideographic full stop "。" makes a statement, e.g. "..." gives
		// TYPE_STATEMENT.
		if (tokenString == null)
			return TokenSentence.TYPE_UNKNOWN;
		else if (tokenString.contains("?"))
			return TokenSentence.TYPE_QUESTION;
		else if (tokenString.contains("!"))
			return TokenSentence.TYPE_EXCLAMATION;
		else if (tokenString.contains(".") || tokenString.contains("。"))
			return TokenSentence.TYPE_STATEMENT;
		else
			return TokenSentence.TYPE_UNKNOWN;
	}
}
