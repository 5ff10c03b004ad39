/*
 * Tests the connection registry and the connect routine against GenData proxies from MemoryData,
 * which answer only the calls each test names. The first test checks which connections the
 * registry keeps and what it hands back. The second test drives result codes through
 * connectDatabase. Meanwhile Dialogs answers the modal messages that connectDatabase opens, which
 * would otherwise block the test thread.
 */
package general;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static support.Dialogs.answer;
import static support.Dialogs.find;
import static support.Dialogs.press;

import api.database.DbSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import support.MemoryData;

import utils.ConnectionUtils;

class ConnectionsTest {

	@Test
	void registryHandsBackWhatWasRegistered() {
		MemoryData copy = new MemoryData().answer("isConnected", a -> true);
		MemoryData global = new MemoryData().answer("isConnected", a -> true).answer("newConnection", a -> copy.db);
		MemoryData closed = new MemoryData().answer("isConnected", a -> false);

		ConnectionManager.setGlobalConnection(global.db);
		// Setting a global connection that reports isConnected false leaves the earlier global in
		// place, as the next assert shows.
		ConnectionManager.setGlobalConnection(closed.db);
		assertSame(global.db, ConnectionManager.getGlobalConnection());
		ConnectionManager.setConnection("BNM", global.db);
		ConnectionManager.setConnection(" ", global.db);
		assertSame(global.db, ConnectionManager.getConnection("BNM"));
		assertNull(ConnectionManager.getConnection("other"));
		assertTrue(ConnectionManager.getKeys().contains("BNM"));
		assertFalse(ConnectionManager.getKeys().contains(" "));

		// The export connection is what the global's newConnection answer returns, and asking
		// twice yields that same copy both times.
		assertSame(copy.db, ConnectionManager.getExportConnection());
		assertSame(copy.db, ConnectionManager.getExportConnection());
	}

	@Test
	void connectReportsEachErrorCode() throws Exception {
		DbSchema schema = new DbSchema(1, "main", "main", null);
		List<Boolean> updates = new ArrayList<>();
		// Held in a one-element array so the lambda sees each new value the test sets before the
		// next connect.
		int[] code = { 0 };
		MemoryData data = new MemoryData().answer("connect", a -> {
			updates.add((Boolean) a[1]);
			// a[1] is the update flag handed to connect. With it set the call returns 0; otherwise
			// it returns the current code. Every flag is recorded in call order.
			return (Boolean) a[1] ? 0 : code[0];
		});
		assertTrue(ConnectionUtils.connectDatabase(data.db, schema));
		// A null schema returns false without calling connect. The four flags checked at the end
		// come only from the three schema calls, one of which is retried.
		assertFalse(ConnectionUtils.connectDatabase(data.db, null));

		code[0] = -11;
		CompletableFuture<Object> message = new CompletableFuture<>();
		// The answer is armed before connectDatabase, which blocks on its modal message. The
		// future carries the message text back to the test thread, with a ten-second limit.
		answer(d -> {
			Object text = find(d, JOptionPane.class, 0).getMessage();
			press(d, "OK");
			message.complete(text);
		});
		assertFalse(ConnectionUtils.connectDatabase(data.db, schema));
		assertEquals("The selected schema is currently locked, due to some running tasks.\nPlease try again later.", message.get(10, TimeUnit.SECONDS));

		code[0] = -4;
		// Code -4 opens a dialog whose Update button makes connectDatabase call connect again with
		// the flag true, which returns 0; hence the final true in the flags.
		answer(d -> press(d, "Update"));
		assertTrue(ConnectionUtils.connectDatabase(data.db, schema));
		assertEquals(List.of(false, false, false, true), updates);
	}
}
