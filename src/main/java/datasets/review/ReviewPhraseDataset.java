/*
 * Selects reviews by a search phrase and, on request, maps them to sentence ids. The phrase is
 * held in the inherited parameter map under one key. Each constructor sets type and name and
 * clears the map before storing the phrase, so the given phrase survives. The phrase can be
 * changed through setPhrase or through the input dialog in initParameter, and both mark the
 * dataset initialized. Matching itself is left to db's phrase query.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import utils.DialogUtils;

public class ReviewPhraseDataset extends SimpleDataset {
	private static final String tooltipText = "<html><b>Phrase Dataset</b><br/><br/>" +
			"Syntax explanation:<br/><br/>" +
			"<b>+</b><br/>" +
			"A leading plus sign indicates that the word <b>must</b> be present<br/><br/>" +
			"<b>-</b><br/>" +
			"A leading minus sign indicates that the word must <b>not</b> be present<br/><br/>" +
			"<b>[no operator]</b><br/>" +
			"Words with no operators are optional<br/><br/>" +
			"<b>*</b><br/>" +
			"The asterik serves as a wildcard. Unlike other operators, it should be appended to the word to be affected. Words match if they begin with the word preceding the operator<br/><br/>" +
			"<b>\"</b><br/>" +
			"A phrase that is enclosed within double quotes matches only reviews that contains the phrase literally, as it was typed";
	private static final String PARAM_PHRASE = "PHRASE";

	public ReviewPhraseDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_PHRASE, null);
	}

	public ReviewPhraseDataset(GenData db, String phrase) {
		super(db);
		init(db);
		setParameter(PARAM_PHRASE, phrase);
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_PHRASE;
		name = NAME_SIMPLE_REVIEW_PHRASE;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		// Sentence ids are built from computeReviewDataset's result, so both views come from one
		// phrase search.
		return db.convertReviewIds2SentenceIds(computeReviewDataset());
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}
		return db.getReviewIdsByPhrase(getPhrase());
	}

	public String getPhrase() {
		return (String) getParameter(PARAM_PHRASE);
	}

	public void setPhrase(String phrase) {
		// Unlike initParameter, this empties the whole parameter map first, so the phrase is the
		// only entry left.
		parameter.clear();
		parameter.put(PARAM_PHRASE, phrase);
		setInitialized(true);
	}

	@Override
	public boolean initParameter() {

		// The current phrase prefills the dialog, so accepting it unchanged keeps the same search.
		String phrase = DialogUtils.showInputDialog(null, "Exact phrase:", getPhrase());
		// A null answer leaves the stored phrase and initialized state untouched and reports
		// failure.
		if (phrase == null) {
			return false;
		}
		setParameter(PARAM_PHRASE, phrase);
		setInitialized(true);
		return true;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public String getSettingsDescription() {
		return getPhrase();
	}

}
