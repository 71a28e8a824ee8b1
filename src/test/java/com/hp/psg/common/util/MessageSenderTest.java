/*
 * Sends mail through MessageSender, ExceptionUtil and NotifyHPSC to an in-process GreenMail server
 * held by the MailPeer class rule. It then reads the received messages back to check recipients,
 * subjects and body parts. The mailboxes are purged before each test, so message counts and
 * indices start from zero.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.notification.MailPeer;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import javax.mail.Session;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

public class MessageSenderTest {

	@ClassRule
	public static MailPeer peer = new MailPeer();

	@Before
	public void purge() throws Exception {
		// Without purging, messages left by the other test would shift the counts and indices
		// checked below.
		peer.mail.purgeEmailFromAllMailboxes();
	}

	/** Neither sender is given a server: both use the emailserver entry of the config. */
	@Test
	public void sendsTextWithAttachmentAndHtml() throws Exception {
		File report = new File("target/tmp/report.txt");
		report.getParentFile().mkdirs();
		// The attachment must exist on disk before send, and its text is later looked for in the
		// mail body.
		FileWriter w = new FileWriter(report);
		w.write("rows: 3\n");
		w.close();

		MessageSender text = new MessageSender();
		text.setMessageFrom("app@localhost");
		// One message goes to the comma-separated pair; GreenMail keeps a copy per recipient, so
		// this send accounts for two of the three messages below.
		text.setMessageTo("a@localhost,b@localhost");
		text.setMessageSubject("Report");
		text.setTextMessage("See the report");
		text.addAttachment(report.getPath());
		text.send();

		// A program whose first mail is HTML makes JavaMail's shared default session from it.
		Field defaultSession = Session.class.getDeclaredField("defaultSession");
		// Reflection clears Session's private static field, so the HTML send finds no cached
		// default session.
		defaultSession.setAccessible(true);
		defaultSession.set(null, null);
		MessageSender html = new MessageSender();
		html.setMessageFrom("app@localhost");
		html.setMessageTo("c@localhost");
		html.setMessageSubject("Status");
		html.setTextMessage("<b>all green</b>");
		html.sendHTMLemail();

		// Three messages: two copies of the text mail, then the HTML one.
		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(3, m.length);
		assertEquals(2, m[0].getAllRecipients().length);
		String body = GreenMailUtil.getBody(m[0]);
		// The multipart body must hold the text part, the attachment's file name and its content.
		assertTrue(body, body.contains("text/plain") && body.contains("See the report")
			&& body.contains("filename=report.txt") && body.contains("rows: 3"));
		// m[2] is the HTML mail, because it was sent last.
		assertEquals("Status", m[2].getSubject());
		body = GreenMailUtil.getBody(m[2]);
		assertTrue(body, body.contains("Content-Type: text/html") && body.contains("<b>all green</b>"));
	}

	@Test
	public void exceptionUtilAndHpscIncidentMail() throws Exception {
		ExceptionUtil.setMailIdTo("dev@localhost");
		ExceptionUtil.setSmtpHost("localhost");
		ExceptionUtil.setSubject("[Back end]");
		ExceptionUtil.sendMail("Feed stopped", "The feed stopped.", new IllegalStateException("no data"));
		// Waiting here makes the exception mail arrive before the next one, so the indices below
		// are fixed.
		assertTrue(peer.mail.waitForIncomingEmail(10000, 1));

		// The description holds <, > and &, which must arrive escaped inside the XML body.
		new NotifyHPSC().sendHPSCEmailAlert("Feed <F1> stopped & waits", "Feed incident", "ops@localhost");

		MimeMessage[] m = peer.mail.getReceivedMessages();
		assertEquals(2, m.length);
		// The configured subject is put before the mail's own subject, with a space between them.
		assertEquals("[Back end] Feed stopped", m[0].getSubject());
		String body = GreenMailUtil.getBody(m[0]);
		assertTrue(body, body.contains("The feed stopped.") && body.contains("IllegalStateException: no data"));
		// The recipient comes from NotifyHPSC itself, while the address passed in ends up in
		// CallerEmail.
		assertEquals("hpsc@localhost", m[1].getAllRecipients()[0].toString());
		assertEquals("Feed incident", m[1].getSubject());
		body = GreenMailUtil.getBody(m[1]);
		assertTrue(body, body.contains("<CallerEmail>ops@localhost</CallerEmail><ConfigurationItem>BACKEND</ConfigurationItem>")
			&& body.contains("<Description>Feed &lt;F1&gt; stopped &amp; waits</Description>"));
	}
}
