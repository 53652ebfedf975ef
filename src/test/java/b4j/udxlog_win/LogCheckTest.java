package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Window;

/** The log check as the main page's menu starts it, on the current log, answered as the log view page answers. */
class LogCheckTest {
	logviewpage lv;

	/** The current log: two identical QSOs, an empty band, a call ending in "/", equal summits, one summit written
	 * twice differently, one clean QSO; the check started from the menu on it. */
	void checkCurrentLog() throws Exception {
		checkCurrentLog(new Object[][] {
					{"20261201", "0900", "OE5XYZ", "2m", "FM", "DM/BW-001", ""},
					{"20261201", "0900", "OE5XYZ", "2m", "FM", "DM/BW-001", ""},
					{"20261201", "0910", "HB9QQ", "", "SSB", "DM/BW-001", ""},
					{"20261201", "0920", "DL1ABC/", "70cm", "FM", "DM/BW-001", ""},
					{"20261201", "0930", "DK2XY", "2m", "CW", "DM/BW-001", "DM/BW-001"},
					{"20261201", "0940", "OK1AA", "2m", "FM", "DM/BW-001", "OK/KR-001"},
					{"20261202", "1000", "SP9ZZ", "2m", "FM", "DM/HE-001", ""},
					{"20261202", "1200", "SP9ZZ", "2m", "FM", "dm/he-001 Wasserkuppe", ""}});
	}

	void checkCurrentLog(Object[][] rows) throws Exception {
		Fx.start();
		Fx.call(() -> {
			lv = main._page_logview;
			lv._sql_lv.ExecNonQuery("DELETE FROM log");
			for (Object[] r : rows)
				lv._sql_lv.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES (?, ?, ?, ?, ?, ?, ?)",
						Common.ArrayToList(r));
			starter._varfilter = "";
			b4xpages._mainpage()._mnu_logcheck_action();
			return null;
		});
		assertTrue(answer(ButtonBar.ButtonData.YES).contains("Welches Log"));
	}

	/** Waits for the showing message box, presses its button and gives its text. */
	static String answer(ButtonBar.ButtonData data) throws Exception {
		AtomicReference<String> text = new AtomicReference<>();
		Fx.until(() -> {
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w.isShowing() && w.getScene().getRoot() instanceof javafx.scene.control.DialogPane) {
					javafx.scene.control.DialogPane pane = (javafx.scene.control.DialogPane) w.getScene().getRoot();
					text.set(pane.getContentText());
					for (ButtonType t : pane.getButtonTypes())
						if (t.getButtonData() == data) ((javafx.scene.control.Button) pane.lookupButton(t)).fire();
					return true;
				}
			return false;
		});
		return text.get();
	}

	static boolean msgboxShowing() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot() instanceof javafx.scene.control.DialogPane) return true;
		return false;
	}

	/** Waits for the next hit (a new filter) or the summary; gives the calls that the page shows, or null at the summary. */
	String nextHit(String[] last) throws Exception {
		Fx.until(() -> msgboxShowing() || !starter._varfilter.equals(last[0]));
		return Fx.call(() -> {
			if (msgboxShowing()) return null;
			last[0] = starter._varfilter;
			StringBuilder calls = new StringBuilder();
			for (int i = 0; i < lv._tbl_log.getItems().getSize(); i++)
				calls.append(i == 0 ? "" : ",").append(((Object[]) lv._tbl_log.getItems().Get(i))[2]);
			return calls.toString();
		});
	}

	void press(anywheresoftware.b4j.objects.ButtonWrapper b) throws Exception {
		Fx.call(() -> {
			b.getObject().fire();
			return null;
		});
	}

	@Test
	void userStepsThroughEveryHitOnceAndGetsTheSummary() throws Exception {
		checkCurrentLog();
		String[] last = {""};
		java.util.List<String> hits = new ArrayList<>();
		for (String hit = nextHit(last); hit != null; hit = nextHit(last)) {
			assertTrue(Fx.call(() -> lv._btn_dups_weiter.getObject().isVisible() && lv._alterlogfile));
			hits.add(hit);
			press(lv._btn_dups_weiter);
		}
		// duplicates, missing band, equal summits and the call with "/", then the groups of equal references
		assertEquals(Arrays.asList("OE5XYZ,OE5XYZ", "HB9QQ", "DK2XY", "DL1ABC/", "OE5XYZ,OE5XYZ", "SP9ZZ,SP9ZZ"), hits);
		assertEquals("M\u00f6gliche Fehler gefunden in:\n" + main._setuppage._varlogpfad + "; " + servicemodul._gendateiname(),
				answer(ButtonBar.ButtonData.YES));
		// the page is closed and shows the current log again
		Fx.until(() -> !logcheck._varchecklogrun && !lv._alterlogfile && !b4xpages._getnativeparent(lv).stage.isShowing());
		assertFalse(Fx.call(() -> lv._btn_dups_weiter.getObject().isVisible()));
		assertEquals(2, Fx.call(() -> Integer.parseInt(lv._sql_lv.ExecQuerySingleResult("SELECT COUNT(*) FROM LogCheck WHERE V_GMA = 'DM/HE-001'"))));
	}

	@Test
	void fiftyHitsAreAllShownBeforeTheOneResult() throws Exception {
		Object[][] rows = new Object[50][];
		for (int i = 0; i < 50; i++)
			rows[i] = new Object[] {"20261203", "1000", "DL" + i + "ZZ", "", "FM", "DM/BW-001", ""};
		checkCurrentLog(rows);
		String[] last = {""};
		int hits = 0;
		for (String hit = nextHit(last); hit != null; hit = nextHit(last)) {
			hits++;
			press(lv._btn_dups_weiter);
		}
		assertEquals(50, hits);
		assertTrue(answer(ButtonBar.ButtonData.YES).startsWith("M\u00f6gliche Fehler gefunden in:"));
		Fx.until(() -> !logcheck._varchecklogrun);
	}

	@Test
	void stopEndsTheCheckAndTheNextCheckStartsAtItsFirstHit() throws Exception {
		checkCurrentLog();
		String[] last = {""};
		assertEquals("OE5XYZ,OE5XYZ", nextHit(last));
		press(lv._btn_dups_stop);
		assertEquals("Die Pr\u00fcfung wurde abgebrochen.", answer(ButtonBar.ButtonData.YES));
		Fx.until(() -> !logcheck._varchecklogrun);
		// no stage of the stopped check goes on: the next check's go-on reaches the next check
		checkCurrentLog();
		last[0] = "";
		assertEquals("OE5XYZ,OE5XYZ", nextHit(last));
		press(lv._btn_dups_weiter);
		assertEquals("HB9QQ", nextHit(last));
		press(lv._btn_dups_stop);
		answer(ButtonBar.ButtonData.YES);
		Fx.until(() -> !logcheck._varchecklogrun);
	}

	@Test
	void referencesOfEveryProgramAreFoundInTheText() throws Exception {
		Fx.start();
		Map m = Fx.call(() -> servicemodul._ext_ref_map("oe/ti-001 DM/BW-001 HB9/BE-001 eu-123 DLFF-0123 DL-00123 LH-1234 DE0012 SAX-012 TPSX-012 DEU-001 JN47AU"));
		java.util.Map<Object, Object> expected = new java.util.LinkedHashMap<>();
		// a summit of a SOTA association that is also a GMA prefix is both; the first summit of each wins
		expected.put("GMA", "OE/TI-001");
		expected.put("SOTA", "OE/TI-001");
		expected.put("IOTA", "EU-123");
		expected.put("WWFF", "DLFF-0123");
		expected.put("WCA", "DL-00123");
		expected.put("WLOTA", "LH-1234");
		expected.put("ILLW", "DE0012");
		expected.put("COTA", "SAX-012");
		expected.put("STPW", "TPSX-012");
		expected.put("ARLHS", "DEU-001");
		assertEquals(expected, new java.util.HashMap<>(m.getObject()));
		// a SOTA association that is no GMA prefix, a GMA prefix that is no SOTA association, no continent
		assertEquals("{SOTA=DM/BW-001}", Fx.call(() -> servicemodul._ext_ref_map("DM/BW-001").getObject().toString()));
		assertEquals("{GMA=HB9/BE-001}", Fx.call(() -> servicemodul._ext_ref_map("HB9/BE-001").getObject().toString()));
		assertEquals(0, Fx.call(() -> servicemodul._ext_ref_map("XY-123 JN47AU 14285").getSize()));
	}
}
