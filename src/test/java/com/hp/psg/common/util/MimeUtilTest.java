/*
 * Uses the FeCTXRule context to check that MimeUtil finds datasheet and image files under the
 * roots configured in conf. It also checks that URLs map to those files by name, that a path
 * climbing out with .. is refused, and that an .htm file reports text/html.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.psg.common.ctx.util.FeCTXRule;

import java.io.File;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;

public class MimeUtilTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void findsFilesUnderTheConfiguredRoots() throws Exception {
		File acc = new File("./conf/datasheets/A1_acc.htm");
		// The accessory file is found by product id, so A1 has A1_acc.htm while B2 has none and
		// gives null.
		assertEquals(acc, MimeUtil.getProdAccFile(MimeUtil.getDataSheetRootDir(), "A1"));
		assertNull(MimeUtil.getProdAccFile(MimeUtil.getDataSheetRootDir(), "B2"));
		assertEquals(acc, MimeUtil.getDatasheetFileFromUrl("http://localhost/specs/A1_acc.htm", "en"));
		assertEquals(acc, MimeUtil.getImageFileFromUrl("http://localhost/specs/A1_acc.htm"));
		// The .. segments would leave the datasheet root, so no file is returned.
		assertNull(MimeUtil.getDatasheetFileFromUrl("http://localhost/specs/../../pom.xml", "en"));
		assertEquals("text/html", MimeUtil.getFileMimeType(acc));
		assertEquals(Collections.singletonList(new File("./conf/images", "logo.gif")), MimeUtil.getCommonImageFiles());
	}
}
