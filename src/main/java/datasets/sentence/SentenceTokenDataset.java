/*
 * Finds the sentences and reviews that contain one token, given by a baseform and a part-of-speech
 * tag, and hands both lookups to GenData. The two values come either from the constructor or from
 * two input prompts in initParameter. Each compute method returns null when no GenData is
 * attached.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import utils.DialogUtils;

public class SentenceTokenDataset extends SimpleDataset {

	private final static String tooltipText = "<html>This dataset contains all sentences, which contains the given token.</html>";
	
	// Parameters
	private static final String PARAM_BASEFORM = "BASEFORM";
	private static final String PARAM_POS = "POS";

	public SentenceTokenDataset(GenData db) {
		super(db);
		init(db);
		// The parameters are set only after init, because init calls clearParameter. The default
		// constructor leaves both values null until initParameter fills them.
		setParameter(PARAM_BASEFORM, null);
		setParameter(PARAM_POS, null);
	}
	
	public SentenceTokenDataset(GenData db, String baseform, String pos) {
		super(db);
		init(db);
		setParameter(PARAM_BASEFORM, baseform);
		setParameter(PARAM_POS, pos);
	}

	@Override
	public boolean isSentenceBased() {
		return true;
	}
	
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_SENTENCE_TOKEN;
		this.name = NAME_SIMPLE_SENTENCE_TOKEN;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		// With no GenData the result is null, not an empty set.
		if(db == null) { return null; }
		return db.getSentenceIdsByToken(getBaseform(), getPos());
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if(db == null) { return null; }
		return db.getReviewIdsByToken(getBaseform(), getPos());
	}

	
	public String getBaseform() {
		return (String)getParameter(PARAM_BASEFORM);
	}
	
	public String getPos() {
		return (String)getParameter(PARAM_POS);
	}
	
	@Override
	public boolean initParameter() {
		String baseform = DialogUtils.showInputDialog(null, "Token baseform:", getBaseform());
		// Cancelling the baseform prompt returns false before the PoS prompt is shown, so nothing
		// is stored.
		if(baseform == null) { return false; }
		String pos = DialogUtils.showInputDialog(null, "Token PoS tag:", getPos());
		if(pos == null) { return false; }

		// Both values are stored only once both prompts are answered. A cancel on the second
		// prompt leaves the old baseform and PoS as they were.
		setParameter(PARAM_BASEFORM, baseform);
		setParameter(PARAM_POS, pos); 
		setInitialized(true);
		return true;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public String getSettingsDescription() {
		// For example, baseform "run" and pos "VB" give "run, POS=VB". An unset value prints as
		// "null" through string concatenation.
		return getBaseform()+", POS="+getPos();
	}
}
