/*
 * Tests the log view and the log filter page as opened from the main page menu, working on the
 * current log. Before each test, the log's rows are replaced with six known QSOs and the filter
 * page is opened. The band choice, filter fields and QSL-received box are then reset. A test sets
 * the page's choices and calls _gen_filter or the apply button. It checks the SQL condition text
 * in starter._varfilter and how many rows the log view's table shows. All UI work runs on the
 * JavaFX thread through Fx.call, and Fx.until polls for changes that happen later.
 * starter._varfilter and the open log database are global, so the last test reopens the current
 * log with the default sort and an empty filter.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/** The log view and the log filter as the main page's menu opens them, on the current log. */
class LogFilterTest {
	/**
	 * Both fields are assigned in logAndFilter on the JavaFX thread before each test.
	 */
	tablogfilter f;
	logviewpage lv;

	/** Six QSOs on two dates, three calls, two bands and three modes, and the filter page shown. */
	@BeforeEach
	void logAndFilter() throws Exception {
		Fx.start();
		Fx.call(() -> {
			lv = main._page_logview;
			lv._sql_lv.ExecNonQuery("DELETE FROM log");
			// Column order: Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg, GMA_Upload, QSL_SND,
			// QSL_RCV. Only the last DL1ABC row has a QSL_RCV value.
			Object[][] rows = {
					{"20240501", "0900", "DL1ABC", "2m", "FM", "DM/BW-001", "", "", "B", ""},
					{"20240501", "0910", "OE5XYZ", "2m", "SSB", "DM/BW-001", "OE/OO-001", "E", "E", ""},
					{"20240501", "0920", "DL1ABC", "70cm", "CW", "DM/BW-001", "", "", "", ""},
					{"20240502", "1000", "HB9QQ", "70cm", "FM", "DM/BW-002", "HB/BE-001", "", "", ""},
					{"20240502", "1010", "DL1ABC", "2m", "SSB", "DM/BW-002", "DM/BW-001", "", "D", "Y"},
					{"20240502", "1020", "OE5XYZ", "70cm", "CW", "DM/BW-002", "", "", "", ""}};
			for (Object[] r : rows)
				lv._sql_lv.ExecNonQuery2("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg, GMA_Upload, QSL_SND, QSL_RCV)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Common.ArrayToList(r));
			b4xpages._mainpage()._mnu_logfilter_action();
			f = (tablogfilter) b4xpages._getpage("LogFilter");
			// The band map is emptied before clearing, because clearing the filter keeps the band
			// choice.
			f._band_map_select.Clear();
			f._btn_clearfilter_click();
			f._chk_flt_qsl_rcvd.getObject().setSelected(false);
			return null;
		});
	}

	int shownRows() throws Exception {
		return Fx.call(() -> lv._tbl_log.getItems().getSize());
	}

	/** Selects the item as the user does; the page refills its lists afterwards. */
	void pick(b4xcombobox spn, String item) throws Exception {
		Fx.call(() -> {
			// Selecting through the native ComboBox fires the page's change handlers. select below
			// only sets the index and expects to be called inside Fx.call.
			spn._cmbbox.getObject().getSelectionModel().select(item);
			return null;
		});
	}

	void select(b4xcombobox spn, String item) throws Exception {
		// _indexof gives a negative value for an item that is not in the list.
		spn._setselectedindex(spn._indexof(item));
	}

	@Test
	void userFiltersTheLogByOwnSummitCallAndBandAndSwitchesTheFilterOff() throws Exception {
		Fx.call(() -> {
			f._btn_anwenden.getObject().fire();
			assertEquals("", starter._varfilter);
			return null;
		});
		assertEquals(6, shownRows());
		// The switch is on even though the condition is empty, and all six rows show.
		assertTrue(Fx.call(() -> lv._switch_filter._getvalue()));

		// "akt. Berg" takes the own summit chosen on the main page
		Fx.call(() -> {
			b4xpages._mainpage()._cmb_vomberg.getObject().getSelectionModel().select("DM/BW-001");
			f._btn_ed_actberg.getObject().fire();
			f._btn_anwenden.getObject().fire();
			assertEquals("vomBerg LIKE 'DM/BW-001%' ", starter._varfilter);
			// Clearing the fields does not redraw the table, so the next count still reflects the
			// applied summit filter (three rows on DM/BW-001).
			f._btn_clearfilter_click();
			return null;
		});
		assertEquals(3, shownRows());

		pick(f._spn_call, "DL1ABC");
		// DL1ABC has one partner summit: the other lists follow the call
		Fx.until(() -> f._spn_zumberg._indexof("HB/BE-001") < 0);
		assertTrue(Fx.call(() -> f._spn_zumberg._indexof("DM/BW-001") > 0 && "DL1ABC".equals(f._spn_call._getselecteditem())));

		Fx.call(() -> {
			f._btn_band.getObject().fire();
			return null;
		});
		Fx.until(() -> bandDialog() != null);
		Fx.call(() -> {
			// Unticks 70cm and confirms with OK. The band button then lists the chosen band with
			// the unchosen one in brackets, for example "2m (70cm)".
			DialogPane pane = (DialogPane) bandDialog().getScene().getRoot().lookup(".dialog-pane");
			pane.lookupAll(".check-box").forEach(n -> {
				if (((CheckBox) n).getText().equals("70cm")) ((CheckBox) n).setSelected(false);
			});
			for (ButtonType t : pane.getButtonTypes())
				if (t.getButtonData() == ButtonBar.ButtonData.OK_DONE) ((javafx.scene.control.Button) pane.lookupButton(t)).fire();
			return null;
		});
		Fx.until(() -> f._btn_band.getObject().getText().equals("2m (70cm)"));

		Fx.call(() -> {
			f._btn_anwenden.getObject().fire();
			// The parts of the condition carry their own trailing blanks, hence the double space
			// before AND. DL1ABC on 2m matches the 0900 and 1010 rows, in date and time order,
			// with the date column shown in display format.
			assertEquals("Call LIKE 'DL1ABC%'  AND Band IN ('2m')", starter._varfilter);
			Object[] first = (Object[]) lv._tbl_log.getItems().Get(0);
			assertEquals(servicemodul._datumformatieren("20240501"), first[0]);
			assertEquals("0900", first[1]);
			assertEquals("1010", ((Object[]) lv._tbl_log.getItems().Get(1))[1]);
			return null;
		});
		assertEquals(2, shownRows());

		// clearing keeps the band choice; the user's switch shows the whole log again
		Fx.call(() -> {
			f._btn_clearfilter.getObject().fire();
			assertEquals("Band IN ('2m')", starter._varfilter);
			// Firing the switch's check box turns the filter off, and the whole log shows again.
			lv._switch_filter._chk.getObject().fire();
			return null;
		});
		assertEquals(6, shownRows());
		assertFalse(Fx.call(() -> lv._switch_filter._getvalue()));
	}

	Stage bandDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof Stage && "B\u00e4nder".equals(((Stage) w).getTitle()) && w.isShowing()) return (Stage) w;
		return null;
	}

	@Test
	void specialEntriesWildcardsAndQuotes() throws Exception {
		Fx.call(() -> {
			select(f._spn_vomberg, "*");
			select(f._spn_zumberg, f._vartxtleer);
			// The call list is replaced so a wildcard entry can be chosen. Each * becomes %, a
			// trailing % is added and a quote is doubled, so O'E* gives 'O''E%' and OE*5 gives
			// 'OE%5%'.
			f._spn_call._setitems(Common.ArrayToList(new String[] {"", "O'E*"}));
			select(f._spn_call, "O'E*");
			select(f._spn_mode, f._vartxtnichtleer);
			f._gen_filter((byte) 0);
			assertEquals("vomBerg LIKE '%'  AND zumBerg =''  AND Call LIKE 'O''E%'  AND Mode <>'' ", starter._varfilter);
			select(f._spn_zumberg, f._vartxtnichtleer);
			f._spn_call._setitems(Common.ArrayToList(new String[] {"", "OE*5"}));
			select(f._spn_call, "OE*5");
			select(f._spn_mode, "SSB");
			f._btn_anwenden_click();
			assertEquals("vomBerg LIKE '%'  AND zumBerg <>''  AND Call LIKE 'OE%5%'  AND Mode='SSB' ", starter._varfilter);
			return null;
		});
		// Only the OE5XYZ SSB QSO has a non-empty zumBerg (OE/OO-001).
		assertEquals(1, shownRows());
	}

	@Test
	void datesInTheDisplayFormatAndBands() throws Exception {
		Fx.call(() -> {
			// The date is chosen in display format, but the condition compares the stored form,
			// for example Datum='20240501'.
			select(f._spn_datum, servicemodul._datumformatieren("20240501"));
			f._gen_filter((byte) 0);
			assertEquals("Datum='20240501' ", starter._varfilter);
			select(f._spn_flt_von, ">=");
			select(f._spn_bisdatum, servicemodul._datumformatieren("20240502"));
			select(f._spn_flt_bis, "<=");
			f._band_map_select.Put("2m", true);
			f._band_map_select.Put("70cm", true);
			f._gen_filter((byte) 0);
			assertEquals("Band IN ('2m', '70cm') AND Datum>='20240501'  AND Datum<='20240502' ", starter._varfilter);
			// mode 2 leaves the bands out
			f._gen_filter((byte) 2);
			assertEquals("Datum>='20240501'  AND Datum<='20240502' ", starter._varfilter);
			f._band_map_select.Clear();
			f._band_map_select.Put("all", true);
			f._btn_anwenden_click();
			// Two chosen bands give an IN list, while the entry "all" gives Band LIKE '%', so all
			// six rows match the two-day range.
			assertEquals("Band LIKE '%'  AND Datum>='20240501'  AND Datum<='20240502' ", starter._varfilter);
			return null;
		});
		assertEquals(6, shownRows());
	}

	@Test
	void gmaUploadQslAndSummitToSummit() throws Exception {
		Fx.call(() -> {
			f._spn_gma_upload._setselectedindex(1);
			f._gen_filter((byte) 0);
			// Entry 1 of the GMA upload list asks for an empty GMA_Upload, and entry 3 gives LIKE
			// '%_E'. The send entry "E;elektronisch" gives QSL_SND LIKE '%E%', and the ticked box
			// adds QSL_RCV <>''.
			assertEquals(" GMA_Upload = ''", starter._varfilter);
			select(f._spn_call, "OE5XYZ");
			f._spn_gma_upload._setselectedindex(3);
			f._spn_flt_qsl_send._setselectedindex(f._spn_flt_qsl_send._indexof("E;elektronisch"));
			f._chk_flt_qsl_rcvd.getObject().setSelected(true);
			f._gen_filter((byte) 0);
			assertEquals("Call LIKE 'OE5XYZ%'  AND  GMA_Upload LIKE '%_E' AND  QSL_SND LIKE '%E%' AND QSL_RCV <>''", starter._varfilter);
			f._chk_flt_qsl_rcvd.getObject().setSelected(false);
			f._spn_gma_upload._setselectedindex(2);
			f._spn_flt_qsl_send._setselectedindex(0);
			f._btn_anwenden_click();
			return null;
		});
		assertEquals(1, shownRows());
		Fx.call(() -> {
			f._killspinner();
			// summit to summit: the summit choices no longer count, the second entry groups the pairs
			select(f._spn_vomberg, "DM/BW-001");
			f._spn_bzb_filter._setselectedindex(1);
			f._gen_filter((byte) 0);
			// With summit-to-summit entry 1, the chosen own summit is ignored and both summit
			// columns must be non-empty.
			assertEquals("vomberg <>'' AND zumBerg <>'' ", starter._varfilter);
			f._spn_bzb_filter._setselectedindex(2);
			f._btn_anwenden_click();
			assertEquals("vomberg <>'' AND zumBerg <>''  GROUP by vomBerg,zumBerg ", starter._varfilter);
			return null;
		});
		// Grouping by the pair leaves three distinct pairs: DM/BW-001 with OE/OO-001, DM/BW-002
		// with HB/BE-001 and DM/BW-002 with DM/BW-001.
		assertEquals(3, shownRows());
	}

	@Test
	void smallLayoutByTheSetupFlag() throws Exception {
		Fx.call(() -> {
			// The flag is "1" only while the page is built and shown, then set back to "0" so
			// other pages are built normally.
			b4xpages._mainpage()._setup_smalllayout = "1";
			tablogfilter small = new tablogfilter();
			small._initialize(main.ba);
			b4xpages._addpage("LogFilter small", small);
			b4xpages._showpage("LogFilter small");
			b4xpages._mainpage()._setup_smalllayout = "0";
			small._logfiltereinstellen();
			assertEquals(520, small._w);
			assertTrue(b4xpages._getnativeparent(small).getWindowHeight() >= 590);
			// The page refills its call list from the current log, which holds three distinct
			// calls.
			assertEquals(4, small._spn_call._getsize());
			small._btn_cancel_click();
			return null;
		});
	}

	@Test
	void logViewCreatesAMissingLogSortsAndReportsABadFilter() throws Exception {
		String dir = Files.createTempDirectory("log").toString();
		Fx.call(() -> {
			lv._vartoopenphat = dir;
			lv._vartoopenfile = "Neu.db";
			// The temporary folder holds no Neu.db, so opening it must create the log table.
			lv._sql_open();
			assertTrue(dbutils._dbtableexists(lv._sql_lv, "log"));
			lv._sql_lv.ExecNonQuery("INSERT INTO log (Datum, Zeit, Call) VALUES ('20240501', '0900', 'A'), ('20240501', '1000', 'B')");
			// Sorting by Zeit DESC puts B at 1000 first. Column 2 shows its alias from starter,
			// while column 13 keeps the raw name QSL_RCV.
			lv._varsort = "Zeit DESC";
			lv._filter_on_off(false);
			assertEquals("B", ((Object[]) lv._tbl_log.getItems().Get(0))[2]);
			assertEquals(starter._colnamealias[2], lv._tbl_log.getObject().getColumns().get(2).getText());
			assertEquals("QSL_RCV", lv._tbl_log.getObject().getColumns().get(13).getText());
			return null;
		});
		assertEquals(Boolean.TRUE, built());
		Fx.call(() -> {
			// The filter names a column the table lacks, so generating the table reports false and
			// shows no rows.
			starter._varfilter = "Nix = 1";
			lv._switch_filter._setvalue(true);
			return null;
		});
		assertEquals(Boolean.FALSE, built());
		assertEquals(0, shownRows());
		Fx.call(() -> {
			// Puts back the current log's path, file, default sort and empty filter, because later
			// tests use the same global log view.
			lv._sql_lv.Close();
			lv._vartoopenphat = main._setuppage._varlogpfad;
			lv._vartoopenfile = servicemodul._gendateiname();
			lv._varsort = "Datum, Zeit";
			starter._varfilter = "";
			lv._sql_open();
			return null;
		});
	}

	/** Waits for _generate_tbl as logcheck does. */
	Object built() throws Exception {
		CompletableFuture<Object> r = new CompletableFuture<>();
		Fx.call(() -> {
			// WaitFor resumes when the resumable sub from _generate_tbl completes, and its first
			// result fills the future. The 60-second get throws a TimeoutException if generation
			// never completes.
			Common.WaitFor("complete", lv.ba, new BA.ResumableSub() {
				@Override
				public void resume(BA ba, Object[] result) {
					r.complete(result[0]);
				}
			}, lv._generate_tbl());
			return null;
		});
		return r.get(60, TimeUnit.SECONDS);
	}
}
