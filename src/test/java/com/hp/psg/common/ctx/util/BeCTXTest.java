/*
 * Checks the back-end context built from the shipped conf folder: that BeCTX is the process-wide
 * CTX, that its settings match that folder, that DAX files and Context.properties are found on the
 * class path when the config dir has no conf/dax folder, and that load contacts fall back to the
 * default address. The class-path test swaps the thread's context class loader and the context's
 * config field, and puts both back in its finally block so later tests see the shipped setup
 * again.
 */
package com.hp.psg.common.ctx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.db.util.DBInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class BeCTXTest {

	@Test
	public void contextAndConfigComeFromTheShippedConf() throws Exception {
		BeCTX ctx = BeCTX.getBeCTX();
		assertSame(ctx, CTX.getCTX());
		BeConfig cfg = ctx.getBeConfig();
		assertEquals("./conf", cfg.getConfigDir());
		// Both sides are made canonical, so a relative and an absolute spelling of the same log
		// folder still compare equal.
		assertEquals(new File("target/logs").getCanonicalFile(), new File(cfg.getLogDir()).getCanonicalFile());
		assertEquals("localhost", cfg.getEmailServer());
		assertFalse(cfg.isOnDevelopment());
		// The context clock must be within one minute of the system clock.
		assertTrue(Math.abs(ctx.getCurrentTime().getTime() - System.currentTimeMillis()) < 60000);
		// The expected count comes from listing conf/dax, so adding a dax file there needs no
		// change to this test.
		assertEquals(new File("conf/dax").list((d, n) -> n.endsWith("-dax.xml")).length, ctx.getDaxFiles().size());
		try (InputStream is = ctx.getConfigStream(ctx.getConfigFile("log4j.conf"))) {
			assertTrue(is.read() >= 0);
		}
		DBInfo db = cfg.getDefaultDBInfo();
		assertEquals("comcat", db.getLogin());
		assertTrue(db.getUrl().startsWith("jdbc:h2:"));
	}

	@Test
	public void classPathFilesAreFound() throws Exception {
		File root = new File("target/ctx-cp");
		new File(root, "nodax/dax").mkdirs();
		Files.write(new File(root, "Context.properties").toPath(), "application.name=cp-app\n".getBytes());
		Files.write(new File(root, "daxFileList.properties").toPath(), "FILE=a-dax.xml\n".getBytes());
		Files.write(new File(root, "nodax/dax/a-dax.xml").toPath(), "<comcat-dax-config/>".getBytes());
		BeCTX ctx = BeCTX.getBeCTX();
		ClassLoader saved = Thread.currentThread().getContextClassLoader();
		// The new loader puts target/ctx-cp on the class path, with the saved loader as its
		// parent.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {root.toURI().toURL()}, saved));
		try {
			// The two abstract methods return null here; the instance only exists to call
			// getAppName, which must pick up application.name from the Context.properties written
			// above.
			CTX plain = new CTX() {
				public List<InputStream> getDaxFiles() { return null; }
				public InputStream getConfigStream(String fileName) { return null; }
			};
			assertEquals("cp-app", plain.getAppName());
			// no conf/dax folder under config-dir "nodax": the files come from the class path
			ctx.config = new BeConfig(new ByteArrayInputStream("<comcat-config><home-dir>.</home-dir><config-dir>nodax</config-dir></comcat-config>".getBytes()));
			List<InputStream> dax = ctx.getDaxFiles();
			assertEquals(1, dax.size());
			assertTrue(dax.get(0).read() >= 0);
		} finally {
			// Restoring the saved loader keeps target/ctx-cp off the class path for any later test
			// on this thread.
			Thread.currentThread().setContextClassLoader(saved);
			ctx.config = ctx.getBeConfig();
		}
	}

	@Test
	public void loadContactsAreReadPerName() {
		BeConfig cfg = new BeConfig(new ByteArrayInputStream(("<comcat-config><hpsc-notify><emails>"
			+ "<feed>feed@localhost</feed><default>ops@localhost</default></emails></hpsc-notify></comcat-config>").getBytes()));
		assertEquals("feed@localhost", cfg.getHPSCLoadContact("feed"));
		// "price" has no element of its own, so the default address is expected.
		assertEquals("ops@localhost", cfg.getHPSCLoadContact("price"));
		assertEquals("ops@localhost", cfg.getHPSCDefaultContact("price"));
	}
}
