/*
 * Writes a one-line load log under target/tmp and sends it through ErrorNotificationUtil twice:
 * once as a success notice and once as an error raised for LoadMgr. It checks both subjects, and
 * checks that each mail carries the log as a named attachment with its text.
 */
package com.hp.psg.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.workflowmgr.LoadMgr;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileWriter;

import org.junit.ClassRule;
import org.junit.Test;

public class ErrorNotificationUtilTest {

	@ClassRule
	public static MailPeer peer = new MailPeer();

	/** The end-of-load mails of LoadMgr: success as an Info notification, failure as error 0000010. */
	@Test
	public void endOfLoadMailsCarryTheLoadLog() throws Exception {
		File log = new File("target/tmp/load7.log");
		log.getParentFile().mkdirs();
		FileWriter w = new FileWriter(log);
		w.write("stage 1 done\n");
		w.close();

		ErrorNotificationUtil.handleNotification("LOAD_SUCCESS", "Load 7 OK", "7, status: OK", log.getPath());
		// The module is LoadMgr's class name and the method is sendLog, which appears in the error
		// body.
		ErrorNotificationUtil.handleError(LoadMgr.class.getName(), "0000010", "sendLog", "7, status: FAIL",
			log.getPath());

		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(2, m.length);
		assertEquals("[Back end info]Load 7 OK", m[0].getSubject());
		assertEquals("[Back end error]Data load failed ErrCode:(EVFDL01.0000010)", m[1].getSubject());
		for (int i = 0; i < m.length; i++) {
			String body = GreenMailUtil.getBody(m[i]);
			// filename=load7.log shows the file attached under its own name, and "stage 1 done"
			// shows its content went with it.
			assertTrue(body, body.contains("filename=load7.log") && body.contains("stage 1 done"));
		}
		assertTrue(GreenMailUtil.getBody(m[1]).contains("MethodName: sendLog"));
	}
}
