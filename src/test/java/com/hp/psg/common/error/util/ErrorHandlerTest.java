/*
 * Sends two exceptions through ErrorHandler.handleError with notification on, and checks what it
 * fills in, logs and mails. A known sub code picks up its short message, solution, main code and
 * severity, writes an ERROR line to target/logs/error.log and is mailed with method, message,
 * action and cause. An unknown sub code is still mailed, under a placeholder main code. The
 * MailPeer class rule supplies the SMTP server and an empty notification history.
 */
package com.hp.psg.common.error.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.notification.MailPeer;
import com.hp.psg.common.util.logging.LoggerInfo;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.ClassRule;
import org.junit.Test;

public class ErrorHandlerTest {

	@ClassRule
	public static MailPeer peer = new MailPeer();

	@Test
	public void errorIsFilledFromItsCodeLoggedAndMailedAndAnUnknownCodeGoesAsJ000000() throws Exception {
		// The current time in the message makes this run's log line unique, so an entry left in
		// error.log by an earlier run cannot satisfy the match.
		String msg = "Stage 3 of load " + System.currentTimeMillis() + " failed";
		ErrorHandleException e = new ErrorHandleException(new LoggerInfo("com.hp.psg.corona.common.workflowmgr.Stage"),
			"1000003", msg, "runStage", new IllegalStateException("disk full"));
		e.setNotificationRequired(true);
		ErrorHandler.handleError(e);

		assertEquals("Stage failed", e.getShortMessage());
		assertEquals("Check the stage in the load log, then run the load again.", e.getSolution());
		assertEquals("EVFDL01", e.getErrorRecord().getMainErrorCode());
		assertEquals("Severe", e.getErrorRecord().getSeverity());
		String errorLog = new String(Files.readAllBytes(Paths.get("target/logs/error.log")), "UTF-8");
		// (?s) lets .* cross line breaks, while [^\n]* keeps ERROR and the message on the same
		// line.
		assertTrue(errorLog.matches("(?s).*ERROR [^\n]*" + msg + ".*"));

		ErrorHandleException unknown = new ErrorHandleException("9999999", "Feed 5 broken", "com.hp.psg.feed", "read");
		unknown.setNotificationRequired(true);
		ErrorHandler.handleError(unknown);

		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(2, m.length);
		// Mails arrive in the order the errors were handled. The subject joins the main code and
		// sub code with a dot.
		assertEquals("[Back end error]Stage failed ErrCode:(EVFDL01.1000003)", m[0].getSubject());
		String body = GreenMailUtil.getBody(m[0]);
		assertTrue(body, body.contains("MethodName: runStage<br><br>Message: " + msg)
			&& body.contains("Action: Check the stage") && body.contains("Cause: java.lang.IllegalStateException: disk full"));
		assertEquals("[Back end error]**No error code is found.** ErrCode:(J000000.**Missing MainCode**)", m[1].getSubject());
		// For an unknown code, the body names the sub code and then keeps the original message.
		assertTrue(GreenMailUtil.getBody(m[1]).contains("SubCode:9999999 ***. The following is the original Error Message: Feed 5 broken"));
	}
}
