package tokenization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import utils.StringUtils;

/**
 * This class is designed to preserve full document information
 * when the document is modified/tokenized without storing
 * the whole document inside the token class itself
 *
 * Text before this modification is stored with the token and 
 * via parent reference (if available).
 *
 * When the tokenized (sub-sampled) text needs to be restored
 * later on, this class translates word tokens back to the source
 * string (interval in relation to entire document)
 */
public class StringIndex implements Serializable {

	private static final long serialVersionUID = -7106786358191133780L;
	private String orgString;
	private String modifiedString;
	/**
	 * Entry i holds the position in orgString of character i of the modified string; -1 marks an
	 * entry that was out of range.
	 */
	public int[] index;
	private Article parent = null;
	private int source = Token.SOURCE_TEXT;


	/**
	 * standard direct constructor
	 */
	public StringIndex(String orgString, int source) {
		this(orgString, null, null, source);
	}


	/**
	 * direct constructor with parent article
	 */
	public StringIndex(String orgString, Article parent, int source) {
		this(orgString, null, parent, source);
	}


	/**
	 * direct constructor with given index
	 */
	public StringIndex(String orgString, int[] idx, int source) {
		this(orgString, idx, null, source);
	}


	/**
	 * direct constructor with given index and parent article
	 */
	public StringIndex(String orgString, int[] idx, 
		Article parent, int source) {

		this.parent = parent;
		setOrgString(orgString);
		this.source = source;

		// With a null orgString the index stays null and the modified string is null.
		if (orgString != null) {
			//make sure we have an index, 
			// if not, use linear index
			if (idx == null) {
				int l = orgString.length();
				index = new int[l];
				for (int i = 0; i < index.length; i++) {
					index[i] = i;
				}
			}
			else {
				//make sure no invalid indices are used
				for (int i = 0; i < idx.length; i++) {
					// Out-of-range entries are overwritten in the caller's array itself, and that
					// same array then becomes this index without a copy.
					if (idx[i] < 0 || idx[i] >= orgString.length()) {
						idx[i] = -1;
					}
				}

				index = idx;
			}
		}

		//and update modified string
		updateModifiedString();
	}

	public StringIndex() {}


	/**
	 * creates a copy of this stringindex
	 */
	public StringIndex copyOf() {
		// The copy shares this index array and has no parent article.
		return new StringIndex(orgString, index, source);
	}


	/**
	 * updates modified String
	 */
	private void updateModifiedString() {
		if (orgString == null) {
			modifiedString = null;
		}
		else if (index == null || index.length == orgString.length()) {

			// An index as long as the original is taken as unchanged, so the original string is
			// reused without being rebuilt.
			modifiedString = orgString;
		}
		else {
			//modified string has different length than original string
			//-> create new string
			char[] temp = new char[index.length];
			// Example: orgString "Hello" with index [0, 1, 4] gives the modified string "Heo".
			for (int i = 0; i < index.length; i++) {
				// an invalid (-1) entry gives a blank, as in getIndexString
				temp[i] = (index[i] < 0) ? ' ' : orgString.charAt(index[i]);
			}
			modifiedString = new String(temp).intern();
		}
	}


	/**
	 * returns the modified string
	 */
	public String getString() {
		return modifiedString;
	}


	/**
	 * return the original string this token is referring to
	 */
	public String getOriginalString() {
		return orgString;
	}


	/**
	 * splits the string into two indices
	 */
	public List<StringIndex> splitString(int idx) {
		// Example: index length 5 and idx 2 give [0, 1] and [2, 3, 4]. idx 0 gives an empty first
		// part. Both parts lose the parent article.
		if (idx < 0 || idx >= index.length) {
			return null;
		}

		//copy elements from 0 to idx-1 to new array i1
		int i1[] = Arrays.copyOfRange(index, 0, idx);
		//copy elements from idx to end to new array i2
		int i2[] = Arrays.copyOfRange(index, idx, index.length);

		//create new indices
		StringIndex si1 = new StringIndex(orgString, i1, source); 
		StringIndex si2 = new StringIndex(orgString, i2, source); 

		List<StringIndex> temp = new ArrayList<>(2);
		temp.add(si1);
		temp.add(si2);
		return temp;
	}


	/**
	 * returns the modified string
	 */
	public String toString() {
		return modifiedString;
	}


	/**
	 * removes a single character
	 */
	public void removeCharacter(int idx) {
		if (idx < 0 || idx >= index.length) {
			return;
		}

		// Example: index [3, 4, 7, 9] without position 1 becomes [3, 7, 9].
		int result[] = new int[index.length - 1];
		System.arraycopy(index, 0, result, 0, idx);
		System.arraycopy(index, idx + 1, result, idx, index.length - idx - 1);

		index = result;

		updateModifiedString();
	}


	/**
	 * removes a set of characters (at the given indices)
	 */
	public void removeCharacters(int[] idx) {
		// Positions refer to entries of this index, not to orgString. Duplicate positions count
		// once.
		Set<Integer> set = new HashSet<Integer>();
		for (int i : idx) {
			set.add(i);
		}

		// Every distinct value in idx shortens the result by one, and filling stops once the
		// result is full.
		int result[] = new int[index.length - set.size()];
		int iCurrent = 0;
		for (int i = 0; i < index.length; i++) {
			if (set.contains(i)) {
				continue;
			}
			if (iCurrent >= result.length) {
				break;
			}

			result[iCurrent++] = index[i];
		}

		index = result;

		updateModifiedString();
	}


	/**
	 * returns index string of the given indices
	 */
	public String getIndexString(int[] idx) {
		if (idx == null || orgString == null) {
			return null;
		}

		String temp = new String();

		// The result always has exactly one character per entry of idx.
		for (int i = 0; i < idx.length; i++) {
			if (idx[i] < 0 || idx[i] >= orgString.length()) {
				//there *really* should be an error
				//dummy value is added instead
				//(which may or may not be ideal)
				temp += " ";
			}
			else {
				temp += orgString.charAt(idx[i]);
			}
		}

		return temp;
	}


	/**
	 * gets array of indices between idxStart (inclusive) and idxEnd (exclusive) 
	 */
	public int[] getIndexBetween(int idxStart, int idxEnd) {
		// An empty range returns null here, whereas createToken accepts idxStart equal to idxEnd.
		if (idxStart < 0 || idxEnd > index.length || idxStart >= idxEnd) {
			return null;
		}

		return Arrays.copyOfRange(index, idxStart, idxEnd);
	}


	/**
	 * splits this string index into several indices
	 * (should use a separator)
	 */
	public List<Token> split(String splitChars) {
		if (splitChars == null || splitChars.length() == 0) {
			return null;
		}

		List<Token> splits = new LinkedList<>();

		int iStart = 0;
		int iEnd = -1;
		// Separators and text are both lowercased, so matching ignores case.
		splitChars = splitChars.toLowerCase();

		Set<Character> cset = new HashSet<>();
		for (int i = 0; i < splitChars.length(); i++) {
			cset.add(splitChars.charAt(i));
		}

		// Tokens carry slices of the index, so they point at positions in orgString. Example: "a,
		// b" split on ", " yields "a", "," and "b".
		for (int i = 0; i < modifiedString.length(); i++) {
			char c = Character.toLowerCase(modifiedString.charAt(i));
			if (cset.contains(c)) {
				iEnd = i;
				// Adjacent separators produce no empty tokens between them.
				if (iEnd > iStart) {
					splits.add(new Token(parent, 
						Arrays.copyOfRange(index, iStart, iEnd), 
							source, null));
				}

				//if char is no space, add to separate token (exclusive)
				if (c != ' ') {
					splits.add(new Token(parent, 
						Arrays.copyOfRange(index, iEnd, iEnd + 1), 
							source, null));
				}

				iStart = i + 1;
			}
		}

		//add rest
		if (modifiedString.length() > iStart) {
			splits.add(new Token(parent, 
					Arrays.copyOfRange(index, iStart, modifiedString.length()), 
						source, null));
		}

		return splits;
	}


	/**
	 * creates a new token from this string index
	 * having the indexes idxStart, idxStart+1, ..., idxEnd-1
	 */
	public Token createToken(int idxStart, int idxEnd) {
		if (idxStart < 0 || idxEnd > index.length || idxStart > idxEnd) {
			return null;
		}

		return new Token(parent, Arrays.copyOfRange(index, idxStart, idxEnd), source, null);
	}


	/**
	 * returns (original) string this token is referring to
	 */
	public String getOrgString() {
		return orgString;
	}


	/**
	 * sets string to be tokenized, part of this string belongs to the token
	 */
	public void setOrgString(String orgString) {
		// Interned so that equal strings share one instance.
		this.orgString = StringUtils.intern(orgString);
	}


	/**
	 * returns current modified string
	 */
	public String getModifiedString() {
		return modifiedString;
	}


	/**
	 * sets current modified string
	 */
	public void setModifiedString(String modifiedString) {
		this.modifiedString = StringUtils.intern(modifiedString);
	}


	/**
	 * returns string index for modified string
	 */
	public int[] getIndex() {
		return index;
	}


	/**
	 * sets new string index (takes array as-is)
	 */
	public void setIndex(int[] index) {
		// Does not rebuild the modified string, so getString keeps returning the old value.
		this.index = index;
	}


	/**
	 * gets article parent
	 */
	public Article getParent() {
		return parent;
	}


	/**
	 * sets article parent
	 */
	public void setParent(Article parent) {
		this.parent = parent;
	}


	/**
	 * gets token source
	 */
	public int getSource() {
		return source;
	}


	/**
	 * sets token source
	 */
	public void setSource(int source) {
		this.source = source;
	}

}
