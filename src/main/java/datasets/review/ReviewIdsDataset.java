/*
 * Wraps a fixed set of review IDs. The set is serialized into the IDS parameter when the dataset
 * is built and deserialized by getReviewIDs on each read. Review results are that set itself, and
 * sentence results come from GenData's conversion, null without GenData.
 */
package datasets.review;

import api.DefaultJavaTypeReferences;
import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import utils.SerializeUtils;

public class ReviewIdsDataset extends SimpleDataset {

	private static final String PARAM_IDS = "IDS";
	
	public ReviewIdsDataset(GenData db) {
		super(db);
		init(db);    
		
		setParameter(PARAM_IDS, null);
	}
	
	public ReviewIdsDataset(GenData db, Set<Integer> ids) {
		super(db);
		init(db);    
		
		// Storing the IDs as a serialized string keeps them in the same parameter form as the
		// other datasets' values.
		setParameter(PARAM_IDS, SerializeUtils.serializeObject(ids));
	}
	
	@Override 
	public boolean isSentenceBased() {		
		return false;
	}
	
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_REVIEW_IDS;
		this.name = NAME_SIMPLE_REVIEW_IDS;
		
		clearParameter();
	}
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.convertReviewIds2SentenceIds(getReviewIDs());
	}
	
	@Override
	public Set<Integer> computeReviewDataset() {
		// Needs no GenData, so it does not check for one, unlike computeSentenceDataset.
		return getReviewIDs();
	}
	
	public Set<Integer> getReviewIDs() {
		// A new set is deserialized on every call.
		return SerializeUtils.deserializeObject((String) getParameter(PARAM_IDS), DefaultJavaTypeReferences.TR_SET_INTEGER);
	}

	
	@Override
	public boolean initParameter() {
		// The IDs come only from the constructor, so no dialog is shown and setInitialized is not
		// called.
		return true;
	}

	@Override
	public String getTooltipText() {
		return "";
	}


	@Override
	public String getSettingsDescription() {
		return "";
	}
}
