// Stand-in for the B4J runtime's Shell: runs a real process (the executable as given, or found on the PATH)
// and raises ProcessCompleted(Success, ExitCode, StdOut, StdErr) when it ends. Success is False when the
// timeout killed it. Run throws when the process cannot be started.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Shell extends AbsObjectWrapper<ProcessBuilder> {
	private String eventName;
	private String encoding = "UTF-8";
	private Process process;

	public void Initialize(String eventName, String executable, List args) {
		ArrayList<String> command = new ArrayList<>();
		command.add(executable);
		for (Object a : args.getObject()) command.add(String.valueOf(a));
		this.eventName = eventName;
		setObject(new ProcessBuilder(command));
	}

	public void setWorkingDirectory(String dir) { getObject().directory(new File(dir)); }
	public void setEncoding(String encoding) { this.encoding = encoding; }

	/** Starts the process; timeoutMs < 0 means no limit. */
	public void Run(BA ba, long timeoutMs) throws IOException {
		setEvents(ba, eventName);
		Process p = getObject().start();
		process = p;
		p.getOutputStream().close();
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		Thread outReader = daemon(() -> copy(p.getInputStream(), out)), errReader = daemon(() -> copy(p.getErrorStream(), err));
		daemon(() -> {
			try {
				boolean inTime = true;
				if (timeoutMs < 0) p.waitFor();
				else if (!p.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
					inTime = false;
					kill(p);
					p.waitFor();
				}
				outReader.join(2000);
				errReader.join(2000);
				raiseLater("processcompleted", inTime, p.exitValue(), out.toString(encoding), err.toString(encoding));
			} catch (InterruptedException | IOException e) {
				throw new RuntimeException(e);
			}
		});
	}

	public void KillProcess() {
		if (process != null) kill(process);
	}

	private static void kill(Process p) {
		p.descendants().forEach(ProcessHandle::destroy);
		p.destroy();
	}

	private static void copy(InputStream in, ByteArrayOutputStream to) {
		try (in) {
			in.transferTo(to);
		} catch (IOException e) {
			// the pipe ends with the process
		}
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "shell");
		t.setDaemon(true);
		t.start();
		return t;
	}
}
