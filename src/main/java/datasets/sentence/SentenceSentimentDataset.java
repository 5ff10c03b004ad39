/*
 * Selects sentences whose sentence sentiment lies between a minimum and a maximum, and derives
 * reviews by converting the sentence ids. The bounds are stored as parameters; getMin and getMax
 * fall back to -10 and 10 when a bound is unset, so the uninitialized constructor acts as the
 * range -10 to 10 and the dialog pre-fills those values. initParameter asks for both bounds as
 * text and stores them only when both parse as floats.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import utils.DialogUtils;

/**
 * Dataset, which returns sentences with the given sentence sentiment value.
 *
 */
public class SentenceSentimentDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains all sentences with a sentence sentiment between the specifed min and max value.</html>";

    private static final String PARAM_SENTENCE_SENTIMENT_MIN = "SENTENCE_SENTIMENT_MIN";
    private static final String PARAM_SENTENCE_SENTIMENT_MAX = "SENTENCE_SENTIMENT_MAX";

    /**
     * Create new uninitialized instance.
     *
     * @param db
     */
    public SentenceSentimentDataset(GenData db) {
        super(db);
        init(db);
        setParameter(PARAM_SENTENCE_SENTIMENT_MIN, null);
        setParameter(PARAM_SENTENCE_SENTIMENT_MAX, null);
    }

    /**
     * Create new instance with given parameters.
     *
     * @param db
     * @param min sentiment value
     * @param max sentiment value
     */
    public SentenceSentimentDataset(GenData db, float min, float max) {
        super(db);
        init(db);
        // The float arguments are autoboxed to Float, which the Number casts in the getters
        // accept.
        setParameter(PARAM_SENTENCE_SENTIMENT_MIN, min);
        setParameter(PARAM_SENTENCE_SENTIMENT_MAX, max);
    }

    @Override
    public boolean isSentenceBased() {
        return true;
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_SENTENCE_SENTIMENT;
        this.name = NAME_SIMPLE_SENTENCE_SENTIMENT;

        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null) {
            return null;
        }
        // Unset bounds arrive as -10 and 10 through the getters, so the query always receives two
        // numbers.
        return this.db.getSentenceIDsBySentenceSentiment(getMin(), getMax());
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.convertSentenceIds2ReviewIds(computeSentenceDataset());
    }

    public float getMin() {
        // Reads the bound as any Number, so Float or other numeric parameter values work; null
        // gives the default -10.
        return (getParameter(PARAM_SENTENCE_SENTIMENT_MIN) == null ? -10.0f : ((Number) getParameter(PARAM_SENTENCE_SENTIMENT_MIN)).floatValue());
    }

    public float getMax() {
        return (getParameter(PARAM_SENTENCE_SENTIMENT_MAX) == null ? 10.0f : ((Number) getParameter(PARAM_SENTENCE_SENTIMENT_MAX)).floatValue());
    }

    @Override
    public boolean initParameter() {
        String min;
        String max;

        min = DialogUtils.showInputDialog(null, "Min. sentiment:", getMin());
        if (min == null) {
            return false;
        }
        // A null answer to either prompt returns false before anything is parsed or stored.
        max = DialogUtils.showInputDialog(null, "Max. sentiment:", getMax());
        if (max == null) {
            return false;
        }

        // Both texts are parsed before either is stored; empty or non-numeric text keeps both
        // old bounds.
        float minValue;
        float maxValue;
        try {
            minValue = Float.parseFloat(min);
            maxValue = Float.parseFloat(max);
        } catch (NumberFormatException e) {
            return false;
        }
        // Example: entering "-2.5" and "3" stores -2.5f and 3.0f, and the description then reads
        // "MIN=-2.5 MAX=3.0".
        setParameter(PARAM_SENTENCE_SENTIMENT_MIN, minValue);
        setParameter(PARAM_SENTENCE_SENTIMENT_MAX, maxValue);
        setInitialized(true);

        return true;
    }

    @Override
    public String getTooltipText() {
        return tooltipText;
    }

    @Override
    public String getSettingsDescription() {
        return "MIN=" + getMin() + " MAX=" + getMax();
    }
}
