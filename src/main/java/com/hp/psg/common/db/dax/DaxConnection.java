/*
 * Defines a connection handed out by DaxConnectionPool. It wraps a JDBC Connection and offers
 * commit and rollback, statement creation and preExecute/postExecute calls.
 */
package com.hp.psg.common.db.dax;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;

public interface DaxConnection {
	public void preExecute();

	public void postExecute();

	public void rollback();

	public void commit();

	public void setAutoCommit(boolean autoCommit);

	public PreparedStatement createPreparedStmt(String sql);

	public CallableStatement createCallableStmt(String sql);

	public Connection getJdbcConnection();

}
