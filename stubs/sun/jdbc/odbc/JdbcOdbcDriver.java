// Stand-in for sun.jdbc.odbc.JdbcOdbcDriver (gone from the JDK): takes the code's
// jdbc:odbc:DRIVER={Microsoft Access Driver (*.mdb)};DBQ=<file> URL and opens <file> through UCanAccess.
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {
	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		// Only the DBQ= value is used, and a DSN-only URL throws, unlike the ODBC bridge, which
		// passed the whole attribute string to ODBC.
		int i = url.toUpperCase().indexOf("DBQ="), j = url.indexOf(';', i);
		if (i < 0) throw new SQLException("No DBQ= in " + url);
		return DriverManager.getConnection("jdbc:ucanaccess://" + url.substring(i + 4, j < 0 ? url.length() : j), info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith("jdbc:odbc:");
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
