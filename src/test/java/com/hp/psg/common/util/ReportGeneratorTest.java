/*
 * Builds a one-product dom4j document and turns it into HTML through an XSL file with an empty
 * ReportGenerator subclass. It writes the same HTML to a file, then mails it with that file
 * attached to a GreenMail SMTP server. FeCTXRule supplies the configuration context for the
 * generator.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.ctx.util.FeCTXRule;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.ClassRule;
import org.junit.Test;

public class ReportGeneratorTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	/**
	 * The subclass adds nothing, so every call below runs ReportGenerator's own code.
	 */
	static class ProductReport extends ReportGenerator {
	}

	@Test
	public void writesTheReportAndMailsIt() throws Exception {
		Document doc = DocumentHelper.createDocument();
		doc.addElement("products").addElement("product").addAttribute("id", "A1");
		File xsl = new File("src/test/resources/report.xsl");
		File out = new File("target/products-report.html");
		ProductReport report = new ProductReport();
		String body = report.createReportBodyPart(doc, xsl);
		assertTrue(body, body.contains("<li>A1</li>"));
		assertTrue(report.createReportFile(doc, xsl, out.getPath()));
		// The file must hold exactly the body string that createReportBodyPart returned.
		assertEquals(body, Files.readString(out.toPath()));

		// The SMTP server is started only for the mail step, on the standard SMTP port, and
		// stopped in finally.
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			Vector files = new Vector();
			files.add(out.getPath());
			assertTrue(report.sendReportByMail(null, "sales@localhost", "Products", body, files, true));
			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Products", got[0].getSubject());
			String mail = GreenMailUtil.getWholeMessage(got[0]);
			// The whole message must carry an HTML part and the report file's name as an
			// attachment.
			assertTrue(mail, mail.contains("text/html") && mail.contains("products-report.html"));
		} finally {
			smtp.stop();
		}
	}
}
