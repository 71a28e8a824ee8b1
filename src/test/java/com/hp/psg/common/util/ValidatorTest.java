/*
 * Runs Validator.main end to end for the PRODUCT mapping on a three-row file and checks each
 * effect. The input file is rewritten to hold only the valid row. A products.txt.validated.* copy
 * keeps all three rows. products.err pairs each rejected row with its number and messages, and the
 * log reports success. The mail peer receives one message with products.err attached.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.notification.MailPeer;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

public class ValidatorTest {

	static {
		System.setProperty("validator.properties", "conf/validator.properties");
	}

	@ClassRule
	public static MailPeer peer = new MailPeer();

	@Test
	public void keepsValidRowsWritesRejectedRowsWithMessagesAndMailsTheErrorFile() throws Exception {
		// good has eight pipe-separated fields. bad breaks two rules ("Tiny" is too short, "OPEN"
		// is not allowed). cut has only two fields.
		String good = "AB1234|Widget|A small widget|12.50|3|NEW|USD|2024-01-31";
		String bad = "AB1235|Widget|Tiny|12.50|3|OPEN|USD|2024-01-31";
		String cut = "CD5678|Gadget";
		Path input = Paths.get("target/products.txt");
		Files.write(input, Arrays.asList(good, bad, cut));
		// Earlier validated copies are deleted, so kept[0] below is this run's copy.
		for (File f : new File("target").listFiles())
			if (f.getName().startsWith("products.txt.validated."))
				f.delete();
		Validator.main(new String[] {"PRODUCT"});
		// Waits up to 5000 ms for one message, since it may arrive after main returns.
		assertTrue(peer.mail.waitForIncomingEmail(5000, 1));
		MimeMessage message = peer.mail.getReceivedMessages()[0];
		assertEquals(Arrays.asList(good), Files.readAllLines(input));
		File[] kept = new File("target").listFiles((d, n) -> n.startsWith("products.txt.validated."));
		assertEquals(Arrays.asList(good, bad, cut), Files.readAllLines(kept[0].toPath()));
		// Each rejected row gives a line "row number>>messages", with messages joined by spaces,
		// followed by the row itself. Row 1 is valid, so it does not appear.
		List<String> errors = Arrays.asList(
				"2>>Value is shorter than the minimum length. Value is not one of the allowed values.", bad,
				"3>>Row does not have 8 fields.", cut);
		assertEquals(errors, Files.readAllLines(Paths.get("target/products.err")));
		assertTrue(new String(Files.readAllBytes(Paths.get("target/validator.log")))
				.contains("Validation Processing **COMPLETED SUCCESSFULLY** for *PRODUCT*"));

		assertEquals("catalog@localhost", message.getAllRecipients()[0].toString());
		assertEquals("Product file validation errors", message.getSubject());
		String raw = GreenMailUtil.getWholeMessage(message);
		assertTrue(raw.contains("filename=products.err"));
		// In the attachment the error lines are joined with CRLF.
		assertTrue(raw.contains(String.join("\r\n", errors)));
	}
}
