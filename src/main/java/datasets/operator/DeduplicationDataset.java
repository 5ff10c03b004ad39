/*
 * Takes the union of its children and drops each review whose content duplicates a review already
 * kept. Three tests are read from the parameter map: exact text equality, equality of a lowercased
 * tokenization pattern, and a Dice coefficient at or above a threshold; any enabled test that
 * matches marks a duplicate. Review ids are visited in ascending order so the lowest id of each
 * group survives, and the sentence result is the children's sentences filtered by the reviews that
 * survive.
 */
package datasets.operator;

import api.datasets.ComplexDataset;

import general.GenData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import utils.StringUtils;

public class DeduplicationDataset extends ComplexDataset {

    private static final String tooltipText = "<html>Deduplication operator.<br/>This dataset removes duplicates found within child datasets.</html>";


    // Generic storage of parameters as key-value-pairs (based on string).
    protected Map<String, Object> parameter = new HashMap<String, Object>();

    // Keys
    private static final String PARAM_EXACT_DUPLICATES = "EXACT";
    private static final String PARAM_PATTERN_DUPLICATES = "PATTERN";
    private static final String PARAM_NEAR_DUPLICATES = "NEAR";


    public DeduplicationDataset(GenData db) {
        super(db);
        type = TYPE_COMPLEX_DEDUPLICATION;
        name = NAME_COMPLEX_DEDUPLICATION;
    }

    /**
     * A negative threshold disables the near-duplicate test, since computeReviewDataset applies it
     * only when threshold >= 0.
     */
    public DeduplicationDataset(GenData db, boolean useExactDuplicates, boolean usePatternDuplicates, float nearDuplicatesThreshold) {
        super(db);
        type = TYPE_COMPLEX_DEDUPLICATION;
        name = NAME_COMPLEX_DEDUPLICATION;

        setRemoveExactDuplicates(useExactDuplicates);
        setRemovePatternDuplicates(usePatternDuplicates);
        setRemoveNearDuplicates(nearDuplicatesThreshold);
    }


    public void setRemoveExactDuplicates(boolean useExactDuplicates) {
        this.setParameter(PARAM_EXACT_DUPLICATES, useExactDuplicates);
    }

    public boolean getRemoveExactDuplicates() {
        Object result = this.getParameter(PARAM_EXACT_DUPLICATES);
        // An unset flag reads as false; any stored value that is not a Boolean would fail the cast
        // with ClassCastException.
        return result == null ? false : (Boolean) result;
    }

    public void setRemovePatternDuplicates(boolean usePatternDuplicates) {
        this.setParameter(PARAM_PATTERN_DUPLICATES, usePatternDuplicates);
    }

    public boolean getRemovePatternDuplicates() {
        Object result = this.getParameter(PARAM_PATTERN_DUPLICATES);
        return result == null ? false : (Boolean) result;
    }

    public void setRemoveNearDuplicates(float nearDuplicatesThreshold) {
        this.setParameter(PARAM_NEAR_DUPLICATES, nearDuplicatesThreshold);
    }

    public float getRemoveNearDuplicates() {
        Object result = this.getParameter(PARAM_NEAR_DUPLICATES);
        // A missing threshold reads as -1. The setter stores a boxed Float, read back from JSON as
        // a Double.
        return result == null ? -1 : ((Number) result).floatValue();
    }

    private void setParameter(String name, Object value) {
        parameter.put(name, value);
    }

    private Object getParameter(String name) {
        return parameter.get(name);
    }

    /**
     * The union of the children's reviews, less the duplicates: of each group of duplicates the
     * review with the lowest id is kept.
     */
    @Override
    public Set<Integer> computeReviewDataset() {
        Set<Integer> result = new HashSet<Integer>();
        List<String> keptTexts = new ArrayList<String>();
        List<String> keptPatterns = new ArrayList<String>();
        boolean exact = getRemoveExactDuplicates();
        boolean patterns = getRemovePatternDuplicates();
        float threshold = getRemoveNearDuplicates();

        // The TreeSet orders ids ascending, e.g. ids 7 and 3 with equal text are visited as 3 then
        // 7, so 3 is kept and 7 dropped.
        for (Integer id : new TreeSet<Integer>(getUnionOfChilds().computeReviewDataset())) {
            // Content may be null; Objects.equals then counts two null texts as exact duplicates.
            String text = db.getReviewByID(id).getContent();
            // The pattern lowercases the text before StringUtils.replaceForTokenization and trims
            // the outcome, so reviews differing only in letter case match under the pattern test.
            String pattern = text == null ? null : StringUtils.replaceForTokenization(text.toLowerCase(), " ").trim();
            boolean duplicate = false;
            // Each candidate is compared against every kept review until the first match, so the
            // work grows with the square of the number of reviews.
            for (int i = 0; !duplicate && i < keptTexts.size(); i++) {
                // Candidates are compared only with kept reviews, never with dropped ones, so a
                // review close to a dropped review but to no kept review survives.
                duplicate = (exact && Objects.equals(text, keptTexts.get(i)))
                        || (patterns && Objects.equals(pattern, keptPatterns.get(i)))
                        || (threshold >= 0 && StringUtils.dice_coefficient(text, keptTexts.get(i)) >= threshold);
            }
            // keptTexts and keptPatterns are appended only here and together, which keeps their
            // indices aligned for the lookup above.
            if (!duplicate) {
                result.add(id);
                keptTexts.add(text);
                keptPatterns.add(pattern);
            }
        }
        return result;
    }

    /**
     * The children's sentences that belong to the reviews kept by computeReviewDataset.
     */
    @Override
    public Set<Integer> computeSentenceDataset() {
        // The union's set is copied so retainAll changes only this result; computeReviewDataset
        // runs the whole deduplication again on this call.
        Set<Integer> result = new HashSet<Integer>(getUnionOfChilds().computeSentenceDataset());
        result.retainAll(db.convertReviewIds2SentenceIds(computeReviewDataset()));
        return result;
    }

    @Override
    public boolean hasParameter() {
        return true;
    }

    @Override
    public Map<String, Object> getParameter() {
        // Returns the live map, so a caller's changes to it change the flags that the getters
        // read.
        return parameter;
    }

    @Override
    public void setParameter(Map<String, Object> parameter) {
        // Replaces the whole map; keys absent from the new map fall back to false, false and -1 in
        // the getters.
        this.parameter = parameter;
    }

    @Override
    public String getTooltipText() {
        return tooltipText;
    }


    @Override
    public String getSettingsDescription() {
        return getLabel();
    }

}
