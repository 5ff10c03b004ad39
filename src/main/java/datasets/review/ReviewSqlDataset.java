/*
 * Holds the SQL text given at construction and runs it through db to get review ids, converting
 * them to sentence ids on request. No dialog is shown: initParameter reports success immediately
 * and the query is never asked from the user.
 */
package datasets.review;

import api.datasets.SimpleDataset;

import general.GenData;

import java.sql.SQLException;
import java.util.Set;

/**
 * Dataset of all reviews returned by a given SQL query.
 */
public class ReviewSqlDataset extends SimpleDataset {
	private static final String PARAM_SQL = "SQL";

	public ReviewSqlDataset(GenData db) {
		super(db);
		init(db);
		setParameter(PARAM_SQL, null);
	}

	public ReviewSqlDataset(GenData db, String sql) {
		super(db);
		init(db);
		setParameter(PARAM_SQL, sql);
	}

	@Override
	public boolean isSentenceBased() {
		return false;
	}

	private void init(GenData db) {
		type = TYPE_SIMPLE_REVIEW_SQL;
		name = NAME_SIMPLE_REVIEW_SQL;
		clearParameter();
	}

	@Override
	public Set<Integer> computeSentenceDataset() {
		if (db == null) {
			return null;
		}
		Set<Integer> ids = null;
		try {
			ids = db.getReviewIdsBySqlQuery(getSqlQuery());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return db.convertReviewIds2SentenceIds(ids);
	}

	@Override
	public Set<Integer> computeReviewDataset() {
		if (db == null) {
			return null;
		}

		Set<Integer> result = null;
		try {
			result = db.getReviewIdsBySqlQuery(getSqlQuery());
		} catch (SQLException e) {
			// A failed query prints the trace and returns null.
			e.printStackTrace();
		}
		return result;
	}

	public String getSqlQuery() {
		return (String) getParameter(PARAM_SQL);
	}

	@Override
	public boolean initParameter() {
		// no parameter is asked from the user
		return true;
	}

	@Override
	public String getTooltipText() {
		// no tooltip text
		return "";
	}

	@Override
	public String getSettingsDescription() {
		// The settings description is the raw SQL text, or null if none was given.
		return getSqlQuery();
	}

}
