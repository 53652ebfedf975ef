// Stand-in for the B4J runtime's AsyncStreams: a reader thread raises NewData(Buffer), Error or Terminated;
// Write queues bytes for a writer thread. After Close (or a new Initialize) the old threads raise nothing more.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams extends AbsObjectWrapper<InputStream> {
	private OutputStream out;
	private LinkedBlockingQueue<byte[]> queue;
	private volatile Thread reader, writer;

	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		setEvents(ba, eventName);
		setObject(in);
		this.out = out;
		LinkedBlockingQueue<byte[]> q = new LinkedBlockingQueue<>();
		queue = q;
		Thread r = thread(() -> read(in)), w = thread(() -> write(q, out));
		reader = r;
		writer = w;
		r.start();
		w.start();
	}

	private void read(InputStream in) {
		byte[] buf = new byte[8192];
		try {
			for (int n; (n = in.read(buf)) >= 0; )
				if (n > 0 && Thread.currentThread() == reader) raiseLater("newdata", (Object) Arrays.copyOf(buf, n));
			end("terminated");
		} catch (IOException e) {
			end("error");
		}
	}

	private void write(LinkedBlockingQueue<byte[]> q, OutputStream o) {
		try {
			while (true) {
				o.write(q.take());
				o.flush();
			}
		} catch (InterruptedException e) {
			// closed
		} catch (IOException e) {
			end("error");
		}
	}

	/** Raises the event unless the streams were closed or initialized again meanwhile. */
	private void end(String event) {
		if (Thread.currentThread() == reader || Thread.currentThread() == writer) raiseLater(event);
	}

	public boolean Write(byte[] data) { return queue.offer(data); }

	public void Close() {
		Thread w = writer;
		reader = null;
		writer = null;
		if (w != null) w.interrupt();
		try {
			getObject().close();
			out.close();
		} catch (IOException e) {
			// already broken
		}
	}

	private static Thread thread(Runnable r) {
		Thread t = new Thread(r, "asyncstreams");
		t.setDaemon(true);
		return t;
	}
}
