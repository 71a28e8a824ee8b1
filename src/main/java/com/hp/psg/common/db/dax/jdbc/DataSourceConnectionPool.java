/*
 * DaxConnectionPool backed by the shared DataSourceConnectionMgr. setProperties must run before
 * getConnection, and setLog must run before any call that logs. Each getConnection wraps a fresh
 * vendor connection in a new DataSourceConnection. Releasing closes that JDBC connection directly.
 */
package com.hp.psg.common.db.dax.jdbc;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.util.CatRuntimeException;

import java.util.HashMap;

import org.apache.log4j.Category;

public class DataSourceConnectionPool implements DaxConnectionPool {
	private HashMap dbProps;
	final private String defaultPoolName = "default";
	private DataSourceConnectionMgr pool = null;
	/**
	 * Stays null until setLog; both getConnection and a failed release dereference it.
	 */
	Category log;

	/**
	 * @see DaxConnectionPool#getConnection(String)
	 */
	public DaxConnection getConnection(String poolName) {
		if (null == poolName) {
			// A null name falls back to the pool keyed default, which needs a default.datasource
			// entry in the props.
			poolName = defaultPoolName;
		}	
		log.debug(" Inside the Get Connection Method of DataSourceConnectionPool. The pool Name "+poolName);			

		DaxConnection con = new DataSourceConnection(pool.getConnection( poolName)); 
		CTX ctx = CTX.getCTX();
	
		// The returned config is not used.
		ctx.getConfig();
		 
		return con;
	}
	private Category fLog = BeCTX.getBeCTX().getLog();
	public void setLog(Category _log) {
		log = _log;
	}
	
	
	/**
	 * see DaxConnectionPool#releaseConnection(String,DaxConnection)
	 */
	public void releaseConnection(String pName, DaxConnection conn) {
		// The pool name plays no part; closing the JDBC connection is all that release does.
		releaseConnection(conn);
	}

	/**
	 * see DaxConnectionPool#releaseConnection(DaxConnection)
	 */
	public void releaseConnection(DaxConnection conn) {
		if (conn == null) {
			return;
		}
		// Any other DaxConnection type throws ClassCastException here.
		DataSourceConnection c = (DataSourceConnection) conn;
		try {
			c.getJdbcConnection().close();
		} catch (java.sql.SQLException e) {
			log.error("Error while releasing connection " + e.getMessage());
			e.printStackTrace();
			throw new CatRuntimeException("Can't Release connection " + e);

		}
		// Clears only the local parameter; the caller's reference is unaffected.
		conn = null;
	}

	/**
	 * see DaxConnectionPool#setProperties(HashMap)
	 */
	public synchronized void setProperties(HashMap props) {
		dbProps = props;
		// Only the first call across all instances builds the manager, so props passed later are
		// ignored.
		pool = DataSourceConnectionMgr.getInstance(dbProps);
	}

	/**
	 * see DaxConnectionPool#getConnection()
	 */
	public DaxConnection getConnection() {
		return getConnection(null);
	}

}
