/*
 * Checks that a dataset's hash comes from its types, children and parameters only.
 */
package api.datasets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import datasets.operator.UnionDataset;
import datasets.review.ReviewCompleteDataset;
import datasets.review.ReviewIdsDataset;

import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class DatasetHashTest {

	@Test
	void hashIgnoresLabelsAndSeparatesReviewFromSentenceHashes() {
		MemoryData data = new MemoryData();
		Dataset tree = UnionDataset.unionDatasetFactory(data.db, new ReviewIdsDataset(data.db, new TreeSet<>(List.of(1, 2, 3, 4))), new ReviewCompleteDataset(data.db));
		// Labels are absent from the text, and ids are held as a string parameter. The union
		// root's parameter prints null, while the parameterless leaf's is an empty map.
		assertEquals("{\"type\":0,\"childs\":[{\"type\":201,\"childs\":null,\"parameter\":{\"IDS\":\"[1,2,3,4]\"}},"
				+ "{\"type\":100,\"childs\":null,\"parameter\":{}}],\"parameter\":null}", tree.getHashRepresentation());

		Long hash = tree.computeHash();
		tree.setLabel("my tree");
		tree.getChilds().get(0).setLabel("some ids");
		assertEquals(hash, tree.computeHash());
		// The same tree hashes differently as a review set than as a sentence set.
		assertNotEquals(Dataset.getReviewHash(tree), Dataset.getSentenceHash(tree));

		tree.getChilds().remove(1);
		// Dropping a child changes the hash.
		assertNotEquals(hash, tree.computeHash());
	}
}
