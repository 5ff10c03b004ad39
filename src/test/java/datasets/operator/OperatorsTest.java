/*
 * Checks each set operator over the review ids of a MemoryData, and NOT against GenData's full
 * set. It also covers sentence windows by character range and by whole review, stored-dataset
 * references, rebuilding from JSON, deep copies, and datasets as Swing tree nodes being inserted,
 * removed or replaced.
 */
package datasets.operator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import static support.MemoryData.review;

import api.datasets.Dataset;
import api.datasets.DatasetInfo;
import api.datasets.JsonDataset;

import datasets.review.ReviewCompleteDataset;
import datasets.review.ReviewIdsDataset;
import datasets.review.ReviewProductDataset;
import datasets.review.ReviewSvmClassDataset;
import datasets.sentence.SentenceWindowDataset;
import datasets.sentence.SentenceWordDataset;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class OperatorsTest {

	/**
	 * The lambda names the field through this because an initializer may not use its own field by
	 * simple name; the lambda runs only after data is set.
	 */
	final MemoryData data = new MemoryData(
			review(1, "Das Display ist gut. Der Akku ist schwach. Preis ok", "Phone X", "2021-01-01"),
			review(2, "Der Akku ist gut", "Phone X", "2021-02-01"),
			review(3, "Schnelle Lieferung. Gutes Display", "Phone Y", "2021-03-01"),
			review(4, "Zu teuer", "Phone Y", "2021-04-01"),
			review(5, "Nie wieder", "Phone Z", "2021-05-01"))
			.answer("getReviewIdsByProduct", a -> this.data.ids(r -> r.getProductname().equals(a[0])));
	/**
	 * Unmodifiable, so an operator that tried to change the set GenData hands out would throw.
	 */
	final Set<Integer> all = Collections.unmodifiableSet(data.ids(r -> true));

	ReviewIdsDataset ids(Integer... ids) {
		return new ReviewIdsDataset(data.db, new TreeSet<>(List.of(ids)));
	}

	Set<Integer> reviews(Dataset d) {
		return new TreeSet<>(d.computeReviewDataset());
	}

	@Test
	void setOperatorsOverTheirChildren() {
		// Traced: {1, 2} joined with the second product's {3, 4} gives {1, 2, 3, 4}; the
		// intersection of {1, 2, 3}, the first product's {1, 2} and {2, 4} is {2}.
		assertEquals(Set.of(1, 2, 3, 4), reviews(UnionDataset.unionDatasetFactory(data.db, ids(1, 2), new ReviewProductDataset(data.db, "Phone Y"))));
		assertEquals(Set.of(2), reviews(IntersectionDataset.intersectionDatasetFactory(data.db, ids(1, 2, 3), new ReviewProductDataset(data.db, "Phone X"), ids(2, 4))));

		DifferenceDataset minus = new DifferenceDataset(data.db);
		minus.addChild(ids(1, 2, 3, 4));
		minus.addChild(ids(2));
		minus.addChild(new ReviewProductDataset(data.db, "Phone Y"));
		// The first child minus every later one: {1, 2, 3, 4} less {2} less {3, 4} leaves {1}.
		assertEquals(Set.of(1), reviews(minus));

		UnionDataset nested = UnionDataset.unionDatasetFactory(data.db, ids(1), UnionDataset.unionDatasetFactory(data.db, ids(2), ids(5)));
		nested.optimize();
		// optimize lifts the inner union's children into the outer one, giving three children
		// whose parent is now the outer union.
		assertEquals(3, nested.getChildCount());
		assertSame(nested, nested.getChilds().get(2).getParent());
		assertEquals(Set.of(1, 2, 5), reviews(nested));
	}

	@Test
	void notLeavesTheSetFromGenDataUnchanged() {
		data.answer("getAllReviewIds", a -> all);
		ComplementDataset not = new ComplementDataset(data.db);
		not.addChild(ids(1, 3));
		assertEquals(Set.of(2, 4, 5), reviews(not));
		assertEquals(Set.of(1, 2, 3, 4, 5), all);
		assertEquals(Set.of(200, 400, 500), new TreeSet<>(not.computeSentenceDataset()));
	}

	@Test
	void sentenceWindowInBothWindowTypesKeepsItsChildren() {
		data.answer("getSentenceIdsByWord", a -> data.sentenceIds(text -> text.contains((String) a[0])));
		data.answer("getReviewIdsByWord", a -> data.db.convertSentenceIds2ReviewIds(data.db.getSentenceIdsByWord((String) a[0], (boolean) a[1])));
		// the caller's window: the sentences of the same review that start or end within the
		// given number of characters around a sentence of the dataset
		data.answer("computeSentenceWindowByCharacterRange", a -> {
			Set<Integer> source = ((JsonDataset) a[0]).createDataset(data.db).computeSentenceDataset();
			Set<Integer> result = new TreeSet<>();
			for (int sid : source) {
				// Sentence id sid belongs to review sid/100 and is part sid%100 of the content
				// split at periods.
				String[] parts = data.reviews.get(sid / 100).getContent().split("\\.");
				int start = 0;
				int[] starts = new int[parts.length + 1];
				for (int i = 0; i < parts.length; i++) {
					starts[i] = start;
					// Each part is one character longer in the text because of its period, so
					// starts[i] is the offset of part i and the extra last entry is the end.
					start += parts[i].length() + 1;
				}
				starts[parts.length] = start;
				// The int arguments are widened to long so that adding or subtracting a large
				// range can't overflow. Traced for sentence 101 with the range 0 and 5: starts are
				// 0, 20, 42, 52, so the window runs from 20 to 47.
				long from = starts[sid % 100] - (long) (int) a[1];
				long to = starts[sid % 100 + 1] + (long) (int) a[2];
				for (int i = 0; i < parts.length; i++) {
					// A part is kept when it overlaps the window: in that trace part 0 ends at 20,
					// which is not past 20, so only 101 and 102 stay.
					if (starts[i + 1] > from && starts[i] < to) result.add(sid / 100 * 100 + i);
				}
			}
			return result;
		});
		SentenceWordDataset word = new SentenceWordDataset(data.db, "Akku", true);
		SentenceWindowDataset characters = new SentenceWindowDataset(data.db, 0, 5);
		characters.addChild(word);
		// Only sentence 101 and review 2's single sentence contain the word; the window adds 102,
		// and the reviews follow from the sentences.
		assertEquals(Set.of(101, 102, 200), new TreeSet<>(characters.computeSentenceDataset()));
		assertEquals(Set.of(1, 2), reviews(characters));
		assertSame(characters, word.getParent());

		SentenceWindowDataset document = new SentenceWindowDataset(data.db);
		document.addChild(word);
		// Without a range, the window covers the whole review of each hit, so all three sentences
		// of review 1 come in.
		assertEquals(Set.of(100, 101, 102, 200), new TreeSet<>(document.computeSentenceDataset()));
		assertSame(document, word.getParent());
		document.setLabel("whole reviews");
		assertEquals("whole reviews", document.getSettingsDescription());
	}

	@Test
	void referenceAsksForTheStoredDatasetsIds() {
		data.answer("isDatasetSentenceBasedByUuid", a -> false)
				.answer("getReviewIdsByDatasetUuid", a -> "uuid-1".equals(a[0]) ? data.ids(r -> r.getId() > 3) : Set.of());
		assertEquals(Set.of(4, 5), reviews(new ReferenceDataset(data.db, "uuid-1")));
	}

	@Test
	void jsonAndDatasetInfoRoundTripsGiveTheSameIdsAndTheTrapRestricts() {
		Dataset tree = UnionDataset.unionDatasetFactory(data.db, ids(1, 5), new ReviewProductDataset(data.db, "Phone Y"));
		String json = tree.getJsonRepresentation();
		assertEquals(Set.of(1, 3, 4, 5), reviews(JsonDataset.newInstance(json).createDataset(data.db)));
		assertEquals(Set.of(1, 3, 4, 5), reviews(new DatasetInfo("uuid", "name", "", json).createDataset(data.db)));
		// The trap restricts the rebuilt tree's result to its own ids: {1, 3, 4, 5} within {2, 3,
		// 4} is {3, 4}.
		assertEquals(Set.of(3, 4), reviews(JsonDataset.newInstance(json).createDataset(data.db, ids(2, 3, 4))));
		ReviewProductDataset product = new ReviewProductDataset(data.db, "Phone Y");
		JsonDataset snapshot = new JsonDataset(product);
		product.getParameter().put("PRODUCT", "Phone Z");
		// The JsonDataset captured the parameters when built, so the later change to the product
		// doesn't reach it.
		assertEquals(Set.of(3, 4), reviews(snapshot.createDataset(data.db)));
		// A union with no children yields an empty set.
		assertEquals(Set.of(), reviews(JsonDataset.newInstance("{\"type\":0}").createDataset(data.db)));

		// float scores come back from JSON as Double
		data.answer("getReviewIdsBySvmClass", a -> data.ids(r -> "positive".equals(a[1]) && r.getId() * 0.25f >= (Float) a[2] && r.getId() * 0.25f <= (Float) a[3]));
		String svm = new ReviewSvmClassDataset(data.db, "sentiment", "positive", 0.5f, 1.0f).getJsonRepresentation();
		// Scores are id times 0.25, so ids 2, 3 and 4 fall in 0.5 to 1.0. The answer casts the
		// bounds to Float, so the rebuilt dataset must hand them over as Float.
		assertEquals(Set.of(2, 3, 4), reviews(JsonDataset.newInstance(svm).createDataset(data.db)));
	}

	@Test
	void copyIsIndependentOfTheOriginal() {
		Dataset tree = UnionDataset.unionDatasetFactory(data.db, new ReviewProductDataset(data.db, "Phone X"), new ReviewCompleteDataset(data.db));
		Dataset copy = tree.copyDataset();
		assertEquals(tree.getHashRepresentation(), copy.getHashRepresentation());
		copy.getChilds().get(0).getParameter().put("PRODUCT", "Phone Z");
		assertEquals("Phone X", ((ReviewProductDataset) tree.getChilds().get(0)).getProduct());
		// The copy is deep: changing its parameter leaves the original's product and hash text as
		// they were.
		assertNotEquals(tree.getHashRepresentation(), copy.getHashRepresentation());
	}

	@Test
	void operatorInADefaultTreeModel() {
		UnionDataset root = new UnionDataset(data.db);
		IntersectionDataset and = new IntersectionDataset(data.db);
		ReviewIdsDataset leaf = ids(1);
		DefaultTreeModel model = new DefaultTreeModel(root);
		model.insertNodeInto(ids(2), root, 0);
		model.insertNodeInto(and, root, 1);
		model.insertNodeInto(leaf, and, 0);

		assertEquals(1, model.getIndexOfChild(root, and));
		assertSame(and, leaf.getParent());
		// The model's insert sets each parent, and both path lookups run from the root down to the
		// leaf.
		assertEquals(List.of(root, and, leaf), List.<TreeNode>of(model.getPathToRoot(leaf)));
		assertEquals(List.of(root, and, leaf), List.<TreeNode>of(leaf.getPath()));

		model.removeNodeFromParent(and);
		assertEquals(1, root.getChildCount());
		assertEquals(-1, root.getIndex(and));
	}

	@Test
	void removedOrReplacedChildForgetsItsParent() {
		UnionDataset root = new UnionDataset(data.db);
		DifferenceDataset minus = new DifferenceDataset(data.db);
		ReviewProductDataset product = new ReviewProductDataset(data.db, "Phone X");
		ReviewIdsDataset leaf = ids(1), other = ids(2);
		DefaultTreeModel model = new DefaultTreeModel(root);
		model.insertNodeInto(minus, root, 0);
		model.insertNodeInto(product, minus, 0);
		model.insertNodeInto(leaf, minus, 1);

		model.removeNodeFromParent(leaf);
		assertNull(leaf.getParent());
		assertEquals(List.of(leaf), List.<TreeNode>of(model.getPathToRoot(leaf)));
		minus.remove(product);
		assertNull(product.getParent());
		root.replaceChild(minus, other);
		assertNull(minus.getParent());
		// Removal through the model, remove and replaceChild all clear the old parent link, and
		// replaceChild makes root the new child's parent.
		assertSame(root, other.getParent());
	}
}
