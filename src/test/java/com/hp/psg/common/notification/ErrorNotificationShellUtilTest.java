/*
 * Drives ErrorNotificationShellUtil by calling process on an instance built through its declared
 * no-argument constructor. An ERROR line with a known code sends one error mail, and a CONF_INFO
 * line sends an info mail. The same info line again sends nothing, and a short line with the type
 * WARN returns -2. The MailPeer rule gives an empty history, so the first info line is not held
 * back.
 */
package com.hp.psg.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.lang.reflect.Constructor;

import org.junit.ClassRule;
import org.junit.Test;

public class ErrorNotificationShellUtilTest {

	@ClassRule
	public static MailPeer peer = new MailPeer();

	/**
	 * main hands the result of process to System.exit, so the test runs process, which is all
	 * of main past its argument count check.
	 */
	@Test
	public void errorAndInfoLinesMailTheirRecipientsAndAnUnknownTypeExitsWithItsCode() throws Exception {
		// getDeclaredConstructor with setAccessible reaches the constructor even if it is not
		// public.
		Constructor c = ErrorNotificationShellUtil.class.getDeclaredConstructor();
		c.setAccessible(true);
		ErrorNotificationShellUtil util = (ErrorNotificationShellUtil) c.newInstance();

		assertEquals(0, util.process(new String[] { "ERROR", "1000002", "com.hp.psg.common.workflowmgr",
			"Load 42 failed", "NONE", "SAP", "42", "NONE" }));
		String[] info = { "CONF_INFO", "LOAD_SUCCESS", "NONE", "Load 42 finished", "Load 42 OK", "NONE", "NONE", "NONE" };
		assertEquals(0, util.process(info));
		assertEquals(0, util.process(info)); // within the interval: mails nobody
		// Three arguments with the type WARN return -2 and send no mail.
		assertEquals(-2, util.process(new String[] { "WARN", "1000002", "NONE" }));

		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(2, m.length);
		assertEquals("[Back end error]Load run failed ErrCode:(EVFDL01.1000002)", m[0].getSubject());
		assertEquals("ops@localhost", m[0].getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(m[0]);
		// The body shows the seventh argument as the load id and the sixth as the source system.
		assertTrue(body, body.contains("DataLoadId: 42<br><br>SourceSystem: SAP")
			&& body.contains("Message: Load 42 failed") && body.contains("Action: Check the load log"));
		// Only two mails arrived in all, because the second info call was held back.
		assertEquals("[Back end info]Load 42 OK", m[1].getSubject());
		assertTrue(GreenMailUtil.getBody(m[1]).contains("Message: Load 42 finished"));
	}
}
