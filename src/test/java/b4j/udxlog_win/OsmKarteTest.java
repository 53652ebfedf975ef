/*
 * Drives the osm_karte page that main holds through its event handlers and fields, then checks the
 * map's zoom, centre and shape list, the dialogs the page opens, and the settings it writes to
 * OSM.udx. Every test calls Fx.start first and runs its page steps inside Fx.call, waiting with
 * Fx.until where a result only shows up later. Each call of page() reads main's static field, so
 * the steps of a test act on the same page and its zoom, centre, shapes and reset flag carry over
 * from one step to the next. The helpers find a showing dialog by window title, fire its buttons
 * by ButtonData, and read one property from every map shape by calling a sub by name.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.SQL;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/** The map page as main joins it: the map, its settings, the QSO path from the main page, and the reset. */
class OsmKarteTest {
	private static osm_karte page() {
		return main._page_osm_karte;
	}

	/** The showing dialog window of that title, or null. */
	private static DialogPane dialog(String title) {
		// Only a showing Stage whose title matches exactly and whose scene root is a DialogPane
		// counts, and the first one found wins; callers dereference the result at once, so a
		// missing dialog fails the test with a NullPointerException.
		for (Window w : Window.getWindows())
			if (w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle()) && w.getScene().getRoot() instanceof DialogPane)
				return (DialogPane) w.getScene().getRoot();
		return null;
	}

	private static void press(DialogPane pane, ButtonBar.ButtonData data) {
		// Fires every button whose ButtonData equals data; if the pane has none of that kind,
		// nothing happens and the dialog stays open.
		for (ButtonType bt : pane.getButtonTypes())
			if (bt.getButtonData() == data) ((Button) pane.lookupButton(bt)).fire();
	}

	private static String[] shapes(String sub) {
		// Calls the named sub on each entry of the map's fShapes list in list order;
		// String.valueOf turns a null result into "null", and the array has exactly as many
		// entries as the list.
		List l = page()._fcvmap._fmap.fShapes;
		String[] r = new String[l.getSize()];
		for (int i = 0; i < r.length; i++) r[i] = String.valueOf(Common.CallSubNew(null, l.Get(i), sub));
		return r;
	}

	@Test
	void doubleClickZoomsInAndGotoRecentres() throws Exception {
		Fx.start();
		int zoom = Fx.call(() -> {
			// Starts at level 8 so that a real double click is seen as the step to 9.
			page()._fcvmap._setzoomlevel(8);
			page()._fcvmap_mapclicked(comaputilities._initlatlng(50.2, 12.3));
			// a second click more than 5 degrees away is no double click
			page()._fcvmap_mapclicked(comaputilities._initlatlng(40.2, 12.3));
			assertEquals(8, page()._fcvmap._getzoomlevel());
			// The double-click timer's tick is called by hand between the two pairs, as the timer
			// would call it.
			page()._kartetimerdouble_tick();
			page()._fcvmap_mapclicked(comaputilities._initlatlng(50.2, 12.3));
			// These two clicks are 0.01 degrees apart, which counts as a double click: the zoom
			// goes from 8 to 9 and the map centres on the second click.
			page()._fcvmap_mapclicked(comaputilities._initlatlng(50.21, 12.31));
			return page()._fcvmap._getzoomlevel();
		});
		assertEquals(9, zoom);
		Fx.call(() -> {
			assertEquals(50.21, page()._fcvmap._fmap.fCenter.fLat, 1e-9);
			assertEquals(12.31, page()._fcvmap._fmap.fCenter.fLng, 1e-9);
			// Clicking the centre opens the goto dialog filled with the current centre, so its lat
			// field reads "50.21".
			page()._fcvmap_centerlatlngclicked(page()._fcvmap._fmap.fCenter);
			DialogPane d = dialog("goto Lat/Lng");
			assertEquals("50.21", ((TextField) d.lookup("#lat")).getText());
			((TextField) d.lookup("#lat")).setText("47.5");
			((TextField) d.lookup("#lng")).setText("11.1");
			press(d, ButtonBar.ButtonData.OK_DONE);
			return null;
		});
		// Exact equality works because the text "47.5" parses to the same double that is compared
		// here.
		Fx.until(() -> page()._fcvmap._fmap.fCenter.fLat == 47.5);
		Fx.call(() -> {
			assertEquals(11.1, page()._fcvmap._fmap.fCenter.fLng, 1e-9);
			// cancel leaves the centre
			page()._fcvmap_centerlatlngclicked(page()._fcvmap._fmap.fCenter);
			((TextField) dialog("goto Lat/Lng").lookup("#lat")).setText("10");
			press(dialog("goto Lat/Lng"), ButtonBar.ButtonData.CANCEL_CLOSE);
			return null;
		});
		// A cancel leaves no state change to wait for, so a fixed pause gives the page time to act
		// before the centre is checked.
		Thread.sleep(200);
		assertEquals(47.5, Fx.call(() -> page()._fcvmap._fmap.fCenter.fLat), 1e-9);
	}

	@Test
	void settingsAreSavedAndComeBackAtTheNextStart() throws Exception {
		Fx.start();
		Fx.call(() -> {
			page()._fcvmap_menuclicked();
			DialogPane d = dialog("Settings");
			assertTrue(((CheckBox) d.lookup("#showZoom")).isSelected());
			@SuppressWarnings("unchecked")
			ComboBox<Object> mode = (ComboBox<Object>) d.lookup("#OnlineOffline");
			// The combo's text begins with the current offline mode number, so each option's label
			// starts with its mode value.
			assertTrue(String.valueOf(mode.getValue()).startsWith(page()._fcvmap._getofflinemode_multi() + ""));
			((CheckBox) d.lookup("#showGrid")).setSelected(true);
			((CheckBox) d.lookup("#showZoom")).setSelected(false);
			// Item index 2 is the option that later reads back as "2" in OfflineMode_Multi and as
			// 2 from getofflinemode_multi().
			mode.setValue(mode.getItems().get(2));
			((TextField) d.lookup("#T_Server")).setText("http://127.0.0.1:8080/{z}/{x}/{y}.png");
			press(d, ButtonBar.ButtonData.OK_DONE);
			return null;
		});
		// The tile server field changes only when the dialog's OK has been applied, so OSM.udx is
		// read only after that.
		Fx.until(() -> main._ftilteserver.startsWith("http://127.0.0.1"));
		// The map keeps the values as strings: the checked grid is stored as "1", the cleared zoom
		// as "0".
		Map saved = Fx.call(() -> Common.File.ReadMap(starter._pfad_service, "OSM.udx"));
		assertEquals("1", saved.Get("ShowGrid"));
		assertEquals("0", saved.Get("fShowZoom"));
		assertEquals("2", saved.Get("OfflineMode_Multi"));
		// Fx.appStart runs the application start again; the settings must now come back from
		// OSM.udx.
		Fx.appStart();
		// Reference equality of the two map objects shows that the restarted page has wired its
		// map view to its own map.
		Fx.until(() -> page()._fcvmap._fmap == page()._fmap);
		Fx.call(() -> {
			assertTrue(page()._fcvmap._getshowgrid());
			assertFalse(page()._fcvmap._getshowzoom());
			assertEquals(2, page()._fcvmap._getofflinemode_multi());
			// a stored mode that matches no option: OK without a choice keeps it and saves the rest
			page()._fcvmap._setofflinemode_multi((byte) 7);
			page()._fcvmap_menuclicked();
			DialogPane d = dialog("Settings");
			((CheckBox) d.lookup("#showGrid")).setSelected(false);
			press(d, ButtonBar.ButtonData.OK_DONE);
			return null;
		});
		// Waits until the file shows the cleared grid, which proves the save ran, before checking
		// that mode 7 was written unchanged.
		Fx.until(() -> "0".equals(Common.File.ReadMap(starter._pfad_service, "OSM.udx").Get("ShowGrid")));
		Fx.call(() -> {
			assertEquals("7", Common.File.ReadMap(starter._pfad_service, "OSM.udx").Get("OfflineMode_Multi"));
			assertEquals(7, page()._fcvmap._getofflinemode_multi());
			return null;
		});
	}

	@Test
	void pathFromTheMainPageLocatorsReachesTheMap() throws Exception {
		Fx.start();
		// the button also fetches the elevation profile: kept on this machine, where nothing answers
		System.setProperty("hosts", "api.elevationapi.com=127.0.0.1:9");
		Fx.call(() -> {
			b4xmainpage mp = b4xpages._mainpage();
			// The home locator is typed in capitals, the DX locator in lowercase; the shape texts
			// below show both in capitals.
			mp._txt_myloc.setText("JO62QM");
			mp._txt_dxloc.setText("jn58td");
			((Button) mp._btn_pfad.getObject()).fire();
			// Drawing a path gives one line and three images, in that order.
			assertArrayEquals(new String[] {"line", "image", "image", "image"}, shapes("getShape_Type"));
			assertArrayEquals(new String[] {"JO62QM - JN58TD", "PointX", "JO62QM", "JN58TD"}, shapes("getShape_Data"));
			comaputilities._tmapshape line = ((comaputilities._mapshape) page()._fcvmap._fmap.fShapes.Get(0))._fshape;
			// The line ends lie at the locator squares' centres: for JO62QM the latitude is -90 +
			// O(14)·10 + 2 + M(12)·2.5/60 + 1.25/60 = 52.5208, and the longitude is -180 + J(9)·20
			// + 6·2 + Q(16)·5/60 + 2.5/60 = 13.375.
			assertEquals(52.5208, line.fPos.fLat, 1e-4);
			assertEquals(13.375, line.fPos.fLng, 1e-4);
			assertEquals(48.1458, line.fPos2.fLat, 1e-4);
			assertEquals(11.625, line.fPos2.fLng, 1e-4);
			// The new centre lies midway between the two ends: (52.5208 + 48.1458) / 2 = 50.3333.
			assertEquals(50.3333, page()._fcvmap._fmap.fCenter.fLat, 1e-4);
			// Drawing a path sets the flag that later lets the reset act.
			assertTrue(page()._varwaszumloeschen);
			// a click on the line in the map's middle shows the line's info box
			javafx.scene.canvas.Canvas c = page()._fcvmap._cvs;
			// The map is centred on the line's midpoint, so a primary click with click count 1 in
			// the canvas centre lands on the line.
			c.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, c.getWidth() / 2, c.getHeight() / 2, 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, false, false, false, null));
			DialogPane info = dialog("Info");
			assertTrue(info.getContentText().startsWith("JO62QM - JN58TD"));
			// The Info window is hidden so that it does not stay open after this step.
			info.getScene().getWindow().hide();
			// an invalid locator leaves the map as it is
			mp._txt_dxloc.setText("ZZ99");
			((Button) mp._btn_pfad.getObject()).fire();
			// The count is still 4, so the shapes of the earlier path stay; the error dialog
			// titled "Pfad zeichnen" is then closed.
			assertEquals(4, page()._fcvmap._fmap.fShapes.getSize());
			dialog("Pfad zeichnen").getScene().getWindow().hide();
			return null;
		});
	}

	@Test
	void summitStatisticsGiveTheTargetLabelAndPin() throws Exception {
		Fx.start();
		Fx.call(() -> {
			SQL db = new SQL();
			// The true argument creates Statistik.db in the map folder; this test builds both
			// tables that the page reads.
			db.InitializeSQLite(starter._pfad_karten, "Statistik.db", true);
			db.ExecNonQuery("CREATE TABLE TimeStamp (ID INTEGER PRIMARY KEY, Datum TEXT, Zeit TEXT)");
			db.ExecNonQuery("INSERT INTO TimeStamp VALUES (1, '01.05.2024', '12:00'), (2, '02.05.2024', '13:00')");
			db.ExecNonQuery("CREATE TABLE StatistikZum (Berg TEXT, M2 TEXT, M2_Calls TEXT, CM70 TEXT, CM70_Calls TEXT, CM23 TEXT, CM23_Calls TEXT, CM13 TEXT, CM13_Calls TEXT)");
			db.ExecNonQuery("INSERT INTO StatistikZum VALUES ('DM/BW-001 Feldberg', 'X', '3', '-', '0', '5', '1', '7', '2')");
			db.Close();
			try {
				Map route = Common.createMap(new Object[] {"LatVon", 48.5, "LonVon", 9.0, "LatZum", 47.87, "LonZum", 8.0, "NameZum", "DM/BW-001", "Band", "23cm"});
				page()._zeichne_karte_line(route);
				// The summit text comes from the StatistikZum row whose Berg begins with the
				// target name, and its header takes the date and time of the first TimeStamp row,
				// not the second.
				assertEquals("DM/BW-001 Feldberg, Statistikwerte von: 01.05.2024, 12:00\n2m  : X, 3  \n70cm: -, 0\n23cm: 5, 1\n13cm: 7, 2",
						shapes("getShape_Data")[3]);
				// The first three shapes are the unlabelled line, "PointX" and "Home"; the target
				// pin is shape 3.
				assertArrayEquals(new String[] {"", "PointX", "Home"}, java.util.Arrays.copyOf(shapes("getShape_Data"), 3));
				// Each case expects its own pin asset: one for 23cm with statistics, another for
				// 2m, and a third for a target without statistics.
				assertSamePixels("pin_r_y.png", 3);
				route.Put("Band", "2m");
				page()._zeichne_karte_line(route);
				assertSamePixels("pin_g_b.png", 3);
				// no statistics for the default target name
				route.Put("NameZum", "Ziel");
				page()._zeichne_karte_line(route);
				assertEquals("Ziel", shapes("getShape_Data")[3]);
				assertSamePixels("pin_multi.png", 3);
				// each draw closes the statistics database again
				try (java.util.stream.Stream<java.nio.file.Path> fds = java.nio.file.Files.list(java.nio.file.Path.of("/proc/self/fd"))) {
					assertFalse(fds.anyMatch(fd -> String.valueOf(readLink(fd)).contains("Statistik.db")));
				}
			} finally {
				// The file is deleted even when an assertion fails.
				new java.io.File(starter._pfad_karten, "Statistik.db").delete();
			}
			return null;
		});
	}

	private static java.nio.file.Path readLink(java.nio.file.Path fd) {
		try {
			// Gives null when the link can't be read, for example when the descriptor was closed
			// between listing and reading; String.valueOf then turns it into "null".
			return java.nio.file.Files.readSymbolicLink(fd);
		} catch (java.io.IOException e) {
			return null;
		}
	}

	private static void assertSamePixels(String file, int shape) throws Exception {
		// Reads the bitmap of the shape at that index in the map's shape list.
		Image got = ((comaputilities._mapshape) page()._fcvmap._fmap.fShapes.Get(shape))._fshape.fBitmap.getObject();
		// The asset is loaded scaled to fit 30 by 40 with its ratio kept and smoothing on, then
		// every ARGB pixel of that area must equal the shape's bitmap pixel; the file name is the
		// failure message.
		Image want = new Image(new java.io.File(Common.File.getDirAssets(), file).toURI().toString(), 30, 40, true, true);
		for (int x = 0; x < 30; x++)
			for (int y = 0; y < 40; y++)
				assertEquals(want.getPixelReader().getArgb(x, y), got.getPixelReader().getArgb(x, y), file);
	}

	@Test
	void resetOnlyAfterAPathOrDoubleClick() throws Exception {
		Fx.start();
		Fx.call(() -> {
			// A route without target name or band is enough to set the reset flag.
			page()._zeichne_karte_line(Common.createMap(new Object[] {"LatVon", 48.5, "LonVon", 9.0, "LatZum", 47.87, "LonZum", 8.0}));
			// With the flag set, the reset clears the shapes, sets zoom 9 and centre latitude 51,
			// and clears the flag.
			page()._loesche_karte();
			assertEquals(0, page()._fcvmap._fmap.fShapes.getSize());
			assertEquals(9, page()._fcvmap._getzoomlevel());
			assertEquals(51, page()._fcvmap._fmap.fCenter.fLat, 0);
			assertFalse(page()._varwaszumloeschen);
			page()._fcvmap._setzoomlevel(12);
			// The flag is now clear, so this reset does nothing and the zoom stays at 12.
			page()._loesche_karte();
			assertEquals(12, page()._fcvmap._getzoomlevel());
			return null;
		});
	}

	@Test
	void zoomLevelFitsTheDistanceIntoBothFormSides() throws Exception {
		Fx.start();
		Fx.call(() -> {
			// The zoom results below depend on the form being 800 by 600 pixels.
			assertEquals(600, page()._form.getHeight(), 0);
			assertEquals(800, page()._form.getWidth(), 0);
			// 96 km: 160 m/px for the height gives level 9, 120 m/px for the width level 10; the smaller wins
			assertEquals(9, page()._getzoomlevel_dist(96, 0));
			assertEquals(10, page()._getzoomlevel_dist(75, 0));
			// A distance of 0 gives the highest level, 19, and 100000 km gives the lowest, 0.
			assertEquals(19, page()._getzoomlevel_dist(0, 0));
			assertEquals(0, page()._getzoomlevel_dist(100000, 0));
			return null;
		});
	}
}
