package b4j.udxlog_win;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The rig connection from the main page's menu Funkgerät, through hamlib and the page's five Hamlib subs. */
class HamlibTest {
	static final String RIGCTLD = Paths.get("stubs/bin/rigctld.exe").toAbsolutePath().toString();

	/** Saves a dummy-rig Config.json for the port (or names a missing one), then chooses the menu's Connect. */
	static b4xmainpage connect(int port, boolean withConfig) throws Exception {
		Fx.start();
		String path = SetupHamlibTest.preferredConfig("{\"radio\": {\"rigmodel\": \"1\", \"baudrate\": \"Auto\"}, \"connection\": {\"host\": \"127.0.0.1\", \"port\": \""
				+ port + "\", \"rigctld\": \"" + RIGCTLD + "\"}}");
		if (!withConfig) hamlibconfig._setpreferredpath(path.replace("config.json", "missing.json"));
		return Fx.call(() -> {
			hamlibconfig._saveexecutablepaths("", RIGCTLD);
			b4xmainpage p = b4xpages._mainpage();
			p._mnu_hamconnect_action();
			return p;
		});
	}

	static void read(b4xmainpage p) throws Exception {
		Fx.call(p::_mnu_hamread_action);
	}

	static void disconnect() throws Exception {
		Fx.call(hamlib::_disconnect);
	}

	@Test
	void connectReadFrequencyAndModeThenDisconnectStopsTheStartedRigctld() throws Exception {
		int port = SetupHamlibTest.freePort();
		b4xmainpage p = connect(port, true);
		try {
			Fx.until(() -> p._lbl_hamstatus.getText().equals("CONNECTED"));
			ProcessHandle rigctld = ProcessHandle.allProcesses()
					.filter(h -> h.info().commandLine().orElse("").contains("rigctld -m 1 -T 127.0.0.1 -t " + port)).findFirst().orElseThrow();
			read(p);
			Fx.until(() -> p._lbl_hammode.getText().equals("FM, 15000 Hz"));
			assertEquals("145.000 MHz", Fx.call(() -> p._lbl_hamfreq.getText()));
			SetupHamlibTest.rigctl("-m", "2", "-r", "127.0.0.1:" + port, "F", "7074000");
			read(p);
			Fx.until(() -> p._lbl_hamfreq.getText().equals("7.074 MHz"));
			Fx.call(p::_mnu_hamdisconnect_action);
			Fx.until(() -> p._lbl_hamstatus.getText().equals("DISCONNECTED"));
			rigctld.onExit().get(10, TimeUnit.SECONDS);
			Fx.until(() -> !hamlib._mrigctldstartedbyapp);
		} finally {
			disconnect();
		}
	}

	/** A server whose accept queue is full after hamlib's probe, so the control socket stays connecting until Disconnect. */
	@Test
	void disconnectWhileTheControlSocketConnectsStaysDisconnected() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
				Socket queued = new Socket(java.net.InetAddress.getLoopbackAddress(), server.getLocalPort())) {
			Object before = Fx.call(hamlib._hamsocket::getObject);
			b4xmainpage p = connect(server.getLocalPort(), true);
			Fx.until(() -> hamlib._hamsocket.getObject() != before && hamlib._mconnecting);
			Fx.call(p::_mnu_hamdisconnect_action);
			Fx.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("socket-connect")));
			assertEquals("DISCONNECTED", Fx.call(() -> p._lbl_hamstatus.getText()));
		} finally {
			disconnect();
		}
	}

	/** A stand-in rigctld on a free port: the test reads each command and writes the reply itself. */
	@Test
	void repliesAndErrorsShowOnTheMainPage() throws Exception {
		b4xmainpage p = connect(SetupHamlibTest.freePort(), false);
		Fx.until(() -> p._lbl_hamstatus.getText().startsWith("Hamlib kann nicht gestartet werden:\n• Config.json wurde nicht gefunden: "));
		LinkedBlockingQueue<Socket> accepted = new LinkedBlockingQueue<>();
		try (ServerSocket server = new ServerSocket(0)) {
			Thread accept = new Thread(() -> {
				try {
					while (true) accepted.add(server.accept());
				} catch (java.io.IOException e) {
					// the server is closed
				}
			});
			accept.setDaemon(true);
			accept.start();
			connect(server.getLocalPort(), true);
			Fx.until(() -> p._lbl_hamstatus.getText().equals("CONNECTED"));
			accepted.take().close(); // hamlib's probe
			Socket rig = accepted.poll(10, TimeUnit.SECONDS);
			rig.setSoTimeout(10_000);
			BufferedReader in = new BufferedReader(new InputStreamReader(rig.getInputStream(), StandardCharsets.UTF_8));
			java.io.OutputStream out = rig.getOutputStream();
			// a non-numeric frequency leaves the request open; the next read drops it and asks again
			read(p);
			assertEquals("f", in.readLine());
			out.write("Frequency: none\n".getBytes());
			read(p);
			assertEquals("f", in.readLine());
			out.write("14074000.000000\n".getBytes());
			assertEquals("m", in.readLine());
			// the mode waits for its second line; a passband that is no number counts as 0
			out.write("Mode: USB\n".getBytes());
			out.write("\nPassband: -\n".getBytes());
			Fx.until(() -> p._lbl_hammode.getText().equals("USB, 0 Hz"));
			assertEquals("14.074 MHz", Fx.call(() -> p._lbl_hamfreq.getText()));
			// RPRT to a mode request only shows; the connection stays
			read(p);
			assertEquals("f", in.readLine());
			out.write("7074000\n".getBytes());
			assertEquals("m", in.readLine());
			out.write("RPRT -11\n".getBytes());
			Fx.until(() -> p._lbl_hammode.getText().equals("RPRT -11"));
			assertTrue(Fx.call(hamlib::_isconnected));
			// RPRT to a frequency request ends the connection
			read(p);
			assertEquals("f", in.readLine());
			out.write("RPRT -1\n".getBytes());
			Fx.until(() -> p._lbl_hamstatus.getText().equals("Hamlib meldet: RPRT -1"));
			assertNull(in.readLine());
		} finally {
			disconnect();
		}
	}
}
