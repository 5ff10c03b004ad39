/*
 * Round-trips export options, visualization options, export responses and document lists through
 * the JSON helpers. It then checks the sort order of document entities and the table built from
 * them.
 */
package datasets.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;

import datasets.export.backend.ExportProgress;
import datasets.export.backend.ExportResponse;
import datasets.export.backend.ExportStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import utils.SerializeUtils;
import utils.TableData;

class ExportOptionsTest {

	/**
	 * Serializes to text and reads it back with the given TypeReference, so generic lists keep
	 * their element type.
	 */
	static <T> T roundTrip(Object o, TypeReference<T> type) {
		return SerializeUtils.deserializeObject(SerializeUtils.serializeObject(o), type);
	}

	@Test
	void optionsRoundTripThroughJson() {
		DatasetExportOptions export = new DatasetExportOptions("export", true, false, true, false, true, false, true, false, true, false);
		export.setMinCooccurrence(3);
		DatasetExportOptions exportBack = roundTrip(export, DatasetExportOptions.TR_DATASET_EXPORT_OPTIONS);
		// Comparing the serialized texts checks every field at once without relying on equals.
		assertEquals(SerializeUtils.serializeObject(export), SerializeUtils.serializeObject(exportBack));
		assertEquals(3, exportBack.getMinCooccurrence());

		VisualizationOptions cloud = new VisualizationOptions("Cloud", VisualizationType.CLUSTER_TIMELINE_AREA, List.of("Display"), new DateInterval(7, "2021-01-01", "2021-03-31"));
		VisualizationOptions back = roundTrip(cloud, VisualizationOptions.TR_VISUALIZATION_OPTIONS);
		// The UUID, type and interval end survive the round trip.
		assertEquals(List.of(cloud.getUuid(), VisualizationType.CLUSTER_TIMELINE_AREA, "2021-03-31"), List.of(back.getUuid(), back.getVisualizationType(), back.getInterval().getEndDate()));
		VisualizationOptions other = new VisualizationOptions("Cloud", VisualizationType.CLUSTER_TIMELINE_AREA, List.of("Display"));
		// Each instance gets its own UUID, in standard text form.
		assertNotEquals(cloud.getUuid(), other.getUuid());
		assertEquals(cloud.getUuid(), UUID.fromString(cloud.getUuid()).toString());
	}

	@Test
	void exportResponseWithItsProgress() {
		ExportProgress progress = new ExportProgress(2, 1);
		// The first progress() call returns true and the second false; after the round trip,
		// current progress reads 2.
		assertTrue(progress.progress());
		assertFalse(progress.progress());
		ExportResponse response = new ExportResponse(ExportResponse.RETURN_OK, "running", "handle-1", new ExportStatus(ExportStatus.STATUS_RUNNING, "half", progress));
		ExportResponse back = roundTrip(response, ExportResponse.TR_EXPORT_RESPONSE);
		assertEquals(response.toString(), back.toString());
		assertEquals(2, back.getExportStatus().getProgress().getCurrentProgress());
	}

	@Test
	void documentsRoundTripSortAndFillTables() {
		List<DocumentEntity> entities = new ArrayList<>(List.of(new DocumentEntity(2, "LOC", "Paris", 1), new DocumentEntity(1, "ORG", "Acme", 2), new DocumentEntity(1, "ORG", "Acme", 5)));
		List<DocumentEntity> back = roundTrip(entities, DocumentEntity.TR_LIST_DOCUMENT_ENTITY);
		Collections.sort(back);
		// Entities sort by document id first, and within one id the higher count comes first.
		assertEquals(List.of("1) [ORG] Acme => 5", "1) [ORG] Acme => 2", "2) [LOC] Paris => 1"), back.stream().map(Object::toString).toList());
		TableData table = TableData.createTableData(back);
		assertEquals(List.of("dataset name", "document ID", "entity type", "entity name", "entity count"), table.getColumnNames());
		// Row 2, after sorting, is the Paris entity: it has no dataset name, and the entity name
		// column joins type and name with an underscore.
		assertEquals(Arrays.asList(null, 2, "LOC", "LOC_Paris", 1), table.getRow(2));

		List<SentenceDatasetDocument> docs = List.of(new SentenceDatasetDocument(4, "Der Akku hält.", "shop", "https://shop.de/4", "2021-01-01"));
		List<SentenceDatasetDocument> docsBack = roundTrip(docs, SentenceDatasetDocument.TR_LIST_SENTENCE_DATASET_DOCUMENT);
		assertEquals(docs.get(0).getRowData(), docsBack.get(0).getRowData());
		// Trimming leaves this short text whole.
		assertEquals("Der Akku hält.", docsBack.get(0).getTrimmedContent());
	}
}
