/*
 * Finds the sentences and reviews that contain an exact word, with or without case sensitivity,
 * through a GenData full-text search. The word and the case flag come from the constructor or from
 * a text prompt followed by a yes/no prompt in initParameter. Both values are stored together, and
 * only when both prompts are answered. The compute methods return null when no GenData is
 * attached.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

public class SentenceWordDataset extends SimpleDataset {

	private final static String tooltipText = "<html>This dataset contains all sentences, which contains the given word.<br/>"
			+ "This dataset may be slow, because it performs a full text search.</html>";
	
	// Parameters
	private static final String PARAM_WORD = "WORD";
	private static final String PARAM_CASE_SENSITIVE = "CASE_SENSITIVE";

	public SentenceWordDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_WORD, null);
		// By default the word is null and the search is case-sensitive.
		setParameter(PARAM_CASE_SENSITIVE, true);
	}
	
	public SentenceWordDataset(GenData db, String case_sensitive_word, boolean case_sensitive) {
		super(db);
		init(db);
		setParameter(PARAM_WORD, case_sensitive_word);
		setParameter(PARAM_CASE_SENSITIVE, case_sensitive);
	}

	
	public boolean isCaseSensitive() {
		// Unboxes the stored Boolean. Both constructors set this value after init, and an absent
		// value would throw NullPointerException here.
		return (Boolean)getParameter(PARAM_CASE_SENSITIVE);
	}
	
	@Override
	public boolean isSentenceBased() {
		return true;
	}
	
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_SENTENCE_WORD;
		this.name = NAME_SIMPLE_SENTENCE_WORD;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if(db == null) { return null; }
		// Passes the stored word and flag straight through. A dataset whose word was never set
		// queries with null.
		return db.getSentenceIdsByWord(getWord(), isCaseSensitive());
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if(db == null) { return null; }
		return db.getReviewIdsByWord(getWord(), isCaseSensitive());
	}

	
	public String getWord() {
		return (String)getParameter(PARAM_WORD);
	}
	
	/**
	 * Asks for the exact word and whether the search is case-sensitive.
	 */
	@Override
	public boolean initParameter() {
		String word = DialogUtils.showInputDialog(null, "Exact word:", getWord());
		// Cancelling the word prompt aborts before anything is stored.
		if(word == null) return false;
		int option = DialogUtils.showConfirmDialog(null, "Search case-sensitive?", "Case sensitive", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		boolean case_sensitive = false;
		boolean ok = false;
		// Only the yes/no answer decides acceptance. Any other result leaves the parameters
		// unchanged and returns false.
		if(option == JOptionPane.YES_OPTION) { case_sensitive = true;  ok = true; }
		else if(option == JOptionPane.NO_OPTION) { case_sensitive = false;  ok = true; }
		
		// Word and case flag are written together, so a cancelled confirm keeps the previous pair
		// intact.
		if(ok) {
			setParameter(PARAM_WORD, word);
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
		// Only the word is shown here. The case-sensitivity flag does not appear in the
		// description.
		return getWord();
	}
}
