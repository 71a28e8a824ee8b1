/*
 * Runs a product refresh for two materials, then checks the returned lines and the destination
 * properties file written to the working directory. The file is deleted before and after the run,
 * so the run itself must write it.
 */
package com.hp.psg.common.pmg.productrefresh;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

public class JcoEventsProcessorTest {

	/** SAP is the JCo stand-in in stubs/: it answers one S row per material sent. */
	@Test
	public void writesTheDestinationAndReturnsOneLinePerAnswerRow() throws Exception {
		File destination = new File("PRS_CLIENTPOOL.jcoDestination");
		destination.delete();
		try {
			// Each answer line is material, status and message joined by bars, in the order the
			// materials were sent.
			assertEquals(Arrays.asList("AK870A|S|Refresh requested for client 255", "AK871A|S|Refresh requested for client 255"),
					new JcoEventsProcessor().doProductRefresh("user", "pw", "localhost", "PMG", "ALE-SYNC",
							Arrays.asList("AK870A", "AK871A")));
			Properties p = new Properties();
			FileInputStream is = new FileInputStream(destination);
			p.load(is);
			is.close();
			// The host and user arguments end up in the jco.client properties of the file.
			assertEquals("localhost", p.getProperty("jco.client.ashost"));
			assertEquals("user", p.getProperty("jco.client.user"));
		} finally {
			destination.delete();
		}
	}
}
