/*
 * Runs a CMD stage whose command, seq 200000, writes far more to stdout than a pipe buffer holds.
 * It runs twice, with disable_output unset and with TRUE, and expects status "ok" both times. The
 * 60-second timeout turns a hang on unread output into a failure. StageInfo is built through its
 * declared String constructor, made accessible by reflection.
 */
package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.workflowmgr.stage.StageInfo;

import java.lang.reflect.Constructor;

import org.junit.Test;

public class StageCMDTest {

	/** seq writes far more than a pipe holds to stdout and keeps stderr open until it ends. */
	@Test(timeout = 60000)
	public void commandWithLargeOutputEndsWithOrWithoutOutputLogged() throws Exception {
		assertEquals("ok", run(null));
		assertEquals("ok", run("TRUE"));
	}

	private String run(String disableOutput) throws Exception {
		LoadParam lp = new LoadParam(null, "full", null);
		lp.setWorkflowID("cmd-test");
		// StageInfo's constructor is reached only through getDeclaredConstructor and
		// setAccessible.
		Constructor<StageInfo> ctor = StageInfo.class.getDeclaredConstructor(String.class);
		ctor.setAccessible(true);
		StageInfo si = ctor.newInstance("cmd-test");
		si.setType("CMD");
		si.setName("cmd-test");
		si.setCommand("seq 200000");
		// A null value leaves output logging on; "TRUE" turns it off.
		si.setParamByNameValue("disable_output", disableOutput);
		StageCMD stage = new StageCMD();
		stage.initStage(si, lp);
		stage.runStageAux();
		return stage.getStageStatus().getStatus();
	}
}
