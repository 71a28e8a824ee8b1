/*
 * Drives AdminMgr through its three constructor flags and reads the backend log. From the asserted
 * text, (false,true,false) disables loads, (false,false,true) reports the last load id and
 * control, and (true,false,false) enables them. A WriterAppender captures the log into a string.
 * It is removed in finally so later tests never write into it.
 */
package com.hp.psg.common.workflowmgr;

import static org.junit.Assert.assertTrue;

import com.hp.psg.common.ctx.util.BeCTX;

import java.io.StringWriter;

import org.apache.log4j.Category;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class AdminMgrTest {

	@Test
	public void disablesEnablesAndReportsLoadControl() {
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
		Category log = BeCTX.getBeCTX().getLog();
		log.addAppender(appender);
		try {
			new AdminMgr(false, true, false).runTask();
			new AdminMgr(false, false, true).runTask();
			assertTrue(out.toString(), out.toString().contains("Disable the load process at"));
			assertTrue(out.toString().contains("Last load id: ") && out.toString().contains("load control: DISABLE"));
			new AdminMgr(true, false, false).runTask();
			new AdminMgr(false, false, true).runTask();
			assertTrue(out.toString(), out.toString().contains("load control: ENABLE"));
		} finally {
			log.removeAppender(appender);
		}
	}
}
