/*
 * Static helpers for building SQL text and probing the database: single-quote escaping for literal
 * values, and a connection check through DaxMgr's pool.
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.db.dax.DaxMgr;

public class DBUtil 
{
	/**
	 * Doubles each single quote so the value can sit inside a SQL string literal, so O'Neil
	 * becomes O''Neil; a null value is returned as null.
	 */
	public static String escapeSQLField(String value) 
	{
		if (value == null) 
		{
			return null;
		}
		char[] content = new char[value.length()];
		value.getChars(0, value.length(), content, 0);
		StringBuffer result = new StringBuffer(content.length * 2);

		for (int i = 0; i < content.length; i++) 
		{
			switch (content[i]) 
			{
				case '\'':
				result.append("''");
				break;
				default:
				result.append(content[i]);
			}
		}
		return result.toString();
	}

	/**
	 * The value must be non-null, because its length is read first. When it is wrapped in quotes,
	 * only the inside is escaped and the quotes are put back, so 'O'Neil' becomes 'O''Neil'. A
	 * lone quote has length 1, so it is escaped whole to ''.
	 */
	public static String escapeSQLFieldForBiz(String value) 
	{
		int end = value.length() - 1;
		int start = 1;

		String newValue = null;
		
		if (value.length() > 1 && value.startsWith("'") && value.endsWith("'"))
		{
			String rawValue = value.substring(start, end);
			newValue = "'" + escapeSQLField(rawValue) + "'";
		}
		else
		{
			newValue = escapeSQLField(value);
		}
		return newValue;
	}

    /**
    * Checks that a database connection can be obtained; returns "UnKnown"
    * if that fails, otherwise an empty string.
    */
    public static String getDBInfo()
    {
        DaxConnectionPool conPool=null;
        DaxConnection dbCon = null;
        StringBuffer db = new StringBuffer();

        try
        {
			DaxMgr daxMgr = DaxMgr.getInstance();
			conPool = daxMgr.getDaxConfig().getConnectionPool();
            dbCon = conPool.getConnection();
        }

        catch(Exception e)
        {
            db.append("UnKnown");
        }
        finally
        {
            // The connection is released only when one was obtained; a failure before that point
            // leaves dbCon null.
            if(dbCon != null)
            {
				conPool.releaseConnection(dbCon);
            }
        }

        return db.toString();
    }

    private static String getHostName(String url)
    {
        //Format of the url is jdbc:oracle:thin:@host:port:sid
        int start = url.indexOf("@");
        int end = url.indexOf(":", start);
        return url.substring(start+1, end);
    }

    private static String getSID(String url)
    {
        //extract the portion after the last ':' (the SID)
        int start = url.lastIndexOf(":");
        return url.substring(start+1);
    }


}
