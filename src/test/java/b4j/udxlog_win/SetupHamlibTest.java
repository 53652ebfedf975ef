/*
 * Exercises the Hamlib setup page, the hamlibconfig checks and the rigctl and rigctld programs.
 * page() writes a fresh config.json in a temporary folder, points hamlibconfig's preferred path at
 * it, opens the page through the main page's menu, and waits until the page's startup and test
 * flags settle. rigctl runs the program under stubs/bin and returns its output, and rigctld starts
 * the rigctld program on PATH and polls its port until it accepts connections. hamlibconfig's
 * preferred path and its saved executable paths are shared by all tests, so each call of
 * preferredConfig and _saveexecutablepaths changes what later steps read.
 */
package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

/** The Hamlib setup page as the main page's menu opens it, with hamlibconfig and Debian's rigctl and rigctld. */
class SetupHamlibTest {
	/** Opens the page through the main page's menu entry, on a Config.json whose port has no server, and waits
	 * until its startup check is over. */
	static setup_hamlib page() throws Exception {
		Fx.start();
		// The port was free when freePort ran and its socket is closed again, so the startup check
		// finds no server on it.
		preferredConfig("{\"connection\": {\"port\": \"" + freePort() + "\"}}");
		setup_hamlib p = Fx.call(() -> {
			b4xpages._mainpage()._mnu_hamlibsetup_action();
			return (setup_hamlib) b4xpages._getpage("Hamlib Setup");
		});
		// All three flags must settle; a page still checking or testing would change its fields
		// during the test.
		Fx.until(() -> p._startupsourcecheckdone && !p._serverdetectioninprogress && !p._testoperationinprogress);
		return p;
	}

	static int freePort() throws IOException {
		// Port 0 lets the system choose a free port; the socket is closed on return, so the port
		// is only free at that moment.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Each call makes a new temporary folder, so tests never share a config file; the returned
	 * path is the one the page should show and save to.
	 */
	static String preferredConfig(String json) throws Exception {
		String dir = Files.createTempDirectory("cfg").toString();
		Files.writeString(Paths.get(dir, "config.json"), json);
		hamlibconfig._setpreferredpath(Paths.get(dir, "config.json").toString());
		return Paths.get(dir, "config.json").toString();
	}

	/** The output of the stand-in rigctl.exe; its input is closed at once, as the page's Shell does. */
	static String rigctl(String... args) throws Exception {
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(args));
		cmd.add(0, "stubs/bin/rigctl.exe");
		// The program name goes first in the command, and reading from /dev/null makes any read of
		// its input hit end of file at once; only standard output is returned, read until the
		// program closes it.
		Process p = new ProcessBuilder(cmd).redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null"))).start();
		return new String(p.getInputStream().readAllBytes());
	}

	static Process rigctld(int port) throws Exception {
		Process p = new ProcessBuilder("rigctld", "-m", "1", "-T", "127.0.0.1", "-t", "" + port).start();
		long end = System.currentTimeMillis() + 10_000;
		while (true) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return p;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	void saveThenLoadBackAndCloseKeepsGeometry() throws Exception {
		setup_hamlib p = page();
		int port = freePort();
		// The "extra" section is not one the page manages, and the save must keep it.
		String path = preferredConfig("{\"connection\": {\"port\": \"" + port + "\"}, \"extra\": {\"kept\": 1}}");
		Fx.call(() -> {
			p._loadsavedconfiguration();
			assertEquals("Config.json geladen. Prüfe beim Start zusätzlich einen laufenden rigctld-Server.", p._lblstatus.getText());
			p._cmbrigport.setValue("COM3");
			p._cmbbaudrate.setValue("19200");
			// Port "0" lies outside 1 to 65535, so the save is refused with that message; the next
			// save uses the valid port.
			p._txttcpport.setText("0");
			p._btnsave_click();
			assertEquals("Der TCP-Port muss zwischen 1 und 65535 liegen.", p._lblstatus.getText());
			p._txttcpport.setText("" + port);
			p._btnsave_click();
			assertEquals("Config.json gespeichert. Nicht verwaltete GMA-Abschnitte wurden beibehalten.", p._lblstatus.getText());
			return null;
		});
		String saved = Files.readString(Paths.get(path));
		assertTrue(saved.contains("\"rigport\": \"COM3\""), saved);
		assertTrue(saved.contains("\"baudrate\": \"19200\""), saved);
		assertTrue(saved.contains("\"kept\": 1"), saved);
		Fx.call(() -> {
			// Changing the fields and loading again must restore the saved values and the config
			// path from the file.
			p._cmbrigport.setValue("COM9");
			p._txttcpport.setText("1");
			p._loadsavedconfiguration();
			assertEquals("COM3", p._getrigportvalue());
			assertEquals("" + port, p._txttcpport.getText());
			assertEquals(path, p._txtconfigpath.getText());
			p._btnclose_click();
			return null;
		});
		// Closing hides the stage; only then is WindowPos.udx checked for the stored width.
		Fx.until(() -> !b4xpages._getnativeparent(p).stage.isShowing());
		Map pos = Common.File.ReadMap(starter._pfad_service, "WindowPos.udx");
		// The width is stored as a string, so it is parsed and compared to the window's width
		// within half a pixel.
		assertEquals(Fx.call(() -> b4xpages._getnativeparent(p).getWindowWidth()), Double.parseDouble((String) pos.Get("hamlib_setup_width")), 0.5);
	}

	@Test
	void parsesTheModelListAndAModelsOptionsFromRigctl() throws Exception {
		// Both rigctl outputs are taken before the page exists, so parsing works on fixed text.
		String list = rigctl("-l"), options = rigctl("-m", "3073", "-L");
		// Built directly with a null argument rather than through the menu, so no startup check or
		// config load runs.
		setup_hamlib p = Fx.call(() -> (setup_hamlib) new setup_hamlib()._initialize(null));
		Fx.call(() -> {
			// The expected count is the lines that start with digits followed by whitespace once
			// trimmed, which is the count the parser must return.
			long rows = list.lines().filter(l -> l.trim().matches("\\d+\\s.*")).count();
			assertEquals(rows, p._parsehamlibmodellist(list));
			Map first = new Map(), icom = new Map();
			first.setObject(p._modelrows.Get(0));
			assertEquals("Hamlib Dummy", first.Get("name"));
			// The dummy model is the first row, and no other row may carry id 1, so it appears
			// only once.
			for (int i = 1; i < p._modelrows.getSize(); i++) {
				Map r = new Map();
				r.setObject(p._modelrows.Get(i));
				if ("3073".equals(r.Get("id"))) icom = r;
				assertNotEquals("1", r.Get("id"));
			}
			assertEquals("Icom IC-7300", icom.Get("name"));
			// More than five parameters must be parsed from the model's option listing.
			assertTrue(p._parsemodelsettings(options) > 5);
			Map parity = new Map(), civ = new Map();
			parity.setObject(p._modelconfigparams.Get("serial_parity"));
			civ.setObject(p._modelconfigparams.Get("civaddr"));
			// The parity option becomes a combo with five choices, and civaddr keeps separate
			// current and default values.
			assertEquals("[None, Odd, Even, Mark, Space]", parity.Get("combo").toString());
			assertEquals("148", civ.Get("value"));
			assertEquals("0", civ.Get("default"));
			assertTrue(p._modelconfigparams.ContainsKey("stop_bits"));
			return null;
		});
	}

	@Test
	void validateRuntimeConfigCollectsEveryBrokenField() throws Exception {
		Fx.start();
		Path dir = Files.createTempDirectory("rt");
		// An empty file is enough, as the checks below only test its name and whether it exists.
		Path rigctld = Files.createFile(dir.resolve("rigctld.exe"));
		String crlf = Common.CRLF;
		Fx.call(() -> {
			hamlibconfig._saveexecutablepaths("", rigctld.toString());
			// A blank path counts as no path set.
			assertEquals("• Kein Speicherort für Config.json festgelegt.", hamlibconfig._validateruntimeconfig(" ").Get("message"));
			String missing = dir.resolve("config.json").toString();
			// A missing file gives two lines joined by CRLF, the second telling the user to save a
			// configuration first.
			assertEquals("• Config.json wurde nicht gefunden: " + missing + crlf + "• Bitte zuerst auf der Hamlib-Setup-Seite eine Konfiguration speichern.",
					hamlibconfig._validateruntimeconfig(missing).Get("message"));
			Files.writeString(dir.resolve("broken.json"), "{\"radio\": ");
			assertTrue(((String) hamlibconfig._validateruntimeconfig(dir.resolve("broken.json").toString()).Get("message"))
					.startsWith("• Config.json ist nicht lesbar oder enthält ungültiges JSON: "));
			Files.writeString(dir.resolve("bad.json"), "{\"radio\": {\"rigmodel\": \"3073\", \"baudrate\": \"fast\", \"civaddr\": \"300\","
					+ " \"stop_bits\": \"4\", \"data_bits\": \"9\", \"serial_parity\": \"odd\", \"serial_handshake\": \"rts\"},"
					+ " \"connection\": {\"type\": \"serial\", \"host\": \"\", \"port\": \"70000\"}}");
			// Every broken field is collected into one message instead of stopping at the first,
			// in the order asserted below; ok is false.
			Map bad = hamlibconfig._validateruntimeconfig(dir.resolve("bad.json").toString());
			assertEquals(false, bad.Get("ok"));
			// The lowercase "odd" parity gives no line, and the missing rigport is reported for
			// model 3073.
			assertEquals(String.join(crlf, "• radio.rigport fehlt. Für ein echtes Funkgerät muss ein COM-Port bzw. Gerätepfad angegeben sein.",
					"• radio.baudrate muss 'Auto' oder eine positive Zahl sein.", "• radio.civaddr muss zwischen 0 und 255 liegen.",
					"• radio.stop_bits muss zwischen 0 und 3 liegen.", "• radio.data_bits muss zwischen 5 und 8 liegen.",
					"• radio.serial_handshake enthält einen unbekannten Wert.", "• connection.type muss 'rigctld' sein.",
					"• connection.host fehlt.", "• connection.port muss zwischen 1 und 65535 liegen."), bad.Get("message"));
			String good = dir.resolve("good.json").toString();
			// Model 1 passes without a rigport, a hex civaddr "0x94" and a numeric port are
			// accepted, and a missing connection.type is not reported.
			Files.writeString(Paths.get(good), "{\"radio\": {\"rigmodel\": \"1\", \"baudrate\": \"Auto\", \"civaddr\": \"0x94\"},"
					+ " \"connection\": {\"host\": \"127.0.0.1\", \"port\": 4532, \"rigctld\": \"C:\\\\Hamlib\\\\rigctld.exe\"}}");
			Map ok = hamlibconfig._validateruntimeconfig(good);
			// The message and configPath show that the saved rigctld path is checked in place of
			// the one in this file.
			assertEquals("Config.json und rigctld.exe vorhanden; Pflichtwerte plausibel.", ok.Get("message"));
			assertEquals(good, ok.Get("configPath"));
			// the paths file wins over Config.json: a wrong name, then a missing file
			hamlibconfig._saveexecutablepaths("", dir.resolve("rigctld").toString());
			assertEquals("• Der angegebene Programmname ist nicht rigctld.exe: " + dir.resolve("rigctld"),
					hamlibconfig._validateruntimeconfig(good).Get("message"));
			Files.delete(rigctld);
			hamlibconfig._saveexecutablepaths("", rigctld.toString());
			assertEquals("• rigctld.exe wurde nicht gefunden: " + rigctld, hamlibconfig._validateruntimeconfig(good).Get("message"));
			// Clears the saved paths so later tests do not see this test's program path.
			hamlibconfig._saveexecutablepaths("", "");
			return null;
		});
	}

	@Test
	void connectionTestStartsAndStopsATemporaryRigctld() throws Exception {
		setup_hamlib p = page();
		int port = freePort();
		Fx.call(() -> {
			p._txtmodelid.setText("1");
			p._txttcpport.setText("" + port);
			p._txtrigctldpath.setText("/usr/bin/rigctld");
			// With /usr/bin/rigctld as the program path, the test reports below that no server was
			// reachable and no temporary instance could start.
			p._btntestconnection_click();
			return null;
		});
		Fx.until(() -> !p._testoperationinprogress);
		assertEquals("Kein Hamlib-Server erreichbar und die temporäre Testinstanz konnte nicht gestartet werden. Pfade und Geräteeinstellungen prüfen.",
				Fx.call(() -> p._lbltestresult.getText()));
		Fx.call(() -> {
			p._txtrigctldpath.setText(Paths.get("stubs/bin/rigctld.exe").toAbsolutePath().toString());
			p._btntestconnection_click();
			return null;
		});
		Fx.until(() -> !p._testoperationinprogress);
		// With the program under stubs/bin, the test reads 145000000 Hz and reports that the
		// temporary instance is being ended.
		assertEquals("TCP-Test erfolgreich · 145000000 Hz · temporäre Testinstanz wird beendet", Fx.call(() -> p._lbltestresult.getText()));
		assertFalse(Fx.call(() -> p._setuptestrigctldstarted));
		// Nothing listens on the port any more, so the connection is refused and new Socket throws
		// an IOException.
		assertThrows(IOException.class, () -> new Socket("127.0.0.1", port).close());
	}

	@Test
	void startupReconciliationOffersTheRunningServersValues() throws Exception {
		setup_hamlib p = page();
		int port = freePort();
		Process server = rigctld(port);
		try {
			// This config differs from the running model 1 server, with model 3073 and a serial
			// port, and uses the server's port.
			String path = preferredConfig("{\"radio\": {\"name\": \"Icom IC-7300\", \"rigmodel\": \"3073\", \"rigport\": \"COM3\", \"baudrate\": \"19200\"},"
					+ " \"connection\": {\"port\": \"" + port + "\"}}");
			Fx.call(() -> {
				p._loadsavedconfiguration();
				// Loading first and then running the startup check makes the page compare
				// Config.json with the running server and open the dialog.
				p._checkstartupsources();
				return null;
			});
			Fx.until(() -> dialog() != null);
			DialogPane d = Fx.call(SetupHamlibTest::dialog);
			assertTrue(d.getContentText().contains("• Modell-ID: Config.json = 3073 / Server = 1"), d.getContentText());
			Fx.call(() -> {
				for (ButtonType b : d.getButtonTypes())
					if (b.getText().equals("Server übernehmen")) ((Button) d.lookupButton(b)).fire();
				return null;
			});
			Fx.until(() -> p._lblstatus.getText().startsWith("Einstellungen des laufenden Servers übernommen."));
			assertEquals("1", Fx.call(() -> p._txtmodelid.getText()));
			assertEquals("Dummy", Fx.call(() -> p._selectedmodelname));
			// Adopting the server's values changes the page's fields but leaves 3073 in the config
			// file.
			assertTrue(Files.readString(Paths.get(path)).contains("3073"));
		} finally {
			// The rigctld process is stopped and awaited even when an assertion fails, so its port
			// is released.
			server.destroy();
			server.waitFor();
		}
	}

	static DialogPane dialog() {
		// Finds the pane by its dialog-pane style class anywhere under a showing window's scene
		// root; the first match wins, or null when there is none.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot().lookup(".dialog-pane") != null) return (DialogPane) w.getScene().getRoot().lookup(".dialog-pane");
		return null;
	}
}
