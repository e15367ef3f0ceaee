package communication;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import utils.StringUtils;

/**
 * Client of the application's server: sends it a query map over a socket and returns the object it answers. The
 * server's host and port are read from communication.properties on the classpath.
 */
public class SocketCommunicator {

	/**
	 * The connect timeout is 3 s. The answer timeout is SO_TIMEOUT, so 120 s applies to each
	 * blocking read of the answer, not to the whole exchange.
	 */
	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final int ANSWER_TIMEOUT_MS = 120000;

	private static SocketCommunicator instance = null;

	private final String host;
	private final int port;

	private SocketCommunicator(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Lazy and synchronized, so the settings are read once. A missing file or a failed load falls
	 * back to localhost:9400. A port that does not parse throws here and leaves instance null, so
	 * the next call tries again.
	 */
	public static synchronized SocketCommunicator getInstance() {
		if (instance == null) {
			Properties settings = new Properties();
			try (InputStream in = SocketCommunicator.class.getResourceAsStream("/communication.properties")) {
				if (in != null) {
					settings.load(in);
				}
			} catch (Exception e) {
				StringUtils.printDebug(e);
			}
			instance = new SocketCommunicator(settings.getProperty("server.host", "localhost"),
					Integer.parseInt(settings.getProperty("server.port", "9400").trim()));
		}
		return instance;
	}

	/** The server's answer to the query, null when the server can't be reached or fails to answer. */
	public Object sendQuery(Map<Object, Object> query) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			socket.setSoTimeout(ANSWER_TIMEOUT_MS);
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			// Copied into a HashMap, so the object written has the same class whatever Map the
			// caller passes. Its keys and values must still be serializable.
			out.writeObject(new HashMap<Object, Object>(query));
			out.flush();
			// The input stream is built only after flushing, because its constructor blocks until
			// the server's stream header arrives.
			return new ObjectInputStream(socket.getInputStream()).readObject();
		} catch (Exception e) {
			// Any failure returns null, including a timeout or an unknown answer class. A null
			// answer from the server looks the same.
			StringUtils.printDebug(e, false);
			return null;
		}
	}
}
