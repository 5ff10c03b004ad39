/*
 * Selects the reviews that mention a concept with a given type. The concept name and type are kept
 * as two parameters, filled by a constructor or by two successive input dialogs in initParameter.
 * Both compute methods pass the pair to GenData's concept lookup, and the sentence variant
 * converts the resulting review IDs to sentence IDs.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

/**
 * Dataset, which takes all document IDs, where a certain concept is found (pos./neg./neut.). 
 *
 */
public class ReviewConceptDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains reviews, where a the selected concept is mentioned.</html>";

	private static final String PARAM_CONCEPT_NAME = "CONCEPT_NAME";
	private static final String PARAM_CONCEPT_TYPE = "CONCEPT_TYPE";	
	
	public ReviewConceptDataset(GenData db) {
		super(db);
		init(db);	
		
		setParameter(PARAM_CONCEPT_NAME, null);
		setParameter(PARAM_CONCEPT_TYPE, null);
	}
	
	
	/**
	 * conceptType is expected to be one of the values offered in initParameter, such as PRO or
	 * ANY.
	 */
	public ReviewConceptDataset(GenData db, String conceptName, String conceptType) {
		super(db);
		init(db);	
		
		setParameter(PARAM_CONCEPT_NAME, conceptName);
		setParameter(PARAM_CONCEPT_TYPE, conceptType);
	}
	
	
	@Override
	public boolean isSentenceBased() {		
		return false;
	}

	/**
	 * Clears parameters first, so constructors must set theirs after calling this.
	 */
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_REVIEW_CONCEPT;
		this.name = NAME_SIMPLE_REVIEW_CONCEPT;
				
		clearParameter();
	}
	
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.convertReviewIds2SentenceIds(this.db.getReviewIdsByConcept(this.getConceptName(), this.getConceptType()));
	}
	

	@Override
	public Set<Integer> computeReviewDataset() {
		if (this.db == null)
			return null;
		else {
			return this.db.getReviewIdsByConcept(this.getConceptName(), this.getConceptType());
		}
	}
	

	/**
	 * Returns the concept name of this dataset.
	 * 
	 * @return
	 */
	public String getConceptName() {
		return (String) this.getParameter(PARAM_CONCEPT_NAME);
	}
	
	
	/**
	 * Returns the type of this concept dataset (e.g. pro, contra, neutral).
	 * 
	 * @return
	 */
	public String getConceptType() {
		return (String) this.getParameter(PARAM_CONCEPT_TYPE);
	}

	@Override
	public boolean initParameter() {		
		// The name dialog is preset with the current name. Cancelling it, which returns null, ends
		// the method with false and leaves both parameters unchanged.
		String name = DialogUtils.showInputDialog(null, "Concept name:", this.getConceptName());
		if (name != null) {
			// The type is chosen from a fixed list, preset with the current type. Both values are
			// stored only after both dialogs were confirmed.
			String type = (String) DialogUtils.showInputDialog(null, "Concept type:", "Please select concept type", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRO", "CONTRA", "NEUTRAL", "PRO/CONTRA", "ANY"}, this.getConceptType());
			if (type != null) {
				setParameter(PARAM_CONCEPT_NAME, name);
				setParameter(PARAM_CONCEPT_TYPE, type);	
				
				setInitialized(true);
				return true;
			}
		} 
		
		return false;
	}


	@Override
	public String getTooltipText() {
		return tooltipText;
	}


	@Override
	public String getSettingsDescription() {
		// Joins name and type, for example a concept X of type PRO gives "X (PRO)", or "null
		// (null)" while unset.
		return this.getConceptName() + " (" + this.getConceptType() + ")";
	}
}
