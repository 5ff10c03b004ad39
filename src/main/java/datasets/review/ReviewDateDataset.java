/*
 * Selects reviews posted between a start and an end date. Both dates are stored as strings in
 * dfYearMonthDay format and parsed back by getStartDate and getEndDate. When a date is missing or
 * unparsable, these fall back to the earliest or latest review date in GenData, then to the epoch
 * or the current time. computeReviewDataset queries GenData with the resolved range, and
 * computeSentenceDataset converts the result to sentence IDs.
 */
package datasets.review;

import api.datasets.Dataset;
import api.datasets.SimpleDataset;

import general.GenData;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXDatePicker;

import utils.DateUtils;
import utils.LayoutUtils;

/**
 * Review-based dataset, which takes all reviews, which have been posted in a certain time range 
 *
 */
public class ReviewDateDataset extends SimpleDataset {
	private static final String tooltipText = "<html>This dataset contains reviews, which have been posted within the specified date range.</html>";

	/**
	 * The dates are kept as formatted strings, not Date objects, and are parsed on every read.
	 */
	private static final String PARAM_DATE_START = "DATE_START";
	private static final String PARAM_DATE_END = "DATE_END";
	
	public ReviewDateDataset(GenData db) {
		super(db);
		init(db);	
		
		setParameter(PARAM_DATE_START, null);
		setParameter(PARAM_DATE_END, null);
	}
	
	/**
	 * Builds the range over the same GenData as the given dataset.
	 */
	public ReviewDateDataset(Dataset d, Date dateStart, Date dateEnd) {
		this(d.db, dateStart, dateEnd);
	}
	
	public ReviewDateDataset(GenData db, Date dateStart, Date dateEnd) {
		super(db);
		init(db);	
		
		// Neither date may be null here, since each is formatted directly.
		setParameter(PARAM_DATE_START, DateUtils.dfYearMonthDay.format(dateStart));
		setParameter(PARAM_DATE_END, DateUtils.dfYearMonthDay.format(dateEnd));
	}
	
	@Override
	public boolean isSentenceBased() {		
		return false;
	}
	
	private void init(GenData db) {
		this.type = TYPE_SIMPLE_REVIEW_DATE;
		this.name = NAME_SIMPLE_REVIEW_DATE;
				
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
			return this.db.getReviewIdsByDate(this.getStartDate(), this.getEndDate());
		}
	}
	
	/**
	 * Resolution order: the stored string, then GenData's minimum review date, then the epoch. For
	 * example, an unset start with a null minimum yields new Date(0). A parse error prints its
	 * stack trace and falls through to the same fallbacks.
	 */
	public Date getStartDate() {		
		String date = (String) this.getParameter(PARAM_DATE_START);
		Date ret = null;
		try {
			if (date != null)
				ret = DateUtils.dfYearMonthDay.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			ret = null;
		}
		if (ret == null)
			ret = db.getMinReviewDate();
		if (ret == null)
			ret = new Date(0);
		return ret;	
	}
	
	/**
	 * Same order as getStartDate, but with the maximum review date and then the current time.
	 */
	public Date getEndDate() {
		String date = (String) this.getParameter(PARAM_DATE_END);
		Date ret = null;
		try {
			if (date != null)
				ret = DateUtils.dfYearMonthDay.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			ret = null;
		}
		if (ret == null)
			ret = db.getMaxReviewDate();
		if (ret == null)
			ret = new Date(System.currentTimeMillis());
		return ret;
	}
	
	@Override
	public boolean initParameter() {
		// The pickers start from the resolved dates, so an unset range opens showing the fallback
		// bounds.
		final JXDatePicker jxdpStart = new JXDatePicker(getStartDate());
		final JXDatePicker jxdpEnd = new JXDatePicker(getEndDate());
		
		final JDialog jdParams = new JDialog((Frame) null, "Enter start and end date", true);
		jdParams.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jdParams.getContentPane().setLayout(new GridBagLayout());
		
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("Start date:"), 0, 0, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jxdpStart, 1, 0, 1, 1, 1, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), new JLabel("End date:"), 0, 1, 1, 1, 0, 0);
		LayoutUtils.addComponent(jdParams.getContentPane(), jxdpEnd, 1, 1, 1, 1, 1, 0);
		
		final JButton jbOK = new JButton("OK");
		// The anonymous listener can capture only final locals, so the OK flag is a holder object.
		final AtomicBoolean pressedOK = new AtomicBoolean(false);
		LayoutUtils.addComponent(jdParams.getContentPane(), jbOK, 0, 2, 2, 1, 1, 0);
		
		jbOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				pressedOK.set(true);
				jdParams.dispose();
			}
		});
		
		jdParams.pack();
		LayoutUtils.setCenteredLocation(jdParams);
		
		// Blocks until OK or a window close disposes the modal dialog.
		jdParams.setVisible(true);
		
		// Only OK stores both dates and marks the dataset initialized; a cleared picker leaves its
		// date unset, so the getter falls back to the earliest or latest review date.
		if (pressedOK.get()) {
			setParameter(PARAM_DATE_START, jxdpStart.getDate() == null ? null : DateUtils.dfYearMonthDay.format(jxdpStart.getDate()));
			setParameter(PARAM_DATE_END, jxdpEnd.getDate() == null ? null : DateUtils.dfYearMonthDay.format(jxdpEnd.getDate()));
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
		// Uses the resolved dates, so an unset range shows its fallbacks, for example "1970-01-01
		// - " followed by today when GenData gives no review dates.
		String start = new SimpleDateFormat("yyyy-MM-dd").format(getStartDate());
		String end = new SimpleDateFormat("yyyy-MM-dd").format(getEndDate());
		return start + " - " + end;
	}	
}
