/*
 * Selects sentences whose text matches a regular expression, with optional case sensitivity and an
 * optional document-level mode that lets a match span sentence boundaries; reviews are derived by
 * converting the sentence ids. The uninitialized constructor delegates to the full one with a null
 * regex and both flags false. initParameter checks the regex syntax locally, then asks two yes/no
 * questions, and stores the regex and both flags only when every step gave a usable answer. The
 * regex itself is evaluated by the db object, not here.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;

import utils.DialogUtils;

/**
 * Dataset, which returns sentences which match the given regex.
 *
 */
public class SentenceRegexDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains all sentences, which match a given regex.<br/>This dataset may be slow, because it performs a full text search.</html>";

    private static final String PARAM_REGEX = "REGEX";
    private static final String PARAM_DOCUMENT_LEVEL = "DOC_LEVEL";
    private static final String PARAM_CASE_SENSITIVE = "CASE_SENSITIVE";

    /**
     * Create new uninitialized instance.
     *
     * @param db
     */
    public SentenceRegexDataset(GenData db) {
        this(db, null, false, false);
    }

    /**
     * Create new instance with given parameters.
     *
     * @param db
     * @param regex
     * @param caseSensitive
     * @param documentLevel
     */
    public SentenceRegexDataset(GenData db, String regex, boolean caseSensitive, boolean documentLevel) {
        super(db);
        init(db);
        setParameter(PARAM_REGEX, regex);
        setParameter(PARAM_CASE_SENSITIVE, caseSensitive);
        setParameter(PARAM_DOCUMENT_LEVEL, documentLevel);
    }

    public boolean isCaseSensitive() {
        return (Boolean) getParameter(PARAM_CASE_SENSITIVE);
    }

    public boolean isDocumentLevel() {
        return (Boolean) getParameter(PARAM_DOCUMENT_LEVEL);
    }

    @Override
    public boolean isSentenceBased() {
        return true;
    }

    private void init(GenData db) {
        this.type = TYPE_SIMPLE_SENTENCE_REGEX;
        this.name = NAME_SIMPLE_SENTENCE_REGEX;

        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (this.db == null) {
            return null;
        }
        return this.db.getSentenceIdsByRegex(getRegex(), isCaseSensitive(), isDocumentLevel());
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (this.db == null) {
            return null;
        }
        // Review ids are derived from the sentence result, so the full-text search runs once per
        // call.
        return this.db.convertSentenceIds2ReviewIds(computeSentenceDataset());
    }

    public String getRegex() {
        return (String) getParameter(PARAM_REGEX);
    }

    @Override
    public boolean initParameter() {
        String regex;
        boolean case_sensitive;
        boolean document_level;
        boolean ok;

        regex = DialogUtils.showInputDialog(null, "Regular Expression:", getRegex());
        if (regex == null) {
            return false;
        }
        try {
            // Compiled only to catch syntax errors before the prompts continue; the compiled
            // pattern is discarded and the raw string is what gets stored.
            Pattern.compile(regex, Pattern.UNICODE_CASE);
        } catch (PatternSyntaxException pse) {
            // Shows the parser's message, for example for an unclosed group such as "(ab", and
            // stores nothing.
            DialogUtils.showMessageDialog(null, pse.getLocalizedMessage(), "Error in regular expression", JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        int option = DialogUtils.showConfirmDialog(null, "Search case-sensitive?", "Case sensitive", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        case_sensitive = false;
        // ok starts true and is cleared by any answer other than yes or no to either question.
        ok = true;
        if (option == JOptionPane.YES_OPTION) {
            case_sensitive = true;
        } else if (option == JOptionPane.NO_OPTION) {
            case_sensitive = false;
        } else {
            ok = false;
        }

        // document level
        option = DialogUtils.showConfirmDialog(null, "Search regular expression across sentence boundaries?\n\nThis enables multi-sentence regular expressions, but is slower. If disabled, the regular expression is applied to each sentence independently.", "Multi-sentence search", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        document_level = false;
        if (option == JOptionPane.YES_OPTION) {
            document_level = true;
        } else if (option == JOptionPane.NO_OPTION) {
            document_level = false;
        } else {
            ok = false;
        }

        // Regex and both flags are stored together, so a rejected step keeps all the old settings.
        if (ok) {
            setParameter(PARAM_REGEX, regex);
            setParameter(PARAM_CASE_SENSITIVE, case_sensitive);
            setParameter(PARAM_DOCUMENT_LEVEL, document_level);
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
        // Example: regex foo.*bar with both flags false gives "foo.*bar, DOC_LEVEL=false,
        // CASE_SENSITIVE=false".
        return getRegex() + ", DOC_LEVEL=" + isDocumentLevel() + ", CASE_SENSITIVE=" + isCaseSensitive();
    }
}
