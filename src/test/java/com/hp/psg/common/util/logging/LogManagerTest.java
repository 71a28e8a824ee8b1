/*
 * Checks where log calls land under target/logs. Each test tags its messages with System.nanoTime,
 * so lines left in the shared files by earlier runs cannot satisfy the asserts. Static calls write
 * to process.log, except perfInfo, which goes only to perf.log. warn, error and fatal also go to
 * error.log. A LogManager instance sends an unknown module's info to process.log, and the Sync
 * module's error to error.log only.
 */
package com.hp.psg.common.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LogManagerTest {

	static String read(String name) throws Exception {
		// Reads a whole log file under target/logs into one string.
		return new String(Files.readAllBytes(Paths.get("target/logs", name)));
	}

	@Test
	public void staticCallsWriteTheRoutedFiles() throws Exception {
		String tag = "tag" + System.nanoTime();
		LoggerInfo li = new LoggerInfo("LogTest");
		LogManager.info(li, "run", tag + "i");
		LogManager.debug(li, "run", tag + "d");
		LogManager.warn(li, "run", tag + "w");
		LogManager.error(tag + "e");
		LogManager.fatal(li, "run", tag + "f");
		LogManager.perfInfo(li, "run", tag + "p");
		String server = LogManager.getServerInfo();
		// Server info starts with ServerId= and ends with fixed cluster and domain fields. Every
		// routed line begins with it.
		assertTrue(server.startsWith("ServerId=") && server.endsWith("|ClusterId=cluster1|domain=backend"));
		String line = server + "|ModuleName=LogTest|MethodName=run|Message=" + tag;
		String process = read("process.log"), error = read("error.log"), perf = read("perf.log");
		for (String s : new String[] {"i", "d", "w", "f"})
			assertTrue(s, process.contains(line + s));
		// error(String) takes no LoggerInfo, so its line is server info, a bar, then the message,
		// with no module or method fields.
		assertTrue(process.contains(server + "|" + tag + "e"));
		assertTrue(error.contains(line + "w") && error.contains(server + "|" + tag + "e") && error.contains(line + "f"));
		assertFalse(error.contains(tag + "i"));
		assertTrue(perf.contains(line + "p"));
		assertFalse(process.contains(tag + "p"));
	}

	@Test
	public void beanCallsWriteTheModuleLoggerOrProcessLog() throws Exception {
		String tag = "tag" + System.nanoTime();
		LogManager lm = LogManager.getInstance("Sync");
		// getAppLogger("SYNC") must return the logger named "Sync".
		assertEquals("Sync", lm.getAppLogger("SYNC").getName());
		lm.info(new AppLoggerBean("Other", "m"), tag + "o");
		lm.error(new AppLoggerBean("Sync", "m"), tag + "s");
		String process = read("process.log");
		assertTrue(process.contains("ModuleName=Other|MethodName=m|Message=" + tag + "o"));
		assertFalse(process.contains(tag + "s"));
		assertTrue(read("error.log").contains("ModuleName=Sync|MethodName=m|Message=" + tag + "s"));
	}
}
