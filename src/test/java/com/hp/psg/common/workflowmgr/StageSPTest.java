/*
 * Runs an SP stage against the H2 database. checkSource is registered as the H2 alias
 * TEST_CHECK_SOURCE and answers "ok" only for source "global". runStage builds a StageInfo of type
 * SP by reflection, naming that procedure and the parameter id "source". The stage passes for
 * global and fails for any other source.
 */
package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.workflowmgr.stage.StageInfo;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

import org.h2.tools.SimpleResultSet;
import org.junit.Test;

public class StageSPTest {

	/** The test's procedure (i_source in, status and msg out): "ok" only for source "global". */
	public static ResultSet checkSource(Connection conn, String source, String status, String msg) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("I_SOURCE", Types.VARCHAR, 100, 0);
		rs.addColumn("STATUS", Types.VARCHAR, 100, 0);
		rs.addColumn("MSG", Types.VARCHAR, 100, 0);
		// H2 first calls the function on a connection whose URL starts with jdbc:columnlist: only
		// to learn its columns, so no row is added then.
		if (!conn.getMetaData().getURL().startsWith("jdbc:columnlist:"))
			rs.addRow(source, "global".equals(source) ? "ok" : "err", "source " + source);
		return rs;
	}

	@Test
	public void passesOnStatusOkAndFailsOtherwise() throws Exception {
		Map p = DaxMgr.getInstance().getDaxConfig().getDbProperties();
		Connection c = DriverManager.getConnection((String) p.get("default.url"), (String) p.get("default.user"), (String) p.get("default.password"));
		// IF NOT EXISTS lets the alias be created again on the same database without error.
		c.createStatement().execute("CREATE ALIAS IF NOT EXISTS TEST_CHECK_SOURCE FOR \"" + getClass().getName() + ".checkSource\"");
		c.close();
		assertTrue(runStage("global"));
		assertFalse(runStage("other"));
	}

	private boolean runStage(String source) throws Exception {
		LoadParam lp = new LoadParam(null, "full", null);
		lp.setSource(source);
		lp.setWorkflowID("sp-test");
		Constructor<StageInfo> ctor = StageInfo.class.getDeclaredConstructor(String.class);
		ctor.setAccessible(true);
		StageInfo si = ctor.newInstance("sp-test");
		si.setType("SP");
		si.setName("sp-test");
		si.setSPName("TEST_CHECK_SOURCE");
		si.setSPParamID("source");
		// The stage runs on the database manager taken from the load's own log.
		StageSP sp = new StageSP(lp.getDBMgr(lp.getLoadLog()));
		sp.initStage(si, lp);
		return sp.runStage();
	}
}
