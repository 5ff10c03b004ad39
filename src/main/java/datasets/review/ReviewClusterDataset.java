/*
 * Selects the reviews linked to a named cluster. The name lives in the NAME parameter and can be
 * given to a constructor, changed with setClusterName or picked in initParameter's modal dialog.
 * computeReviewDataset asks GenData for the review IDs of that cluster, and computeSentenceDataset
 * converts them to sentence IDs. Without GenData both compute methods return null.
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

/**
 * Dataset, which takes all document IDs of a certain cluster.
 *
 */
public class ReviewClusterDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset caputures all reviews, where components (e.g. drivers, phrases and concepts) of a certain cluster are found.</html>";

	private static final String PARAM_CLUSTER_NAME = "NAME";
	
	public ReviewClusterDataset(GenData db) {
		super(db);
		init(db);	
		
		setParameter(PARAM_CLUSTER_NAME, null);
	}
	
	
	/**
	 * @param db
	 * @param name cluster name
	 */
	public ReviewClusterDataset(GenData db, String name) {
		super(db);
		init(db);	
		
		setParameter(PARAM_CLUSTER_NAME, name);
	}


	/**
	 * Runs before the constructor sets the name, since clearParameter would discard a value stored
	 * earlier.
	 */
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_REVIEW_CLUSTER;
		this.name = NAME_SIMPLE_REVIEW_CLUSTER;
				
		clearParameter();
	}
	
	
	@Override
	public Set<Integer> computeSentenceDataset() {
		// The sentence set is derived from computeReviewDataset, so both always describe the same
		// cluster.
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
			return this.db.getReviewIdsByCluster(getClusterName());
		}
	}
	

	/**
	 * Returns the cluster name of this dataset.
	 * 
	 * @return
	 */
	public String getClusterName() {
		return (String) this.getParameter(PARAM_CLUSTER_NAME);
	}
	
	/**
	 * Changes the cluster name of this dataset.
	 * 
	 * @param cluster
	 */
	public void setClusterName(String cluster) {
		// Only the parameter changes; no dialog is shown and the initialized state is left as it
		// was.
		setParameter(PARAM_CLUSTER_NAME, cluster);
	}

	@Override
	public boolean initParameter() {
		// The current name is appended when GenData does not list it, for example a name given to
		// the constructor for a cluster not yet stored, so it stays selectable.
		String clusterName = getClusterName();
		
		List<String> clusterNames = null;
		if (this.db != null)
			clusterNames = this.db.getClusterNames();
		
		if (clusterNames == null)
			clusterNames = new LinkedList<String>();
		
		if (clusterName != null && !clusterNames.contains(clusterName))
			clusterNames.add(clusterName);
		
		
		final JButton jbOK = new JButton("OK");
		final JComboBox jcbClusterNames = new JComboBox(clusterNames.toArray());
		if (clusterName != null)
			jcbClusterNames.setSelectedItem(clusterName);
		// The box is editable, so a typed name outside the list is accepted and returned by
		// getSelectedItem.
		jcbClusterNames.setEditable(true);
		AutoCompleteDecorator.decorate(jcbClusterNames);
		
		final JDialog jdParams = new JDialog((Frame) null, "Choose Cluster:", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Cluster:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jcbClusterNames, 1, 0, 1, 1, 1, 0);
		
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
		
		// The listener can capture only final locals, so the flag sits in a holder object. The
		// modal dialog blocks at setVisible until OK or a window close disposes it; only OK sets
		// the flag.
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
		
		// On OK the chosen name is stored and the dataset is marked initialized; otherwise nothing
		// changes and false is returned.
		if (pressedOK.get()) {
			setParameter(PARAM_CLUSTER_NAME, (String) jcbClusterNames.getSelectedItem());
			setInitialized(true);
		}
		
		return pressedOK.get();
	}

	@Override
	public String getTooltipText() {
		return tooltipText;
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}
	
	@Override
	public String getSettingsDescription() {
		// Returns null while no cluster name is set.
		return getClusterName();
	}
}
