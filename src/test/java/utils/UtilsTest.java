/*
 * Covers several utility classes. It checks TableData sorting and serialisation, JSON and BSON
 * round trips, byte compression, and language ids and codes. It also checks token tag strings and
 * cleaning, an HTML message dialog answered through Dialogs, and JsonResponse status fields.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static support.Dialogs.answer;
import static support.Dialogs.press;

import api.DefaultJavaTypeReferences;
import api.JsonResponse;

import general.Review;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import tokenization.Article;
import tokenization.StringIndex;
import tokenization.Token;

class UtilsTest {

	@Test
	void tableDataRowsSortAndJson() {
		TableData table = new TableData(List.of("word", "count"));
		table.addRow(new ArrayList<>(List.of("gut", 3)));
		table.addRow(new ArrayList<>(List.of("akku", 7)));
		// A row with fewer cells than column names is not added, so the count stays at two.
		table.addRow(new ArrayList<>(List.of("too short")));
		assertEquals(2, table.getNumberOfRows());
		// By count, 3 comes before 7, so "gut" is first; sorting by word then puts "akku" first.
		table.sortRows(1);
		assertEquals(List.of("gut", 3), table.getRow(0));
		table.sortRows(0);
		assertEquals(List.of("akku", 7), table.getRow(0));
		// A row index past the end gives null, not an exception.
		assertNull(table.getRow(2));

		TableData mixed = new TableData(List.of("value"));
		for (Object cell : new Object[] { 3, "gut", null, 1.5, "akku", 2L, null, 1 }) {
			mixed.addRow(new ArrayList<>(java.util.Collections.singletonList(cell)));
		}
		mixed.sortRows(0);
		// Nulls come first, then numbers by value across Integer, Double and Long, then strings
		// alphabetically.
		assertEquals(java.util.Arrays.asList(null, null, 1, 1.5, 2L, 3, "akku", "gut"), mixed.getData().stream().map(row -> row.get(0)).toList());

		// A list of tables reads back through TR_LIST_TABLEDATA; data and column names must both
		// survive.
		List<TableData> back = SerializeUtils.deserializeObject(SerializeUtils.serializeObject(List.of(table)), TableData.TR_LIST_TABLEDATA);
		assertEquals(table.getData(), back.get(0).getData());
		assertEquals(table.getColumnNames(), back.get(0).getColumnNames());
	}

	@Test
	void serializeJsonAndBsonRoundTrips() {
		Map<String, Integer> counts = Map.of("gut", 3, "akku", 7);
		assertEquals(counts, SerializeUtils.deserializeObject(SerializeUtils.serializeObject(counts, true), DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER));
		assertEquals(counts, SerializeUtils.deserializeObjectFromBson(SerializeUtils.serializeObjectAsBson(counts), DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER));
		// Malformed JSON gives null instead of throwing.
		assertNull(SerializeUtils.deserializeObject("{not json", DefaultJavaTypeReferences.TR_MAP_STRING_INTEGER));
		assertEquals(7, SerializeUtils.createJsonNode(counts).get("akku").asInt());
		// A plain Object cannot be serialised and also gives null.
		assertNull(SerializeUtils.serializeObject(new Object()));
	}

	@Test
	void compressionRoundTrip() {
		byte[] text = "Der Akku hält lange, der Akku hält lange.".getBytes(StandardCharsets.UTF_8);
		// The round trip must restore the exact bytes, including the UTF-8 umlaut.
		assertArrayEquals(text, CompressionUtils.decompressBytes(CompressionUtils.compressBytes(text)));
	}

	@Test
	void languageNamesAndCodes() {
		assertEquals(LanguageUtils.LANG_GERMAN, LanguageUtils.getLanguageID("German"));
		// Full name and three-letter code map to the same id, and the upper-case "EN" is matched
		// as well.
		assertEquals(LanguageUtils.LANG_GERMAN, LanguageUtils.getLanguageID("ger"));
		assertEquals(LanguageUtils.LANG_ENGLISH, LanguageUtils.getLanguageID("EN"));
		assertEquals(LanguageUtils.LANG_UNKNOWN, LanguageUtils.getLanguageID("klingon"));
		assertEquals("fre", LanguageUtils.getIso3Code(LanguageUtils.LANG_FRENCH));
		assertEquals("NL", LanguageUtils.getIso2Code(LanguageUtils.LANG_DUTCH));
		// An id without a language gives "unknown", and an id past LANG_LAST is not valid.
		assertEquals("unknown", LanguageUtils.getLanguageString(99));
		assertFalse(LanguageUtils.isValidLanguageID(LanguageUtils.LANG_LAST + 1));
	}

	@Test
	void tokenTagStringsAndCleaning() {
		String text = "Gut <b> Akku";
		List<Token> tokens = new StringIndex(text, Token.SOURCE_TEXT).split(" ");
		// The Article is built only for what it does to the tokens, whose text the later string
		// calls read; the object itself is dropped.
		new Article(new Review(1, null, text, null, null, null, null, null, null, null, null), tokens, new ArrayList<>());
		tokens.get(0).setOrgPosTag("ADJD");
		tokens.get(1).setOrgPosTag("NN");
		tokens.get(2).setOrgPosTag("NN");
		// Both strings join tokens with single spaces and carry a space at each end.
		assertEquals(" ADJD NN NN ", TokenUtils.getTagString(tokens));
		assertEquals(" Gut <b> Akku ", TokenUtils.getString(tokens));
		// Cleaning leaves out "<b>" and sets that token's tag to "XY", as the last assert shows.
		List<Token> clean = TokenUtils.cleanTokenList(tokens);
		assertEquals(List.of("Gut", "Akku"), clean.stream().map(t -> t.getTokenString(null)).toList());
		assertEquals("XY", tokens.get(1).getOrgPosTag());
	}

	@Test
	void htmlMessageDialogOpensOverItsParent() throws Exception {
		JFrame frame = new JFrame();
		CompletableFuture<Window> owner = new CompletableFuture<>();
		// Armed before showMessageDialog, which blocks until OK is pressed; the owner is captured
		// on the event dispatch thread.
		answer(d -> {
			owner.complete(d.getOwner());
			press(d, "OK");
		});
		DialogUtils.showMessageDialog(frame, "<html>Mehr unter <a href=\"http://localhost/\">localhost</a></html>", "Info", DialogUtils.INFORMATION_MESSAGE);
		// The dialog's owner must be the frame passed in.
		assertSame(frame, owner.get(10, TimeUnit.SECONDS));
		frame.dispose();
	}

	@Test
	void jsonResponses() {
		JsonResponse ok = JsonResponse.createResponse(3);
		// The payload is stored as JSON text, so 3 becomes "3".
		assertEquals("3", ok.getJsonResponse());
		JsonResponse back = SerializeUtils.deserializeObject(JsonResponse.getJsonResponse(ok), JsonResponse.TR_JSON_RESPONSE);
		// A success response reads back with status 0 and message "OK".
		assertEquals(List.of(0, "OK", "3"), List.of(back.getStatusCode(), back.getStatusMsg(), back.getJsonResponse()));
		JsonResponse error = JsonResponse.createErrorResponse(5, "no data");
		assertTrue(error.hasError());
		// With 5 passed, the error still reports status -1, and its message carries the "ERROR: "
		// prefix.
		assertEquals(List.of(-1, "ERROR: no data"), List.of(error.getStatusCode(), error.getStatusMsg()));
		assertTrue(JsonResponse.createWarningResponse("slow").hasWarning());
	}
}
