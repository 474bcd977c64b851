package dbUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * One user defined database connection. The driver name only picks the quoting rules; the JDBC
 * connection is opened through DriverManager with the URL when first needed and is not saved.
 */
public class dbInstance implements Serializable
{
	/**
	 * The fixed serialVersionUID keeps saved connection files readable while the fields stay
	 * compatible.
	 */
	static final long serialVersionUID = 999999999999990100L;
	private String connectName;
	private String driver;
	private String dbUrl;
	private String user;
	private String pwd;
	/**
	 * The connection is transient, so it is never written. After reading, conn is null and
	 * getConnection opens a new one.
	 */
	private transient Connection conn;

	public dbInstance(String pName, String pDriver, String pUrl, String pUser, String pPwd)
	{
		connectName = pName;
		driver = pDriver;
		dbUrl = pUrl;
		user = pUser;
		pwd = pPwd;
	}

	public synchronized Connection getConnection() throws SQLException
	{
		// The connection is opened again when it was never opened or has been closed.
		if (conn == null || conn.isClosed())
			conn = DriverManager.getConnection(dbUrl, user, pwd);
		return conn;
	}

	public synchronized void closeConnection()
	{
		try
		{
			if (conn != null)
				conn.close();
		}
		catch (SQLException e)
		{
			log.put("dbInstance: close error " + e.getMessage());
		}
		// conn is cleared even if close failed, so the next getConnection opens a fresh one.
		conn = null;
	}

	public String getConnectName() { return connectName; }
	public String getDriver() { return driver; }
	public String getDbUrl() { return dbUrl; }
	public String getUser() { return user; }
	public String getPwd() { return pwd; }

	public String getDisplayString()
	{
		return connectName + " (" + driver + ") " + dbUrl;
	}

	/**
	 * Lists and combo boxes show only the connection name.
	 */
	public String toString()
	{
		return connectName;
	}
}
