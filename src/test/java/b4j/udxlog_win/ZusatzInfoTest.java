package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;

/** Extra information per call: the main page's jobs, import and export from the setup page, the base call. */
class ZusatzInfoTest {
	@Test
	void savedNameIsFoundUnderThePortableCallUntilDeleted() throws Exception {
		Fx.start();
		b4xmainpage page = Fx.call(b4xpages::_mainpage);
		Fx.call(() -> {
			page._cmb_zwas.setValue("Name");
			page._txt_zcall.setText("DL1ABC");
			page._txt_zinfo.setText("Hans");
			return page._btn_zsave_click();
		});
		// the cache is refreshed, and the save has closed the shared connection
		Fx.until(() -> "Hans".equals(starter._callname.Get("DL1ABC")) && !service_zusatz_info._sql_n.IsInitialized());
		Fx.call(() -> {
			page._txt_zcall.setText("dl1abc/p");
			return page._btn_zget_click();
		});
		Fx.until(() -> "Hans".equals(page._lbl_zinfo.getText()));
		Fx.until(() -> !service_zusatz_info._sql_n.IsInitialized());
		Fx.call(() -> {
			page._btn_zdel_click();
			assertFalse(starter._callname.ContainsKey("DL1ABC"));
			return page._btn_zget_click();
		});
		Fx.until(() -> "-".equals(page._lbl_zinfo.getText()));
	}

	@Test
	void importCountsEntriesAndExportWritesThemBackUntilTheKindIsDeleted() throws Exception {
		Fx.start();
		Path dir = Files.createTempDirectory("zinfo");
		Files.writeString(dir.resolve("in.txt"), "# Locator\nDL1ABC/P=JN47AU\nOE/DK2XY:JN67AA\nDM3ZZ=\n");
		Fx.call(() -> {
			service_zusatz_info._import("Locator", dir.toString(), "in.txt");
			return null;
		});
		// the blank entry is skipped but counted as good
		Fx.until(() -> "Importiert: 3, fehlerhaft: 0".equals(main._setuppage._lbl_zinfo.getText()));
		assertEquals("JN67AA", Fx.call(() -> starter._callloc.Get("DK2XY")));
		assertTrue(Fx.call(() -> service_zusatz_info._export("Locator", dir.toString(), "out.txt")));
		List<String> out = Files.readAllLines(dir.resolve("out.txt"));
		assertEquals(List.of("#Java Property File Format", "#Call:Name", "DL1ABC:JN47AU", "DK2XY:JN67AA"), out);
		// the export reads back as the same map
		assertEquals("JN47AU", Common.File.ReadMap(dir.toString(), "out.txt").Get("DL1ABC"));
		// a file that cannot be opened gives false, and the connection is closed
		assertFalse(Fx.call(() -> service_zusatz_info._export("Locator", dir.resolve("nosuch").toString(), "out.txt")));
		assertFalse(service_zusatz_info._sql_n.IsInitialized());
		Fx.call(() -> service_zusatz_info._deletedb("Locator"));
		assertFalse(Files.exists(Path.of(starter._pfad_service, "CallLoc.db")));
		// the deleted kind's cache is emptied
		assertFalse(Fx.call(() -> starter._callloc.ContainsKey("DK2XY")));
	}

	@Test
	void baseCallDropsPortableSuffixesAndCountryPrefixes() throws Exception {
		assertEquals("DL1ABC", servicemodul._getcall(" dl1abc/p "));
		assertEquals("DL1ABC", servicemodul._getcall("EA8/DL1ABC/QRP"));
		assertEquals("OE1ABC", servicemodul._getcall("DL/OE1ABC/MM"));
		// a prefix ending in a digit is dropped whichever side it stands on
		assertEquals("W1AW", servicemodul._getcall("KH6/W1AW"));
		assertEquals("W1AW", servicemodul._getcall("W1AW/KH6"));
		assertEquals("DL1ABC", servicemodul._getcall("DL1ABC/3"));
		assertEquals("", servicemodul._getcall(""));
	}
}
