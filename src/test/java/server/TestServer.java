/*
 * Starts and stops one shared StubServer serving stubs/server/data, and publishes its base URL in
 * the ralnebex.server system property.
 */
package server;

import java.io.IOException;
import java.nio.file.Paths;

/**
 * The server stand-in shared by every test of one JVM, on a free port that stays the same when a
 * test stops and restarts it. Loaded outside Robolectric's sandbox (see AppTestRunner), so the
 * tests and the runner see one instance.
 */
public class TestServer {

	private static StubServer server;
	private static int port;

	public static synchronized void start() throws IOException {
		if (server == null) {
			// port is 0 on the first start and holds the port obtained then afterwards, so a
			// restart after stop binds the same port.
			server = StubServer.start(port, Paths.get("stubs/server/data"));
			port = server.getPort();
			System.setProperty("ralnebex.server", "http://127.0.0.1:" + port);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
