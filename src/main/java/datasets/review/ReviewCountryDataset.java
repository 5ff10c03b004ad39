/*
 * Selects the reviews assigned to one country. The country is the COUNTRY parameter, set by a
 * constructor or chosen in initParameter's modal dialog from GenData's country list. Both compute
 * methods query GenData by that country, and the sentence variant converts the review IDs to
 * sentence IDs. With no GenData attached they return null.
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

public class ReviewCountryDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains reviews of the selected country. Please note that the country of a certain review is estimated by an algorithm.</html>";

	private static final String PARAM_COUNTRY = "COUNTRY";
	
	public ReviewCountryDataset(GenData db) {
		super(db);
		init(db);	
		
		setParameter(PARAM_COUNTRY, null);
	}
	
	/**
	 * The second argument, named product, is stored as the country.
	 */
	public ReviewCountryDataset(GenData db, String product) {
		super(db);
		init(db);	
		
		setParameter(PARAM_COUNTRY, product);
	}
	
	@Override
	public boolean isSentenceBased() {		
		return false;
	}
	
	/**
	 * Must run before the parameter is set, because clearParameter resets the parameters.
	 */
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_REVIEW_COUNTRY;
		this.name = NAME_SIMPLE_REVIEW_COUNTRY;
				
		clearParameter();
	}
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.convertReviewIds2SentenceIds(this.db.getReviewIdsByCountry(this.getCountry()));
	}
	
	@Override
	public Set<Integer> computeReviewDataset() {
		if (this.db == null)
			return null;
		else {
			return this.db.getReviewIdsByCountry(this.getCountry());
		}
	}
	
	public String getCountry() {
		return (String) this.getParameter(PARAM_COUNTRY);
	}
	
	@Override
	public boolean initParameter() {
		// An empty list stands in when GenData is missing or returns null. A preset country absent
		// from the list is appended so it can still be preselected.
		String country = getCountry();
		
		List<String> countries = null;
		if (this.db != null)
			countries = this.db.getCountries();
		
		if (countries == null)
			countries = new LinkedList<String>();
		
		if (country != null && !countries.contains(country))
			countries.add(country);
		
		
		final JButton jbOK = new JButton("OK");
		final JComboBox jcbCountries = new JComboBox(countries.toArray());
		if (country != null)
			jcbCountries.setSelectedItem(country);
		// Editable, so a country typed outside the list is accepted as the selection.
		jcbCountries.setEditable(true);
		AutoCompleteDecorator.decorate(jcbCountries);
		
		final JDialog jdParams = new JDialog((Frame) null, "Choose country:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Country:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbCountries, 1, 0, 1, 1, 1, 0);
		
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
		
		// The flag is a holder object because the anonymous listener may capture only final
		// locals. setVisible blocks on the modal dialog until OK or closing the window disposes
		// it.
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
		
		jdParams.setVisible(true);
		
		// Only OK saves the country and marks the dataset initialized; the return value tells the
		// caller whether it did.
		if (pressedOK.get()) {
			setParameter(PARAM_COUNTRY, (String) jcbCountries.getSelectedItem());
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
		// Returns null while no country is set.
		return getCountry();
	}
}
