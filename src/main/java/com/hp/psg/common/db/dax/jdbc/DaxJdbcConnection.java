/*
 * Wraps a JDBC Connection handed out by DaxJdbcConnectionPool. Transaction and statement calls are
 * delegated to it, and each SQLException becomes a CatRuntimeException.
 */
package com.hp.psg.common.db.dax.jdbc;

import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.util.CatRuntimeException;

import java.sql.Connection;

/**
 * A wrapper class of jdbc connection class.
 */
public class DaxJdbcConnection implements DaxConnection {
	private Connection conn = null;
	private DaxJdbcConnectionPool pool = null;

    public DaxJdbcConnection(Connection conn, DaxJdbcConnectionPool pool) {
	this.conn = conn;
	this.pool = pool;
    }

    /**
     * Get java.sql.Connection of this wrapper connection.
     */
    public java.sql.Connection getJdbcConnection() {
	// DaxJdbcConnectionPool.releaseConnection passes this raw connection back to
	// DBConnectionManager.freeConnection.
	return conn;
    }

    /**
     * No work is done before or after execution for this wrapper.
     */
    public void preExecute() {
    }

    public void postExecute() {
    }

    public void rollback() {
	try {
	    // Under JDBC, commit and rollback throw SQLException while auto-commit is on, and here
	    // that arrives as CatRuntimeException.
	    conn.rollback();
	} catch(java.sql.SQLException sE) {
	    throw new CatRuntimeException("Can't rollback! "+sE);
	}
    }

    public void commit() {
	try {
	    conn.commit();
	} catch(java.sql.SQLException sE) {
	    throw new CatRuntimeException("Can't commit! "+sE);
	}
    }


    public void setAutoCommit(boolean flag) {
	try {
	    conn.setAutoCommit(flag);
	} catch(java.sql.SQLException sE) {
	    throw new CatRuntimeException("Can't set autocommit falg! "+sE);
	}
    }

    public java.sql.PreparedStatement createPreparedStmt(String sql_str) {
	try {
	    // The caller owns the returned statement and must close it.
	    return conn.prepareStatement(sql_str);
	} catch(java.sql.SQLException sE) {
	    throw new CatRuntimeException("Can't do prepareStatement! "+sE);
	}
    }

    public java.sql.CallableStatement createCallableStmt(String sql_str) {
	try {
	    return conn.prepareCall(sql_str);
	} catch(java.sql.SQLException sE) {
	    throw new CatRuntimeException("Can't do prepareCall! "+sE);
	}
    }
}
