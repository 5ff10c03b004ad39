/*
 * Selects reviews by one review metadata field and keeps its settings as four entries in the
 * parameter map inherited from SimpleDataset: name, type code, lower value and optional upper
 * value. Settings come either from the five-argument constructor, which checks them in
 * checkParameter, or from initParameter. initParameter opens a modal dialog that lists the
 * available metadata names and asks the database for each name's values. It infers the type from
 * the first value and shows date pickers, two range sliders or a value combo box to match.
 * computeReviewDataset hands the four settings to the database query, and computeSentenceDataset
 * maps the resulting review ids to sentence ids.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import utils.DialogUtils;
import utils.LayoutUtils;

/**
 * This {@link SimpleDataset} stores some review related metadata. At the moment the following types of metadata are supported:
 * <ul>
 * 	<li> String: all reviews with exactly this value</li>
 * 	<li> Date: all reviews with metadata in the given interval
 * 	<li> Int/Float: all reviews with metadata in the given interval
 * </ul>
 * @see GenData#getReviewIdsByMetadata(String, int, Object, Object)
 * 
 */
public class ReviewMetadataDataset extends SimpleDataset {
	
	/**
	 * The tooltip for this dataset. Given to the user in the GUI.
	 */
	private static final String tooltipText = "<html>This dataset contains all reviews that match to the selected metadata. Please note that the available metadata depends its availability in the source data.</html>";
	
	
	/**
	 * Type codes stored under PARAM_TYPE; -1 is also what getMetaType returns when the entry is
	 * missing, and what checkParameter stores for rejected input.
	 */
	public static final int META_TYPE_UNKNOWN 	= -1;
	public static final int META_TYPE_STRING 	= 0;
	public static final int META_TYPE_DATE	 	= 1;
	public static final int META_TYPE_INT 		= 2;
	public static final int META_TYPE_FLOAT		= 3;
	
	
	/**
	 * Constants for the settings Map
	 */
	private static final String PARAM_NAME = "NAME";
	/**
	 * PARAM_FROM holds a Long of epoch milliseconds for dates, an Integer, a Float or a String;
	 * PARAM_TO is null for strings or for an open upper bound.
	 */
	private static final String PARAM_TYPE = "TYPE";
	private static final String PARAM_FROM = "FROM";
	private static final String PARAM_TO 	= "TO";
	
	
	/**
	 * Number formatter for GUI
	 */
	private static final DecimalFormat df = new DecimalFormat("###.##");
	
	/**
	 * Constructor
	 */
	public ReviewMetadataDataset(GenData db) {
		super(db);
		// init clears the parameter map, so it must run before the setParameter calls below or
		// their values would be wiped.
		this.init(db);
		
		// All four keys exist but hold null, so getMetaType yields -1 and initParameter opens with
		// no metadata preselected.
		setParameter(PARAM_NAME, null);
		this.setParameter(PARAM_TYPE, null);
		this.setParameter(PARAM_FROM, null);
		this.setParameter(PARAM_TO, null);
	}
	
	/**
	 * Constructor
	 * @see #init(GenData)
	 * @param db				{@link GenData}
	 * @param metaName			The metadata name
	 * @param metaType			The metadata type: -1=unknown, 0=string, 1=date, 2=int, 3=float
	 * @param from				The value: string(from==to), date(from and to possible), int/float(from and to possible)
	 * @param to				The optional upper value for date, int and float metadata
	 */
	public ReviewMetadataDataset(GenData db, String metaName, int metaType, Object from, Object to) {
		super(db);
		this.init(db);
		// Either all four values are stored, or only the name is kept with type UNKNOWN and null
		// bounds; for example META_TYPE_DATE with an Integer from ends as type -1.
		checkParameter(metaName, metaType, from, to);
	}
	
	@Override
	public String toString() {
		// Only date datasets get custom rendering, because their bounds are raw millisecond Longs
		// that would read poorly.
		if (getMetaType() == META_TYPE_DATE) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			sb.append(getName());
			
			if (this.hasParameter() && this.getParameterCount()>0) {
				// A copy is edited so that turning Long millis into java.sql.Date for display
				// never changes the stored parameters.
				Map<String, Object> param = new HashMap<>(this.getParameter());
				Object oFrom = param.get(PARAM_FROM);
				Object oTo = param.get(PARAM_TO);
				if (oFrom!=null && oFrom instanceof Long)
					param.put(PARAM_FROM, new Date((Long)oFrom));
				if (oTo!=null && oTo instanceof Long)
					param.put(PARAM_TO, new Date((Long)oTo));
				
				sb.append("\t" + param.toString());
			}
			
			
			sb.append("<br/>");
			sb.append("#reviews: ");
			// A negative count is shown as "???".
			sb.append(getNumberOfReviews()>=0?getNumberOfReviews():"???");
			sb.append("</html>");
			return sb.toString();
		} else {
			return super.toString();
		}
	}
	
	/**
	 * Validates the value types against metaType; a blank or null name or a null from rejects
	 * everything. For strings the to argument is not checked and is stored as given.
	 */
	private void checkParameter(String metaName, int metaType, Object from, Object to) {
		boolean checkOK = true;
		if (metaName==null || from==null || metaName.trim().length()==0)
			checkOK = false;
		
		if (checkOK) {
			switch (metaType) {
			case META_TYPE_STRING:
				if (!(from instanceof String))
					checkOK = false;					
				break;
			case META_TYPE_DATE:
				// Date bounds must be Long milliseconds; the upper bound may be null.
				if (!(from instanceof Long && (to == null || to instanceof Long)))
					checkOK = false;					
				break;
			case META_TYPE_INT:
				if (!(from instanceof Integer && (to == null || to instanceof Integer)))
					checkOK = false;						
				break;
			case META_TYPE_FLOAT:
				if (!(from instanceof Float && (to == null || to instanceof Float)))
					checkOK = false;
				break;
			default:
				checkOK = false;
				break;
			}//END switch
		}
		
		if (checkOK) {			
			setParameter(PARAM_NAME, metaName);
			this.setParameter(PARAM_TYPE, metaType);
			this.setParameter(PARAM_FROM, from);
			this.setParameter(PARAM_TO, to);						
		} else {
			// The name is kept even on rejection, which lets getSettingsDescription still show it.
			setParameter(PARAM_NAME, metaName);
			this.setParameter(PARAM_TYPE, META_TYPE_UNKNOWN);
			this.setParameter(PARAM_FROM, null);
			this.setParameter(PARAM_TO, null);						
		}
	}
	
	@Override
	public boolean isSentenceBased() {
		// Reviews are the unit of selection; sentences are derived from them in
		// computeSentenceDataset.
		return false;
	}

	/**
	 * Init this class
	 * @param db	GenData database
	 */
	private void init(GenData db) {
		this.type 	= TYPE_SIMPLE_REVIEW_METADATA;
		this.name 	= NAME_SIMPLE_REVIEW_METADATA;
		
		// Drops any earlier settings, so a later checkParameter or setParameter starts from an
		// empty map.
		this.clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db==null)	return null;
		
		// The review set is computed first and then converted, so both views always come from the
		// same metadata query.
		return this.db.convertReviewIds2SentenceIds(computeReviewDataset());
	}
	
	/**
	 * Any missing or non-Integer entry reads as -1, the same as META_TYPE_UNKNOWN.
	 */
	public int getMetaType() {
		Object o = getParameter(PARAM_TYPE);
		if (o!=null && o instanceof Integer)
			return (Integer) o;
		else
			return -1;
	}
	
	public void setMetaType(int type) {
		this.setParameter(PARAM_TYPE, type);
	}
	
	/**
	 * Returns null when the stored name is missing or not a String.
	 */
	public String getMetaName() {
		Object o = getParameter(PARAM_NAME);
		if (o!=null && o instanceof String)
			return (String)o;
		else
			return null;
	}
	
	public void setMetaName(String name) {
		this.setParameter(PARAM_NAME, name);
	}
	
	/**
	 * Returned raw without any type check; callers cast it according to getMetaType.
	 */
	public Object getMetaFrom() {
		return this.getParameter(PARAM_FROM);
	}
	
	public void setMetaFrom(Object from) {
		this.setParameter(PARAM_FROM, from);
	}
	
	public Object getMetaTo() {
		return this.getParameter(PARAM_TO);
	}
	
	public void setMetaTo(Object to) {
		this.setParameter(PARAM_TO, to);
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (this.db==null)	return null;
		// The stored values go to the query unchanged; for string metadata the upper bound is
		// normally null.
		return this.db.getReviewIdsByMetadata(getMetaName(), getMetaType(), getMetaFrom(), getMetaTo());
	}


	@Override
	public boolean initParameter() {
		// A null list is treated as empty, leaving the selector with no names; confirming with
		// nothing selected makes this method return false.
		List<String> metadata = this.db.getAvailableReviewMetadata();
		if (metadata==null)
			metadata = new ArrayList<>();

		// Created early so it can be placed in the layout; its listener only sets pressedOK and
		// closes the dialog.
		JButton jbOK = new JButton("OK");
		


		// Snapshot of the stored settings taken before the dialog opens, to tell whether a selected
		// metadata name matches the earlier choice and should restore its values. The type found
		// for the selected metadata is kept in selectedType and stored only when OK stores name
		// and values.
		final int initType = getMetaType();
		final String initName = getMetaName();
		final Object initFrom = getMetaFrom();
		final Object initTo = getMetaTo();
		final AtomicInteger selectedType = new AtomicInteger(initType);

		final JXDatePicker jxdpFrom = new JXDatePicker();
		final JXDatePicker jxdpTo = new JXDatePicker();
		// float values are stored in the sliders multiplied by 100
		final JSlider jsliderValueLower = new JSlider(JSlider.HORIZONTAL);
		final JSlider jsliderValueUpper = new JSlider(JSlider.HORIZONTAL);
		final JPanel panelSlider = new JPanel(new GridBagLayout());
		@SuppressWarnings({ "unchecked", "rawtypes" })
		final JComboBox jcbStringValue = new JComboBox();
		jcbStringValue.setEditable(false);
		AutoCompleteDecorator.decorate(jcbStringValue);
		// Default range 0 to 100; the selection listener widens it to cover the values of the
		// chosen metadata.
		jsliderValueLower.setMinimum(0);
		jsliderValueLower.setMaximum(100);
		jsliderValueUpper.setMinimum(0);
		jsliderValueUpper.setMaximum(100);
		
		final JLabel jlabStartDate = new JLabel("Start Date:");
		final JLabel jlabEndDate = new JLabel("End Date:");
		final JLabel jlabSelectValueRange = new JLabel("Select Value Range:");
		final JLabel jlabEnterValue = new JLabel("Enter Value:");
		
		final JButton jbSetValueRange = new JButton("Edit Range");
		
		// Every value editor stays hidden until a metadata name is selected, because which one to
		// show depends on the inferred type.
		jlabStartDate.setVisible(false);
		jxdpFrom.setVisible(false);
		jlabEndDate.setVisible(false);
		jxdpTo.setVisible(false);
		jlabEnterValue.setVisible(false);
		jcbStringValue.setVisible(false);
		jlabSelectValueRange.setVisible(false);
		jsliderValueLower.setVisible(false);
		jsliderValueUpper.setVisible(false);
		jbSetValueRange.setVisible(false);
		
		// Keeps lower <= upper by pushing the other slider. The nudged slider's own listener then
		// sees an ordered pair and stops, so the two listeners do not loop. The border title reads
		// selectedType, which is the type found for the metadata currently selected.
		jsliderValueLower.addChangeListener(e-> {
			String borderText = "";
			if (selectedType.get() == META_TYPE_INT)
				borderText = "["+jsliderValueLower.getValue()+", "+jsliderValueUpper.getValue()+"]";
			else if (selectedType.get() == META_TYPE_FLOAT)
				borderText = "["+df.format(jsliderValueLower.getValue()/100f)+", "+df.format(jsliderValueUpper.getValue()/100f)+"]";
			
			// The title is rebuilt on each change, so it also tracks moves forced by the other
			// slider.
			panelSlider.setBorder(BorderFactory.createTitledBorder(borderText));
			
			if (jsliderValueLower.getValue()>jsliderValueUpper.getValue())
				jsliderValueUpper.setValue(jsliderValueLower.getValue());
		});
		
		jsliderValueUpper.addChangeListener(e-> {
			String borderText = "";
			if (selectedType.get() == META_TYPE_INT)
				borderText = "["+jsliderValueLower.getValue()+", "+jsliderValueUpper.getValue()+"]";
			else if (selectedType.get() == META_TYPE_FLOAT)
				borderText = "["+df.format(jsliderValueLower.getValue()/100f)+", "+df.format(jsliderValueUpper.getValue()/100f)+"]";
			
			panelSlider.setBorder(BorderFactory.createTitledBorder(borderText));
			
			if (jsliderValueUpper.getValue()<jsliderValueLower.getValue())
				jsliderValueLower.setValue(jsliderValueUpper.getValue());
		});
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		final JComboBox jcbMeta = new JComboBox(metadata.toArray());
		jcbMeta.setEditable(false);
		AutoCompleteDecorator.decorate(jcbMeta);
		// Clears the default first-item selection; the item listener is not attached yet, so
		// nothing reacts here.
		jcbMeta.setSelectedItem(null);
		
		LayoutUtils.addComponent(panelSlider, jsliderValueLower,  0, 0, 2, 1, 1.0, 0.0);
		LayoutUtils.addComponent(panelSlider, jsliderValueUpper,  0, 1, 2, 1, 1.0, 0.0);
		
		// A modal dialog with no owner: setVisible(true) below blocks until the dialog is
		// disposed, so the code after it reads the final widget state.
		final JDialog jdParams = new JDialog((Frame)null, "Choose Metadata:", true);
		// Closing with the window button disposes without setting pressedOK, so the method then
		// returns false.
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Meta:"), 0, 0, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbMeta,             1, 0, 1, 1, 1.0, 0.0);
		
		LayoutUtils.addComponent(jdParams.getContentPane(), jlabStartDate,		 0, 1, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jxdpFrom,            1, 1, 1, 1, 1.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jlabEndDate,		 0, 2, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jxdpTo,              1, 2, 1, 1, 1.0, 0.0);

		LayoutUtils.addComponent(jdParams.getContentPane(), jlabSelectValueRange, 0, 3, 2, 1, 1.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), panelSlider,		 0, 4, 2, 1, 1.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbSetValueRange,	 0, 5, 2, 1, 1.0, 0.0);
		
		LayoutUtils.addComponent(jdParams.getContentPane(), jlabEnterValue,				 0, 6, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbStringValue,		 1, 6, 1, 1, 1.0, 0.0);

		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK,            	 0, 10, 2, 1, 1.0, 0.0);
		
		// Content of the Edit Range popup, filled from the sliders and read back into them on OK.
		final JPanel jpInput = new JPanel(new GridBagLayout());
		
		final JLabel jlabMinRange					= new JLabel("Min:");
		final JLabel jlabMaxRange					= new JLabel("Max:");
		final JTextField jtfMinRange 				= new JTextField();
		final JTextField jtfMaxRange				= new JTextField();
		LayoutUtils.addComponent(jpInput, jlabMinRange,  0, 0, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jpInput, jtfMinRange,   1, 0, 1, 1, 1.0, 0.0);
		LayoutUtils.addComponent(jpInput, jlabMaxRange,  0, 1, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jpInput, jtfMaxRange,   1, 1, 1, 1, 1.0, 0.0);

		
		jbSetValueRange.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The texts stay null for other types, but the button is only visible for int and
				// float metadata.
				String minText = null;
				String maxText = null;
				if (selectedType.get() == META_TYPE_INT)	{
					minText = Integer.toString(jsliderValueLower.getValue());
					maxText = Integer.toString(jsliderValueUpper.getValue());
				} else if (selectedType.get() == META_TYPE_FLOAT) {
					minText = df.format(jsliderValueLower.getValue()/100f);
					maxText = df.format(jsliderValueUpper.getValue()/100f);
				}
				
				jtfMinRange.setText(minText);
				jtfMaxRange.setText(maxText);
				
				// Only an OK answer applies the typed bounds; any other answer leaves both sliders
				// unchanged.
				int option = DialogUtils.showConfirmDialog(jdParams, jpInput, "Edit range", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
				
				if (option==JOptionPane.OK_OPTION) {
					if (selectedType.get() == META_TYPE_INT) {
						// If either text is no whole number, both sliders keep their old values.
						try {
							int minValue = Integer.parseInt(jtfMinRange.getText());
							int maxValue = Integer.parseInt(jtfMaxRange.getText());
							
							// The slider model clamps values to its range, and the change
							// listeners keep the pair ordered: typing min 80 and max 20 first
							// pushes upper to 80, then setting upper to 20 pulls lower to 20,
							// giving [20, 20].
							jsliderValueLower.setValue(minValue);
							jsliderValueUpper.setValue(maxValue);
						} catch (NumberFormatException e1) {
							e1.printStackTrace();
						}
					} else if (selectedType.get() == META_TYPE_FLOAT) {
						Number minFloat = null;
						Number maxFloat = null;
						
						try {
							// If the first parse fails, both values stay null; if only the second
							// fails, maxFloat is null. In either case the sliders keep their old
							// values.
							minFloat = df.parse(jtfMinRange.getText());
							maxFloat = df.parse(jtfMaxRange.getText());
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						
						if (minFloat!=null && maxFloat!=null) {
							// Converted to slider units at two decimals, for example 0.456 becomes
							// 45.6 and rounds to 46.
							int minValue = Math.round(minFloat.floatValue()*100f);
							int maxValue = Math.round(maxFloat.floatValue()*100f);
							
							jsliderValueLower.setValue(minValue);
							jsliderValueUpper.setValue(maxValue);
						}
					}
				}
				
			}
		});
		
		final AtomicBoolean pressedOK = new AtomicBoolean(false);
		jbOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Read after setVisible returns, to tell OK apart from closing the window.
				pressedOK.set(true);
				jdParams.dispose();
			}
		});
		
		
		jcbMeta.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Deselection events are ignored, so the editors keep the state of the last
				// selected name until a new one is chosen.
				if (e.getStateChange()==ItemEvent.SELECTED) {
					String metaname 				= (String) jcbMeta.getSelectedItem();
					if (metaname != null && metaname.trim().length()>0) {
						// The first and last entries of this list are used below as the default
						// range bounds.
						List<Object> data 	= db.getMetadataValues((String)jcbMeta.getSelectedItem());
						
						if (data == null || data.size()==0) {
							selectedType.set(META_TYPE_UNKNOWN);
							jlabStartDate.setVisible(false);
							jxdpFrom.setVisible(false);
							jlabEndDate.setVisible(false);
							jxdpTo.setVisible(false);
							jlabEnterValue.setVisible(false);
							jcbStringValue.setVisible(false);
							jlabSelectValueRange.setVisible(false);
							jbSetValueRange.setVisible(false);
							jsliderValueLower.setVisible(false);
							jsliderValueUpper.setVisible(false);
						} else {
							// The type is inferred from the first value only; the later casts
							// assume every value has that class.
							Object o1 = data.get(0);
							if (o1 instanceof Long) {
								// date
								selectedType.set(META_TYPE_DATE);
								
								Date dStart = null;
								Date dEnd 	= null;
								
								// Restores the earlier range only when both type and name
								// (ignoring case) match the snapshot; otherwise it uses the first
								// and last known values. A missing upper bound shows the last known value.
								if (initType == META_TYPE_DATE &&  initName.equalsIgnoreCase(metaname)) {
									dStart = new Date((Long)initFrom);
									dEnd = new Date(initTo == null ? (Long) data.get(data.size()-1) : (Long) initTo);
									
									jxdpFrom.setDate(dStart);
									jxdpTo.setDate(dEnd);
								} else {
									dStart = new Date((Long) data.get(0));
									dEnd = new Date((Long) data.get(data.size()-1));
									
									jxdpFrom.setDate(dStart);
									jxdpTo.setDate(dEnd);
								}
								
								jlabStartDate.setVisible(true);
								jxdpFrom.setVisible(true);
								jlabEndDate.setVisible(true);
								jxdpTo.setVisible(true);
								jlabEnterValue.setVisible(false);
								jcbStringValue.setVisible(false);
								jlabSelectValueRange.setVisible(false);
								jbSetValueRange.setVisible(false);
								jsliderValueLower.setVisible(false);
								jsliderValueUpper.setVisible(false);
							} else if (o1 instanceof Integer) {
								// int
								selectedType.set(META_TYPE_INT);
								
								Integer iThresholdStart = (Integer) data.get(0);
								Integer iThresholdEnd = (Integer) data.get(data.size()-1);
								
								// The range always covers at least 0 to 100: values 5 to 40 give a
								// slider of 0 to 100, while values -10 to 250 give -10 to 250.
								jsliderValueLower.setMinimum(Math.min(0,iThresholdStart));
								jsliderValueLower.setMaximum(Math.max(100,iThresholdEnd));
								jsliderValueUpper.setMinimum(Math.min(0,iThresholdStart));
								jsliderValueUpper.setMaximum(Math.max(100,iThresholdEnd));
								
								// Same restore rule as for dates: earlier bounds are restored only
								// when the type and the name (ignoring case) match the snapshot.
								if (initType == META_TYPE_INT && initName.equalsIgnoreCase(metaname)) {
									Integer iStart = (Integer) initFrom;
									Integer iEnd = initTo == null ? iThresholdEnd : (Integer) initTo;
									
									jsliderValueLower.setValue(iStart);
									jsliderValueUpper.setValue(iEnd);
								} else {
									jsliderValueLower.setValue(iThresholdStart);
									jsliderValueUpper.setValue(iThresholdEnd);
								}
								
								jlabStartDate.setVisible(false);
								jxdpFrom.setVisible(false);
								jlabEndDate.setVisible(false);
								jxdpTo.setVisible(false);								
								jlabEnterValue.setVisible(false);
								jcbStringValue.setVisible(false);
								jlabSelectValueRange.setVisible(true);
								jbSetValueRange.setVisible(true);
								jsliderValueLower.setVisible(true);
								jsliderValueUpper.setVisible(true);
							} else if (o1 instanceof Float || o1 instanceof Double) {
								selectedType.set(META_TYPE_FLOAT);
								
								Float fThresholdStart = ((Number) data.get(0)).floatValue();
								Float fThresholdEnd = ((Number) data.get(data.size()-1)).floatValue();
								
								// Scaled by 100 for the integer sliders: values 0.2 to 4.75 give
								// min(0, 20) = 0 and max(100, 475) = 475, so a range of 0 to 4.75.
								jsliderValueLower.setMinimum(Math.min(0,Math.round(fThresholdStart*100)));
								jsliderValueLower.setMaximum(Math.max(100,Math.round(fThresholdEnd*100)));
								jsliderValueUpper.setMinimum(Math.min(0,Math.round(fThresholdStart*100)));
								jsliderValueUpper.setMaximum(Math.max(100,Math.round(fThresholdEnd*100)));
								
								if (initType == META_TYPE_FLOAT && initName.equalsIgnoreCase(metaname)) {
									Float fStart = ((Number) initFrom).floatValue();
									Float fEnd = initTo == null ? fThresholdEnd : ((Number) initTo).floatValue();
									
									jsliderValueLower.setValue(Math.round(fStart*100));
									jsliderValueUpper.setValue(Math.round(fEnd*100));
								} else {
									jsliderValueLower.setValue(Math.round(fThresholdStart*100));
									jsliderValueUpper.setValue(Math.round(fThresholdEnd*100));
								}
								
								jlabStartDate.setVisible(false);
								jxdpFrom.setVisible(false);
								jlabEndDate.setVisible(false);
								jxdpTo.setVisible(false);								
								jlabEnterValue.setVisible(false);
								jcbStringValue.setVisible(false);
								jlabSelectValueRange.setVisible(true);
								jbSetValueRange.setVisible(true);
								jsliderValueLower.setVisible(true);
								jsliderValueUpper.setVisible(true);
							} else if (o1 instanceof String) {									
								selectedType.set(META_TYPE_STRING);
								
								// The known values become the choices; with index -1 nothing is
								// selected, and OK then stores nothing unless a value is picked.
								DefaultComboBoxModel<?> dcbm = new DefaultComboBoxModel<Object>(data.toArray());
								jcbStringValue.setModel(dcbm);
									
								if (initType == META_TYPE_STRING && initName.equalsIgnoreCase(metaname)) {
									// On a non-editable JComboBox an item not in the list is
									// ignored, so an earlier value that is no longer present
									// leaves no selection.
									jcbStringValue.setSelectedItem(initFrom);
								} else {
									jcbStringValue.setSelectedIndex(-1);
								}
								
								jlabStartDate.setVisible(false);
								jxdpFrom.setVisible(false);
								jlabEndDate.setVisible(false);
								jxdpTo.setVisible(false);
								jlabEnterValue.setVisible(true);
								jcbStringValue.setVisible(true);
								jlabSelectValueRange.setVisible(false);
								jbSetValueRange.setVisible(false);
								jsliderValueLower.setVisible(false);
								jsliderValueUpper.setVisible(false);
							} else {							
								selectedType.set(META_TYPE_UNKNOWN);
								
								jlabStartDate.setVisible(false);
								jxdpFrom.setVisible(false);
								jlabEndDate.setVisible(false);
								jxdpTo.setVisible(false);
								jlabEnterValue.setVisible(false);
								jcbStringValue.setVisible(false);
								jlabSelectValueRange.setVisible(false);
								jbSetValueRange.setVisible(false);
								jsliderValueLower.setVisible(false);
								jsliderValueUpper.setVisible(false);
							}
														
							// Repacks because the set of visible rows changed with the inferred
							// type.
							jdParams.pack();
						}														
					}
				}
				
			}
		});
		
		// Runs after the item listener is attached, so restoring the earlier name also fills and
		// shows the matching editors with the earlier values.
		if (initType!=-1)
			jcbMeta.setSelectedItem(initName);	
		
		jdParams.pack();
		utils.LayoutUtils.setCenteredLocation(jdParams);
		jdParams.setVisible(true);
		
		if (pressedOK.get()) {
			Object from = null;
			Object to = null;
			String name = null;
			
			// May be null when no name was selected, which makes the check below fail.
			name = (String)jcbMeta.getSelectedItem();
			
			switch (selectedType.get()) {
			case META_TYPE_STRING:
				from = (String)jcbStringValue.getSelectedItem();
				to = null;
				break;
			case META_TYPE_DATE:				
				// A cleared start picker stores nothing; a cleared end picker leaves the range open.
				from = jxdpFrom.getDate() == null ? null : jxdpFrom.getDate().getTime();
				to = jxdpTo.getDate() == null ? null : jxdpTo.getDate().getTime();
				break;
			case META_TYPE_INT:
				from = jsliderValueLower.getValue();
				to = jsliderValueUpper.getValue();
				break;
			case META_TYPE_FLOAT:
				// Turns slider units back into values, for example 150 becomes 1.5f, stored as a
				// Float.
				from = jsliderValueLower.getValue()/100f;
				to = jsliderValueUpper.getValue()/100f;
				break;
			default:
				// For an unknown type the name is cleared, so nothing is stored.
				name = null;
				from = null;
				to = null;
				break;
			}//END switch
					
			// The type and values are stored only here and only together, so a cancelled or
			// incomplete dialog leaves the earlier settings untouched.
			if (name!=null && from!=null) {
				setMetaType(selectedType.get());
				setMetaName(name);
				setMetaFrom(from);
				setMetaTo(to);
				this.setInitialized(true);
				return true;
			}
		}
		// Returned for Cancel, window close, no selected name, or a missing lower value.
		return false;
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public String getSettingsDescription() {
		// Reads as "name: value" or "name: from - to"; dates are formatted as in ReviewDateDataset.
		Object from = getMetaFrom();
		Object to = getMetaTo();
		if (getMetaType() == META_TYPE_DATE) {
			// Bounds that are Numbers are printed as calendar dates; other values are printed as
			// they are.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			from = (from instanceof Number) ? sdf.format(new Date(((Number)from).longValue())) : from;
			to = (to instanceof Number) ? sdf.format(new Date(((Number)to).longValue())) : to;
		}
		// For example an int range reads "rating: 2 - 5" and a string reads "color: red"; a null
		// upper bound adds nothing.
		return getMetaName() + ": " + from + (to == null ? "" : " - " + to);
	}

}
