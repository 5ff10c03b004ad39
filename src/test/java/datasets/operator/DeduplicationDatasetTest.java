/*
 * Checks that each deduplication option removes the expected reviews from the union of its
 * children, and that options and result survive a JSON round trip.
 */
package datasets.operator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static support.MemoryData.review;

import api.datasets.Dataset;
import api.datasets.JsonDataset;

import datasets.review.ReviewIdsDataset;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class DeduplicationDatasetTest {

	final MemoryData data = new MemoryData(
			review(1, "Das Display ist gut. Der Akku auch", "Phone X", "2021-01-01"),
			review(2, "Das Display ist gut. Der Akku auch", "Phone X", "2021-01-02"),
			review(3, "das display ist GUT!! der akku, auch 2", "Phone X", "2021-01-03"),
			review(4, "Das Display ist sehr gut. Der Akku auch", "Phone X", "2021-01-04"),
			review(5, "Zu teuer", "Phone Y", "2021-01-05"));

	/**
	 * The ids are split across two children, so duplicates must be found across children, not just
	 * within one.
	 */
	Set<Integer> dedup(boolean exact, boolean pattern, float near) {
		DeduplicationDataset d = new DeduplicationDataset(data.db, exact, pattern, near);
		d.addChild(new ReviewIdsDataset(data.db, new TreeSet<>(List.of(2, 4, 5))));
		d.addChild(new ReviewIdsDataset(data.db, new TreeSet<>(List.of(1, 3))));
		return new TreeSet<>(d.computeReviewDataset());
	}

	@Test
	void eachOptionKeepsTheLowestIdOfItsDuplicates() {
		// Traced: with no option set, all five stay. Exact drops 2, identical to 1. Pattern drops
		// 2 and 3, which differs from 1 only in case, punctuation and a trailing digit. Near at
		// 0.9 drops 2 and 4 but keeps 3.
		assertEquals(Set.of(1, 2, 3, 4, 5), dedup(false, false, -1));
		assertEquals(Set.of(1, 3, 4, 5), dedup(true, false, -1));
		assertEquals(Set.of(1, 4, 5), dedup(false, true, -1));
		assertEquals(Set.of(1, 3, 5), dedup(false, false, 0.9f));
	}

	@Test
	void jsonRoundTripKeepsOptionsAndResult() {
		DeduplicationDataset d = new DeduplicationDataset(data.db, false, true, 0.9f);
		d.addChild(new ReviewIdsDataset(data.db, new TreeSet<>(List.of(1, 2, 3, 4, 5))));
		assertEquals(Set.of(1, 5), new TreeSet<>(d.computeReviewDataset()));
		// Sentence ids are the review id times 100 plus the sentence index, so 100 and 101 are the
		// two sentences of review 1.
		assertEquals(Set.of(100, 101, 500), new TreeSet<>(d.computeSentenceDataset()));

		Dataset rebuilt = JsonDataset.newInstance(d.getJsonRepresentation()).createDataset(data.db);
		DeduplicationDataset copy = (DeduplicationDataset) rebuilt;
		assertTrue(copy.getRemovePatternDuplicates());
		assertEquals(0.9f, copy.getRemoveNearDuplicates());
		assertEquals(Set.of(1, 5), new TreeSet<>(copy.computeReviewDataset()));
		// The rebuilt copy keeps both options and gives the same hash text.
		assertEquals(d.getHashRepresentation(), copy.getHashRepresentation());
		assertTrue(Dataset.getAvailableComplexDatasetNames().contains("DEDUPLICATION"));
	}
}
