/*
 * Drives the GPX paths of the running program from the test thread. Fx.start runs the program
 * once, and each step that touches program state runs on the JavaFX thread through Fx.call.
 * Imports and downloads set gpx_service's fields and start it, or click the setup page's buttons.
 * The tests then read the message box text RefDataTest.msgbox gives and the Berge rows of
 * BergePos.db. Exports write through gpx_modul into a temporary folder, and the name dialog is
 * driven by finding the showing DialogPane and firing its buttons by text. The locator tests call
 * loc_service directly.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.stage.Window;

/** GPX: importing a file, downloading and importing, exporting the positions; the locator rules they use. */
class GpxTest {
	/**
	 * One waypoint whose comment ends in a locator, with a height. GPX adds one with height 0.5
	 * and no locator, and one with neither height nor comment.
	 */
	static final String WPT = "<wpt lat=\"47.4211\" lon=\"10.9853\"><ele>2962</ele><name>DL/EA-001</name><cmt>Zugspitze JN57LK</cmt></wpt>";
	static final String GPX = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"t\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
			+ WPT + "\n<wpt lat=\"47.5\" lon=\"11.0\"><ele>0.5</ele><name>DL/EA-002</name><cmt>ohne Locator</cmt></wpt>\n"
			+ "<wpt lat=\"50.0\" lon=\"8.0\"><name>DL/TS-001</name></wpt>\n</gpx>\n";
	/**
	 * A new temporary folder per test for the files written and read.
	 */
	Path dir;

	@BeforeEach
	void fresh() throws Exception {
		// Only the first call starts the program; later tests share its state, which is why the
		// store is removed below.
		Fx.start();
		dir = Files.createTempDirectory("gpx");
		Fx.call(() -> {
			// Any open connections of both modules are closed before BergePos.db is deleted, so no
			// earlier test's rows remain.
			if (gpx_service._sql_g_in.IsInitialized()) gpx_service._sql_g_in.Close();
			if (get_gma_refs._sql_g_in.IsInitialized()) get_gma_refs._sql_g_in.Close();
			Common.File.Delete(starter._pfad_service, "BergePos.db");
			return null;
		});
	}

	/** Imports the file as the setup page's button does after the file chooser, and gives the message shown. */
	String importFile(String name, String text) throws Exception {
		Files.writeString(dir.resolve(name), text);
		Fx.call(() -> {
			// The same fields in the same order as btn_gpx_import_click: Parse mode, then folder
			// and name, then start.
			gpx_service._dowhat = "Parse";
			gpx_service._parsfile_pfad = dir.toString();
			gpx_service._parsfile_datei = name;
			// _service_create runs only while the download timer is uninitialized, so a later
			// import does not create it again.
			if (!gpx_service._timer_dl.IsInitialized()) gpx_service._service_create();
			gpx_service._service_start();
			return null;
		});
		// Gives the text of the next message box, the result of the import.
		return RefDataTest.msgbox();
	}

	@Test
	void importStoresEveryWaypointWithALocator() throws Exception {
		assertEquals("Die Daten wurden gespeichert.", importFile("t.gpx", GPX));
		// the locator of the comment is moved to Loc; without one it comes from lat/lon; heights up to 1 m are dropped
		assertEquals(java.util.List.of("DL/EA-001|47.4211|10.9853|Zugspitze |JN57LK|2962", "DL/EA-002|47.5|11.0|ohne Locator|JN57MM|",
				"DL/TS-001|50.0|8.0|null|JO40AA|"), RefDataTest.rows("SELECT Berg, Lat, Lon, Cmt, Loc, Ele FROM Berge ORDER BY Berg"));
		// The import also writes each reference's locator to gma_locator.txt, including the
		// locators computed from lat/lon.
		Map m = Fx.call(() -> Common.File.ReadMap(starter._liste_gma_pos, "gma_locator.txt"));
		assertEquals("JN57LK JN57MM JO40AA", m.Get("DL/EA-001") + " " + m.Get("DL/EA-002") + " " + m.Get("DL/TS-001"));
	}

	@Test
	void oneWaypointIsImportedAndAFileThatIsNotXmlIsReported() throws Exception {
		// A bare gpx root with no header or namespace still imports its waypoint.
		assertEquals("Die Daten wurden gespeichert.", importFile("one.gpx", "<gpx>" + WPT + "</gpx>"));
		assertEquals(java.util.List.of("DL/EA-001|JN57LK"), RefDataTest.rows("SELECT Berg, Loc FROM Berge"));
		// Not XML: the message carries the parser's exception, and the row from before stays, as
		// the count of 1 shows.
		String err = importFile("bad.gpx", "kein XML");
		assertTrue(err.startsWith("Es wurden keine Daten gespeichert. org.xml.sax.SAXParseException"), err);
		assertEquals(1, RefDataTest.rows("SELECT * FROM Berge").size());
	}

	@Test
	void downloadImportsTheFileOfTheUrlAndTellsAFailureOrAnInvalidLink() throws Exception {
		// Port 0 lets the system pick a free port, read back below for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Only /tour.gpx gets the GPX with 200; any other path gets the body nicht da with
			// 404, which the failure message then quotes.
			byte[] b = (ex.getRequestURI().getPath().equals("/tour.gpx") ? GPX : "nicht da").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/tour.gpx") ? 200 : 404, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// Sets the URL field on the FX thread, then clicks btn_gpx_download.
			RefDataTest.click(() -> { main._setuppage._txt_gpx_url.setText(url + "/tour.gpx"); return null; }, "btn_gpx_download");
			assertEquals("Die Daten wurden gespeichert.", RefDataTest.msgbox());
			// All three waypoints of GPX are stored.
			assertEquals(3, RefDataTest.rows("SELECT * FROM Berge").size());
			// the progress timer of the download does not bring the closed progress dialog back
			Thread.sleep(1500);
			assertNull(Fx.call(() -> servicemodul._progdiag));
			RefDataTest.click(() -> { main._setuppage._txt_gpx_url.setText(url + "/fehlt.gpx"); return null; }, "btn_gpx_download");
			assertEquals("Es wurden keine Daten gespeichert. nicht da", RefDataTest.msgbox());
			// a link that is no URL fails like the 404, and the progress dialog closes (msgbox checks it)
			RefDataTest.click(() -> { main._setuppage._txt_gpx_url.setText("www.example.invalid/track.gpx"); return null; }, "btn_gpx_download");
			assertEquals("Es wurden keine Daten gespeichert. java.net.MalformedURLException: no protocol: www.example.invalid/track.gpx",
					RefDataTest.msgbox());
		} finally {
			// Stopped even when an assertion fails, so the port is released.
			server.stop(0);
		}
	}

	@Test
	void exportWritesGpxCsvAndACopyOfTheDb() throws Exception {
		// Fills Berge with the three waypoints to export.
		importFile("t.gpx", GPX);
		Fx.call(() -> {
			// _my_fd_phath is the export folder; the names passed are file names inside it.
			gpx_modul._my_fd_phath = dir.toString();
			gpx_modul._gpx_db_export_gpx("p.gpx");
			return null;
		});
		assertEquals("Der Export ist fertig.", RefDataTest.msgbox());
		String gpx = Files.readString(dir.resolve("p.gpx"));
		assertTrue(gpx.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.0\" creator=\"UDXLog1.0 \""), gpx);
		// The name joins reference and comment, and cmt joins locator and height with a comma;
		// with an empty height only the locator is written, as in the next check.
		assertTrue(gpx.contains("  <wpt lat=\"47.4211\" lon=\"10.9853\">\n     <name>DL/EA-001, Zugspitze </name>\n     <cmt>JN57LK, 2962</cmt>\n"
				+ "      <sym>Summit</sym>\n  </wpt>\n"), gpx);
		assertTrue(gpx.contains("<name>DL/TS-001, </name>\n     <cmt>JO40AA</cmt>") && gpx.endsWith("</gpx>\n"), gpx);
		// names and comments with XML's own characters are written escaped
		Fx.call(() -> gpx_modul._gpx_db_export_gpx_go(Common.ArrayToList(new Object[] {new String[] {"R&1", "47.1", "11.2", "Berg <Hütte>", "L & M", "900"}}), "e.gpx"));
		assertEquals("Der Export ist fertig.", RefDataTest.msgbox());
		assertTrue(Files.readString(dir.resolve("e.gpx")).contains("<name>R&amp;1, Berg &lt;Hütte&gt;</name>\n     <cmt>L &amp; M, 900</cmt>"));
		Fx.call(() -> {
			gpx_modul._gpx_db_export_csv("p.csv");
			return null;
		});
		assertEquals("Der Export ist fertig.", RefDataTest.msgbox());
		// Semicolons, a header line, and an empty field for the third waypoint's missing comment.
		assertEquals(java.util.List.of("Referenze(s);Lat;Lon;Name;Loc;Elev", "DL/EA-001;47.4211;10.9853;Zugspitze ;JN57LK;2962",
				"DL/EA-002;47.5;11.0;ohne Locator;JN57MM;", "DL/TS-001;50.0;8.0;;JO40AA;"), Files.readAllLines(dir.resolve("p.csv")));
		Fx.call(() -> {
			gpx_modul._gpx_db_export_db("p.db");
			return null;
		});
		assertEquals("Der Export ist fertig.", RefDataTest.msgbox());
		// The db export is a byte-for-byte copy of the store.
		assertArrayEquals(Files.readAllBytes(Path.of(starter._pfad_service, "BergePos.db")), Files.readAllBytes(dir.resolve("p.db")));
		// a folder that is gone: the error box explains the message
		Fx.call(() -> {
			gpx_modul._my_fd_phath = dir.resolve("weg").toString();
			return gpx_modul._gpx_db_export_csv_go(Common.ArrayToList(new Object[] {new String[] {"R1", "1", "2", "N", "L", ""}}), "p.csv");
		});
		String err = RefDataTest.msgbox();
		assertTrue(err.startsWith("Der Export ist fehlgeschlagen.\nDie Datei oder Adresse wurde nicht gefunden. ("), err);
	}

	/** The showing dialog: a message box or the name dialog. */
	static DialogPane dialog() throws Exception {
		// Set inside the check that runs on the FX thread and read after it.
		AtomicReference<DialogPane> p = new AtomicReference<>();
		Fx.until(() -> {
			// Walks a copy of the window list, since windows can open or close meanwhile; if
			// several dialogs show, the last one found wins.
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) p.set((DialogPane) w.getScene().getRoot());
			return p.get() != null;
		});
		return p.get();
	}

	/** Presses the button of the showing dialog with this text, after typing the name if it is the name dialog. */
	static void press(String button, String name) throws Exception {
		DialogPane p = dialog();
		Fx.call(() -> {
			// The dialog's text field is found by its style class; null leaves its text as it is.
			if (name != null) ((TextField) p.lookup(".text-field")).setText(name);
			for (ButtonType t : p.getButtonTypes())
				if (t.getText().equals(button)) ((Button) p.lookupButton(t)).fire();
			return null;
		});
	}

	/** Starts the name dialog for an export into dir and gives a reference that the chosen name arrives in. */
	AtomicReference<Object> askName() throws Exception {
		AtomicReference<Object> name = new AtomicReference<>();
		Fx.call(() -> {
			gpx_modul._root_1 = main._setuppage._root;
			// An inline resumable sub receives the name _getdateiname completes with. The call
			// returns at once, so the test drives the dialog afterwards.
			Common.WaitFor("complete", gpx_modul.ba, new BA.ResumableSub() {
				public void resume(BA ba, Object[] result) {
					name.set(result[0]);
				}
			}, gpx_modul._getdateiname("gpx", "BergePos", dir.toString()));
			return null;
		});
		return name;
	}

	@Test
	void nameDialogAsksAgainForAnEmptyNameAndAnExistingFileUnlessOverwriteIsConfirmed() throws Exception {
		// An existing BergePos.gpx makes the default name ask before it overwrites.
		Files.writeString(dir.resolve("BergePos.gpx"), "alt");
		String ok = main._loc._localize("txt_ok");
		AtomicReference<Object> name = askName();
		DialogPane first = dialog();
		assertEquals("BergePos", Fx.call(() -> ((TextField) first.lookup(".text-field")).getText()));
		// the dialog widens its views by 20 from their own width
		assertEquals(300, Fx.call(() -> ((TextField) first.lookup(".text-field")).getWidth()));
		// An empty name shows the no-name message, which is closed with its own OK before the name
		// dialog comes back.
		press(ok, "");
		assertEquals(main._loc._localize("txt_Merge_NoName"), dialog().getContentText());
		press("OK", null);
		// OK with the default name hits the existing file and asks whether to overwrite it.
		press(ok, null);
		assertEquals(main._loc._localize("txt_ex_ExpDB"), dialog().getContentText());
		// No returns to the name dialog, where Neu is typed; the name comes back with its
		// extension.
		press(main._loc._localize("txt_nein"), null);
		press(ok, "Neu");
		Fx.until(() -> name.get() != null);
		assertEquals("Neu.gpx", name.get());

		name.set(null);
		// Second run: confirming the overwrite returns the default name.
		AtomicReference<Object> again = askName();
		press(ok, null);
		press(main._loc._localize("txt_ja"), null);
		Fx.until(() -> again.get() != null);
		assertEquals("BergePos.gpx", again.get());

		// Cancel gives an empty string even when a name was typed.
		AtomicReference<Object> cancelled = askName();
		press(main._loc._localize("txt_cancel"), "X");
		Fx.until(() -> cancelled.get() != null);
		assertEquals("", cancelled.get());
	}

	/**
	 * Takes the six-character locator that _latlon2loc stores under norm.
	 */
	static String loc(double lat, double lon) throws Exception {
		return BA.ObjectToString(loc_service._latlon2loc(lat, lon).Get("norm"));
	}

	@Test
	void locatorRulesAndTheRoundTrip() throws Exception {
		// Lon 11.575+180 = 191.575 gives field J (191.575/20 = 9.6) and square 5 (11.575/2 = 5.8);
		// lat 48.1375+90 = 138.1375 gives N and 8. The remainders 1.575 and 0.1375 give subsquares
		// S and D.
		assertEquals("JN58SD", loc(48.1375, 11.575));
		assertEquals("GG87JC", loc(-22.9, -43.2));
		// The two corners: the first field at -90/-180, and the last, RR99XX, just short of
		// 90/180.
		assertEquals("AA00AA", loc(-90, -180));
		assertEquals("RR99XX", loc(89.99, 179.99));
		// 4 characters give the centre of the square, 6 the centre of the subsquare; lower case counts
		Map m = loc_service._loc2latlon("jn58");
		// JN58 spans 48 to 49 north and 10 to 12 east, so its centre is 48.5 and 11.0.
		assertEquals("48.5 11.0", m.Get("b") + " " + m.Get("l"));
		// Three characters, or a field letter past R, give an empty map.
		assertEquals(0, loc_service._loc2latlon("JN5").getSize());
		assertEquals(0, loc_service._loc2latlon("SN58AA").getSize());
		// Round trip: each centre lies inside its own subsquare, so it converts back to the same
		// locator.
		for (String l : new String[] {"JN58SD", "AA00AA", "RR99XX", "GG87JC", "JO40AA", "FN31PR"}) {
			m = loc_service._loc2latlon(l);
			assertEquals(l, loc((Double) m.Get("b"), (Double) m.Get("l")));
		}
	}
}
