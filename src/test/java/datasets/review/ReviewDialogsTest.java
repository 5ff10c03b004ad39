/*
 * Drives the review datasets' parameter dialogs and checks what each one stores. Each test queues
 * handlers with answer, and they act on the dialogs that initParameter opens, in turn, by finding
 * components by type and index and pressing buttons by label. Each test checks the boolean result
 * and confirms that a cancelled or closed dialog leaves the earlier settings unchanged.
 */
package datasets.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static support.Dialogs.answer;
import static support.Dialogs.close;
import static support.Dialogs.find;
import static support.Dialogs.press;
import static support.MemoryData.review;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.Test;

import support.MemoryData;

class ReviewDialogsTest {

	final MemoryData data = new MemoryData(
			review(1, "Das Display ist gut", "Phone X", "2021-01-10"),
			review(2, "Der Akku ist gut", "Phone Y", "2021-02-20"),
			review(3, "Zu teuer", "Phone Z", "2021-03-30"));
	/**
	 * Metadata per review. "sold" exists only on review 3 and is a Long, unlike the Integer years.
	 */
	final Map<Integer, Map<String, Object>> metadata = Map.of(
			1, Map.of("year", 2000, "rating", 1.5f),
			2, Map.of("year", 2010, "rating", 3.0f),
			3, Map.of("year", 2020, "rating", 4.2f, "sold", 1000L));

	{
		// The answers supply distinct, sorted products, fixed first and last dates, the metadata
		// names, and the distinct sorted values of one name, for example 2000, 2010 and 2020 for
		// year.
		data.answer("getProductsFromReviews", a -> new ArrayList<>(new TreeSet<>(data.reviews.values().stream().map(r -> r.getProductname()).toList())))
				.answer("getMinReviewDate", a -> java.sql.Date.valueOf("2021-01-10"))
				.answer("getMaxReviewDate", a -> java.sql.Date.valueOf("2021-03-30"))
				.answer("getAvailableReviewMetadata", a -> List.of("year", "rating", "sold"))
				.answer("getMetadataValues", a -> new ArrayList<Object>(new TreeSet<>(metadata.values().stream().filter(m -> m.containsKey(a[0])).map(m -> m.get(a[0])).toList())));
	}

	@Test
	void cancelledWordPromptKeepsTheOldWord() {
		ReviewWordDataset word = new ReviewWordDataset(data.db, "Akku", true);
		// The first dialog asks for the word and is cancelled; the second asks about case and is
		// answered No, yet neither change is stored.
		answer(d -> press(d, "Cancel"), d -> press(d, "No"));
		assertFalse(word.initParameter());
		assertEquals("Akku", word.getWord());
		assertTrue(word.isCaseSensitive());
	}

	@Test
	void productPickedFromTheListIsStored() {
		ReviewProductDataset product = new ReviewProductDataset(data.db);
		answer(d -> {
			find(d, JComboBox.class, 0).setSelectedItem("Phone Y");
			press(d, "OK");
		});
		assertTrue(product.initParameter());
		assertEquals("Phone Y", product.getProduct());

		List<JDialog> closed = new ArrayList<>();
		// Closing the window, rather than pressing a button, must also return false and keep the
		// product.
		answer(d -> {
			closed.add(d);
			close(d);
		});
		assertFalse(product.initParameter());
		assertEquals("Phone Y", product.getProduct());
		// The dialog must be disposed after closing, not merely hidden.
		assertFalse(closed.get(0).isDisplayable());
	}

	@Test
	void dateRangeFromTwoPickers() {
		ReviewDateDataset date = new ReviewDateDataset(data.db);
		answer(d -> {
			// The start picker opens on the first review date.
			assertEquals(java.sql.Date.valueOf("2021-01-10"), find(d, JXDatePicker.class, 0).getDate());
			find(d, JXDatePicker.class, 1).setDate(java.sql.Date.valueOf("2021-02-28"));
			press(d, "OK");
		});
		assertTrue(date.initParameter());
		assertEquals("2021-01-10 - 2021-02-28", date.getSettingsDescription());

		answer(d -> {
			// A cleared end picker falls back to the last review date, 2021-03-30, as the second
			// description shows.
			find(d, JXDatePicker.class, 1).setDate(null);
			press(d, "OK");
		});
		assertTrue(date.initParameter());
		assertEquals("2021-01-10 - 2021-03-30", date.getSettingsDescription());
	}

	@Test
	void metadataIntRangeFromTheSliders() {
		ReviewMetadataDataset meta = new ReviewMetadataDataset(data.db);
		answer(d -> {
			find(d, JComboBox.class, 0).setSelectedItem("year");
			// Slider values are stored as Integer, matching the Integer bounds in the expected
			// list.
			find(d, JSlider.class, 0).setValue(2005);
			find(d, JSlider.class, 1).setValue(2015);
			press(d, "OK");
		});
		assertTrue(meta.initParameter());
		assertEquals(List.of("year", ReviewMetadataDataset.META_TYPE_INT, 2005, 2015), List.of(meta.getMetaName(), meta.getMetaType(), meta.getMetaFrom(), meta.getMetaTo()));
	}

	@Test
	void metadataTypeIsStoredOnlyWithNameAndValues() {
		ReviewMetadataDataset meta = new ReviewMetadataDataset(data.db, "year", ReviewMetadataDataset.META_TYPE_INT, 2000, 2010);
		List<JDialog> closed = new ArrayList<>();
		answer(d -> {
			closed.add(d);
			// Another key is selected, but the window is then closed, so the name, type and both
			// bounds must all stay as constructed.
			find(d, JComboBox.class, 0).setSelectedItem("rating");
			close(d);
		});
		assertFalse(meta.initParameter());
		assertEquals(List.of("year", ReviewMetadataDataset.META_TYPE_INT, 2000, 2010), List.of(meta.getMetaName(), meta.getMetaType(), meta.getMetaFrom(), meta.getMetaTo()));
		assertFalse(closed.get(0).isDisplayable());

		answer(d -> {
			// The test expects the Long values of "sold" to be edited with a date picker; with
			// that picker cleared, OK still returns false and nothing is stored.
			find(d, JComboBox.class, 0).setSelectedItem("sold");
			find(d, JXDatePicker.class, 0).setDate(null);
			press(d, "OK");
		});
		assertFalse(meta.initParameter());
		assertEquals(List.of("year", ReviewMetadataDataset.META_TYPE_INT, 2000, 2010), List.of(meta.getMetaName(), meta.getMetaType(), meta.getMetaFrom(), meta.getMetaTo()));
	}

	@Test
	void metadataWithoutUpperBoundShowsTheDataEnd() {
		ReviewMetadataDataset meta = new ReviewMetadataDataset(data.db, "year", ReviewMetadataDataset.META_TYPE_INT, 2005, null);
		// Pressing OK straight away keeps the stored lower bound, while the missing upper bound is
		// filled with the largest year, 2020.
		answer(d -> press(d, "OK"));
		assertTrue(meta.initParameter());
		assertEquals(List.of(2005, 2020), List.of(meta.getMetaFrom(), meta.getMetaTo()));
	}

	@Test
	void metadataFloatRangeKeepsTheDataEnds() {
		ReviewMetadataDataset meta = new ReviewMetadataDataset(data.db);
		// For float data with no bounds moved, the stored range is the data's own minimum and
		// maximum, 1.5 and 4.2.
		answer(d -> {
			find(d, JComboBox.class, 0).setSelectedItem("rating");
			press(d, "OK");
		});
		assertTrue(meta.initParameter());
		assertEquals(List.of("rating", ReviewMetadataDataset.META_TYPE_FLOAT, 1.5f, 4.2f), List.of(meta.getMetaName(), meta.getMetaType(), meta.getMetaFrom(), meta.getMetaTo()));
	}

	@Test
	void titlePromptWithCaseQuestion() {
		ReviewTitleDataset title = new ReviewTitleDataset(data.db);
		answer(d -> {
			find(d, JTextField.class, 0).setText("Title 2");
			press(d, "OK");
		}, d -> press(d, "Yes"));
		assertTrue(title.initParameter());
		assertEquals("Title 2, CASE_SENSITIVE=true", title.getSettingsDescription());

		// OK on the title followed by closing the case question makes the whole prompt fail, so
		// the earlier description stays.
		answer(d -> press(d, "OK"), d -> close(d));
		assertFalse(title.initParameter());
		assertEquals("Title 2, CASE_SENSITIVE=true", title.getSettingsDescription());
	}

	@Test
	void randomSampleKeepsTheOldSizeForAWrongNumber() {
		ReviewRandomDataset random = new ReviewRandomDataset(data.db, "salt", 2);
		// "two" does not parse, so the size stays 2, yet the new salt is still stored and the
		// result is true.
		answer(d -> {
			find(d, JTextField.class, 0).setText("two");
			find(d, JTextField.class, 1).setText("pepper");
			press(d, "OK");
		});
		assertTrue(random.initParameter());
		assertEquals(List.of("pepper", 2), List.of(random.getSalt(), random.getNumber()));
	}
}
