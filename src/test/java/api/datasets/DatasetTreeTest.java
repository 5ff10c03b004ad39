/*
 * Checks that every listed dataset name can be built, how tree items describe themselves before
 * and after counts arrive, and that drag and drop hands over the very same object.
 */
package api.datasets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datasets.operator.DifferenceDataset;
import datasets.review.ReviewIdsDataset;
import datasets.review.ReviewProductDataset;

import java.awt.datatransfer.DataFlavor;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class DatasetTreeTest {

	final MemoryData data = new MemoryData();

	@Test
	void everyListedNameIsATypeThatCreateDatasetBuilds() {
		List<String> all = Dataset.getAllAvailableDatasetNames();
		// The complex operators lead the list in this order; the simple review and sentence names
		// are among the rest.
		assertEquals(List.of("OR", "AND", "MINUS", "NOT", "SENTENCE WINDOW", "DEDUPLICATION"), all.subList(0, 6));
		assertTrue(all.containsAll(Dataset.getAvailableSimpleReviewDatasetNames()));
		assertTrue(all.containsAll(Dataset.getAvailableSimpleSentenceDatasetNames()));
		for (String name : all) {
			// Each name maps to a type and back to a dataset of that name; an unknown name gives a
			// null dataset.
			Dataset d = Dataset.createDataset(data.db, Dataset.getDatasetType(name));
			assertNotNull(d, name);
			assertEquals(name, d.getName());
		}
		assertNull(Dataset.createDataset(data.db, Dataset.getDatasetType("no such dataset")));
	}

	@Test
	void treeLabelsShowCountsOrUnknown() {
		DifferenceDataset minus = new DifferenceDataset(data.db);
		ReviewProductDataset product = new ReviewProductDataset(data.db, "Phone X");
		ReviewIdsDataset ids = new ReviewIdsDataset(data.db, Set.of(2));
		minus.addChild(product);
		minus.addChild(ids);
		// Without counts, the number of documents shows as ???.
		assertEquals("<html><b>MINUS</b>\t[2]\t<sub>#docs: ???</sub></html>", minus.getTreeItemDescription());

		// Counts are keyed by review hash and reach the child inside the tree, while the ids leaf
		// has no entry and keeps ???.
		minus.updateCountsWithHashMap(Map.of(Dataset.getReviewHash(minus), 3, Dataset.getReviewHash(product), 4));
		assertEquals("<html><b>MINUS</b>\t[2]\t<sub>#docs: 3</sub></html>", minus.getTreeItemDescription());
		assertEquals("<html><b>Product</b>\t<sub>#docs: 4</sub><br/>PRODUCT=Phone X</html>", product.getTreeItemDescription());
		assertEquals("<html><b> - </b><b>IDs</b>\t<sub>#docs: ???</sub><br/>IDS=[2]</html>", ids.getTreeItemDescription());
	}

	@Test
	void dragAndDropHandsBackTheSameDataset() throws Exception {
		Dataset d = new ReviewProductDataset(data.db, "Phone X");
		// The first flavor hands back the dataset itself, not a copy, and an unsupported flavor
		// gives null instead of throwing.
		assertSame(d, d.getTransferData(d.getTransferDataFlavors()[0]));
		assertNull(d.getTransferData(DataFlavor.stringFlavor));
		DatasetInfo info = new DatasetInfo("uuid", "name", "", d.getJsonRepresentation());
		assertSame(info, info.getTransferData(DatasetInfo.DATA_FLAVOR_DATASETINFO));
	}
}
