/*
 * Selects the reviews whose language variant matches one string parameter, and derives their
 * sentence ids. The variant is kept under the LANGUAGE_VARIANT parameter, and both compute methods
 * read it through getLanguageVariant to query the GenData instance. They return null when there is
 * no database. initParameter lets the user pick or type a variant in a modal dialog, and stores it
 * only when OK is pressed.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import utils.LayoutUtils;

public class ReviewLanguageVariantDataset extends SimpleDataset {

    private static final String tooltipText = "<html>This dataset contains all reviews of the selected language variant. Please note that the language variant is estimated by an algorithm.</html>";

    private static final String PARAM_LANGUAGE_VARIANT = "LANGUAGE_VARIANT";

    public ReviewLanguageVariantDataset(GenData db) {
        super(db);
        // init clears all parameters, so it must run before setParameter or the variant would be
        // wiped.
        init(db);
        setParameter(PARAM_LANGUAGE_VARIANT, null);
    }

    public ReviewLanguageVariantDataset(GenData db, String languageVariant) {
        super(db);
        init(db);
        setParameter(PARAM_LANGUAGE_VARIANT, languageVariant);
    }

    @Override
    public boolean isSentenceBased() {
        return false;
    }

    private void init(GenData db) {
        type = TYPE_SIMPLE_REVIEW_LANGUAGE_VARIANT;
        name = NAME_SIMPLE_REVIEW_LANGUAGE_VARIANT;
        clearParameter();
    }

    @Override
    public Set<Integer> computeSentenceDataset() {
        if (db == null)
            return null;

        // The matching review ids are fetched first and then converted, so the sentence dataset
        // covers the same reviews as computeReviewDataset.
        return db.convertReviewIds2SentenceIds(db.getReviewIdsByLanguageVariant(getLanguageVariant()));
    }

    @Override
    public Set<Integer> computeReviewDataset() {
        if (db == null)
            return null;

        return db.getReviewIdsByLanguageVariant(getLanguageVariant());
    }

    public String getLanguageVariant() {
        return (String) getParameter(PARAM_LANGUAGE_VARIANT);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean initParameter() {
        String langVar = getLanguageVariant();

        List<String> langVars = null;
        if (db != null)
            langVars = db.getLanguageVariants();

        if (langVars == null)
            langVars = new LinkedList<String>();

        // When the database does not list the current variant, it is appended so the combo box can
        // still preselect it.
        if (langVar != null && !langVars.contains(langVar))
            langVars.add(langVar);

        final JButton jbOK = new JButton("OK");
        final JComboBox jcbLangVars = new JComboBox(langVars.toArray());
        if (langVar != null)
            jcbLangVars.setSelectedItem(langVar);
        // Because the box is editable, a variant missing from the list can be typed, and
        // getSelectedItem then returns the typed text.
        jcbLangVars.setEditable(true);
        AutoCompleteDecorator.decorate(jcbLangVars);

        final JDialog jdParams = new JDialog((Frame)null, "Choose language variant:", true);
        jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Language Variant:"), 0, 0, 1, 1, 0.0d, 0.0d);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbLangVars, 1, 0, 1, 1, 1.0d, 0.0d);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1.0d, 0.0d);

        // A mutable holder is used because the anonymous listener cannot assign a local variable.
        // It stays false when the dialog is closed through the window frame instead of OK.
        final AtomicBoolean pressedOK = new AtomicBoolean(false);

        jbOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pressedOK.set(true);
                jdParams.dispose();
            }
        });

        jdParams.pack();
        LayoutUtils.setCenteredLocation(jdParams);
        // The dialog is modal, so this call blocks until the listener or the window close disposes
        // it.
        jdParams.setVisible(true);

        // On cancel, the previous variant and initialization state are left untouched.
        if (pressedOK.get()) {
            setParameter(PARAM_LANGUAGE_VARIANT, (String)jcbLangVars.getSelectedItem());
            setInitialized(true);
        }

        return pressedOK.get();
    }

    @Override
    public String getTooltipText() {
        return tooltipText;
    }

    @Override
    public String getSettingsDescription() {
        // This is null when no variant has been chosen.
        return getLanguageVariant();
    }

}
