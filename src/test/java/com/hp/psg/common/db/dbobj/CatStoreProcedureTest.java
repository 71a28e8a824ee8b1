/*
 * Registers two static methods of this class as H2 procedures and then drives CatStoreProcedure
 * against them. It checks the call text that toPLSQLCode renders and the integer that
 * executeUpdate returns, first for scalar inputs and then for an array. The aliases must exist
 * before executeUpdate, so they are created first on a pooled connection that is released in
 * finally.
 */
package com.hp.psg.common.db.dbobj;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.db.dax.DaxMgr;

import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;

import org.h2.tools.SimpleResultSet;
import org.junit.Test;

public class CatStoreProcedureTest {

	/** T5_PROC(name, qty, ret): returns length of name + qty; H2 reads OUT parameter 3 from column 3. */
	public static ResultSet proc(String name, Integer qty, Integer ret) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("NAME", Types.VARCHAR, 40, 0);
		rs.addColumn("QTY", Types.INTEGER, 10, 0);
		rs.addColumn("RET", Types.INTEGER, 10, 0);
		// Worked example: name O'N has 3 characters and qty is 5, so the row carries 8, which
		// executeUpdate is expected to return. A null name yields -1.
		rs.addRow(name, qty, name == null ? -1 : name.length() + qty);
		return rs;
	}

	/** T5_ARR(names, ret): returns the number of names; H2 reads OUT parameter 2 from column 2. */
	public static ResultSet count(String[] names, Integer ret) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("N", Types.INTEGER, 10, 0);
		rs.addColumn("RET", Types.INTEGER, 10, 0);
		// A null array gives -1. The list a, b, c arrives as three elements, so both columns hold
		// 3.
		int n = names == null ? -1 : names.length;
		rs.addRow(n, n);
		return rs;
	}

	@Test
	public void executeUpdateBindsInputsAsGivenAndReturnsTheCode() throws Exception {
		DaxConnectionPool pool = DaxMgr.getInstance().getDaxConfig().getConnectionPool();
		DaxConnection c = pool.getConnection();
		try (Statement st = c.getJdbcConnection().createStatement()) {
			// "if not exists" lets the test run again on the same database without failing on an
			// existing alias.
			st.execute("create alias if not exists T5_PROC for \"" + getClass().getName() + ".proc\"");
			st.execute("create alias if not exists T5_ARR for \"" + getClass().getName() + ".count\"");
		} finally {
			pool.releaseConnection(c);
		}
		CatStoreProcedure sp = new CatStoreProcedure("T5_PROC");
		sp.setString(1, "O'N");
		sp.setInt(2, 5);
		// Two input parameters are set, so the total is 2, and the rendered call adds O_RET as the
		// third argument.
		sp.setTotalParameter(2);
		// The single quote in O'N is doubled in the rendered text, and a newline follows each
		// comma between arguments.
		assertEquals("T5_PROC('O''N',\n5,\nO_RET);", sp.toPLSQLCode());
		assertEquals(8, sp.executeUpdate());

		sp = new CatStoreProcedure("T5_ARR");
		sp.setArray(1, Arrays.asList("a", "b", "c"));
		sp.setTotalParameter(1);
		assertEquals(3, sp.executeUpdate());
	}
}
