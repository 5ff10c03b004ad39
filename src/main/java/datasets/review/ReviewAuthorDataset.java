/*
 * Selects the reviews written by one author. The author name is kept as the AUTHOR parameter, set
 * by a constructor or picked in initParameter's modal dialog. computeReviewDataset passes it to
 * GenData for matching review IDs, and computeSentenceDataset maps those IDs to sentence IDs. Both
 * return null when no GenData is attached.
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

public class ReviewAuthorDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains all reviews, which are written by a selected author.</html>";

	private static final String PARAM_AUTHOR = "AUTHOR";
	
	public ReviewAuthorDataset(GenData db) {
		super(db);
		init(db);	
		
		setParameter(PARAM_AUTHOR, null);
	}
	
	/**
	 * The second argument, named product, is stored as the author name.
	 */
	public ReviewAuthorDataset(GenData db, String product) {
		super(db);
		init(db);	
		
		setParameter(PARAM_AUTHOR, product);
	}
	
	@Override
	public boolean isSentenceBased() {		
		return false;
	}
	
	/**
	 * Constructors call this before storing their parameter, because clearParameter here would
	 * otherwise wipe the value just set.
	 */
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_REVIEW_AUTHOR;
		this.name = NAME_SIMPLE_REVIEW_AUTHOR;
				
		clearParameter();
	}
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		if (this.db == null)
			return null;
		else
			return this.db.convertReviewIds2SentenceIds(computeReviewDataset());
	}
	
	@Override
	public Set<Integer> computeReviewDataset() {
		if (this.db == null)
			return null;
		else {
			return this.db.getReviewIdsByAuthor(getAuthor());
		}
	}
	
	public String getAuthor() {
		return (String) this.getParameter(PARAM_AUTHOR);
	}
	
	@Override
	public boolean initParameter() {
		// The choice list is built from the authors found in the reviews, or is empty if none come
		// back. A preset author missing from that list is appended so the combo box can still
		// preselect it.
		String author = getAuthor();
		
		List<String> authors = null;
		if (this.db != null)
			authors = this.db.getAuthorsFromReviews();
		
		if (authors == null)
			authors = new LinkedList<String>();
		
		if (author != null && !authors.contains(author))
			authors.add(author);
		
		
		final JButton jbOK = new JButton("OK");
		final JComboBox jcbAuthors = new JComboBox(authors.toArray());
		if (author != null)
			jcbAuthors.setSelectedItem(author);
		// The box is not editable, so only listed names can be chosen; the decorator adds
		// type-ahead matching over them.
		jcbAuthors.setEditable(false);
		AutoCompleteDecorator.decorate(jcbAuthors);
		
		final JDialog jdParams = new JDialog((Frame) null, "Choose author:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Author:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbAuthors, 1, 0, 1, 1, 1, 0);
		
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
		
		// A holder object is used because the anonymous listener can capture only final locals.
		// setVisible on the modal dialog blocks until it is disposed, either by OK, which sets the
		// flag, or by closing the window, which leaves it false.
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
		
		// Only OK stores the selection and marks the dataset initialized; closing the window keeps
		// the previous author.
		if (pressedOK.get()) {
			setParameter(PARAM_AUTHOR, (String) jcbAuthors.getSelectedItem());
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
		// Returns null while no author is set.
		return getAuthor();
	}
}
