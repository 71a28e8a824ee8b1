/*
 * Calls a stored procedure by name through a pooled connection taken from DaxMgr's configuration.
 * doSP builds a JDBC call escape string with one placeholder per DBParam and binds every value as
 * a string. It then executes the call, copies output values back into their DBParam and into a map
 * keyed by parameter name, commits, and releases the connection in a finally block. A SQLException
 * is logged with its full chain and rethrown as CatRuntimeException. Each getDBMgr call builds a
 * new instance, which reads the pool and database properties when it is constructed.
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.util.CatRuntimeException;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
* Generic utility class used by Actions for calling Stored procedures
*/
public class DBMgr
{
	private DBMgr()
	{
        //Nothing.
    }
  
    private DBMgr(Category log)
    {
    	// Takes the pool and properties from DaxMgr's current configuration; doSP logs through the
    	// fLog field.
    	DaxMgr daxMgr = DaxMgr.getInstance();
		dbPool = daxMgr.getDaxConfig().getConnectionPool();
		fDbProperties = daxMgr.getDaxConfig().getDbProperties();
    }

	public static DBMgr getDBMgr(Category log)
	{
		return new DBMgr(log);
	}
    

	/**
	 * 
	 * @param spName the name of the stored procedure
	 * @param dbParams the parameters of the call, in order
	 * @return the Map of the output parameter values by parameter name
	 */
	public Map doSP(String spName, DBParam[] dbParams)
	{		
		Map ioParams = new HashMap();
		
		Category log = fLog;
		// For spName P and two parameters this yields {call P(?,?)}; with no parameters it yields
		// {call P}.
		StringBuffer callStmtDesc = new StringBuffer("{call ");
		callStmtDesc.append(spName);
		int dbParamsLength = 0;
		if (dbParams != null && dbParams.length > 0)
		{
			callStmtDesc.append('(');
			dbParamsLength = dbParams.length;
			DBParam curDBParam = null;
			for (int i = 0; i < dbParamsLength; i++)
			{
				curDBParam = dbParams[i];
				if (i != 0)
				{
					callStmtDesc.append(",");
				}
				curDBParam.getIO();
				callStmtDesc.append('?');
			}
			callStmtDesc.append(')');
		}
		callStmtDesc.append("}");
				
		String callStmt = callStmtDesc.toString();
		if (log.isDebugEnabled())
		{
			log.debug("calling SP " + callStmt);
		}
		
		DaxConnection daxCon = dbPool.getConnection(null);
		try
		{
			CallableStatement cstmt = daxCon.createCallableStmt(callStmt);
			if (dbParams != null && dbParams.length > 0)
			{
				dbParamsLength = dbParams.length;
				DBParam curDBParam = null;
				String io = null;
				for (int i = 0; i < dbParamsLength; i++)
				{
					curDBParam = dbParams[i];
					io = curDBParam.getIO();
					// JDBC indexes are 1-based, hence i + 1. Output parameters are registered with
					// their JDBC type and are also given their current value; every other
					// direction is bound as a string input.
					if (DBParam.IOTypeOut.equals(io))
					{
						// for output parameters
						cstmt.registerOutParameter(
								i + 1,
								curDBParam.getType());
						cstmt.setString(i + 1, curDBParam.getValue());
					}
					else
					{
						//so far, only "string" input parameters are 
						// supported
						cstmt.setString(i + 1, curDBParam.getValue());
					}			
				}
			}
			cstmt.execute();
			
			if (dbParams != null && dbParams.length > 0)
			{
				dbParamsLength = dbParams.length;
				DBParam curDBParam = null;
				String io = null;
				String value = null;
				for (int i = 0; i < dbParamsLength; i++)
				{
					curDBParam = dbParams[i];
					io = curDBParam.getIO();
					// Output values are read back only after execution; when two parameters share
					// a name, the map keeps only the last value.
					if (DBParam.IOTypeOut.equals(io))
					{
						// for output parameters
						value = cstmt.getString(i + 1);
						curDBParam.setValue(value);
						ioParams.put(curDBParam.getName(), value);
					}
				}
			}
			
			cstmt.close();

			// Commits after the statement is closed, so the procedure's changes are kept.
			daxCon.commit();
			if (log.isDebugEnabled())
			{
				log.debug("SP " + callStmt);
			}
		}
		catch (SQLException e)
		{
			log.error("failed to execute " + callStmt);
			log.error(getSQLExceptionDetail(e), e);
			throw new CatRuntimeException("", e);
		}
		finally
		{
			// Runs on both success and failure, returning the connection to the pool.
			dbPool.releaseConnection(null, daxCon);
		}
		return ioParams;
	}
	
	public void close()
	{
	}
	
	public void finalize()
	{
		this.close();
	}
	
	/**
	 * Walks the getNextException chain, adding the message, SQL state and vendor error code for
	 * each link.
	 */
	public String getSQLExceptionDetail(SQLException e)
	{
		StringBuffer sb = new StringBuffer();
        while (e != null) 
        {
			sb.append("Exception: " + e.getMessage()).append("\n");
			sb.append("SQL State: " + e.getSQLState()).append("\n");
			sb.append("SQL Error: " + e.getErrorCode()).append("\n");
			e = e.getNextException();
		}
		return sb.toString();
	}
	
	public HashMap getDBProperties()
	{
		return fDbProperties;
	}

	/**
	* Database pool
	*/
	private DaxConnectionPool dbPool = null;
	private Category fLog = BeCTX.getBeCTX().getLog();
	private HashMap fDbProperties = null;
}
