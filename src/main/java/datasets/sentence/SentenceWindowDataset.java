/*
 * Computes a window of sentences around the sentences selected by its child datasets. The children
 * are merged into one UnionDataset, and its JSON form goes to
 * GenData.computeSentenceWindowByCharacterRange with a character count before and after. In
 * complete-document mode both counts are Integer.MAX_VALUE. Window type and sizes live in this
 * class's own parameter map, which getParameter() and setParameter(Map) expose. initParameter
 * edits that map through a modal dialog. Reviews are not windowed: the review set is just the
 * union of the children's reviews.
 */
package datasets.sentence;

import api.datasets.ComplexDataset;
import api.datasets.Dataset;

import datasets.operator.DifferenceDataset;
import datasets.operator.UnionDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import utils.LayoutUtils;

/**
 * Sentence Window. When child datasets exist, this dataset enlarges the sentence window around the children.
 */
public class SentenceWindowDataset extends ComplexDataset {
	
	private final static String tooltipText = "<html>Sentence Window operator.<br/>"
			+ "This dataset computes a sentence window around the containing sentence datasets.</html>";
	
	/**
	 * Holds the window type and both sizes. The private getter and setter below read and write
	 * only this map, and setParameter(Map) swaps the whole map out.
	 */
	protected Map<String, Object> parameter = new HashMap<String, Object>();

	//Parameter
	private static final String PARAM_WINDOW_TYPE = "WINDOW_TYPE";
	private static final String PARAM_WINDOW_SIZE_BEFORE = "BEFORE";
	private static final String PARAM_WINDOW_SIZE_AFTER = "AFTER";
	
	/**
	 * These values also act as the combo box indexes in initParameter: 0 is CHARACTERS and 1 is
	 * COMPLETE.
	 */
	public static final int SENTENCE_WINDOW_TYPE_CHARACTERS = 0;
	public static final int SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT = 1;

	
	public SentenceWindowDataset(GenData db) {
		// With no sizes given, the dataset covers the complete document, and both sizes are
		// Integer.MAX_VALUE.
		this(db, SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	public SentenceWindowDataset(GenData db, int sizeBefore, int sizeAfter) {
		this(db, SENTENCE_WINDOW_TYPE_CHARACTERS, sizeBefore, sizeAfter);
	}

	private SentenceWindowDataset(GenData db, int windowType, int sizeBefore, int sizeAfter) {
		super(db);
		this.type = TYPE_COMPLEX_SENTENCE_WINDOW;
		this.name = NAME_COMPLEX_SENTENCE_WINDOW;
		
		setSentenceWindowType(windowType);
		// The size setters ignore negative values. A negative size passed here leaves that
		// parameter unset, and the getters then read it as 0.
		setWindowSizeBefore(sizeBefore);
		setWindowSizeAfter(sizeAfter);
	}

	private void setParameter(String name, Object value) {
		parameter.put(name, value);
	}
	
	private Object getParameter(String name) {
		return parameter.get(name);
	}
	
	/**
	 * Prefixes a "-" sign when this dataset is a subtrahend of a difference operator.
	 * @return description for the JTree
	 */
	@Override
	public String getTreeItemDescription() {
		//Special case: if "parent" is a "Difference"-Operator, then this dataset may be the subtrahend ("-") here.
		boolean isSubtrahend = false;
		// A parent of TYPE_COMPLEX_DIFFERENCE is cast to DifferenceDataset; a parent of any other
		// class with that type would throw ClassCastException here.
		if(this.parent != null && this.parent.type == TYPE_COMPLEX_DIFFERENCE) {
			DifferenceDataset dd = (DifferenceDataset)this.parent;
			if(dd.childs != null && dd.childs.size() > 1) {
				if(dd.childs.indexOf(this) > 0) { //any child after the first one is a subtrahend
					isSubtrahend = true;
				}
			}
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");

		if(isSubtrahend) {
			sb.append("<b> - </b>");
		}

		sb.append("<b>"+getName()+"</b>");
		sb.append("\t["+getChildCount()+"]");
		sb.append("\t\""+getLabel()+"\"");
		sb.append("\t<sub>#docs: ");
			// A negative review count is shown as "???" instead of a number.
			sb.append(getNumberOfReviews() >= 0? getNumberOfReviews():"???");
		sb.append("</sub>");

		sb.append("<br/>");
		sb.append(getParameterString());
		sb.append("</html>");
		
		return sb.toString();
	}
	
	
	
	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	/**
	 * The union of reviews for all children is the result
	 */
	@Override
	public Set<Integer> computeReviewDataset() {
		// The window has no effect on reviews, so this equals the children's combined review set.
		return getUnionOfChilds().computeReviewDataset();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		UnionDataset sourceDataset = getUnionOfChilds();

		Set<Integer> result = null;
		// getSentenceWindowType already maps every stored value to one of the two constants, so
		// the default branch is always the CHARACTERS case.
		switch(getSentenceWindowType()) {
		case SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT:
			// The stored sizes are ignored in this mode. Maximum counts on both sides widen the
			// window to the whole document.
			result = computeSentenceWindowByCharacterLength(sourceDataset, Integer.MAX_VALUE, Integer.MAX_VALUE);
			break;
		default:
			result = computeSentenceWindowByCharacterLength(sourceDataset, getSentenceWindowSizeBefore(), getSentenceWindowSizeAfter());
			break;
		}
		return result;
	}
	
	
	public int getSentenceWindowType() {
		Integer i = (Integer)getParameter(PARAM_WINDOW_TYPE);
		// null and 0 map to CHARACTERS, and any other value maps to COMPLETE_DOCUMENT. For
		// example, a stored 7 reads as 1.
		return i == null ? SENTENCE_WINDOW_TYPE_CHARACTERS : (i.intValue() == SENTENCE_WINDOW_TYPE_CHARACTERS ? SENTENCE_WINDOW_TYPE_CHARACTERS : SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT);
	}
	public void setSentenceWindowType(int windowType) {
		setParameter(PARAM_WINDOW_TYPE, windowType);
	}

	
	public void setWindowSizeBefore(int sizeBefore) {
		// A negative size is dropped silently, and the previous value stays.
		if(sizeBefore < 0) return;
		setParameter(PARAM_WINDOW_SIZE_BEFORE, sizeBefore);
	}

	
	public void setWindowSizeAfter(int sizeAfter) {
		if(sizeAfter < 0) return;
		setParameter(PARAM_WINDOW_SIZE_AFTER, sizeAfter);
	}

	
	public int getSentenceWindowSizeBefore() {
		Integer i = (Integer)getParameter(PARAM_WINDOW_SIZE_BEFORE);
		// An unset size reads as 0, which means no characters on that side.
		return i == null ? 0 : i.intValue();
	}

	public int getSentenceWindowSizeAfter() {
		Integer i = (Integer)getParameter(PARAM_WINDOW_SIZE_AFTER);
		return i == null ? 0 : i.intValue();
	}



	@Override
	public String getSettingsDescription() {
		return getLabel();
	}
	
	@Override
	public boolean isSentenceBased() {
		// Only character mode counts as sentence based. Complete-document mode reports false.
		return getSentenceWindowType() == SENTENCE_WINDOW_TYPE_CHARACTERS;
	}
	
	

	private Set<Integer> computeSentenceWindowByCharacterLength(Dataset sourceDataset, int numberOfCharactersBefore, int numberOfCharactersAfter) {
		// The merged source dataset is passed to GenData as JSON along with the two character
		// counts.
		return db.computeSentenceWindowByCharacterRange(sourceDataset.getJsonDataset(), numberOfCharactersBefore, numberOfCharactersAfter);
	}




	/**
	 * Asks for the window type and the number of characters before and after the sentences.
	 */
	@Override
	public boolean initParameter() {
		int type = getSentenceWindowType();
		int before = getSentenceWindowSizeBefore();
		int after = getSentenceWindowSizeAfter();
		
		JButton jbOK = new JButton("OK");
		
		String[] types = {"CHARACTERS", "COMPLETE"}; //must match 'SENTENCE_WINDOW_TYPE_CHARACTERS' and 'SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT'
		JComboBox<String> jcbType = new JComboBox<String>(types);
		// Preselects the combo by index, in the same 0/1 order as the window type constants.
		if(type == SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT) {
			jcbType.setSelectedIndex(1);
		} else {
			jcbType.setSelectedIndex(0);
		}
		jcbType.setEditable(false);
		AutoCompleteDecorator.decorate(jcbType);
		
		JTextField jtfBefore = new JTextField(Integer.toString(before));
		JTextField jtfAfter = new JTextField(Integer.toString(after));
		
		
		// Modal dialog: setVisible below blocks until OK or close disposes it, and only then is
		// pressedOK read.
		JDialog jdParams = new JDialog((Frame)null, "Window parameter:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jdParams.getContentPane().setLayout(new GridBagLayout());
        
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Type:"), 			0,0, 1,1,0,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jcbType, 						1,0, 1,1,1,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Characters before:"), 	0,1, 1,1,0,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jtfBefore, 					1,1, 1,1,1,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Charaters after:"), 		0,2, 1,1,0,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jtfAfter, 						1,2, 1,1,1,0);
        LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 					0,3, 2,1,1,0);
        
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
        
        if(pressedOK.get()) {
        	String selectedType = (String)jcbType.getSelectedItem();
        	// The choice is matched by the item's text, ignoring case, rather than by index.
        	if(selectedType != null && selectedType.equalsIgnoreCase("COMPLETE")) {
        		setParameter(PARAM_WINDOW_TYPE, SENTENCE_WINDOW_TYPE_COMPLETE_DOCUMENT);
        		// Choosing COMPLETE overwrites both stored sizes with Integer.MAX_VALUE. Reopening
        		// the dialog then shows that number in both fields.
        		setParameter(PARAM_WINDOW_SIZE_BEFORE, Integer.MAX_VALUE);
        		setParameter(PARAM_WINDOW_SIZE_AFTER, Integer.MAX_VALUE); 
        	} else {
        		setParameter(PARAM_WINDOW_TYPE, SENTENCE_WINDOW_TYPE_CHARACTERS);
        		// Non-numeric text makes Integer.parseInt throw NumberFormatException. At that
        		// point the type has already been set to CHARACTERS. Negative numbers are ignored
        		// by the setter.
        		setWindowSizeBefore(Integer.parseInt(jtfBefore.getText()));
        		setWindowSizeAfter(Integer.parseInt(jtfAfter.getText())); 
        	}
			setInitialized(true);
		}
		return pressedOK.get(); //returns true if dialog was ok'ed
	}

	@Override
	public boolean hasParameter() {
		return true;
	}

	@Override
	public Map<String, Object> getParameter() {
		return parameter;
	}

	@Override
	public void setParameter(Map<String, Object> parameter) {
		// The given map is stored as is, not copied, so later changes through either reference
		// affect this dataset's window settings.
		this.parameter = parameter;
	}

}
