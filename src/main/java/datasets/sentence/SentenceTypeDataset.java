/*
 * Finds the sentences and reviews of one sentence type, which is stored as an int parameter, and
 * hands the lookups to GenData. initParameter shows a modal dialog with a combo box of
 * TokenSentence.TYPE_NAMES. It stores the chosen index as the type only when OK is pressed. The
 * same int both preselects the combo entry and is passed to the GenData queries, so a type number
 * and a combo index mean the same thing here.
 */
package datasets.sentence;

import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import tokenization.TokenSentence;

import utils.LayoutUtils;

public class SentenceTypeDataset extends SimpleDataset {

	private final static String tooltipText = "<html>This dataset contains all sentences of the given type.</html>";
	
	// Parameters
	private static final String PARAM_SENTENCE_TYPE = "SENTENCE_TYPE";

	public SentenceTypeDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_SENTENCE_TYPE, null);
	}
	
	public SentenceTypeDataset(GenData db, int type) {
		super(db);
		init(db);
		// The int is boxed to an Integer. getSentenceType later casts it back.
		setParameter(PARAM_SENTENCE_TYPE, type);
	}

	@Override
	public boolean isSentenceBased() {
		return true;
	}
	
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_SENTENCE_TYPE;
		this.name = NAME_SIMPLE_SENTENCE_TYPE;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if(db == null) { return null; }
		return db.getSentenceIdsBySentenceType(getSentenceType());
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if(db == null) { return null; }
		return db.getReviewIdsBySentenceType(getSentenceType());
	}

	
	public int getSentenceType() {
		// A missing parameter reads as 0, so a default-constructed dataset queries type 0 until a
		// type is set.
		return getParameter(PARAM_SENTENCE_TYPE) == null ? 0 : ((Integer)getParameter(PARAM_SENTENCE_TYPE)).intValue();
	}
	
	@Override
	public boolean initParameter() {
		int type = getSentenceType();
		List<String> typeNames = Arrays.asList(TokenSentence.TYPE_NAMES);
		
		JButton jbOK = new JButton("OK");
		
		JComboBox jcbSentenceTypes = new JComboBox<>(typeNames.toArray());
		jcbSentenceTypes.setEditable(false);
		AutoCompleteDecorator.decorate(jcbSentenceTypes);
		// The modulo keeps the preselected index inside the combo's range. For example, if
		// TYPE_NAMES held 4 names, a stored type 5 would preselect index 1.
		jcbSentenceTypes.setSelectedIndex(type % typeNames.size());
		
		// The dialog is modal, so setVisible below blocks until the dialog is disposed. Only then
		// is the OK flag read.
		JDialog jdParams = new JDialog((Frame)null, "Choose sentence type:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Sentence type:"), 	0,0, 1,1,0,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbSentenceTypes, 				1,0, 1,1,1,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 							0,2, 2,1,1,0);
        
        // A final AtomicBoolean lets the anonymous listener record the OK press in a variable the
        // method can read after the dialog closes.
        final AtomicBoolean pressedOK = new AtomicBoolean(false);
        jbOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
            	pressedOK.set(true);
                jdParams.dispose();
            }});
        
        jdParams.pack();
        LayoutUtils.setCenteredLocation(jdParams);
        jdParams.setVisible(true);
        
        // Closing the window without OK leaves the flag false, so the stored type and the
        // initialized state stay unchanged.
        if(pressedOK.get()) {
			// The combo index is stored directly as the sentence type. This depends on TYPE_NAMES
			// being ordered by type number.
			setParameter(PARAM_SENTENCE_TYPE, jcbSentenceTypes.getSelectedIndex());
			setInitialized(true);
		}
		
		return pressedOK.get(); //returns true if dialog was ok'ed
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public String getSettingsDescription() {
		// Returns the numeric type, not its name, for example "0".
		return ""+getSentenceType();
	}
}
