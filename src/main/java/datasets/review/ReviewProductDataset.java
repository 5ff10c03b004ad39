/*
 * Selects reviews that reference one product name and converts them to sentence ids when asked.
 * The name is kept in the inherited parameter map. Both compute methods pass it to db's product
 * query. initParameter builds a pick list from the products db reports plus the current value. It
 * then blocks on a modal dialog and stores the combo box selection only when OK is pressed.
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

public class ReviewProductDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains all reviews that reference to the selected product. " +
			"Please note that the availability of this dataset depends on the characteristics of the underlying data.</html>";
	private static final String PARAM_PRODUCT = "PRODUCT";

	public ReviewProductDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_PRODUCT, null);
	}

	public ReviewProductDataset(GenData db, String product) {
		super(db);
		init(db);
		setParameter(PARAM_PRODUCT, product);
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_PRODUCT;
		name = NAME_SIMPLE_REVIEW_PRODUCT;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		// The product query is called directly here instead of through computeReviewDataset, so a
		// change to the filter must be made in both methods.
		return db.convertReviewIds2SentenceIds(db.getReviewIdsByProduct(getProduct()));
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}
		return db.getReviewIdsByProduct(getProduct());
	}

	public String getProduct() {
		return (String) getParameter(PARAM_PRODUCT);
	}

	@Override
	public boolean initParameter() {
		String product = getProduct();
		List<String> products = null;
		if (db != null) {
			products = db.getProductsFromReviews();
		}
		// Without db, or when db returns null, an empty list is used so the dialog can still open.
		if (products == null) {
			products = new LinkedList<String>();
		}
		// The current product is appended when db does not list it, so the combo box can still
		// preselect it.
		if (product != null && !products.contains(product)) {
			products.add(product);
		}

		JButton jbOK = new JButton("OK");
		JComboBox jcbProducts = new JComboBox(products.toArray());
		if (product != null) {
			jcbProducts.setSelectedItem(product);
		}
		// Editable with autocompletion, so a product name not in the list can be typed and is
		// stored as typed.
		jcbProducts.setEditable(true);
		AutoCompleteDecorator.decorate(jcbProducts);

		// The third argument makes the dialog modal, so setVisible below blocks until the dialog
		// is disposed.
		final JDialog jdParams = new JDialog((Frame) null, "Choose product:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Product:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbProducts, 1, 0, 1, 1, 1, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);

		// A final holder lets the anonymous listener record the OK press. Closing the window
		// instead leaves it false.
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
		// Only an OK press replaces the product and sets initialized. A closed window keeps the
		// previous state and returns false.
		if (pressedOK.get()) {
			setParameter(PARAM_PRODUCT, (String) jcbProducts.getSelectedItem());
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
		return getProduct();
	}

}
