/*
 * Checks that InfoMgr("main") describes the main workflow, its sub workflow and the check-input
 * stage, ending with the stage list in run order. RunTimeUtil.shouldSkip flags skipped-stage but
 * not echo-start.
 */
package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InfoMgrTest {

	@Test
	public void describesWorkflowAndSkipsRuntimeSkippedStage() {
		StringBuffer buf = new StringBuffer();
		new InfoMgr("main").getAllDetailDes(buf, null);
		String d = buf.toString();
		assertTrue(d, d.contains("Workflow main") && d.contains("Workflow sub") && d.contains("Stage check-input:"));
		assertTrue(d, d.endsWith("Loading stage List: \necho-start\ncheck-input\nskipped-stage\necho-end\n"));
		assertTrue(RunTimeUtil.shouldSkip("skipped-stage"));
		assertFalse(RunTimeUtil.shouldSkip("echo-start"));
	}
}
