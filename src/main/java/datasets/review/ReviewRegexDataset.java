/*
 * Selects reviews whose text matches a regular expression, with a flag for case-sensitive
 * matching. Both values live in the inherited parameter map and are passed to db's regex query.
 * Sentence ids are derived from the review result. initParameter asks for the pattern, checks that
 * it compiles, then asks yes or no for case sensitivity. Only when every step succeeds are the
 * pattern and flag stored together and the dataset marked initialized.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

import utils.DialogUtils;

public class ReviewRegexDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains all reviews, which match a given regex.<br/>" +
			"Please note that this dataset might be slow as it performs a full text search on the underlying data.</html>";
	private static final String PARAM_REGEX = "REGEX";
	private static final String PARAM_CASE_SENSITIVE = "CASE_SENSITIVE";

	public ReviewRegexDataset(GenData db) {
		this(db, null, false);
	}

	public ReviewRegexDataset(GenData db, String regex, boolean caseSensitive) {
		super(db);
		init(db);
		setParameter(PARAM_REGEX, regex);
		setParameter(PARAM_CASE_SENSITIVE, caseSensitive);
	}

	public boolean isCaseSensitive() {
		Boolean bIsCaseSensitive = (Boolean) getParameter(PARAM_CASE_SENSITIVE);
		// A missing flag is read as case-insensitive.
		return bIsCaseSensitive == null ? false : bIsCaseSensitive;
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_REGEX;
		name = NAME_SIMPLE_REVIEW_REGEX;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		return db.convertReviewIds2SentenceIds(computeReviewDataset());
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}
		return db.getReviewIdsByRegex(getRegex(), isCaseSensitive());
	}

	public String getRegex() {
		return (String) getParameter(PARAM_REGEX);
	}

	@Override
	public boolean initParameter() {
		// The current regex prefills the input. A null answer aborts without changing anything.
		String regex = DialogUtils.showInputDialog(null, "Regular Expression:", getRegex());
		if (regex == null) {
			return false;
		}
		// test regex
		try {
			// Compiled only to check the syntax. The Pattern is discarded, and the actual matching
			// is done by db.
			Pattern.compile(regex, Pattern.UNICODE_CASE);
		} catch (PatternSyntaxException pse) {
			// The syntax error text is shown to the user and nothing is stored.
			DialogUtils.showMessageDialog(null, pse.getLocalizedMessage(), "Error in regular expression", JOptionPane.ERROR_MESSAGE);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		int option = DialogUtils.showConfirmDialog(null, "Search case-sensitive?", "Case sensitive", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		boolean ok = false;
		boolean case_sensitive = false;
		// Any answer other than yes or no leaves ok false, so the previous regex and flag stay.
		if (option == JOptionPane.YES_OPTION) {
			case_sensitive = true;
			ok = true;
		} else if (option == JOptionPane.NO_OPTION) {
			case_sensitive = false;
			ok = true;
		}

		if (ok) {
			setParameter(PARAM_REGEX, regex);
			setParameter(PARAM_CASE_SENSITIVE, case_sensitive);
			setInitialized(true);
		}
		return ok;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public String getSettingsDescription() {
		// For regex "a.b" without case sensitivity this yields "a.b, CASE_SENSITIVE=false".
		return getRegex() + ", " + PARAM_CASE_SENSITIVE + "=" + isCaseSensitive();
	}

}
