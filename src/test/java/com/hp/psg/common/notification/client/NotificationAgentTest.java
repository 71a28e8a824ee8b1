/*
 * Checks NotificationAgent end to end against the GreenMail server of MailPeer. A configured error
 * request is mailed and stored, so an identical request sends nothing until the stored row is
 * marked FAILED. A non-configured request goes to the addresses set on it: HTML for mailto and
 * plain text without the message for mailsms. A request with no type and code is rejected.
 * Mailboxes are purged before each test, but the stored history is cleared only around the whole
 * class.
 */
package com.hp.psg.common.notification.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.notification.ErrorNotification;
import com.hp.psg.common.notification.MailPeer;
import com.hp.psg.common.notification.NonConfiguredNotificationRequest;
import com.hp.psg.common.notification.NotificationType;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.notification.service.NotificationDBUtil;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.util.Collections;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

public class NotificationAgentTest {

	@ClassRule
	public static MailPeer peer = new MailPeer();

	@Before
	public void purge() throws Exception {
		// Both tests count every received message, so mail from the other test must not remain.
		peer.mail.purgeEmailFromAllMailboxes();
	}

	@Test
	public void configuredErrorIsMailedAndStoredOnceWithinTheInterval() throws Exception {
		// This first send for the code finds no stored row holding it back.
		NotificationAgent.notify(loadFailed());

		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(1, m.length);
		assertEquals("backend@localhost", m[0].getFrom()[0].toString());
		assertEquals("ops@localhost", m[0].getAllRecipients()[0].toString());
		assertEquals("[Back end error]Load failed ErrCode:(EVFDL01.1000002)", m[0].getSubject());
		String body = GreenMailUtil.getBody(m[0]);
		assertTrue(body, body.contains("text/html") && body.contains("Message: Load 7 failed<br><br>ErrorCode"));
		// The stored rows for this main and sub code give back the one mailto address that was
		// mailed.
		assertEquals(Collections.singletonList("mailto:ops@localhost"),
			NotificationDBUtil.getNotificationRecByRequestId("EVFDL01", "1000002", 30));

		// The same code again is held back by the stored row, so the count stays at 1.
		NotificationAgent.notify(loadFailed());
		assertEquals(1, peer.mail.getReceivedMessages().length);

		// a failed send holds nothing back
		DaxMgr dMgr = DaxMgr.getInstance();
		// Marking every stored row FAILED lets the next notify send again, raising the count to 2.
		dMgr.getDaxDB().doUpdate(dMgr.makeParsedStmt(dMgr.makeStmt("update NOTIFICATION set STATUS = 'FAILED'"), null, null, null), null);
		NotificationAgent.notify(loadFailed());
		assertEquals(2, peer.mail.getReceivedMessages().length);
	}

	@Test
	public void nonConfiguredGoesToItsOwnAddressesAndAnUntypedOneIsRefused() throws Exception {
		NonConfiguredNotificationRequest r = NotificationAgent.newNonConfiguredNotificationRequest();
		r.setNotificationType(NotificationType.INFO);
		r.setNotificationCode("FEED");
		r.setFrom("feed@localhost");
		r.setSubject("Feed done");
		r.setMessage("Feed 3 loaded");
		r.setNotificationAddress("mailto:dev@localhost");
		// Two addresses give two mails, one per address, received in the order they were set.
		r.setNotificationAddress("mailsms:5551234@localhost");
		NotificationAgent.notify(r);

		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(2, m.length);
		assertEquals("dev@localhost", m[0].getAllRecipients()[0].toString());
		String html = GreenMailUtil.getBody(m[0]);
		assertTrue(html, html.contains("text/html") && html.contains("Message: Feed 3 loaded"));
		assertEquals("5551234@localhost", m[1].getAllRecipients()[0].toString());
		String sms = GreenMailUtil.getBody(m[1]);
		assertTrue(sms, sms.contains("text/plain") && sms.contains("Feed done"));
		// The mailsms mail carries the subject but leaves out the message text.
		assertFalse(sms.contains("Feed 3 loaded"));

		try {
			// A fresh request with no type or code set must throw WorkRejectedException.
			NotificationAgent.notify(NotificationAgent.newNonConfiguredNotificationRequest());
			fail("a request without type and code was taken");
		} catch (WorkRejectedException e) {
			// refused before any mail
		}
	}

	/**
	 * Builds an identical error request each time, so repeated calls meet the same stored history.
	 */
	private ErrorNotification loadFailed() {
		ErrorNotification en = NotificationAgent.newErrorConfiguredNotificationRequest("EVFDL01", "Load failed",
			"Severe", "Load 7 failed");
		en.setSubErrorCode("1000002");
		return en;
	}
}
