/*
 * Selects sentences and reviews where a driver and a concept are related under one sentiment. Each
 * compute method first turns the driver name and the concept name into node ids, both with the
 * same sentiment, then queries the db with that pair of ids. initParameter prompts for concept,
 * driver and sentiment in that order and stores all three only after the last answer, so a null
 * answer at any step leaves the previous settings untouched.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

/**
 * Dataset, which returns sentences matching a relation between a driver and a
 * concept.
 *
 */
public class SentenceDriverConceptDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains sentences, which contains the relation between the given driver and concept.</html>";

    private static final String PARAM_DRIVER_NAME = "DRIVER_NAME";
    private static final String PARAM_CONCEPT_NAME = "CONCEPT_NAME";
    private static final String PARAM_SENTIMENT = "SENTIMENT";

    public SentenceDriverConceptDataset(GenData db) {
        super(db);
        init(db);
        setParameter(PARAM_DRIVER_NAME, null);
        setParameter(PARAM_CONCEPT_NAME, null);
        setParameter(PARAM_SENTIMENT, null);
    }

    public SentenceDriverConceptDataset(GenData db, String driver, String concept, String sentiment) {
        super(db);
        init(db);
        setParameter(PARAM_DRIVER_NAME, driver);
        setParameter(PARAM_CONCEPT_NAME, concept);
        setParameter(PARAM_SENTIMENT, sentiment);
    }

    @Override
    public boolean isSentenceBased() {
        return true;
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_SENTENCE_DRIVER_CONCEPT;
        this.name = NAME_SIMPLE_SENTENCE_DRIVER_CONCEPT;
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        int idDriver;
        int idConcept;

        if (this.db == null) {
            return null;
        }

        // Both ids are looked up with the one sentiment parameter, so driver and concept are
        // always matched under the same sentiment.
        idDriver = db.getNodeId(getDriver(), getSentiment());
        idConcept = db.getNodeId(getConcept(), getSentiment());

        return db.getSentenceIdsByDriverConcept(idDriver, idConcept);
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        int idDriver;
        int idConcept;

        if (this.db == null) {
            return null;
        }

        // The id lookups are repeated here rather than shared with computeSentenceDataset, because
        // reviews are queried directly by the id pair.
        idDriver = db.getNodeId(getDriver(), getSentiment());
        idConcept = db.getNodeId(getConcept(), getSentiment());

        return db.getReviewIdsByDriverConcept(idDriver, idConcept);
    }

    public String getDriver() {
        return (String) getParameter(PARAM_DRIVER_NAME);
    }

    public String getConcept() {
        return (String) getParameter(PARAM_CONCEPT_NAME);
    }

    public String getSentiment() {
        return (String) getParameter(PARAM_SENTIMENT);
    }

    @Override
    public boolean initParameter() {
        String concept;
        String driver;
        String sentiment;

        concept = DialogUtils.showInputDialog(null, "Concept name:", getConcept());
        if (concept == null) {
            return false;
        }

        driver = DialogUtils.showInputDialog(null, "Driver name:", getDriver());
        if (driver == null) {
            return false;
        }

        // Only three sentiments are offered here, fewer than in the concept dataset's type list.
        sentiment = (String) (DialogUtils.showInputDialog(null, "Concept type:", "Please select concept type", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRO", "CONTRA", "NEUTRAL"}, getSentiment()));
        if (sentiment == null) {
            return false;
        }

        // Storing waits until all three prompts have returned non-null, so no mix of new and old
        // values can remain.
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
        // Example: driver price, concept quality and sentiment PRO give "price -> quality (PRO)".
        return getDriver() + " -> " + getConcept() + " (" + getSentiment() + ")";
    }
}
