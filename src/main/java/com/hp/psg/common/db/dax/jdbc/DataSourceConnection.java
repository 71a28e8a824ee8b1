/*
 * Adapts a raw JDBC Connection to the DaxConnection interface. Each transaction or statement call
 * goes straight to the wrapped connection, and any SQLException comes back as the unchecked
 * CatRuntimeException with the cause's text in the message.
 */
package com.hp.psg.common.db.dax.jdbc;

import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.util.CatRuntimeException;

import java.sql.Connection;

public class DataSourceConnection implements DaxConnection {
	/**
	 * Holds whatever the constructor received; a null here surfaces as a NullPointerException on
	 * the first delegated call.
	 */
	private Connection con = null;

	public DataSourceConnection(Connection c) {
		con = c;
	}

	/**
	 * @see DaxConnection#getJdbcConnection()
	 */
	public java.sql.Connection getJdbcConnection() {
		// Returns the very object passed in, which DataSourceConnectionPool.releaseConnection
		// closes through this getter.
		return con;
	}

	/**
	 * @see DaxConnection#preExecute()
	 */
	public void preExecute() {
	
	}

	/**
	 * @see DaxConnection#postExecute()
	 */
	public void postExecute() {
	}

	/**
	 * @see DaxConnection#rollback()
	 */
	public void rollback() {
		try {
			con.rollback();
		} catch (java.sql.SQLException e) {
			// The trace is printed before wrapping, so the failure is visible even if a caller
			// swallows the runtime exception.
			e.printStackTrace();
			throw new CatRuntimeException("Can't rollback! " + e);
		}
	}

	/**
	 * @see DaxConnection#commit()
	 */
	public void commit() {
		try {
			con.commit();
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			throw new CatRuntimeException(" Can't commit " + ex);
		}
	}

	/**
	 * @see DaxConnection#setAutoCommit(boolean)
	 */
	public void setAutoCommit(boolean flag) {
		try {
			con.setAutoCommit(flag);
		} catch (java.sql.SQLException ex) {
			ex.printStackTrace();
			throw new CatRuntimeException(" Can't set Autocommit " + ex);
		}
	}

	/**
	* @see DaxConnection#createPreparedStmt(String)
	*/
	public java.sql.PreparedStatement createPreparedStmt(String sql_str) {
		try {
			return con.prepareStatement(sql_str);
		} catch (java.sql.SQLException sE) {
			// Unlike rollback, commit and setAutoCommit, failures here are rethrown without
			// printing a trace.
			throw new CatRuntimeException("Can't do prepareStatement! " + sE);
		}
	}

	/**
	 * @see DaxConnection#createCallableStmt(String)
	 */
	public java.sql.CallableStatement createCallableStmt(String sql_str) {
		try {
			return con.prepareCall(sql_str);
		} catch (java.sql.SQLException sE) {
			throw new CatRuntimeException("Can't do prepareCall! " + sE);
		}
	}

}
