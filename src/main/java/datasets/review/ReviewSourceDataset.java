/*
 * Selects reviews published on one source, named by a string in the inherited parameter map. Both
 * compute methods pass that name to db's source query, and the sentence variant converts the
 * result to sentence ids. initParameter turns db's Source objects into names for an editable,
 * autocompleting combo box. It waits on a modal dialog and stores the chosen name only after OK.
 * setSource writes the name directly, without touching the initialized state.
 */
package datasets.review;

import api.Source;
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

public class ReviewSourceDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains all reviews, which were published on the selected source.</html>";
	private static final String PARAM_SOURCE = "SOURCE";

	public ReviewSourceDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_SOURCE, null);
	}

	public ReviewSourceDataset(GenData db, String source) {
		super(db);
		init(db);
		setParameter(PARAM_SOURCE, source);
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_SOURCE;
		name = NAME_SIMPLE_REVIEW_SOURCE;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		// This queries by source directly rather than via computeReviewDataset, so a change to the
		// filter must go into both methods.
		return db.convertReviewIds2SentenceIds(db.getReviewIdsBySource(getSource()));
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}
		return db.getReviewIdsBySource(getSource());
	}

	public String getSource() {
		return (String) getParameter(PARAM_SOURCE);
	}

	public void setSource(String s) {
		// Unlike initParameter, this does not call setInitialized and leaves other map entries as
		// they are.
		parameter.put(PARAM_SOURCE, s);
	}

	@Override
	public boolean initParameter() {
		String source = getSource();
		List<Source> sourceList = null;
		if (db != null) {
			sourceList = db.getSourcesFromReviews();
		}
		// A new name list is always built, so db's Source list itself is only read.
		List<String> sources = new LinkedList<String>();
		if (sourceList != null) {
			for (Source s : sourceList) {
				// Null entries are skipped. Each remaining Source contributes its name.
				if (s != null) {
					sources.add(s.getName());
				}
			}
		}
		// The current name is appended when db does not list it, so it can still be preselected.
		if (source != null && !sources.contains(source)) {
			sources.add(source);
		}

		JButton jbOK = new JButton("OK");
		JComboBox jcbSources = new JComboBox(sources.toArray());
		if (source != null) {
			jcbSources.setSelectedItem(source);
		}
		// Editable, so a source name not offered can be typed in and stored.
		jcbSources.setEditable(true);
		AutoCompleteDecorator.decorate(jcbSources);

		// Modal, so the flag check below runs only after the dialog has closed.
		final JDialog jdParams = new JDialog((Frame) null, "Choose source:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Source:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbSources, 1, 0, 1, 1, 1, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);

		// The listener sets this flag before disposing the dialog. Closing the window leaves it
		// false.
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
		// Without OK, the previous source and initialized state are kept and false is returned.
		if (pressedOK.get()) {
			setParameter(PARAM_SOURCE, (String) jcbSources.getSelectedItem());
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
		return getSource();
	}

}
