/*
 * Selects reviews whose text contains one word, optionally case-sensitive, and derives the
 * matching sentences from those reviews. The constructors set the type and name through init and
 * then store the word and the case flag as parameters; initParameter can replace both through two
 * prompts. Both compute methods go through the db object and return null when it is absent. The
 * sentence set is always built by converting the review set, so it costs the same search plus a
 * conversion.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;

import javax.swing.JOptionPane;

import utils.DialogUtils;

/**
 * Dataset, which returns reviews which contain the given word.
 *
 */
public class ReviewWordDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains all reviews, which contains the given word.<br/>This dataset may be slow, because it performs a full text search.</html>";

    private static final String PARAM_WORD = "WORD";
    private static final String PARAM_CASE_SENSITIVE = "CASE_SENSITIVE";

    /**
     * Create new uninitialized instance.
     *
     * @param db
     */
    public ReviewWordDataset(GenData db) {
        super(db);
        // Parameters are stored only after init, so its clearParameter call runs first and cannot
        // discard them.
        init(db);
        setParameter(PARAM_WORD, null);
        setParameter(PARAM_CASE_SENSITIVE, true);
    }

    /**
     * Create new instance with given parameters.
     *
     * @param db
     */
    public ReviewWordDataset(GenData db, String word, boolean caseSensitive) {
        super(db);
        init(db);
        setParameter(PARAM_WORD, word);
        setParameter(PARAM_CASE_SENSITIVE, caseSensitive);
    }

    public boolean isCaseSensitive() {
        return (Boolean) getParameter(PARAM_CASE_SENSITIVE);
    }

    @Override
    public boolean isSentenceBased() {
        // False: results come from the review search, and sentences are only derived from it by
        // conversion.
        return false;
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_REVIEW_WORD;
        this.name = NAME_SIMPLE_REVIEW_WORD;

        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.convertReviewIds2SentenceIds(computeReviewDataset());
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.getReviewIdsByWord(getWord(), isCaseSensitive());
    }

    public String getWord() {
        return (String) getParameter(PARAM_WORD);
    }

    @Override
    public boolean initParameter() {
        String word;
        boolean case_sensitive;
        boolean ok;

        word = DialogUtils.showInputDialog(null, "Exact word:", getWord());
        // Cancelling the word prompt aborts before anything is stored.
        if (word == null) {
            return false;
        }
        int option = DialogUtils.showConfirmDialog(null, "Search case-sensitive?", "Case sensitive", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        case_sensitive = false;
        ok = false;
        // Only an explicit yes or no counts; any other result of the confirm dialog leaves ok
        // false and nothing is stored.
        if (option == JOptionPane.YES_OPTION) {
            case_sensitive = true;
            ok = true;
        } else if (option == JOptionPane.NO_OPTION) {
            case_sensitive = false;
            ok = true;
        }

        if (ok) {
            // Word and flag are stored together, so a declined second prompt never leaves a new
            // word paired with an old flag.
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
        // The description is the bare word; the case flag is not shown.
        return getWord();
    }
}
