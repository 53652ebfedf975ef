package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** Reference data from the reference server into BergePos.db, each job started from the setup page. */
class RefDataTest {
	static HttpServer refServer, fixture;
	/** Status and body that the fixture server answers every request with. */
	static final AtomicReference<Object[]> reply = new AtomicReference<>();

	@BeforeAll
	static void servers() throws Exception {
		// Port 0 lets each server take a free port, which useServer then reads back from the
		// server's address.
		refServer = refserver.RefServer.start(0, Path.of("stubs/java/refserver/refdata.txt"));
		fixture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fixture.createContext("/", ex -> {
			// The fixture reads reply afresh on every request, so a test changes the answer by
			// setting it before the click; index 0 must be an Integer status and index 1 a String
			// body.
			byte[] b = ((String) reply.get()[1]).getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count, which can differ from the string's
			// character count.
			ex.sendResponseHeaders((Integer) reply.get()[0], b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		fixture.start();
		Fx.start();
	}

	@AfterAll
	static void stop() {
		refServer.stop(0);
		fixture.stop(0);
	}

	@BeforeEach
	void freshDb() throws Exception {
		// Some tests switch to the fixture, so each test starts again on the refserver.
		useServer(refServer);
		Fx.call(() -> {
			// The get_gma_refs connection is closed first if it is open, so that no earlier
			// connection stays on the file while it is deleted.
			if (get_gma_refs._sql_g_in.IsInitialized()) get_gma_refs._sql_g_in.Close();
			Common.File.Delete(starter._pfad_service, "BergePos.db");
			return null;
		});
	}

	static void useServer(HttpServer s) {
		// Sets the whole property, so each call replaces the mapping of the previous one.
		System.setProperty("hosts", "www.summits.example=127.0.0.1:" + s.getAddress().getPort());
	}

	/** Waits for the message box that the setup page shows, closes it and gives its text. */
	static String msgbox() throws Exception {
		AtomicReference<String> text = new AtomicReference<>();
		Fx.until(() -> {
			// Copies the window list because closing a Stage changes Window.getWindows() during
			// the loop; the first showing window whose root is a DialogPane is taken.
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) {
					text.set(((DialogPane) w.getScene().getRoot()).getContentText());
					((Stage) w).close();
					return true;
				}
			return false;
		});
		// Fails when the progress dialog field is still set, so every job must have cleared it by
		// the time its message box shows.
		assertNull(Fx.call(() -> servicemodul._progdiag), "progress dialog closed");
		return text.get();
	}

	/** The rows of the query on BergePos.db, columns joined by "|". */
	static java.util.List<String> rows(String query) throws Exception {
		return Fx.call(() -> {
			SQL db = new SQL();
			db.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
			SQL.ResultSetWrapper rs = db.ExecQuery(query);
			java.util.List<String> out = new ArrayList<>();
			while (rs.NextRow()) {
				StringBuilder b = new StringBuilder();
				// GetString2 reads by column index; a null column value is appended as the text
				// "null".
				for (int i = 0; i < rs.getColumnCount(); i++) b.append(i > 0 ? "|" : "").append(rs.GetString2(i));
				out.add(b.toString());
			}
			rs.Close();
			db.Close();
			return out;
		});
	}

	static void sql(String statement) throws Exception {
		Fx.call(() -> {
			SQL db = new SQL();
			// The true argument creates BergePos.db if it does not exist yet, so tests can create
			// tables before any job has run.
			db.InitializeSQLite(starter._pfad_service, "BergePos.db", true);
			db.ExecNonQuery(statement);
			db.Close();
			return null;
		});
	}

	/** Sets the fields, then clicks the button: its Click event on the setup page. */
	static void click(Fx.Job<Object> setText, String button) throws Exception {
		Fx.call(() -> {
			// The fields are set first, then the event "<button>_click" is raised on the setup
			// page, and its return value is handed back.
			setText.run();
			return main._setuppage.ba.raiseEvent(null, button + "_click");
		});
	}

	@Test
	void downloadSummitsOfAPrefixThroughGpxService() throws Exception {
		click(() -> { main._setuppage._txt_ref.setText("DL/AM"); return null; }, "btn_ref_berge");
		assertEquals("Die Daten wurden gespeichert.", msgbox());
		// Berg holds the summit reference with further references appended after " ;".
		assertEquals(java.util.List.of("DL/AM-001 ;DLFF-0101|47.4211|10.9853|Zugspitze|JN57LK|2962", "DL/AM-002 ;DLFF-0102|47.5547|12.9222|Watzmann|JN67LN|2713",
				"DL/AM-003|47.3797|10.4358|Hochvogel|JN57FJ|2592", "DL/AM-004 ;DLFF-0104 ;DL-01004|47.7036|12.0122|Wendelstein|JN67AQ|1838"),
				rows("SELECT Berg, Lat, Lon, Cmt, Loc, Ele FROM Berge ORDER BY Berg"));
	}

	@Test
	void repliesThatCountAsFailure() throws Exception {
		useServer(fixture);
		// An empty list, an entry without a name, a name of "query failed" and a status of 500
		// must each end without saving; c[1] names the failing case.
		Object[][] cases = {{200, "[]"}, {200, "[{\"ref\":\"x\"}]"}, {200, "[{\"ref\":\"DL/AM-001\",\"name\":\"query failed\"}]"},
				{500, "[{\"ref\":\"DL/AM-001\",\"name\":\"Zugspitze\"}]"}};
		for (Object[] c : cases) {
			reply.set(c);
			click(() -> { main._setuppage._txt_ref.setText("DL/AM"); return null; }, "btn_ref_berge");
			assertEquals("Es wurden keine Daten gespeichert.", msgbox(), (String) c[1]);
		}
		// None of the four replies may have written a row.
		assertEquals(java.util.List.of(), rows("SELECT * FROM Berge"));
		// a prefix the reference server has no summits for
		useServer(refServer);
		click(() -> { main._setuppage._txt_ref.setText("F/AB"); return null; }, "btn_ref_berge");
		assertEquals("Es wurden keine Daten gespeichert.", msgbox());
	}

	@Test
	void upsertJoinsTheReferencesAndReplacesTheRowHoldingTheMainReference() throws Exception {
		sql("CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
		// Row 7 holds DL/XX-001 only as its second reference.
		sql("INSERT INTO Berge VALUES (7, 'OLD ;DL/XX-001', '0', '0', 'alt', '', '')");
		useServer(fixture);
		reply.set(new Object[] {200, "[{\"ref\":\"DL/XX-001\",\"name\":\"A\",\"latitude\":48.5,\"longitude\":\"11\",\"locator\":\"JN58AM\",\"height\":900,"
				+ "\"wff\":\"DLFF-0001\",\"gna\":\"null\",\"cota\":\"DL/XX-001\",\"wca\":\"\",\"gca\":\"GCA-1\",\"wlota\":\"DLFF-0001\",\"iota\":\"EU-001\"},"
				+ "{\"ref\":\"DL/XX-002\",\"name\":\"B\",\"wff\":null}]"});
		click(() -> { main._setuppage._txt_ref.setText("DL/XX"); return null; }, "btn_ref_berge");
		assertEquals("Die Daten wurden gespeichert.", msgbox());
		// Row 7 is replaced in place: its Berg becomes the reference plus wff, gca and iota, while
		// "null", the empty wca, the cota equal to the reference and the wlota equal to wff are
		// left out; latitude 48.5 and the string "11" are both stored as given. The second entry,
		// with most fields missing, becomes row 8 with those columns read back as null.
		assertEquals(java.util.List.of("7|DL/XX-001 ;DLFF-0001 ;GCA-1 ;EU-001|48.5|11|A|JN58AM|900", "8|DL/XX-002|null|null|B|null|null"),
				rows("SELECT * FROM Berge ORDER BY id"));
	}

	@Test
	void castleUpdateForADxcc() throws Exception {
		click(() -> { main._setuppage._txt_dxcc.setText("DL"); return null; }, "btn_ref_cota");
		assertEquals("Die Daten wurden gespeichert.", msgbox());
		// Castles keep Ele empty, and a castle with a second reference gets it appended after "
		// ;".
		assertEquals(java.util.List.of("DL-01001 ;DCA-B-0001|Schloss Neuschwanstein|", "DL-01002 ;DCA-B-0002|Burg Burghausen|", "DL-02001|Burg Hohenzollern|"),
				rows("SELECT Berg, Cmt, Ele FROM Berge ORDER BY Berg"));
	}

	@Test
	void lighthouseUpdateForADxcc() throws Exception {
		click(() -> { main._setuppage._txt_dxcc.setText("OZ"); return null; }, "btn_ref_lh");
		assertEquals("Die Daten wurden gespeichert.", msgbox());
		assertEquals(java.util.List.of("WLOTA-3001 ;DEN-001 ;DK0001|Skagen Fyr|JO57HR"), rows("SELECT Berg, Cmt, Loc FROM Berge"));
	}

	@Test
	void regionListFillsTheRegionChoice() throws Exception {
		click(() -> { main._setuppage._cbx_tabelle.setValue("mills"); return null; }, "btn_ref_regionen");
		// This job shows no message box, so the test waits until the region list is filled and the
		// progress dialog is gone.
		Fx.until(() -> main._setuppage._cbx_region.getItems().getSize() > 0 && servicemodul._progdiag == null);
		assertEquals("[DL - Bayern, DL - Niedersachsen, OE - Niederösterreich]", Fx.call(() -> main._setuppage._cbx_region.getItems().toString()));
	}

	@Test
	void millUpdateForTheChosenRegion() throws Exception {
		// The mill update needs only the region choice, which is set here directly.
		click(() -> { main._setuppage._cbx_region.setValue("DL - Niedersachsen"); return null; }, "btn_ref_muehlen");
		assertEquals("Die Daten wurden gespeichert.", msgbox());
		assertEquals(java.util.List.of("DLM-0001", "DLM-0002 ;DLFF-0555"), rows("SELECT Berg FROM Berge ORDER BY Berg"));
	}

	@Test
	void lookUpAReferenceFetchesItWhenNotStored() throws Exception {
		String row = "OE/TI-002\nPatscherkofel\nLat 47.2092, Lon 11.4608\nLocator JN57RF\nHöhe 2246";
		// The typed text is lowercase and followed by a name, yet it finds OE/TI-002.
		click(() -> { main._setuppage._txt_ref.setText("oe/ti-002 Patscherkofel"); return null; }, "btn_ref_abfragen");
		assertEquals(row, msgbox());
		// The second lookup runs with the text unchanged and must give the same message.
		click(() -> null, "btn_ref_abfragen");
		assertEquals(row, msgbox());
		// The table still has one row, so the second lookup did not add another.
		assertEquals(1, rows("SELECT * FROM Berge").size());
		click(() -> { main._setuppage._txt_ref.setText("XX/YY-001"); return null; }, "btn_ref_abfragen");
		assertEquals("Die Referenz wurde nicht gefunden.", msgbox());
	}

	@Test
	void duplicateReportLogsFirstReferencesInSeveralRows() throws Exception {
		sql("CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)");
		sql("INSERT INTO Berge (Berg) VALUES ('DL/AM-001 ;A'), ('DL/AM-001 ;B'), ('OE/TI-001 ;C'), ('OE/TI-002')");
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Output is captured only while the click event runs, so the report must be printed before
		// raiseEvent returns; the finally block puts System.out back even if the click throws.
		System.setOut(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			click(() -> null, "btn_ref_doppelte");
		} finally {
			System.setOut(out);
		}
		// Only DL/AM-001 is the first reference of more than one row, so it is reported as entry 0
		// and no entry 1 exists.
		assertTrue(log.toString(StandardCharsets.UTF_8).contains("\n0: DL/AM-001\n"));
		assertFalse(log.toString(StandardCharsets.UTF_8).contains("1: "));
		// The report leaves all four rows in place and closes the get_gma_refs connection
		// afterwards.
		assertEquals(4, rows("SELECT * FROM Berge").size());
		assertFalse(Fx.call(() -> get_gma_refs._sql_g_in.IsInitialized()));
	}
}
