/*
 * Stands for another dataset by a UUID kept in the parameter map and asks db for that dataset's
 * ids on each compute call, taking its sentence or review mode from the target. initParameter lets
 * the user pick the target by name in a modal dialog and stores the UUID that db returns for that
 * name. The tree label shows the referenced name and, under a difference parent, a minus sign when
 * this reference is subtracted.
 */
package datasets.operator;

import api.datasets.DatasetInfo;
import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import utils.LayoutUtils;

public class ReferenceDataset extends SimpleDataset {

	private static final String tooltipText = "<html>This dataset references an existing dataset to the to be composed dataset. Any changes in the referenced dataset will therefore also effect the datasets where the reference is present. Reference datasets are an ideal choice if you aim to iteratively create a dataset for filtering out unwanted data.</html>";

	private static final String PARAM_DATASET_UUID = "UUID";

	public ReferenceDataset(GenData db) {
		super(db);
		// init clears the parameter map, so the UUID must be stored after it or it would be wiped.
		init(db);
		this.setParameter(PARAM_DATASET_UUID, null);
	}

	public ReferenceDataset(GenData db, String uuid) {
		super(db);
		init(db);
		this.setParameter(PARAM_DATASET_UUID, uuid);
	}


	@Override
	public String getTreeItemDescription() {
		boolean isSubtrahend = false;
		// In a difference parent, index 0 is the set subtracted from and gets no sign; any
		// reference at index 1 or later is subtracted and gets the minus.
		if (parent != null && parent.type == TYPE_COMPLEX_DIFFERENCE) {
			// The cast relies on TYPE_COMPLEX_DIFFERENCE being used only by DifferenceDataset.
			DifferenceDataset dd = (DifferenceDataset) parent;
			if (dd.childs != null && dd.childs.size() > 1 && dd.childs.indexOf(this) > 0) {
				isSubtrahend = true;
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		if (isSubtrahend) {
			sb.append("<b> - </b>");
		}
		sb.append("<b><i>" + getName() + "</i></b>");
		sb.append("\t<sub>#docs: "); 
		// A negative review count is shown as ??? in the label.
		sb.append(getNumberOfReviews() >= 0 ? getNumberOfReviews() : "???");
		sb.append("</sub>");
		sb.append("<br/>");
		sb.append(getParameterString());
		sb.append("</html>");
		return sb.toString();
	}


	@Override
	public String getParameterString() {
		return "Reference = " + db.getNameByDatasetUuid(this.getDatasetUuid());
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REFERENCE;
		name = NAME_SIMPLE_REFERENCE;
		this.clearParameter();
	}


	@Override
	public Set<Integer> computeSentenceDataset() {
		// Unlike the set operators, a missing db gives null here rather than an empty set.
		if(db == null) return null;
		// Ids are fetched in the target's own unit and converted when the other unit is asked for,
		// e.g. a review-based target asked for sentences has its review ids converted to sentence
		// ids.
		if (this.isSentenceBased()) {
			return db.getSentenceIdsByDatasetUuid(getDatasetUuid());	
		} else {
			return db.convertReviewIds2SentenceIds(db.getReviewIdsByDatasetUuid(getDatasetUuid()));	
		}
	}


	@Override
	public Set<Integer> computeReviewDataset() {
		if(db == null) return null;
		if (this.isSentenceBased()) {
			return db.convertSentenceIds2ReviewIds(db.getSentenceIdsByDatasetUuid(getDatasetUuid()));	
		} else {
			return db.getReviewIdsByDatasetUuid(getDatasetUuid());	
		}
	}

	public String getDatasetUuid() {
		return (String) this.getParameter(PARAM_DATASET_UUID);
	}

	@Override
	public boolean initParameter() {

		String datasetUUID = getDatasetUuid();
		// Name of the current target, used below to preselect it in the combo box.
		String datasetName = datasetUUID == null ? null : db.getNameByDatasetUuid(datasetUUID);

		// get all current dataset names
		List<String> datasetNames = null;
		if(db != null) {
			List<DatasetInfo> datasetInfos = db.getAvailableReviewDatasets();
			// The size is only an initial capacity, 1 when db returned no list.
			datasetNames = new ArrayList<String>(datasetInfos != null ? datasetInfos.size() : 1);
			if(datasetInfos != null && datasetInfos.size() > 0) {
				for(DatasetInfo di : datasetInfos) {
					if(di == null || di.getName() == null) continue;
					datasetNames.add(di.getName());
				}
			}
		}
		if(datasetNames == null) datasetNames = new ArrayList<String>();
		// The current target is appended when it is missing from the list so the preselection
		// below can find it.
		if(datasetName != null && !datasetNames.contains(datasetName)) datasetNames.add(datasetName);

		/////////////////////////////////////////
		// create dialog to edit parameters
		/////////////////////////////////////////
		/// ui ///
		JButton jbOK = new JButton("OK");
		JComboBox jcbDatasetNames = new JComboBox(datasetNames.toArray());
		if(datasetName != null) jcbDatasetNames.setSelectedItem(datasetName);
		// Editable with autocomplete, so the user may type a name that is not listed; it is still
		// resolved through getUuidByDatasetName.
		jcbDatasetNames.setEditable(true);
		AutoCompleteDecorator.decorate(jcbDatasetNames);
		/// layout ///
		final JDialog jdParams = new JDialog((Frame)null, "Choose Dataset:", true);
		// Closing the window disposes it without setting pressedOK, which counts as cancel.
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Dataset:"), 0, 0, 1, 1, 0.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbDatasetNames, 1, 0, 1, 1, 1.0, 0.0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1.0, 0.0);
		/// events ///
		final AtomicBoolean pressedOK = new AtomicBoolean(false);
		// The AtomicBoolean gives the anonymous listener a flag it can change, since a captured
		// local must be effectively final.
		jbOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				pressedOK.set(true);
				jdParams.dispose();
			}
		});
		/// show dialog ///
		jdParams.pack();
		LayoutUtils.setCenteredLocation(jdParams);
		// The dialog is modal, so setVisible blocks until it is disposed and pressedOK is read
		// only afterwards.
		jdParams.setVisible(true);

		if(pressedOK.get()) {
			String selectedDatasetName = (String) jcbDatasetNames.getSelectedItem();
			// A null selection keeps the old UUID and leaves the initialized flag as it was,
			// though the method still returns true because OK was pressed.
			if(selectedDatasetName != null) {
				String selectedDatasetUUID = db.getUuidByDatasetName(selectedDatasetName);
				this.setParameter(PARAM_DATASET_UUID, selectedDatasetUUID);
				this.setInitialized(true);
			}
		}
		return pressedOK.get();

	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public boolean isSentenceBased(){
		if (db == null)
			return false;
		// The mode follows the referenced dataset, and both compute methods choose their branch
		// from it.
		return db.isDatasetSentenceBasedByUuid(getDatasetUuid());
	}

	@Override
	public String getSettingsDescription() {
		return db.getNameByDatasetUuid(getDatasetUuid());
	}
}
