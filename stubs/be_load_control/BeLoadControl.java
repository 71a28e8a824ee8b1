/*
 * Stand-in for the Oracle PL/SQL package be_load_control, which the workflow manager calls
 * (LoadMgr and AdminMgr through DBMgr.doSP). conf/schema.sql registers each method with
 * CREATE ALIAS as BE_LOAD_CONTROL.<procedure> on H2 over the tables DL_LOAD_CONTROL (one row per
 * load source) and DL_E2E_POLLING.
 *
 * H2 has no OUT parameters: each procedure answers one row whose column i is the value of call
 * parameter i, which is what H2's CallableStatement reads for a registered OUT parameter. The
 * arguments are in the callers' order; the leading Connection is H2's own.
 */
package be_load_control;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public class BeLoadControl {
	private static final String OK = "ok";
	private static final String ERR = "err";

	/**
	 * Refuses when the source's control is DISABLE, or when a load is RUNNING and enforce is not
	 * TRUE; otherwise marks the source RUNNING with load_id. load_status and load_control answer
	 * the values found before the lock was taken.
	 */
	public static ResultSet checkAndSetLoadLock(Connection conn, String status, String msg,
			String load_status, String load_control, String load_id, String source, String enforce)
			throws SQLException {
		String[] names = { "status", "msg", "load_status", "load_control", "load_id", "source", "enforce" };
		if (isColumnList(conn))
			return result(names, null);
		String[] row = selectControl(conn, "SELECT LOAD_ID, LOAD_STATUS, LOAD_CONTROL FROM DL_LOAD_CONTROL WHERE SOURCE = ?", new String[] { source });
		if (row == null)
			return result(names, new String[] { ERR, "No load control is set for source " + source + ".", null, null, load_id, source, enforce });
		if ("DISABLE".equalsIgnoreCase(row[2]))
			return result(names, new String[] { ERR, "Load process of source " + source + " is disabled since load " + row[0] + ".", row[1], row[2], load_id, source, enforce });
		if ("RUNNING".equalsIgnoreCase(row[1]) && !"TRUE".equalsIgnoreCase(enforce))
			return result(names, new String[] { ERR, "Load " + row[0] + " of source " + source + " is still running.", row[1], row[2], load_id, source, enforce });
		update(conn, "UPDATE DL_LOAD_CONTROL SET LOAD_ID = ?, LOAD_STATUS = 'RUNNING', UPDATED = CURRENT_TIMESTAMP WHERE SOURCE = ?",
				new String[] { load_id, source });
		return result(names, new String[] { OK, "Load " + load_id + " of source " + source + " is running.", row[1], row[2], load_id, source, enforce });
	}

	/**
	 * LoadMgr's form: stores the load's id, status and control for the source. A null value keeps
	 * the stored one.
	 */
	public static ResultSet updateLoadControl(Connection conn, String status, String msg,
			String load_id, String load_status, String load_control, String source) throws SQLException {
		String[] names = { "status", "msg", "load_id", "load_status", "load_control", "source" };
		if (isColumnList(conn))
			return result(names, null);
		int n = update(conn, "UPDATE DL_LOAD_CONTROL SET LOAD_ID = NVL(?, LOAD_ID), LOAD_STATUS = NVL(?, LOAD_STATUS), "
				+ "LOAD_CONTROL = NVL(?, LOAD_CONTROL), UPDATED = CURRENT_TIMESTAMP WHERE SOURCE = ?",
				new String[] { load_id, load_status, load_control, source });
		if (n == 0)
			return result(names, new String[] { ERR, "No load control is set for source " + source + ".", load_id, load_status, load_control, source });
		return result(names, new String[] { OK, "Load control of source " + source + " updated.", load_id, load_status, load_control, source });
	}

	/**
	 * AdminMgr's form: the same for every source.
	 */
	public static ResultSet updateLoadControl(Connection conn, String status, String msg,
			String load_id, String load_status, String load_control) throws SQLException {
		String[] names = { "status", "msg", "load_id", "load_status", "load_control" };
		if (isColumnList(conn))
			return result(names, null);
		int n = update(conn, "UPDATE DL_LOAD_CONTROL SET LOAD_ID = NVL(?, LOAD_ID), LOAD_STATUS = NVL(?, LOAD_STATUS), "
				+ "LOAD_CONTROL = NVL(?, LOAD_CONTROL), UPDATED = CURRENT_TIMESTAMP",
				new String[] { load_id, load_status, load_control });
		if (n == 0)
			return result(names, new String[] { ERR, "No load control is set.", load_id, load_status, load_control });
		return result(names, new String[] { OK, "Load control updated.", load_id, load_status, load_control });
	}

	/**
	 * Answers the id, status and control of the source updated last.
	 */
	public static ResultSet checkLoadControl(Connection conn, String status, String msg,
			String load_id, String load_status, String load_control) throws SQLException {
		String[] names = { "status", "msg", "load_id", "load_status", "load_control" };
		if (isColumnList(conn))
			return result(names, null);
		String[] row = selectControl(conn, "SELECT LOAD_ID, LOAD_STATUS, LOAD_CONTROL FROM DL_LOAD_CONTROL "
				+ "ORDER BY UPDATED DESC FETCH FIRST 1 ROWS ONLY", new String[0]);
		if (row == null)
			return result(names, new String[] { ERR, "No load control is set.", null, null, null });
		return result(names, new String[] { OK, null, row[0], row[1], row[2] });
	}

	/**
	 * Stores the status of a polling type.
	 */
	public static ResultSet updatePolling(Connection conn, String status, String msg,
			String polling_status, String polling_type) throws SQLException {
		String[] names = { "status", "msg", "polling_status", "polling_type" };
		if (isColumnList(conn))
			return result(names, null);
		update(conn, "MERGE INTO DL_E2E_POLLING (POLLING_TYPE, POLLING_STATUS, UPDATED) KEY (POLLING_TYPE) VALUES (?, ?, CURRENT_TIMESTAMP)",
				new String[] { polling_type, polling_status });
		return result(names, new String[] { OK, null, polling_status, polling_type });
	}

	/**
	 * H2 calls a procedure once with this connection only to learn its columns.
	 */
	private static boolean isColumnList(Connection conn) throws SQLException {
		return conn.getMetaData().getURL().startsWith("jdbc:columnlist:");
	}

	private static ResultSet result(String[] names, String[] row) {
		SimpleResultSet rs = new SimpleResultSet();
		for (int i = 0; i < names.length; i++)
			rs.addColumn(names[i].toUpperCase(), Types.VARCHAR, 4000, 0);
		if (row != null)
			rs.addRow((Object[]) row);
		return rs;
	}

	private static String[] selectControl(Connection conn, String sql, String[] values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, values[i]);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				return null;
			return new String[] { rs.getString(1), rs.getString(2), rs.getString(3) };
		} finally {
			ps.close();
		}
	}

	private static int update(Connection conn, String sql, String[] values) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++)
				ps.setString(i + 1, values[i]);
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}
}
