/*
 * Selects reviews whose server country equals a chosen value, and converts them to sentence ids on
 * request. The country is stored in the inherited parameter map and passed to db's server-country
 * query by both compute methods. initParameter fills an editable, autocompleting combo box from
 * db's server countries plus the current value. It waits on a modal dialog and writes the
 * selection back only after OK, marking the dataset initialized.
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

public class ReviewServerCountryDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains reviews, where the sever country matches to the selected country.</html>";
	private static final String PARAM_SERVER_COUNTRY = "SERVER_COUNTRY";

	public ReviewServerCountryDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_SERVER_COUNTRY, null);
	}

	public ReviewServerCountryDataset(GenData db, String serverCountry) {
		super(db);
		init(db);
		setParameter(PARAM_SERVER_COUNTRY, serverCountry);
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_SERVER_COUNTRY;
		name = NAME_SIMPLE_REVIEW_SERVER_COUNTRY;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		// This calls the server-country query directly rather than through computeReviewDataset,
		// so both methods must be kept in step.
		return db.convertReviewIds2SentenceIds(db.getReviewIdsByServerCountry(getServerCountry()));
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}
		return db.getReviewIdsByServerCountry(getServerCountry());
	}

	public String getServerCountry() {
		return (String) getParameter(PARAM_SERVER_COUNTRY);
	}

	@Override
	public boolean initParameter() {
		// The current value is read first so it can be preselected and kept in the list.
		String serverCountry = getServerCountry();
		List<String> serverCountries = null;
		if (db != null) {
			serverCountries = db.getServerCountries();
		}
		// Without db, or when db gives null, the list starts empty and the user can still type a
		// country.
		if (serverCountries == null) {
			serverCountries = new LinkedList<String>();
		}
		// The current country is appended when db does not list it, so setSelectedItem below can
		// show it.
		if (serverCountry != null && !serverCountries.contains(serverCountry)) {
			serverCountries.add(serverCountry);
		}

		JButton jbOK = new JButton("OK");
		JComboBox jcbServerCountries = new JComboBox(serverCountries.toArray());
		if (serverCountry != null) {
			jcbServerCountries.setSelectedItem(serverCountry);
		}
		// Editing is enabled, so a typed value outside the list is accepted and stored as typed.
		jcbServerCountries.setEditable(true);
		AutoCompleteDecorator.decorate(jcbServerCountries);

		// Modal dialog: setVisible blocks here until OK or the window close disposes it.
		final JDialog jdParams = new JDialog((Frame) null, "Choose server country:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Server Country:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbServerCountries, 1, 0, 1, 1, 1, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);

		// A final flag the anonymous listener can set, since a local boolean could not be assigned
		// from inside it.
		final AtomicBoolean pressedOK = new AtomicBoolean(false);
		jbOK.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				pressedOK.set(true);
				jdParams.dispose();
			}
		});
		jdParams.pack();

		LayoutUtils.setCenteredLocation(jdParams);

		jdParams.setVisible(true);
		// Closing the window leaves the flag false, so the old country and initialized state stay
		// and false is returned.
		if (pressedOK.get()) {
			setParameter(PARAM_SERVER_COUNTRY, (String) jcbServerCountries.getSelectedItem());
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
		// The description is the bare country value, or null if none was chosen.
		return getServerCountry();
	}

}
