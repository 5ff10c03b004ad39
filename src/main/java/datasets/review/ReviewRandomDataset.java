/*
 * Selects a random subset of reviews, defined by a salt string and a count kept in the inherited
 * parameter map. Both values go to db's salt-based query on every compute call. Sentence ids are
 * derived from that review result. Constructors without a salt create one with CryptUtils.
 * initParameter lets the user edit the salt and count in a modal dialog and stores them only after
 * OK.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import utils.CryptUtils;
import utils.LayoutUtils;

public class ReviewRandomDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains a random subset of all reviews.</html>";
	private static final String PARAM_SALT = "SALT";
	private static final String PARAM_NUMBER = "NUMBER";

	public ReviewRandomDataset(GenData db) {
		// Defaults: a freshly generated salt and a subset of 1000 reviews.
		this(db, CryptUtils.generateSalt(), 1000);
	}

	protected ReviewRandomDataset(GenData db, int number) {
		this(db, CryptUtils.generateSalt(), number);
	}

	public ReviewRandomDataset(GenData db, String salt, int number) {
		super(db);
		init(db);
		setParameter(PARAM_SALT, salt);
		// The int is autoboxed into the map; getNumber casts it back to Integer.
		setParameter(PARAM_NUMBER, number);
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_RANDOM;
		name = NAME_SIMPLE_REVIEW_RANDOM;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		return db.convertReviewIds2SentenceIds(computeReviewDataset());
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}
		return db.getRandomReviewIdsBySalt(getSalt(), getNumber());
	}

	public String getSalt() {
		return (String) getParameter(PARAM_SALT);
	}

	public int getNumber() {
		// Every constructor stores a number, which this unboxing relies on.
		return (Integer) getParameter(PARAM_NUMBER);
	}

	@Override
	public boolean initParameter() {
		// The current values prefill both text fields, so pressing OK without edits keeps them.
		String salt = getSalt();
		int number = getNumber();

		JLabel jlabSalt = new JLabel("Random string: ");
		JTextField jtfSalt = new JTextField(salt);

		JLabel jlabNumber = new JLabel("Number: ");
		JTextField jtfNumber = new JTextField(Integer.toString(number));

		JButton jbOK = new JButton("OK");

		final JDialog jdParams = new JDialog((Frame) null, "Choose number of documents:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		LayoutUtils.addComponent(jdParams.getContentPane(), jlabNumber, 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jtfNumber, 1, 0, 1, 1, 1, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jlabSalt, 0, 1, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jtfSalt, 1, 1, 1, 1, 1, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);

		final AtomicBoolean pressedOK = new AtomicBoolean(false);
		jbOK.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				pressedOK.set(true);
				jdParams.dispose();
			}
		});
		// A fixed size is used here rather than pack, unlike the other dataset dialogs.
		jdParams.setSize(400, 110);

		LayoutUtils.setCenteredLocation(jdParams);

		jdParams.setVisible(true);
		if (pressedOK.get()) {
			salt = jtfSalt.getText();
			// The salt is taken verbatim, even if empty.
			try {
				// If the text does not parse, e.g. "12a", the catch leaves the previous number in
				// place while the new salt is still stored.
				number = Integer.parseInt(jtfNumber.getText());
			} catch (Exception e) {
			}
			setParameter(PARAM_SALT, salt);
			setParameter(PARAM_NUMBER, number);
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
		// For salt "abc" and 1000 this yields "abc, NUMBER=1000".
		return getSalt() + ", " + PARAM_NUMBER + "=" + getNumber();
	}

}
