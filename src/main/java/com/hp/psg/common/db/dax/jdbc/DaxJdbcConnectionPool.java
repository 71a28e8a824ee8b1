/*
 * DaxConnectionPool over DBConnectionManager. setProperties copies the props and obtains the
 * manager under the pool name default, and it must come before any get or release. getConnection
 * borrows a JDBC connection for the named pool and, when the config enables instance logging,
 * queries which database node it is attached to. It then wraps the connection in
 * DaxJdbcConnection. releaseConnection frees the connection under the pool name, with null mapped
 * to default.
 */
package com.hp.psg.common.db.dax.jdbc;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.util.CommonConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import org.apache.log4j.Category;

/**
 * A Dax implementation of Dax connection pool using jdbc.
 */
public class DaxJdbcConnectionPool implements DaxConnectionPool {
	private HashMap dbProps;
	private DBConnectionManager pool;
	final private String defaultPoolName = "default";

    public DaxJdbcConnectionPool() {
	// pool stays null until setProperties, so earlier get or release calls throw
	// NullPointerException.
	pool = null;
    }

    /**
     * The argument is ignored; logging goes through fLog from BeCTX instead.
     */
    public void setLog(org.apache.log4j.Category log) {
    }

    public DaxConnection getConnection(String poolName) {
	if(null == poolName) poolName = defaultPoolName;

	Connection connection = pool.getConnection(poolName);
		CTX ctx = CTX.getCTX();
	
		CommonConfig cfg = ctx.getConfig();
		 
		// Diagnostic only: any failure, including a missing util_general package, is printed and
		// swallowed, and the connection is still returned.
		if(cfg.isEnabledInstanceLog()) {
			                   		
			PreparedStatement stmt = null;
			ResultSet rs = null;
			
			try {
				
				// Selecting from dual yields a single row, so the loop normally logs one node
				// name.
				stmt = connection.prepareStatement("select util_general.get_nodename from dual");
   	    		rs = stmt.executeQuery();
   	    
   	    		while(rs.next()) {
    				fLog.debug("Connection connected to Node " + rs.getString(1));
        			System.out.println("Connection connected to Node " + rs.getString(1));
   	    		}
    				
    			// These closes run only on success.
    			if (rs != null)      						rs.close();
    			if(stmt != null) 	stmt.close();
   	     			
			} catch(Throwable e) {  	    	
   	    		fLog.debug("Exception while fetching node name for the database connection");
   	    		e.printStackTrace();
   	    		// On failure the success-path closes may have been skipped, so they are repeated
   	    		// here.
   	    		try
   	    		{
   	    			if (rs != null)      						rs.close();
    				if(stmt != null) 	stmt.close();	
   	    		}
   	    		catch(Exception e2)
   	    		{
   	    			e2.printStackTrace();
   	    		}
   	    		
   	    		
   	    	} 
		}

	return new DaxJdbcConnection(connection, this);
    }

    public void releaseConnection(String poolName, DaxConnection conn) {
	// Null maps to default, as in getConnection, so a connection taken with null is freed under
	// the same name.
	if(null == poolName) poolName = defaultPoolName;
	if(conn != null) {
	    pool.freeConnection(poolName, ((DaxJdbcConnection)conn).getJdbcConnection());
	}
    }

    public synchronized void setProperties(HashMap _dbProps) {
	// Shallow copy, so later edits to the caller's map do not reach dbProps.
	dbProps = new HashMap(_dbProps);
	pool = DBConnectionManager.getInstance(defaultPoolName, dbProps);
    }

    public DaxConnection getConnection() {
	return getConnection(null);
    }

    public void releaseConnection(DaxConnection conn) {
	releaseConnection(null,conn);
    }
     /**
      * Set when the pool object is constructed, so BeCTX must already be available then.
      */
     private Category fLog = BeCTX.getBeCTX().getLog();
}
