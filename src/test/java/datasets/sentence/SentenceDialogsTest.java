/*
 * Exercises the sentence datasets' parameter dialogs through queued dialog handlers. Each test
 * checks the result of initParameter and the settings kept afterwards, especially when input is
 * cancelled or a typed number is rejected.
 */
package datasets.sentence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static support.Dialogs.answer;
import static support.Dialogs.find;
import static support.Dialogs.press;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import support.MemoryData;

class SentenceDialogsTest {

	/**
	 * No reviews are loaded because these dialogs send no data queries in the tests.
	 */
	final MemoryData data = new MemoryData();

	@Test
	void cancelledWordPromptKeepsTheOldWord() {
		SentenceWordDataset word = new SentenceWordDataset(data.db, "Akku", false);
		// Cancelling the word prompt discards the later Yes, so case sensitivity stays false.
		answer(d -> press(d, "Cancel"), d -> press(d, "Yes"));
		assertFalse(word.initParameter());
		assertEquals("Akku", word.getWord());
		assertFalse(word.isCaseSensitive());
	}

	@Test
	void sentenceTypeIsPickedFromTheListOnly() {
		SentenceTypeDataset type = new SentenceTypeDataset(data.db);
		answer(d -> {
			JComboBox<?> types = find(d, JComboBox.class, 0);
			types.setSelectedItem("QUESTION");
			((JTextField) types.getEditor().getEditorComponent()).setText("a type of my own");
			press(d, "OK");
		});
		assertTrue(type.initParameter());
		assertEquals(2, type.getSentenceType());
	}

	@Test
	void sentimentBoundsAreKeptForAWrongNumber() {
		SentenceSentimentDataset sentiment = new SentenceSentimentDataset(data.db);
		answer(d -> {
			find(d, JTextField.class, 0).setText("-2");
			press(d, "OK");
		}, d -> {
			// "viel" is not a number, so the second prompt fails; the earlier -2 is discarded and
			// both bounds keep the defaults -10 and 10.
			find(d, JTextField.class, 0).setText("viel");
			press(d, "OK");
		});
		assertFalse(sentiment.initParameter());
		assertEquals(List.of(-10.0f, 10.0f), List.of(sentiment.getMin(), sentiment.getMax()));
	}

	@Test
	void windowSizesAreStoredForTheCharacterType() {
		SentenceWindowDataset window = new SentenceWindowDataset(data.db);
		answer(d -> {
			find(d, JComboBox.class, 0).setSelectedItem("CHARACTERS");
			// Fields 1 and 2 hold the before and after sizes once the character type is chosen.
			find(d, JTextField.class, 1).setText("40");
			find(d, JTextField.class, 2).setText("60");
			press(d, "OK");
		});
		assertTrue(window.initParameter());
		assertEquals(List.of(SentenceWindowDataset.SENTENCE_WINDOW_TYPE_CHARACTERS, 40, 60),
				List.of(window.getSentenceWindowType(), window.getSentenceWindowSizeBefore(), window.getSentenceWindowSizeAfter()));
	}

	@Test
	void negativeTypedSizeKeepsTheOldSize() {
		SentenceWindowDataset window = new SentenceWindowDataset(data.db);
		window.setWindowSizeBefore(120);
		window.setWindowSizeAfter(80);
		answer(d -> {
			find(d, JComboBox.class, 0).setSelectedItem("CHARACTERS");
			// A negative size is rejected per field: before stays 120 while after takes 60, and
			// the result is still true.
			find(d, JTextField.class, 1).setText("-50");
			find(d, JTextField.class, 2).setText("60");
			press(d, "OK");
		});
		assertTrue(window.initParameter());
		assertEquals(List.of(120, 60), List.of(window.getSentenceWindowSizeBefore(), window.getSentenceWindowSizeAfter()));
	}
}
