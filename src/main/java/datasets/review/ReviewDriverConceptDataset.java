/*
 * Selects the reviews where a given driver and concept appear together with one sentiment. The
 * three strings are parameters set by a constructor or by three input dialogs in initParameter.
 * computeReviewDataset turns the driver and the concept into GenData node IDs, each paired with
 * the same sentiment, then asks for reviews linking both. computeSentenceDataset converts that
 * result to sentence IDs.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

public class ReviewDriverConceptDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains reviews, where the selected combination of driver and concept is mentioned..</html>";

	
	private static final String PARAM_DRIVER_NAME = "DRIVER_NAME";
	private static final String PARAM_CONCEPT_NAME = "CONCEPT_NAME";
	private static final String PARAM_SENTIMENT = "SENTIMENT";

	public ReviewDriverConceptDataset(GenData db) {
		super(db);
		init(db);

		this.setParameter(PARAM_DRIVER_NAME, null);
		this.setParameter(PARAM_CONCEPT_NAME, null);
		this.setParameter(PARAM_SENTIMENT, null);
	}
	
	public ReviewDriverConceptDataset(GenData db, String driverName, String conceptName, String sentiment) {
		super(db);
		init(db);

		this.setParameter(PARAM_DRIVER_NAME, driverName);
		this.setParameter(PARAM_CONCEPT_NAME, conceptName);
		this.setParameter(PARAM_SENTIMENT, sentiment);
	}
	

	@Override
	public boolean isSentenceBased() {		
		return false;
	}
	
	/**
	 * Clears parameters, so it runs before any constructor sets them.
	 */
	private void init(GenData db) {		
		this.type = TYPE_SIMPLE_REVIEW_DRIVER_CONCEPT;
		this.name = NAME_SIMPLE_REVIEW_DRIVER_CONCEPT;
		
		this.clearParameter();
	}
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.convertReviewIds2SentenceIds(computeReviewDataset());
	}
	
	@Override
	public Set<Integer> computeReviewDataset() {
		if (this.db == null)
			return null;
		else {			
			// The single sentiment is applied to both lookups, so driver and concept must share
			// it.
			int idDriver = db.getNodeId(this.getDriver(), this.getSentiment());
			int idConcept = db.getNodeId(this.getConcept(), this.getSentiment());
			
			return this.db.getReviewIdsByDriverConcept(idDriver, idConcept);
		}
	}
	
	
	public String getDriver() {
		return (String) this.getParameter(PARAM_DRIVER_NAME);
	}
	
	public String getConcept() {
		return (String) this.getParameter(PARAM_CONCEPT_NAME);
	}
	
	public String getSentiment() {
		return (String) this.getParameter(PARAM_SENTIMENT);
	}

	@Override
	public boolean initParameter() {
		// The dialogs ask for concept, driver, then sentiment. Cancelling any one returns false
		// before a parameter is written, so a partial entry is never stored.
		String concept = DialogUtils.showInputDialog(null, "Concept name:", this.getConcept());
		if (concept == null)
			return false;
		
		String driver = DialogUtils.showInputDialog(null, "Driver name:", this.getDriver());
		if (driver == null)
			return false;
		
		// Unlike the concept dataset, only PRO, CONTRA and NEUTRAL are offered, since each must
		// resolve to a single node.
		String sentiment = (String) DialogUtils.showInputDialog(null, "Concept type:", "Please select concept type", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRO", "CONTRA", "NEUTRAL"}, this.getSentiment());
		if (sentiment == null)
			return false;
	
		
		setParameter(PARAM_DRIVER_NAME, driver);
		setParameter(PARAM_CONCEPT_NAME, concept);
		setParameter(PARAM_SENTIMENT, sentiment);	
		setInitialized(true);
		return true;
	}
	

	@Override
	public String getTooltipText() {
		return tooltipText;
	}


	@Override
	public String getSettingsDescription() {
		// Gives, for example, "D -> C (PRO)" for driver D and concept C.
		return this.getDriver() + " -> " + this.getConcept() + " (" + this.getSentiment() + ")";
	}
}
