/*
 * Hands out PreparedStatements for a Connection. The shorter overloads fill in the formatter, the
 * debug level or both from two static defaults, then call the four-argument form. The defaults are
 * shared by every caller in the JVM and can be changed with setDefaultDebug and
 * setDefaultFormatter. A null connection is rejected with an SQLException before anything is
 * prepared.
 */
package com.hp.psg.common.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The StatementFactory provides methods to construct PreparedStatement objects
 */
public class StatementFactory
{
	private static DebugLevel	defaultDebug	= DebugLevel.OFF;

	private static SqlFormatter	defaultFormatter	= new DefaultSqlFormatter();

	public static PreparedStatement getStatement( Connection con, String stmt,
			SqlFormatter formatter, DebugLevel debug ) throws SQLException 
	{
		// Checked first so a missing connection gives a clear SQLException rather than failing
		// inside prepareStatement.
		if( con == null )
		{
			throw new SQLException( "Connection passed to StatementFactory is null" );
		}
		else if( debug != DebugLevel.OFF )
		{
			// Both branches prepare the statement text unchanged, whatever the debug level.
			return con.prepareStatement( stmt );
		}
		else
		{
            return con.prepareStatement(stmt);
		}
	}


    public static PreparedStatement getStatement( Connection con, String stmt, SqlFormatter formatter )
			throws SQLException 
	{

        return getStatement( con, stmt, formatter, defaultDebug );
	}

	public static PreparedStatement getStatement( Connection con, String stmt, DebugLevel debug )
			throws SQLException 
	{

        return getStatement( con, stmt, defaultFormatter, debug );
	}

	public static PreparedStatement getStatement( Connection con, String stmt ) throws SQLException 
	{

        return getStatement( con, stmt, defaultFormatter, defaultDebug );
	}

	/**
	 * Affects only later calls that omit the debug level; statements already made are unchanged.
	 */
	public static void setDefaultDebug( DebugLevel debug )
	{
		defaultDebug = debug;
	}

    public static void setDefaultFormatter(SqlFormatter formatter) {
        defaultFormatter = formatter;
    }

}
