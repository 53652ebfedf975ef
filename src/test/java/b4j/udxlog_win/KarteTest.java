/*
 * Exercises the summit map export the way the Export Page runs it. Before any test, a reference
 * HTTP server is started from a data file, JavaFX is started, a temporary folder is created and
 * the Export Page is shown. Each test writes SQLite log databases into that folder and registers
 * them in karte's file list. It fills the folder and name fields, raises the export click and
 * waits for the page label to contain "Geschrieben". It then checks the label, the summary and the
 * bandData JSON inside the written HTML pages. The folder, the file list and the server are shared
 * by all tests, so the no-log export is ordered first.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.SQL;

/** The summit map export as the Export Page starts it: karte with two log databases. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class KarteTest {
	/**
	 * Started once for the whole class and stopped in stop; the export test reads its port to
	 * point the "hosts" property at it.
	 */
	static HttpServer refServer;
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port, so runs never collide on a fixed one.
		refServer = refserver.RefServer.start(0, Path.of("stubs/java/refserver/refdata.txt"));
		Fx.start();
		dir = Files.createTempDirectory("karte");
		// The page is shown once here, so page() can fetch the same instance in every test.
		Fx.call(() -> b4xpages._showpage("Export Page"));
	}

	@AfterAll
	static void stop() {
		refServer.stop(0);
	}

	static exportpage page() throws Exception {
		return (exportpage) b4xpages._getpage("Export Page");
	}

	/** A log database with the rows {Band, vomBerg, zumBerg, Kommentar}. */
	static void log(String file, String[]... rows) throws Exception {
		SQL db = new SQL();
		// The true flag creates the database file when it is missing. Each row then fills Band,
		// vomBerg, zumBerg and Kommentar in that order, a null entry becomes NULL, and Datum, Call
		// and Mode get fixed values.
		db.InitializeSQLite(dir.toString(), file, true);
		db.ExecNonQuery("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Send TEXT, Recive TEXT,Band TEXT, Mode TEXT, vomBerg TEXT, zumBerg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT, QSL_SND_Date TEXT, QSL_RCV TEXT)");
		for (String[] r : rows)
			db.ExecNonQuery2("INSERT INTO log (Datum, Call, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES ('20240601', 'DL1ABC', ?, 'SSB', ?, ?, ?)", Common.ArrayToList(r));
		db.Close();
	}

	/** Chooses the log files (if any) as the page's file choice does, fills the fields, presses export and gives the result text. */
	static String export(String nameAdd, String... files) throws Exception {
		Fx.call(() -> {
			// The list is reset only when files are given. An export without files therefore keeps
			// whatever karte already holds, which is why the empty export must run before any
			// other. Each entry maps a file name to {folder, name}.
			if (files.length > 0) karte._listedatein.Initialize();
			for (String f : files) karte._listedatein.Put(f, new String[] {dir.toString(), f});
			page()._txt_karte_ordner.setText(dir.toString());
			page()._txt_karte_name.setText(nameAdd);
			return page().ba.raiseEvent(null, "btn_karte_export_click");
		});
		// The export finishes after raiseEvent returns, so the label is polled instead of read at
		// once.
		Fx.until(() -> page()._lbl_karte.getText().contains("Geschrieben"));
		return Fx.call(() -> page()._lbl_karte.getText());
	}

	/** The bandData of a written page, without blanks. */
	static String bandData(String file) throws Exception {
		String html = Files.readString(dir.resolve(file));
		assertFalse(html.contains("const bandData = {};"));
		// The offset 17 is the length of "const bandData = ". The text up to the "// One group per
		// band" marker is the JSON object, with whitespace stripped so it can be compared as one
		// string.
		return html.substring(html.indexOf("const bandData = ") + 17, html.indexOf("// One group per band")).replaceAll("\\s", "");
	}

	@Test
	void exportWritesActivatedAndWorkedSummitsPerBand() throws Exception {
		System.setProperty("hosts", "www.summits.example=127.0.0.1:" + refServer.getAddress().getPort());
		Fx.call(() -> {
			// Closes the reference database if it is open and deletes BergePos.db, so this export
			// cannot reuse positions left by an earlier run.
			if (get_gma_refs._sql_g_in.IsInitialized()) get_gma_refs._sql_g_in.Close();
			return Common.File.Delete(starter._pfad_service, "BergePos.db");
		});
		log("a.db", new String[] {"20m", "DL/AM-001", "dl/am-002 Watzmann", ""}, new String[] {"40m", "DL/AM-001", "OE/TI-001", null},
				new String[] {"20m", "DL/AL-001 ;DLFF-0201", "", "Gut <GRIDSQUARE:6>JO62QM"});
		log("b.db", new String[] {"2m", "DL/AM-004", "DL/AM-003", ""}, new String[] {"2m", "", "", "nur Text"});
		// Activated counts distinct own summits (DL/AM-001, DL/AL-001, DL/AM-004 = 3). Worked
		// counts DL/AM-002, OE/TI-001, DL/AM-003 and the locator JO62QM (= 4). Rows with no
		// reference add nothing, and DL/AM-001 is listed under both 20m and 40m.
		assertEquals("Geschrieben: Summits_Activated_T.htm, Summits_Worked_T.htm\nAktivierte Gipfel: 3, gearbeitete Gipfel: 4", export("T", "a.db", "b.db"));
		// the summary keeps both counts
		assertEquals("{Akt=3, Wrk=4}", Fx.call(() -> karte._sumexport.getObject().toString()));
		assertEquals("{\"20m\":[{\"lat\":47.874,\"lon\":8.004,\"BergName\":\"DL/AL-001\"},{\"lat\":47.4211,\"lon\":10.9853,\"BergName\":\"DL/AM-001\"}],"
				+ "\"40m\":[{\"lat\":47.4211,\"lon\":10.9853,\"BergName\":\"DL/AM-001\"}],\"2m\":[{\"lat\":47.7036,\"lon\":12.0122,\"BergName\":\"DL/AM-004\"}]}",
				bandData("Summits_Activated_T.htm"));
		// OE/TI-001 is only on the reference server; JO62QM comes from the comment, as its square's centre
		assertEquals("{\"40m\":[{\"lat\":46.8853,\"lon\":10.8672,\"BergName\":\"OE/TI-001\"}],"
				+ "\"20m\":[{\"lat\":47.5547,\"lon\":12.9222,\"BergName\":\"DL/AM-002\"},{\"lat\":52.520833333333336,\"lon\":13.375,\"BergName\":\"JO62QM\"}],\"2m\":[{\"lat\":47.3797,\"lon\":10.4358,\"BergName\":\"DL/AM-003\"}]}",
				bandData("Summits_Worked_T.htm"));
	}

	/** First, while the page holds no chosen log. */
	@Test
	@Order(1)
	void exportWithoutLogsWritesNothing() throws Exception {
		assertEquals("Geschrieben: -\nAktivierte Gipfel: 0, gearbeitete Gipfel: 0", export("leer"));
		assertFalse(Files.exists(dir.resolve("Summits_Activated_leer.htm")));
	}

	@Test
	void referenceAndLocatorRules() throws Exception {
		assertEquals("DL/AM-001", servicemodul._ext_ref_f_karte("dl/am-001 ;DLFF-0101"));
		assertEquals("DLFF-0101", servicemodul._ext_ref_f_karte("Park DLFF-0101"));
		assertEquals("", servicemodul._ext_ref_f_karte("Zugspitze"));
		assertEquals("", servicemodul._ext_ref_f_karte(null));
		// The tag's length field sets how much follows: 6 takes jn57lk and 4 takes only JO62 of
		// JO62QM. Results come out in uppercase, and each getter ignores the other's tag.
		String k = "Gut <MY_GRIDSQUARE:6>jn57lk <GRIDSQUARE:4:S>JO62QM";
		assertEquals("JN57LK", servicemodul._getmylocator(k));
		assertEquals("JO62", servicemodul._getlocator(k));
		assertEquals("", servicemodul._getlocator("<MY_GRIDSQUARE:6>JN57LK"));
		assertEquals("", servicemodul._getmylocator("<GRIDSQUARE:6>JO62QM"));
		assertEquals("", servicemodul._getlocator(null));
	}
}
