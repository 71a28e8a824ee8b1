package com.hp.psg.common.db.dax;

import java.util.HashMap;

import org.apache.log4j.Category;

/**
 * DaxConfig creates implementations through a public no-argument constructor, then calls setLog
 * followed by setProperties before use.
 */
public interface DaxConnectionPool {
	public static final String SYS_PROP_COMCAT_DAX_DB = "comcat.dax.db";

	/**
	 * Get a database connection with this unique name. The connection is taken
	 * from the Connection Pool
	 */
	public DaxConnection getConnection(String dbName);

	/**
	 * Get the next database connection from the pool
	 */
	public DaxConnection getConnection();


	public void setLog(Category log);

	public void releaseConnection(String dbName, DaxConnection conn);

	public void releaseConnection(DaxConnection conn);

	public void setProperties(HashMap dbProperties);
}
