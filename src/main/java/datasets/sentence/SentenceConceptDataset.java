/*
 * Selects sentences and reviews that contain a concept of a given type, with name and type held as
 * parameters. Each compute method asks the db directly with the same name and type, so the review
 * set is not built from the sentence set. initParameter asks for the name, then for the type from
 * a fixed list, and stores both only when both answers are non-null.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

/**
 * Dataset, which returns sentences matching a certain concept.
 *
 */
public class SentenceConceptDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains sentences, which contains the given concept.</html>";

    private static final String PARAM_CONCEPT_NAME = "CONCEPT_NAME";
    private static final String PARAM_CONCEPT_TYPE = "CONCEPT_TYPE";

    public SentenceConceptDataset(GenData db) {
        super(db);
        init(db);
        setParameter(PARAM_CONCEPT_NAME, null);
        setParameter(PARAM_CONCEPT_TYPE, null);
    }

    public SentenceConceptDataset(GenData db, String concept_name, String concept_type) {
        super(db);
        init(db);
        setParameter(PARAM_CONCEPT_NAME, concept_name);
        setParameter(PARAM_CONCEPT_TYPE, concept_type);
    }

    @Override
    public boolean isSentenceBased() {
        return true;
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_SENTENCE_CONCEPT;
        this.name = NAME_SIMPLE_SENTENCE_CONCEPT;
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.getSentenceIdsByConcept(getConceptName(), getConceptType());
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null) {
            return null;
        }
        // A separate review query rather than a conversion of computeSentenceDataset, so only one
        // db lookup happens per call.
        return this.db.getReviewIdsByConcept(getConceptName(), getConceptType());
    }

    public String getConceptName() {
        return (String) getParameter(PARAM_CONCEPT_NAME);
    }

    public String getConceptType() {
        return (String) getParameter(PARAM_CONCEPT_TYPE);
    }

    @Override
    public boolean initParameter() {
        String name;
        String type;

        name = DialogUtils.showInputDialog(null, "Concept name:", getConceptName());
        if (name != null) {
            // The type is picked from five fixed strings and passed to the db unchanged; the
            // current type is offered as the preselection.
            type = (String) (DialogUtils.showInputDialog(null, "Concept type:", "Please select concept type", JOptionPane.QUESTION_MESSAGE, null, new String[]{"PRO", "CONTRA", "NEUTRAL", "PRO/CONTRA", "ANY"}, getConceptType()));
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
        // Example: name battery and type PRO give "battery (PRO)".
        return getConceptName() + " (" + getConceptType() + ")";
    }
}
