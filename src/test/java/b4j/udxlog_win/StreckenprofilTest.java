package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.collections.JSONParser;
import javafx.scene.Node;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/** The elevation profile along the QSO path, fetched from the replacement server, cached, drawn and cleared. */
class StreckenprofilTest {
	static HttpServer server;

	@BeforeAll
	static void start() throws Exception {
		server = refserver.RefServer.start(0, Path.of("stubs/java/refserver/refdata.txt"));
		Fx.start();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	static streckenprofil page() {
		return main._page_streckenprofil;
	}

	/** Points the elevation host at the replacement server, or at a port where nothing listens. */
	static void reachable(boolean yes) throws Exception {
		int port = server.getAddress().getPort();
		if (!yes) try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("hosts", "api.elevationapi.com=127.0.0.1:" + port);
	}

	/** Runs the profile and waits until it is drawn or has failed: the cache is closed on every path. */
	static void draw(Fx.Job<Object> start) throws Exception {
		Fx.call(start);
		Fx.until(() -> !page()._sql_elev.IsInitialized());
	}

	static Map map(Object o) {
		Map m = new Map();
		m.setObject((Map.MyMap) o);
		return m;
	}

	static java.util.List<XYChart.Data<Number, Number>> line(int i) throws Exception {
		return Fx.call(() -> page()._xchart1._chart.getData().get(i).getData());
	}

	@Test
	void pathButtonDrawsTheProfileTheCursorMovesTheMapMarkerAndTheResetClearsIt() throws Exception {
		reachable(true);
		draw(() -> {
			b4xmainpage mp = b4xpages._mainpage();
			mp._txt_myloc.setText("JO62QM");
			mp._txt_dxloc.setText("JN58TD");
			((Button) mp._btn_pfad.getObject()).fire();
			return null;
		});
		// what the elevation service answers for this line
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/Elevation/line/52.520833333333336,13.375/48.145833333333336,11.625";
		JSONParser p = new JSONParser();
		p.Initialize(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString()).body());
		List points = new List();
		points.setObject((java.util.List<Object>) p.NextObject().Get("geoPoints"));
		int n = points.getSize();
		Fx.call(() -> {
			assertTrue(page()._xchart1._base.isVisible());
			assertFalse(page()._lbl_chart.getObject().isVisible());
			// Munich lies south-south-west of Berlin: bearing 195 degrees, so the points run from the target to the own QTH
			assertEquals(195, page()._winkel);
			assertEquals(502.6, page()._strecke, 0.1);
			assertEquals("zum QTH", page()._xchart1._yaxis.getLabel());
			assertEquals("Eigener Standort", page()._xchart1._lblyaxis2.getText());
			assertEquals("502.6km", page()._xchart1._labels.get(0));
			return null;
		});
		java.util.List<XYChart.Data<Number, Number>> hoehe = line(0), direkt = line(1);
		assertEquals(n, hoehe.size());
		for (int i = 0; i < n; i++) {
			double h = ((Number) map(points.Get(n - 1 - i)).Get("elevation")).doubleValue();
			assertEquals((int) h, hoehe.get(i).getYValue().intValue());
		}
		assertEquals(hoehe.get(0).getYValue().doubleValue(), direkt.get(0).getYValue().doubleValue(), 1e-9);
		assertEquals(hoehe.get(n - 1).getYValue().doubleValue(), direkt.get(n - 1).getYValue().doubleValue(), 1e-6);
		// releasing the mouse over a point of the chart moves the orange marker on the map there
		Fx.call(() -> {
			Node plot = page()._xchart1._chart.lookup(".chart-plot-background");
			javafx.geometry.Bounds b = plot.localToScene(plot.getBoundsInLocal());
			double x = page()._xchart1._xaxis.localToScene(page()._xchart1._xaxis.getDisplayPosition(100), 0).getX();
			Node c = page()._xchart1._chart;
			javafx.geometry.Point2D s = c.sceneToLocal(x, b.getCenterY());
			c.fireEvent(new MouseEvent(MouseEvent.MOUSE_RELEASED, s.getX(), s.getY(), 0, 0, MouseButton.PRIMARY, 1,
					false, false, false, false, false, false, false, false, false, false, null));
			Map m = map(page()._resultlist.Get(100));
			comaputilities._tmapshape marker = ((comaputilities._mapshape) main._page_osm_karte._fcvmap._fmap.fShapes.Get(1))._fshape;
			assertEquals("PointX", marker.fData);
			assertEquals((Double) m.Get("latitude"), marker.fPos.fLat, 1e-9);
			assertEquals((Double) m.Get("longitude"), marker.fPos.fLng, 1e-9);
			// the map's reset clears the profile
			b4xpages._mainpage()._mnu_osmloeschen_action();
			assertFalse(page()._xchart1._base.isVisible());
			assertTrue(page()._xchart1._chart.getData().isEmpty());
			assertTrue(page()._lbl_chart.getText().startsWith("Streckenprofil\n"));
			return null;
		});
	}

	@Test
	void aProfileComesBackFromTheCacheAlsoForWholeNumbersAndAFailedFetchShowsTheError() throws Exception {
		// whole numbers and locator centres: the stored coordinates must read as the text that the lookup compares
		for (double[] path : new double[][] {{51, 12, 50, 13}, {51.0625, 12.041666666666666, 50.5625, 13.291666666666666}}) {
			Fx.call(() -> {
				page()._vlatd = path[0];
				page()._vlond = path[1];
				page()._zlatd = path[2];
				page()._zlond = path[3];
				page()._strecke = 130;
				page()._winkel = 150;
				return null;
			});
			reachable(true);
			draw(() -> { page()._zeichneprofil(); return null; });
			java.util.List<XYChart.Data<Number, Number>> fetched = line(0);
			assertTrue(fetched.size() > 100);
			// with the service gone the same path still comes, from Elevation.db
			reachable(false);
			Fx.call(() -> { page()._loescheprofil(); return null; });
			draw(() -> { page()._zeichneprofil(); return null; });
			assertTrue(Fx.call(() -> page()._xchart1._base.isVisible()), "cached " + path[0]);
			java.util.List<XYChart.Data<Number, Number>> cached = line(0);
			assertEquals(fetched.size(), cached.size());
			for (int i = 0; i < cached.size(); i++) assertEquals(fetched.get(i).getYValue(), cached.get(i).getYValue());
		}
		// a path that is not cached cannot be fetched: the label says so
		Fx.call(() -> { page()._zlatd = 49; return null; });
		draw(() -> { page()._zeichneprofil(); return null; });
		Fx.call(() -> {
			assertEquals("Fehler beim anfordern der Daten", page()._lbl_chart.getText());
			assertTrue(page()._lbl_chart.getObject().isVisible());
			assertFalse(page()._xchart1._base.isVisible());
			return null;
		});
	}
}
