/*
 * Checks the program's start path and what it leaves behind: the lists loaded into starter and a
 * calls.db in starter._pfad_service with one row per line of the shipped callliste.txt. The first
 * test then raises one counter above the cap and runs AppStart again over the existing file. The
 * second test saves a form's geometry into WindowPos.udx, loads it into another form, and checks
 * that bad values are corrected and that maximizing gives full screen.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.SQL;

/** The start through main's own AppStart, and the window geometry that starter saves and restores. */
class StartTest {
	@Test
	void startLoadsTheShippedListsAndSeedsCallsDb() throws Exception {
		Fx.start();
		Fx.call(() -> {
			assertTrue(main._mainform.stage.isShowing());
			assertEquals("DM/BW-001", starter._liste_berge.Get(0));
			assertEquals("Bergliste, Vers. 2024-05", starter._vers_bergliste);
			assertEquals("JN47AU", starter._liste_gma.Get("DM/BW-001"));
			assertEquals("DL", starter._varcountryassoz.Get("dl"));
			assertTrue(starter._liste_calls.IndexOf("DL1ABC") >= 0);
			assertEquals("Rufzeichen", starter._colnamealias[2]);
			assertTrue(starter._callname.IsInitialized());
			SQL calls = new SQL();
			calls.InitializeSQLite(starter._pfad_service, "calls.db", false);
			assertEquals("5", calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call = 'DL1ABC'"));
			assertEquals(Common.File.ReadList(Common.File.getDirAssets(), "callliste.txt").getSize() + "",
					calls.ExecQuerySingleResult("SELECT COUNT(*) FROM Calls"));
			// 50 is above the value expected after the next start, so that start has a counter to
			// lower; the connection is closed first so the restart reopens the file on its own.
			calls.ExecNonQuery("UPDATE Calls SET Counter = 50 WHERE Call = 'DL1ABC'");
			calls.Close();
			return null;
		});
		// a second start opens the existing calls.db and caps the counters there
		Fx.appStart();
		Fx.call(() -> {
			SQL calls = new SQL();
			calls.InitializeSQLite(starter._pfad_service, "calls.db", false);
			assertEquals("10", calls.ExecQuerySingleResult("SELECT Counter FROM Calls WHERE Call = 'DL1ABC'"));
			calls.Close();
			return null;
		});
	}

	@Test
	void windowGeometryRoundTripsThroughWindowPosFile() throws Exception {
		Fx.start();
		Fx.call(() -> {
			Form f = new Form();
			f.Initialize("", 300, 200);
			f.Show();
			f.setWindowLeft(40);
			f.setWindowTop(50);
			f.setWindowWidth(420);
			f.setWindowHeight(330);
			starter._formtomap_save(f, "Test Page");
			f.Close();
			Map read = Common.File.ReadMap(starter._pfad_service, "WindowPos.udx");
			// The keys use the page name with its space turned into "_", as the lookups with
			// "Test_Page" below rely on.
			assertEquals("false", read.Get("Test_Page_iconified"));
			Form g = new Form();
			g.Initialize("", 100, 100);
			starter._setformfrommap(read, g, "Test_Page");
			// Window coordinates are doubles, so half a pixel of tolerance is allowed.
			assertEquals(40, g.getWindowLeft(), 0.5);
			assertEquals(50, g.getWindowTop(), 0.5);
			assertEquals(420, g.getWindowWidth(), 0.5);
			assertEquals(330, g.getWindowHeight(), 0.5);
			// a position off every screen is moved back to 0, an oversize window shrinks to the screen
			read.Put("Test_Page_left", 99999);
			read.Put("Test_Page_height", 99999);
			starter._setformfrommap(read, g, "Test_Page");
			assertEquals(0, g.getWindowLeft(), 0.5);
			// Only "smaller than before" is asserted, because the reduced height depends on the
			// screen the test runs on.
			assertTrue(g.getWindowHeight() < 99999);
			g.Show();
			starter._maximizeform(g);
			assertTrue(g.stage.isFullScreen());
			g.Close();
			return null;
		});
	}
}
