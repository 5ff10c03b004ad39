/*
 * Provides string helpers: trimming, similarity scores (Dice bigram and Levenshtein) with
 * best-match search over collections, joining, word and n-gram counting, GZIP-plus-Base64
 * compression, a 64-bit string hash, hex message digests, UTF-8 conversion and extracting the
 * domain from a URL. The best-match methods build on dice_coefficient and levenshteinSimilarity.
 * The counting methods share a single tokenizer regex through replaceForTokenization.
 * compressBase64 and decompress are inverses and both rely on encodeUTF8. The hash lookup table is
 * filled once at class load.
 */
package utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.DefaultListModel;

import org.apache.commons.codec.binary.Base64;

public class StringUtils {

	private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	public static String rtrim(String string) {
		if (string == null) {
			return null;
		}
		if (string.length() == 0) {
			return "";
		}
		int i;
		// Scans backwards to the last non-whitespace character. If the string is all whitespace, i
		// ends at -1 and the result is "".
		for (i = string.length() - 1; i >= 0; i--) {
			if (!Character.isWhitespace(string.charAt(i))) {
				break;
			}
		}
		return string.substring(0, i + 1);
	}

	public static String ltrim(String string) {
		if (string == null) {
			return null;
		}
		if (string.length() == 0) {
			return "";
		}
		int i = 0;
		int length = string.length();
		// If every character is whitespace, i reaches length and substring returns "".
		for (; i < length; i++) {
			if (!Character.isWhitespace(string.charAt(i))) {
				break;
			}
		}
		return string.substring(i, length);
	}

	/**
	 * Scores a against b, trying each word and its listed decompositions, and returns the best
	 * Dice score among all pairs. Because each word itself is always a candidate, the result is at
	 * least 0.0. decompositions must not be null. It is looked up by lower-cased keys, while the
	 * candidate forms keep their own case.
	 */
	public static double dice_coefficient_composita_aware(final String a, final String b,
			final Map<String, List<String>> decompositions) {
		List<String> allFormsA = new LinkedList<String>();
		allFormsA.add(a);
		List<String> decomps = decompositions.get(a.toLowerCase());
		if (decomps != null) {
			for (String s : decomps)
				allFormsA.add(s);
		}

		List<String> allFormsB = new LinkedList<String>();
		allFormsB.add(b);
		decomps = decompositions.get(b.toLowerCase());
		if (decomps != null) {
			for (String s : decomps)
				allFormsB.add(s);
		}

		double maxScore = -1;
		for (int iA = 0; iA < allFormsA.size(); iA++) {
			for (int iB = 0; iB < allFormsB.size(); iB++) {
				double score = StringUtils.dice_coefficient(allFormsA.get(iA), allFormsB.get(iB));
				if (score > maxScore) {
					maxScore = score;
				}
			}
		}
		return maxScore;
	}

	public static double dice_coefficient(final String a, final String b) {
		if (a == null || a.length() <= 1 || b == null || b.length() <= 1) {
			return 0.0;
		}
		int overlaps = 0;

		// check segments (pairs of 2 chars) of the first string against those of the
		// second
		boolean overlap = false;
		char a1;
		char a2;
		char b1;
		char b2;
		// Each bigram of a counts once if it occurs anywhere in b. Repeated bigrams in a each
		// count again. For example, "night" against "nacht" shares only "ht", which gives 1
		// overlap.
		for (int i = 0; i < a.length() - 1; i++) {
			a1 = a.charAt(i);
			a2 = a.charAt(i + 1);
			overlap = false;
			for (int j = 0; j < b.length() - 1; j++) {
				b1 = b.charAt(j);
				b2 = b.charAt(j + 1);
				if (a1 == b1 && a2 == b2) {
					overlap = true;
				}
			}
			if (overlap) {
				overlaps++;
			}
		}

		// adjust at the end by scaling the number of overlaps to percent of max
		// possible score in order to prevent reward to length of a
		float total = a.length() + b.length() - 2;

		// total is a float, so this divides in floating point and does not truncate.
		return overlaps * 2 / total;
	}

	/**
	 * Returns the element with the highest Dice score. On ties, the earliest one in iteration
	 * order wins because the comparison is strict. An empty collection gives null.
	 */
	public static String computeDiceBestMatch(final String name, final Collection<String> col) {
		double maxScore = -1;
		String bestMatch = null;
		for (String oldName : col) {
			double score = StringUtils.dice_coefficient(name, oldName);
			if (score > maxScore) {
				maxScore = score;
				bestMatch = oldName;
			}
		}
		return bestMatch;
	}

	public static String computeDiceBestMatchCutoff(final String name, final Collection<String> col,
			final double cutoff) {
		double maxScore = -1;
		String bestMatch = null;
		for (String oldName : col) {
			double score = StringUtils.dice_coefficient(name, oldName);
			if (score > maxScore) {
				maxScore = score;
				bestMatch = oldName;
			}
		}
		// The best candidate is returned only if its score reaches cutoff. Otherwise the result is
		// null, even when some match exists.
		if (maxScore >= cutoff) {
			return bestMatch;
		}
		return null;
	}

	// calculate the current index
	public static int calculateIndex(DefaultListModel dlm, String str, String strCut) {
		// Compares each list entry (optionally cut short) with str and returns the first matching
		// index, or -1 when nothing matches or an input is null.
		if (dlm == null || str == null) {
			return -1;
		}
		// search selected item in list
		for (int i = 0; i < dlm.size(); i++) {
			String s = (String) dlm.get(i);
			if (strCut != null) {
				// Keeps the part before the last occurrence of strCut. Every entry must contain
				// strCut, because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
				s = s.substring(0, s.lastIndexOf(strCut));
			}
			if (s.equals(str)) {
				// found, return index
				return i;
			}
		}
		return -1;
	}

	public static int calculateIndex(DefaultListModel dlm, String str) {
		return calculateIndex(dlm, str, null);
	}

	/**
	 * Classic dynamic-programming edit distance with unit costs for insertion, deletion and
	 * substitution. For example, "kitten" to "sitting" gives 3. Neither string may be null.
	 */
	public static int levenshteinDistance(final String s, final String t) {

		int n = s.length();

		int m = t.length();

		if (n == 0) {
			return m;
		}

		if (m == 0) {
			return n;
		}

		// d[i][j] holds the distance between the first i characters of s and the first j
		// characters of t.
		int[][] d = new int[n + 1][m + 1];

		for (int i = 0; i <= n; i++) {

			d[i][0] = i;
		}

		for (int j = 0; j <= m; j++) {

			d[0][j] = j;
		}

		for (int i = 1; i <= n; i++) {

			final char s_i = s.charAt(i - 1);

			for (int j = 1; j <= m; j++) {

				final char t_j = t.charAt(j - 1);

				final int cost;

				if (s_i == t_j) {
					cost = 0;
				} else {
					cost = 1;
				}

				// The three options are deleting from s, inserting from t, or
				// matching/substituting the previous characters.
				d[i][j] = Math.min(d[i - 1][j] + 1, Math.min(d[i][j - 1] + 1, d[i - 1][j - 1] + cost));

			}
		}

		return d[n][m];

	}

	public static float levenshteinSimilarity(final String s, final String t) {
		int distance = StringUtils.levenshteinDistance(s, t);
		int normalizationLen = Math.max(s.length(), t.length());
		// Scales the distance by the longer length. "kitten" and "sitting" give 1 - 3/7 ≈ 0.571.
		// Two empty strings give 0, not 1.
		return normalizationLen > 0 ? 1.0f - (float) distance / normalizationLen : 0f;
	}

	public static String computeLevenshteinBestMatchCutoff(final String name, final Collection<String> col,
			final double cutoff) {
		double maxScore = -1;
		String bestMatch = null;
		for (String oldName : col) {
			double score = StringUtils.levenshteinSimilarity(name, oldName);
			if (score > maxScore) {
				maxScore = score;
				bestMatch = oldName;
			}
		}
		// Same cutoff rule as the Dice variant, but using Levenshtein similarity.
		if (maxScore >= cutoff) {
			return bestMatch;
		}
		return null;
	}

	/**
	 * Puts the separator only between elements. An empty array gives "", and null elements appear
	 * as "null".
	 */
	public static String implode(final String[] values, final String seperator) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				result.append(seperator);
			}
			result.append(values[i]);
		}
		return result.toString();
	}

	public static String implode(final List<String> values, final String seperator) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				result.append(seperator);
			}
			result.append(values.get(i));
		}
		return result.toString();
	}

	public static String implodeInts(final List<Integer> values, final String seperator) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				result.append(seperator);
			}
			result.append(values.get(i));
		}
		return result.toString();
	}

	/**
	 * True only if every argument is non-null and not blank after trimming. An empty argument list
	 * gives true, and a null array gives false.
	 */
	public static boolean checkStrings(final String... strings) {
		if (strings == null) {
			return false;
		}
		for (String s : strings) {
			if (s == null || s.trim().length() == 0) {
				return false;
			}
		}
		return true;
	}

	public static String compress(final String str) {
		return compressBase64(str);
	}

	/**
	 * GZIPs the UTF-8 bytes and Base64-encodes the result. Null or empty input is returned
	 * unchanged before encodeUTF8 is called, because encodeUTF8 would return null for it.
	 */
	public static String compressBase64(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(encodeUTF8(str));
			// The gzip stream has to be closed before out is read, otherwise the compressed data
			// is incomplete.
			gzip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(Base64.encodeBase64(out.toByteArray()));
	}

	/**
	 * Counts tokens from createStringTokenizer. Words longer than max_word_length are cut to that
	 * prefix, so with a limit of 5, "international" and "internet" are both counted under "inter".
	 */
	public static Map<String, Integer> getStringWordCounts(final String content, final int max_word_length, final boolean case_sensitive) {
		final Map<String, Integer> counts = new HashMap<String, Integer>();
		StringTokenizer st = createStringTokenizer(content, case_sensitive);
		while (st.hasMoreTokens()) {
			String word = st.nextToken();
			if (word.length() > max_word_length) {
				word = word.substring(0, max_word_length);
			}
			Integer count = counts.get(word);
			if (count == null) {
				count = 0;
			}
			count += 1;
			counts.put(word, count);
		}
		return counts;
	}

	public static Map<String, Integer> getStringNGramCounts(final String content, final int ngram, final boolean case_sensitive) {
		// Lower-cases the text unless case_sensitive is true, then turns every run of characters
		// outside the tokenizer alphabet into a single space. A null content gives null.
		String source = replaceForTokenization(case_sensitive || content == null ? content : content.toLowerCase(), " ");
		final Map<String, Integer> result = new HashMap<String, Integer>();
		if (source == null) {
			return null;
		}
		// A sliding window of size ngram. For example, "ab cd" with ngram 2 gives "ab", "b ", " c"
		// and "cd". If ngram is longer than the text, the map is empty.
		for (int i=0;i+ngram<=source.length();i++) {
			String s = source.substring(i, i+ngram).intern();
			Integer count = result.get(s);
			if (count == null) {
				count = 0;
			}
			count += 1;
			result.put(s, count);
		}
		return result;
	}

	public static List<String> getWordList(final String content, final int max_word_length, final boolean case_sensitive) {
		final List<String> words = new LinkedList<String>();
		StringTokenizer st = createStringTokenizer(content, case_sensitive);
		while (st.hasMoreTokens()) {
			String word = st.nextToken();
			if (word.length() > max_word_length) {
				word = word.substring(0, max_word_length);
			}
			words.add(word);
		}
		return words;
	}

	/**
	 * Matches any run of characters other than ASCII letters, the German umlauts, ß and
	 * underscore.
	 */
	private static String tokenizerRegex = "[^A-Za-zÄäÖöÜüß_]+";

	/**
	 * content must not be null. Separator runs are replaced with commas, and the tokenizer then
	 * splits on commas, so empty tokens never appear.
	 */
	public static StringTokenizer createStringTokenizer(final String content, final boolean case_sensitive) {
		String s;
		if (case_sensitive) {
			s = new String(content.trim());
		} else {
			s = new String(content.trim().toLowerCase());
		}
		s = replaceForTokenization(s, ",");
		StringTokenizer st = new StringTokenizer(s, ",");
		return st;
	}

	public static String replaceForTokenization(String source, final String replacement) {
		if (source == null) {
			return source;
		}
		// The replacement is also used inside a regex for the second pass, which folds repeated
		// replacements into one. This works for " " and ",", which have no special regex meaning.
		return  source.replaceAll(tokenizerRegex, replacement)
				.replaceAll(replacement + "+",replacement);
	}

	/**
	 * Reverses compressBase64. Line breaks are removed when the lines are joined. If decoding
	 * fails before reading starts, the input string is returned.
	 */
	public static String decompress(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		String outStr = str;
		try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(Base64.decodeBase64(encodeUTF8(str))));
			BufferedReader bf = new BufferedReader(new InputStreamReader(gis, UTF8_CHARSET))) {
			outStr = "";
			String line;
			while ((line = bf.readLine()) != null) {
				outStr += line;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outStr;
	}

	/**
	 * Same as decompress, except that a failure before reading starts gives null instead of the
	 * input.
	 */
	public static String decompressBase64(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		String outStr = null;
		try (GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(Base64.decodeBase64(encodeUTF8(str))));
			BufferedReader bf = new BufferedReader(new InputStreamReader(gis, UTF8_CHARSET))) {
			outStr = "";
			String line;
			while ((line = bf.readLine()) != null) {
				outStr += line;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outStr;
	}

	private static final long[] byteTable = createLookupTable();

	private static final long HSTART = 0xBB40E64DA205B064L;

	private static final long HMULT = 7664345821815920749L;

	/**
	 * Fills 256 entries by running repeated shift-xor mixing steps on one running value. Each
	 * entry continues from the state of the previous one.
	 */
	private static final long[] createLookupTable() {
		final long[] byteTable = new long[256];
		long h = 0x544B2FBACAAF1684L;
		for (int i = 0; i < 256; i++) {
			for (int j = 0; j < 31; j++) {
				h = (h >>> 7) ^ h;
				h = (h << 11) ^ h;
				h = (h >>> 10) ^ h;
			}
			byteTable[i] = h;
		}
		return byteTable;
	}

	/**
	 * Feeds each char in two steps, low byte then high byte. Each step multiplies the running hash
	 * and XORs in the table entry for that byte. content must not be null.
	 */
	public static final long get64BitHash(final String content) {
		long h = HSTART;
		final long hmult = HMULT;
		final long[] ht = byteTable;
		int len = content.length();
		char ch;
		for (int i = 0; i < len; i++) {
			ch = content.charAt(i);
			h = (h * hmult) ^ ht[ch & 0xff];
			h = (h * hmult) ^ ht[(ch >>> 8) & 0xff];
		}
		return h;
	}

	/**
	 * Adds up the element hashes, so the result does not depend on order. A null or empty
	 * collection gives 0.
	 */
	public static final long get64BitHash(final Collection<String> contents) {
		long result = 0L;
		if (contents == null || contents.size() == 0) {
			return result;
		}
		for (String cs : contents) {
			result += get64BitHash(cs);
		}
		return result;
	}

	public static final String intern(String s) {
		return s == null ? null : s.intern();
	}

	public static final String cleanFilename(final String filename) {
		if (filename == null) {
			return null;
		}
		return filename.replaceAll("[^a-zA-Z0-9\\._]+", "_");
	}

	public static final byte[] encodeUTF8(final String string) {
		if (string == null || string.length() == 0) {
			return null;
		}
		return string.getBytes(UTF8_CHARSET);
	}

	public static final String decodeUTF8(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return new String(bytes, UTF8_CHARSET);
	}

	/**
	 * Returns the lower-case hex digest, or null if the algorithm is unavailable. The text is
	 * encoded with the platform default charset, so the same text can hash differently on systems
	 * with different defaults.
	 */
	private static String getHash(String txt, String hashType) {
		try {
			MessageDigest md = MessageDigest.getInstance(hashType);
			byte[] array = md.digest(txt.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; ++i) {
				// OR-ing 0x100 forces three hex digits, and then the leading 1 is dropped. For
				// example, byte 0x0A becomes "10a", then "0a", which keeps leading zeros.
				sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
		}
		return null;
	}

	public static String md5(String txt) {
		return StringUtils.getHash(txt, "MD5");
	}

	public static String sha512(String txt) {
		return StringUtils.getHash(txt, "SHA-512");
	}

	public static String sha256(String txt) {
		return StringUtils.getHash(txt, "SHA-256");
	}

	public static String sha1(String txt) {
		return StringUtils.getHash(txt, "SHA-1");
	}

	private static final Pattern uriParserPattern = PatternUtils
			.compile("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?");

	private static final Pattern authorityParserPattern = PatternUtils.compile("^((www\\d?\\.)?([^/?#:]*)(\\:[^/?#]*)?)", false);

	public static String getDomainFromUrl(final String url) {
		if (url == null) {
			return null;
		}
		Matcher m = uriParserPattern.matcher(url);
		String domain = null;
		// Group 4 is the authority part after "//". URLs without it, such as relative paths, give
		// null.
		if (m.matches() && m.group(4) != null) {
			String authority = m.group(4);
			m = authorityParserPattern.matcher(authority);
			if (m.matches()) {
				domain = m.group(3);
			}
		}
		return domain;
	}

}
