// Stand-in for the B4J runtime's Socket wrapper: Connect works on its own thread and raises Connected(Successful).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName;
		setObject(new Socket());
	}

	public void Connect(BA ba, String host, int port, int timeoutMs) {
		setEvents(ba, eventName);
		Socket s = getObject();
		Thread t = new Thread(() -> raiseLater("connected", connect(s, host, port, timeoutMs)), "socket-connect");
		t.setDaemon(true);
		t.start();
	}

	private static boolean connect(Socket s, String host, int port, int timeoutMs) {
		try {
			s.connect(new InetSocketAddress(host, port), timeoutMs);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public InputStream getInputStream() throws IOException { return getObject().getInputStream(); }
	public OutputStream getOutputStream() throws IOException { return getObject().getOutputStream(); }

	public void Close() {
		try {
			getObject().close();
		} catch (IOException e) {
			// closing a socket that is already broken
		}
	}
}
