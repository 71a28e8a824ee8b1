package com.hp.psg.common.db.util;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.util.DebugLevel;
import com.hp.psg.common.util.General;
import com.hp.psg.common.util.StatementFactory;
import com.hp.psg.common.util.Variable;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Vector;

public class Database{
	// database variables
	private String dbDriverName = null;
	private String dbUserName = null;
	private String dbPassword = null;
	private String dbURL = null;
	private String dbSID = null;
	private boolean alreadyConnected = false;

	private Driver dbDriver = null;
	private Connection dbConnection = null;
	private Statement dbStatement = null;

	private static int connectionAttempts = 3;
	
	private static int verboseLevel = 0;
	private static DebugLevel debug = DebugLevel.OFF;
	
	/***
	 *  Sets the verbose level. Any level above zero also turns on statement debugging.
	 *
	 *@param  verboseLevel  The new verboseLevel value
	 */
	public static void setVerboseLevel(int verboseLevel)
	{
		Database.verboseLevel = verboseLevel;
		if (Database.verboseLevel > 0)
		{
			debug = DebugLevel.ON;
		}
	}

	/***
	 *  This method must be called before executing any SELECT, CREATE or DROP statements.  This
	 *  method opens the initial connection to the database given the parameters passed in. This
	 *  method uses the Oracle driver to connect to the specified database. The method registers the
	 *  driver, opens the connection and creates a statement.
	 *
	 *@param  url          the URL for the database in jdbc format
	 *@param  uid          the user name (uid) for the database user login
	 *@param  pass         the password for the database user login
	 *@return              true if the connection was successful or false if a failure occurs
	 */
	public boolean initializeDBConnection(String url, String uid, String pass)
	{
		// database constant attributes
		dbDriverName = "oracle.jdbc.driver.OracleDriver";
		dbURL = url;
		dbUserName = uid;
		dbPassword = pass;
		return initializeDBConnection();
	}

	/***
	 *  Opens a connection to an Oracle database on the given host with the thin driver on port 1521.
	 *  When no SID is given, a default SID is chosen from the host.
	 *
	 *@param  host          host, localhost if null
	 *@param  sid           sid
	 *@param  dbUserName    dbUserName
	 *@param  dbPassword    dbPassword
	 *@return               true if the connection was successful or false if a failure occurs
	 */
	public boolean initializeDBConnection(String host, String sid, String dbUserName, String dbPassword)
	{
		//	database constant attributes
		dbDriverName = "oracle.jdbc.driver.OracleDriver";

		this.dbUserName = dbUserName;
		this.dbPassword = dbPassword;
		if (host == null)
		{
			host = "localhost";
		}
		if (sid != null)
		{
			dbSID = sid;
		}
		else if (host.equals("db-primary.example"))
		{
			dbSID = "MVC";
		}
		else if (host.equals("db-catalog.example"))
		{
			dbSID = "WWCAT";
		}
		else
		{
			dbSID = "MVC";
		}

		dbURL = "jdbc:oracle:thin:@" + host + ":1521:" + dbSID;
		return initializeDBConnection();
	}

	/***
	 *  Opens a connection to the given host using the default login for that host. The passwords
	 *  are read from comcat-config/database of the config.
	 *
	 *@param  host           host, localhost if null
	 *@param  sid            sid
	 *@return                true if the connection was successful or false if a failure occurs
	 */
	public boolean initializeDBConnection(String host, String sid)
	{
		// database constant attributes
		dbUserName = "DB_USER";
		dbPassword = CTX.getCTX().getConfig().getString("comcat-config/database/password");
		if (host == null)
		{
			host = "localhost";
		}
		if (sid != null)
		{
			dbSID = sid;
		}
		else if (host.equals("db-primary.example"))
		{
			dbSID = "MVC";
		}
		else if (host.equals("db-catalog.example"))
		{
			dbSID = "WWCAT";
		}
		else
		{
			dbSID = "MVC";
		}
		if (!host.equals("db-primary.example") && !host.equals("db-catalog.example"))
		{
			dbUserName = "LOCAL_DB_USER";
			dbPassword = CTX.getCTX().getConfig().getString("comcat-config/database/local-password");
		}
		return initializeDBConnection(host, dbSID, dbUserName, dbPassword);
	}

	/***
	 *  This method opens the connection to the database given the database attributes already set.
	 *  It registers the driver, opens the connection and creates a statement.
	 *
	 *@return    boolean flag indicating success of the method call
	 */
	private boolean initializeDBConnection()
	{
		boolean returnValue = true;

		System.out.println("Database: " + dbURL);
		System.out.println("Registering the driver ...");
		if (!registerDBDriver())
		{
			returnValue = false;
		}
		System.out.println("Connecting to the database ...");
		if (!connectToDatabase())
		{
			returnValue = false;
		}
		System.out.println("Creating the statement ...");
		if (!createStatement())
		{
			returnValue = false;
		}
		if (!returnValue)
		{
			System.out.println("Database error");
		}
		return returnValue;
	}

	/***
	 *  Uses an existing statement. The connection is then no longer checked or reopened.
	 *
	 *@param  statement     the statement to use
	 *@return               always true
	 */
	public boolean initializeDBConnection(Statement statement)
	{
		dbStatement = statement;
		alreadyConnected = true;
		return true;
	}

	/***
	 *  This method closes the database connection.
	 *
	 *@return              true, indicating no problems processing, or false if problems occurred
	 */
	public boolean terminateDBConnection()
	{
		try
		{
			dbConnection.close();
			return true;
		}
		catch (Exception e)
		{
			System.out.println("terminateDBConnection: " + e);
			e.printStackTrace(System.out);
			return false;
		}
	}

	/***
	 *  This method registers the database driver named by dbDriverName, if it has not been
	 *  registered yet.
	 *
	 *@return  true if the driver is registered, false if a failure occurs
	 */
	boolean registerDBDriver()
	{
		Class tempClass = null;
		if (dbDriver == null)
		{
			try
			{
				tempClass = Class.forName(dbDriverName);
				dbDriver = (Driver) tempClass.newInstance();
				dbDriver.getClass().getName();
			}
			catch (Exception e)
			{
				System.out.println("Register Driver: " + e);
				e.printStackTrace(System.out);
				return false;
			}
		}
		return true;
	}

	/***
	 *  This method opens the connection with the URL, user name and password and prints any
	 *  warnings.
	 *
	 *@return  true if the connection is open, false if a failure occurs
	 */
	boolean connectToDatabase()
	{
		SQLWarning warning = null;

		if (dbConnection == null)
		{
			try
			{
				System.out.println("url=" + dbURL);
				dbConnection = DriverManager.getConnection(dbURL, dbUserName, dbPassword);
			}
			catch (Exception e)
			{
				System.out.println("Get Connection: " + e);
				e.printStackTrace(System.out);
				return false;
			}

			try
			{
				warning = dbConnection.getWarnings();
				while (warning != null)
				{
					System.out.println("Warning: " + warning);
					warning = warning.getNextWarning();
				}
			}
			catch (Exception e)
			{
				System.out.println("Get Warnings: " + e);
			}
		}
		return true;
	}

	public boolean isClosed()
	{
		boolean isClosed = true;
		try
		{
			isClosed = dbConnection.isClosed();
		}
		catch (Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
		return isClosed;
	}

	/***
	 *  This method will create a statement based on the existing database connection.
	 *
	 *@return  true if the statement exists, false if a failure occurs
	 */
	boolean createStatement()
	{
		if (dbStatement == null)
		{
			try
			{
				// lets reopen the connection before creating a new statement
				if (dbConnection == null)
				{
					dbConnection = DriverManager.getConnection(dbURL, dbUserName, dbPassword);
				}
				dbStatement = dbConnection.createStatement();
			}
			catch (Exception e)
			{
				System.out.println("Create Statement: " + e);
				e.printStackTrace(System.out);
				return false;
			}
		}
		return true;
	}

	public void testStatement()
	{
		String query = "select prod, short_desc from product where prod like '92298Z%'";
		ResultSet rs = null;
		try
		{
			PrintWriter out = (PrintWriter) General.openFile("output.html", "w");
			displayStatement("testStatement", query);

			rs = dbStatement.executeQuery(query);
			while (rs.next())
			{
				System.out.println("PROD: " + rs.getString("PROD"));
				System.out.println("DESC: " + rs.getString("SHORT_DESC"));
				out.println("PROD: " + rs.getString("PROD"));
				out.println("DESC: " + rs.getString("SHORT_DESC"));
			}
			rs.close();
			General.close(out);
		}
		catch (Exception e)
		{
			System.out.println("testStatement: " + e);
		}
	}

	/***
	 *  Substitutes the variables into the statement and executes it, as a query if it starts with
	 *  SELECT, otherwise as an update.
	 *
	 *@param  statement      statement
	 *@param  variableVector variableVector
	 *@return                the ResultSet of a SELECT, otherwise the update count as an Integer
	 */
	public Object executeStatement(String statement, Vector variableVector)
	{
		Object returnObject = null;
		ResultSet rs = null;

		if (variableVector != null)
		{
			statement = Variable.substituteVariables(variableVector, statement, true);
		}

		if (statement.toUpperCase().startsWith("SELECT"))
		{
			rs = executeSelectStatement(statement);
			returnObject = rs;
		}
		else
		{
			int count = executeUpdateStatement(statement);
			returnObject = new Integer(count);
		}

		return returnObject;
	}

	/***
	 *  This method executes a SQL count query.
	 *
	 *@param  query         SQL query to execute
	 *@return               the value of the first column of the first row, or -1 on failure
	 */
	public int executeCountStatement(String query)
	{
		int returnCount = -1;

		ResultSet rs = null;

		try
		{
			checkDBConnection();
			displayStatement("executeCountStatement", query);

			rs = dbStatement.executeQuery(query);
			// move to the first row of the result set
			rs.next();
			if (rs != null)
			{
				returnCount = rs.getInt(1);
				rs.close();
			}
		}
		catch (Exception e)
		{
			System.out.println("executeCountStatement: " + e);
			System.out.println(query + "\n");
			checkDBConnection(e);
		}
		return returnCount;
	}

	/***
	 *  This method executes a SQL statement. It is assummed that the statement is an update or
	 *  delete.
	 *
	 *@param  statement      SQL statement to execute
	 *@return                number of rows updated, or -1 on failure
	 */
	public int executeUpdateStatement(String statement)
	{
		int returnValue = -1;
		try
		{
			checkDBConnection();
			displayStatement("executeUpdateStatement", statement);
			returnValue = dbStatement.executeUpdate(statement);
		}
		catch (Exception e)
		{
			System.out.println("executeUpdateStatement: " + e);
			System.out.println(statement + "\n");
			checkDBConnection(e);
		}
		if (returnValue == 1)
		{
			displayStatement("executeUpdateStatement", "1 row updated");
		}
		else
		{
			displayStatement("executeUpdateStatement", returnValue + " rows updated");
		}
		return returnValue;
	}

	/***
	 *  This method executes a SQL statement. The parameter passed in must a high level SELECT query
	 *  to the database. This method uses the database statement to execute the query with the result
	 *  written into a result set and returned.
	 *
	 *@param  query             SQL query to execute
	 *@return                   resultSet that is created, or null on failure
	 */
	public ResultSet executeSelectStatement(String query)
	{
		ResultSet returnValue = null;

		try
		{
			checkDBConnection();
			displayStatement("executeSelectStatement", query);
			returnValue = dbStatement.executeQuery(query);
		}
		catch (Exception e)
		{
			System.out.println("executeSelectStatement: " + e);
			System.out.println(query + "\n");
			checkDBConnection(e);
		}
		return returnValue;
	}

	/***
	 *  This method executes a SELECT SQL statement without exception catching/checking.
	 *
	 *@param  query          SQL SELECT statement to execute
	 *@return                ResultSet object
	 *@exception  Exception  exception
	 */
	public ResultSet executeSelectStatementWithExceptions(String query) throws Exception
	{
		ResultSet returnValue = null;
		checkDBConnection();
		displayStatement("executeSelectStatement", query);
		returnValue = dbStatement.executeQuery(query);
		return returnValue;
	}

	/***
	 *  This method executes a SQL statement. It is assummed that the statement is an update or
	 *  delete.
	 *
	 *@param  statement      SQL statement to execute
	 *@return                number of rows updated, or -1 on failure
	 */
	public int executeUpdateStatement(PreparedStatement statement)
	{
		int returnValue = -1;

		try
		{
			checkDBConnection();
			displayStatement("executeUpdateStatement", statement);
			returnValue = statement.executeUpdate();
		}
		catch (Exception e)
		{
			System.out.println("executeUpdateStatement: " + e);
			System.out.println(statement.toString() + "\n");
			checkDBConnection(e);
		}
		if (returnValue == 1)
		{
			displayStatement("executeUpdateStatement", "1 row updated");
		}
		else
		{
			displayStatement("executeUpdateStatement", returnValue + " rows updated");
		}
		return returnValue;
	}

	/***
	 *  This method executes a SQL statement. The parameter passed in must a high level SELECT query
	 *  to the database. This method executes the prepared statement with the result written into a
	 *  result set and returned.
	 *
	 *  Example of a prepared statement usage:
	 *    statement = database.createPreparedStatement(updateQuery);
	 *    statement.setString(1, mainData.substring(0, 10));
	 *    statement.setString(2, mainData.substring(10, 15));
	 *    statement.setString(3, mainData.substring(20, 26));
	 *    statement.setString(4, mainData.substring(30, 36));
	 *    rowsUpdated = database.executeUpdateStatement(statement);
	 *    database.commit();
	 *
	 *@param  statement         prepared SQL query to execute
	 *@return                   resultSet that is created, or null on failure
	 */
	public ResultSet executeSelectStatement(PreparedStatement statement)
	{
		ResultSet returnValue = null;
		try
		{
			checkDBConnection();
			displayStatement("executeSelectStatement", statement);
			returnValue = statement.executeQuery();
		}
		catch (Exception e)
		{
			System.out.println("executeSelectStatement: " + e);
			System.out.println(statement.toString() + "\n");
			checkDBConnection(e);
		}
		return returnValue;
	}

	/***
	 *  This method executes a SQL statement. This method treats the statement parameter as a UPDATE
	 *  or a DELETE statement and is executed on the database using the database statement. Note that
	 *  when auto commit is off, the change must be commited using the commit method or rolled back
	 *  using the rollback method.
	 *
	 *@param  sqlStatement       statement
	 *@return                    true or false based on id success or failure
	 */
	public boolean executeSQLStatement(String sqlStatement)
	{
		boolean returnValue = true;
		try
		{
			checkDBConnection();
			displayStatement("executeSQLStatement", sqlStatement);
			dbStatement.execute(sqlStatement);
		}
		catch (Exception e)
		{
			System.out.println("Execute update: " + e);
			System.out.println("ESQL: Statement is: " + sqlStatement);
			e.printStackTrace();
			checkDBConnection(e);
			returnValue = false;
		}
		return returnValue;
	}

	private void checkDBConnection()
	{
		if (this.alreadyConnected)
		{
			return;
		}
		if (dbConnection == null || dbStatement == null)
		{
			for (int i = 0; i < connectionAttempts; i++)
			{
				initializeDBConnection();
				if (dbConnection != null && dbStatement != null)
				{
					break;
				}
				General.sleep(1000);
			}
		}
	}

	private void checkDBConnection(Exception e)
	{
		if (this.alreadyConnected)
		{
			return;
		}
		try
		{
			if (e instanceof SQLException && e.getMessage().toUpperCase().indexOf("CONNECTION RESET BY PEER") != -1)
			{
				dbDriver = null;
				dbConnection = null;
				dbStatement = null;
			}

			if (dbDriver == null || dbConnection == null || dbStatement == null)
			{
				initializeDBConnection();
			}
		}
		catch (Exception newE)
		{
			System.out.println(newE);
			newE.printStackTrace();
		}
	}

	/***
	 *  This method will set the status of the JDBC client to begin. It will commit any outstanding
	 *  changes and sets the auto commit to false.
	 *
	 *@return                always true
	 */
	public boolean begin()
	{
		commit();
		setAutoCommit(false);
		return true;
	}

	/***
	 *  This method commits the changes to the database after a begin statement. This commit will set
	 *  the auto commit statement value back to true.
	 *
	 *@return                true for a successful commit and false for unsuccessful
	 */
	public boolean commit()
	{
		try
		{
			dbConnection.commit();
			dbConnection.setAutoCommit(true);
			return true;
		}
		catch (Exception e)
		{
			System.out.println("commit: " + e);
			e.printStackTrace();
			return false;
		}
	}

	/***
	 *  This method rolls back the changes to the database after a begin statement. This rollback will
	 *  set the auto commit statement value back to true.
	 *
	 *@return                true for a successful rollback and false for unsuccessful
	 */
	public boolean rollback()
	{
		try
		{
			dbConnection.rollback();
			dbConnection.setAutoCommit(true);
			return true;
		}
		catch (Exception e)
		{
			System.out.println("rollback: " + e);
			e.printStackTrace();
			return false;
		}
	}

	/***
	 *  This method will set the value of auto commit, which will further change the way the program
	 *  processes statements against the database.
	 *
	 *@param  autoCommit     autoCommit
	 */
	public void setAutoCommit(boolean autoCommit)
	{
		try
		{
			dbConnection.setAutoCommit(autoCommit);
		}
		catch (Exception e)
		{
			System.out.println("setAutoCommit: " + e);
			e.printStackTrace();
		}
	}

	/***
	 *  Creates a prepared statement on the current connection.
	 *
	 *@param  statementString  statementString
	 *@return                  the prepared statement, or null on failure
	 */
	public PreparedStatement createPreparedStatement(String statementString)
	{
		PreparedStatement returnValue = null;
		try
		{
			returnValue = StatementFactory.getStatement(dbConnection, statementString, debug);
		}
		catch (Exception e)
		{
			System.out.println("createPreparedStatement: " + e);
			e.printStackTrace();
		}
		return returnValue;
	}

	/***
	 *  This method is used to lock a database table.
	 *
	 *@param  table          tablename
	 *@return                true if success, else false
	 */
	public boolean lockTable(String table)
	{
		boolean returnValue = true;
		String statement = "lock table " + table + " in exclusive mode";

		setAutoCommit(false);
		displayStatement("lockTable", statement);
		returnValue = executeSQLStatement(statement);

		return returnValue;
	}

	private void displayStatement(String comment, String statement)
	{
		if (verboseLevel > 0)
		{
			System.out.println("\n" + comment + ": " + statement);
		}
	}

	private void displayStatement(String comment, PreparedStatement statement)
	{
		if (verboseLevel > 0)
		{
			System.out.println("\n" + comment + ": " + statement.toString());
		}
	}

	public static void main(String[] args)
	{
		Database db = new Database();
		db.initializeDBConnection("db-catalog.example", "MVC");
		db.testStatement();
	}

	public Connection getConnection()
	{
		checkDBConnection();
		return this.dbConnection;
	}
}
