package utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * A database configuration (host, port, database, user, password) and its JDBC connection to MySQL or MariaDB.
 * The last configuration asked for is the current one, given by {@link #getInstance()}.
 */
public class SGBDConfig {

	private static SGBDConfig current = null;
	private static SGBDConfig saved = null;

	private final String host;
	private final String port;
	private final String dataBase;
	private final String user;
	private final String password;
	private Connection connection = null;

	private SGBDConfig(String host, String port, String dataBase, String user, String password) {
		this.host = host;
		this.port = port;
		this.dataBase = dataBase;
		this.user = user;
		this.password = password;
	}

	/** The configuration of these parameters, which becomes the current one. */
	public static synchronized SGBDConfig getInstance(String host, String port, String dataBase, String user,
			String password) {
		// A null password is stored as "", so a later call with null or "" matches and keeps this
		// configuration and its open connection. Any other change of parameter builds a new
		// configuration that has no connection yet.
		if (current == null || !current.sameParams(host, port, dataBase, user, password)) {
			current = new SGBDConfig(host, port, dataBase, user, password == null ? "" : password);
		}
		return current;
	}

	/** The current configuration, null when none was given. */
	public static synchronized SGBDConfig getInstance() {
		return current;
	}

	public static synchronized void saveParams() {
		// The same object is kept, so restoring it brings back its connection as it was.
		saved = current;
	}

	public static synchronized void restaureSavedParams() {
		current = saved;
	}

	private boolean sameParams(String host, String port, String dataBase, String user, String password) {
		return this.host.equals(host) && this.port.equals(port) && this.dataBase.equals(dataBase)
				&& this.user.equals(user) && this.password.equals(password == null ? "" : password);
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getDataBase() {
		return dataBase;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	private synchronized Connection getConnection() throws Exception {
		// One connection per configuration is opened on first use and opened again only once
		// closed. All queries share it.
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection("jdbc:mariadb://" + host + ":" + port + "/" + dataBase, user,
					password);
		}
		return connection;
	}

	/** The rows of the query, on a statement of their own (queries nest); null when the query fails. */
	public ResultSet sendQueryForResults(String query) {
		try {
			// Each query gets a new statement. Running a query on a statement closes that
			// statement's previous result set, so nested loops over results would break with a
			// shared one.
			return getConnection().createStatement().executeQuery(query);
		} catch (Exception e) {
			// Only the exception line is printed, not the stack trace.
			StringUtils.printDebug(e, false);
			return null;
		}
	}
}
