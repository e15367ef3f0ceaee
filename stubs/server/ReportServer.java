/*
 * Stand-in for the application's server, which is not part of this code and can't be had. It serves only the
 * report generation that GUIReportEditor.generateReportFileFromServer asks of it through
 * communication.SocketCommunicator: it reads the query map, writes the report model ("reportModel") to a temporary
 * file, generates the PDF with the library's own GUIReportEditor.generateReportFileFromLocal(file, "sqlQuery", the
 * other entries) and answers the PDF's bytes, or null when generation fails. It listens on this machine only.
 */
package server;

import gui.utils.reporteditor.GUIReportEditor;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ReportServer implements AutoCloseable {

	private final ServerSocket serverSocket;

	/** Listens on the loopback address at the port and serves each query in turn, on a thread of its own. */
	public ReportServer(int port) throws Exception {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "report-server");
		thread.setDaemon(true);
		thread.start();
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				new Thread(() -> serve(socket), "report-query").start();
			} catch (Exception e) {
				if (!serverSocket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/** Answers the socket's query: a request that fails or waits does not hold the others. */
	private static void serve(Socket socket) {
		try (socket) {
			Object query = new ObjectInputStream(socket.getInputStream()).readObject();
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(answer(query));
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private static byte[] answer(Object query) {
		try {
			Map<Object, Object> parameters = new HashMap<Object, Object>((Map<Object, Object>) query);
			File model = File.createTempFile("reportModel", ".xml");
			model.deleteOnExit();
			Files.write(model.toPath(), (byte[]) parameters.remove("reportModel"));
			String sqlQuery = (String) parameters.remove("sqlQuery");
			File pdf = GUIReportEditor.generateReportFileFromLocal(model, sqlQuery, parameters);
			return pdf == null ? null : Files.readAllBytes(pdf.toPath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void close() throws Exception {
		serverSocket.close();
	}

	/** Starts the server at the port given as argument, else at the one of communication.properties. */
	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = ReportServer.class.getResourceAsStream("/communication.properties")) {
			settings.load(in);
		}
		int port = Integer.parseInt(args.length > 0 ? args[0] : settings.getProperty("server.port").trim());
		new ReportServer(port);
		System.out.println("Report server listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port);
		Thread.currentThread().join();
	}
}
