/*
 * Tests SvmWordmap and SvmInfo. It checks that a word map is built from class documents and word
 * occurrences, then filtered, and that both types are saved and loaded through a Writer and
 * Reader. It also checks what happens when the stream fails. Map keys come out lowercased and
 * shortened, "Excellent" becoming "excellen", so expectations use that form.
 */
package svm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class SvmWordmapTest {

	@Test
	void reloadedWordmapKeepsItsWordsAndIndices() {
		// The class map turns "good" into "positive" and "bad" into "negative"; the class ids are
		// then asked for by name rather than assumed.
		SvmWordmap wm = new SvmWordmap(8, 0.015, 0.75, false, Map.of("good", "positive", "bad", "negative"), true, false, false, false, false);
		int pos = wm.getClassID("positive");
		int neg = wm.getClassID("negative");
		// documents 1 and 2 are positive, 3 and 4 negative
		wm.setKeyData(Map.of(pos, Set.of(1, 2), neg, Set.of(3, 4)), Map.of("Excellent", 0, "terrible", 1, "Display", 2),
				Map.of(0, Set.of(1, 2), 1, Set.of(3, 4), 2, Set.of(1, 3)), Map.of(0, 2, 1, 2, 2, 2));
		// setKeyData takes class to documents, word to word id, word id to documents and word id
		// to count. "Display" (id 2) occurs in documents 1 and 3, one of each class, and it is the
		// word left out.
		assertEquals(Set.of("excellen", "terrible"), wm.getWordmap().keySet());

		// The filter receives each stored word with its count; returning false drops it, so
		// "terrible" goes.
		wm.setFeatureFilter((word, count) -> !word.startsWith("t"));
		assertEquals(Map.of("excellen", 0), wm.getWordmap());

		StringWriter w = new StringWriter();
		SvmWordmap.saveWordmap(wm, w);
		// Load reads back what save wrote. The asserts check that the filtered map, the
		// index-to-word lookup and the class id all survive.
		SvmWordmap loaded = SvmWordmap.loadWordmap(new StringReader(w.toString()));
		assertEquals(Map.of("excellen", 0), loaded.getWordmap());
		assertEquals("excellen", loaded.getWord(0));
		assertEquals(pos, loaded.getClassID("positive"));
	}

	@Test
	void svmInfoSaveLoadAndInfoString() {
		SvmInfo info = new SvmInfo(3, 42L, "sentiment", "two classes", "main", "db", "os", 0L, 0, 0, 0.9, Map.of("positive", 0.8), Map.of("positive", 0.7));
		StringWriter w = new StringWriter();
		SvmInfo.saveInfo(info, w);
		SvmInfo loaded = SvmInfo.loadInfo(new StringReader(w.toString()));
		// Equal plain info strings show every field survived the round trip.
		assertEquals(info.getInfoString(false), loaded.getInfoString(false));
		String html = loaded.getInfoString(true);
		// With true the info string is HTML, its fields separated by <br>, and per-class precision
		// and recall are listed on one line.
		assertTrue(html.startsWith("<html>ID: 3<br>hash: 42<br>name: sentiment<br>"), html);
		assertTrue(html.contains("positive: precision = 0.8; recall = 0.7<br>"), html);

		StringWriter unnamed = new StringWriter();
		// The constructor without a leading ID still saves with null name, description and OS
		// fields, which read back as the text "NULL".
		assertTrue(SvmInfo.saveInfo(new SvmInfo(42L, null, null, null, null, null, 0L, 0, 0, 0.9, Map.of(), Map.of()), unnamed));
		SvmInfo reloaded = SvmInfo.loadInfo(new StringReader(unnamed.toString()));
		assertEquals(List.of("NULL", "NULL"), List.of(reloaded.getName(), reloaded.getUserOS()));
	}

	@Test
	void largeClassesAndNoClassesBuildWordmaps() {
		SvmWordmap wm = new SvmWordmap(8, 0.015, 0.75, false, Map.of("good", "positive", "bad", "negative"), true, false, false, false, false);
		// 50000 documents per class. The one word occurs in every positive document and in no
		// negative one, and it is kept.
		Set<Integer> positive = IntStream.range(0, 50000).boxed().collect(Collectors.toSet());
		Set<Integer> negative = IntStream.range(50000, 100000).boxed().collect(Collectors.toSet());
		wm.setKeyData(Map.of(wm.getClassID("positive"), positive, wm.getClassID("negative"), negative), Map.of("excellent", 0),
				Map.of(0, positive), Map.of(0, 50000));
		assertEquals(Map.of("excellen", 0), wm.getWordmap());
		// A null class map gives no classes; the map then stays empty, even though "gut" occurs.
		SvmWordmap noClasses = new SvmWordmap(8, 0.015, 0.75, false, null, true, false, false, false, false);
		noClasses.setKeyData(Map.of(), Map.of("gut", 0), Map.of(0, Set.of(1)), Map.of(0, 1));
		assertTrue(noClasses.getWordmap().isEmpty());
	}

	@Test
	void failedWritesAndReadsAreReportedAndClose() {
		List<String> closed = new ArrayList<>();
		// Fails every write and flush but records close, so the test can see that save and load
		// close their stream even after failing.
		Writer broken = new Writer() {
			public void write(char[] text, int offset, int length) throws IOException {
				throw new IOException("disk full");
			}
			public void flush() throws IOException {
				throw new IOException("disk full");
			}
			public void close() {
				closed.add("writer");
			}
		};
		Reader failing = new Reader() {
			public int read(char[] text, int offset, int length) throws IOException {
				throw new IOException("unreadable");
			}
			public void close() {
				closed.add("reader");
			}
		};
		SvmInfo info = new SvmInfo(3, 42L, "sentiment", "two classes", "main", "db", "os", 0L, 0, 0, 0.9, Map.of("positive", 0.8), Map.of("positive", 0.7));
		// Save reports failure as false and load as null, instead of throwing.
		assertFalse(SvmInfo.saveInfo(info, broken));
		assertNull(SvmInfo.loadInfo(failing));
		SvmWordmap wm = new SvmWordmap(8, 0.015, 0.75, false, Map.of("good", "positive"), true, false, false, false, false);
		wm.setKeyData(Map.of(wm.getClassID("positive"), Set.of(1)), Map.of("gut", 0), Map.of(0, Set.of(1)), Map.of(0, 1));
		assertFalse(SvmWordmap.saveWordmap(wm, broken));
		assertNull(SvmWordmap.loadWordmap(failing));
		// Each failing call closed its own stream exactly once, in call order.
		assertEquals(List.of("writer", "reader", "writer", "reader"), closed);
	}
}
