/*
 * Registers DaxDBTest.greet as the H2 procedure T4_SP and calls it through DBMgr.doSP with one IN
 * and one OUT parameter. It checks that the returned map holds only the OUT value, keyed by the
 * parameter name.
 */
package com.hp.psg.common.db.util;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.db.dax.DaxDBTest;
import com.hp.psg.common.db.dax.DaxMgr;

import java.sql.Statement;
import java.sql.Types;
import java.util.Map;

import org.junit.Test;

public class DBMgrTest {

	@Test
	public void doSPGivesTheOutValuesByName() throws Exception {
		DaxConnectionPool pool = DaxMgr.getInstance().getDaxConfig().getConnectionPool();
		DaxConnection c = pool.getConnection();
		try (Statement st = c.getJdbcConnection().createStatement()) {
			st.execute("create alias if not exists T4_SP for \"" + DaxDBTest.class.getName() + ".greet\"");
		} finally {
			pool.releaseConnection(c);
		}
		Map out = DBMgr.getDBMgr(BeCTX.getBeCTX().getLog()).doSP("T4_SP", new DBParam[] {
			new DBParam("name", Types.VARCHAR, DBParam.IOTypeIn, "Ann"),
			new DBParam("greeting", Types.VARCHAR, DBParam.IOTypeOut, null)});
		assertEquals("Hello Ann", out.get("greeting"));
		// The IN parameter does not appear in the map, so its size is one.
		assertEquals(1, out.size());
	}
}
