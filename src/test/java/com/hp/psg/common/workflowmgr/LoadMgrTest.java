/*
 * Runs loads through LoadMgr against the database configured for DaxMgr. It checks each load's log
 * file, the workflow and stage status tables, and DL_LOAD_CONTROL. The first test chains its steps
 * in order: a successful main load, a failing load that disables loading, a refused main load,
 * then re-enabling and a successful main load. Every load of a test is built from the same fStart,
 * so run deletes the previous log before each load. enableLoads runs before and after each test.
 */
package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.dataload.events.CommonDataLoadEvent;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.workflowmgr.stage.WorkFlowInfo;
import com.hp.psg.common.workflowmgr.stage.WorkFlowStageInfo;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoadMgrTest {
	/**
	 * One start date per test instance. Every LoadParam in a test is built from it, giving them
	 * one load id.
	 */
	private final Date fStart = new Date();

	/** Loads start enabled, and a failed load leaves no DISABLE behind for the README runs. */
	@Before
	@After
	public void enableLoads() {
		// As AdminMgrTest's log shows, these flags enable loads.
		new AdminMgr(true, false, false).runTask();
	}

	@Test
	public void runsWorkflowThenRefusesAfterFailedSubWorkflowUntilEnabled() throws Exception {
		LoadParam lp = run(param("main"));
		assertTrue(lp.getLoadDesc(), lp.isLoadOK());
		String log = read(lp);
		// The DB user and the H2 URL are logged before any stage.
		assertTrue(log, log.contains("DB User: comcat\nDB URL: jdbc:h2:"));
		assertTrue(log.contains("load started") && log.contains("Starting stage check-input"));
		// skipped-stage is skipped at run time, so its start is never logged.
		assertFalse(log.contains("Starting stage skipped-stage"));
		// The closing CLS line carries the load type, the workflow id and SUCCESS.
		assertTrue(log.contains("\nCLS|FULL (main)|null|SUCCESS|"));
		// After success the workflow row holds "S", the echo-end stage row holds "ok", and the
		// source's LOAD_STATUS is back to NONE.
		assertEquals("S", query("select LAST_RUN_STATUS from DL_WORKFLOW_INFO where WORKFLOW_ID = ?", "main"));
		assertEquals("ok", query("select LAST_RUN_STATUS from DL_STAGE_INFO where WORKFLOW_ID = ? and STAGE_NAME = 'echo-end'", "main"));
		assertEquals("NONE", query("select LOAD_STATUS from DL_LOAD_CONTROL where SOURCE = ?", "global"));
		// the next loads have the same load id; rebuilding its log must not close shared appenders
		StringWriter out = new StringWriter();
		// The appender stays on the shared backend log through the next two loads and the enabling
		// call. It is removed before the final run.
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		BeCTX.getBeCTX().getLog().addAppender(appender);

		lp = run(param("failing"));
		assertFalse(lp.isLoadOK());
		// The description names the failing stage and its type.
		assertEquals("load process stopped at fail (CMD)", lp.getLoadDesc());
		log = read(lp);
		assertTrue(log.contains("|FAIL|") && !log.contains("Starting stage echo-end"));
		assertEquals("F", query("select LAST_RUN_STATUS from DL_WORKFLOW_INFO where WORKFLOW_ID = ?", "failing"));
		// The failed load leaves the global source's control at DISABLE, so the next main load is
		// refused.
		assertEquals("DISABLE", query("select LOAD_CONTROL from DL_LOAD_CONTROL where SOURCE = ?", "global"));

		lp = run(param("main"));
		assertFalse(lp.isLoadOK());
		// Even the refused load writes its reason to its own log file.
		assertTrue(lp.getLoadDesc(), lp.getLoadDesc().contains("disabled"));
		assertTrue(read(lp).contains("Loading process is disabled by system administrator"));

		new AdminMgr(true, false, false).runTask();
		BeCTX.getBeCTX().getLog().removeAppender(appender);
		assertTrue(out.toString().contains("Enable the load process"));
		// After re-enabling, the same workflow succeeds again.
		assertTrue(run(param("main")).isLoadOK());
	}

	@Test
	public void stopFileEndsLoadBeforeNextStage() throws Exception {
		LoadParam lp = param("slow");
		File dir = new File(BeCTX.getBeCTX().getBeConfig().getLogDir());
		dir.mkdirs();
		File stopped = new File(dir, lp.getLoadID() + ".stopped");
		// The .stopped marker is deleted first, so finding it afterwards shows this load reacted
		// to the .stop file.
		stopped.delete();
		new File(dir, lp.getLoadID() + ".stop").createNewFile();
		run(lp);
		assertFalse(lp.isLoadOK());
		assertTrue(stopped.exists());
		String log = read(lp);
		// The load fails and echo-end never starts, so the stop takes effect before a later stage.
		assertTrue(log.contains("|FAIL|") && !log.contains("Starting stage echo-end"));
	}

	@Test
	public void readsAfternoonAndNoonRunTimes() throws Exception {
		WorkFlowInfo wfi = new WorkFlowInfo("main");
		// "2:30:15 PM" must read as 14:30:15. "12:05:00", both without a marker and with "PM",
		// must read as noon, not midnight.
		wfi.setLastRuntimestamp("3/05/2024 2:30:15 PM");
		assertEquals("2024-03-05 14:30:15", format(wfi.getfLastRunTimeStamp()));
		WorkFlowStageInfo wsi = new WorkFlowStageInfo("main", "echo-end");
		wsi.setLastRuntimestamp("3/05/2024 12:05:00");
		assertEquals("2024-03-05 12:05:00", format(wsi.getfLastRunTimeStamp()));
		CommonDataLoadEvent event = new CommonDataLoadEvent("NEW", "global");
		event.setCreatedDatetimestamp("3/05/2024 12:05:00 PM");
		assertEquals("2024-03-05 12:05:00", format(event.getCreatedDateTimeStamp()));
	}

	/** A load with a propagation key logs to the shared category and has no file of its own. */
	@Test
	public void propagationLoadClosesItsLog() {
		// Closing the log of a load with a propagation key must not throw, although it has no
		// file.
		new LoadParam(fStart, "full", "key1").closeLogFile();
	}

	private String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	private LoadParam param(String workflowId) {
		// The null third argument means no propagation key, so the load writes its own log file.
		LoadParam lp = new LoadParam(fStart, "full", null);
		lp.setSource("global");
		lp.setWorkflowID(workflowId);
		// only loads of this event store the workflow's last run and status
		lp.setEvent(new CommonDataLoadEvent("NEW", "global"));
		return lp;
	}

	/** All loads of a test have one load id, so an earlier load's log is removed first. */
	private LoadParam run(LoadParam lp) {
		// The log file is the load id plus ".txt" in the backend log directory.
		new File(BeCTX.getBeCTX().getBeConfig().getLogDir(), lp.getLoadID() + ".txt").delete();
		new LoadMgr().runLoad(lp);
		return lp;
	}

	private String read(LoadParam lp) throws Exception {
		return new String(Files.readAllBytes(lp.getLogFile().toPath()));
	}

	/**
	 * Opens a separate JDBC connection with DaxMgr's default url, user and password. It returns
	 * the first column of the first row, or null when no row matches, and always closes the
	 * connection.
	 */
	private String query(String sql, String key) throws Exception {
		Map p = DaxMgr.getInstance().getDaxConfig().getDbProperties();
		Connection c = DriverManager.getConnection((String) p.get("default.url"), (String) p.get("default.user"), (String) p.get("default.password"));
		try {
			PreparedStatement ps = c.prepareStatement(sql);
			ps.setString(1, key);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			c.close();
		}
	}
}
