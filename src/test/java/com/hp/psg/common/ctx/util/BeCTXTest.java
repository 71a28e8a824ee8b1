package com.hp.psg.common.ctx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.db.util.DBInfo;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;

public class BeCTXTest {

	@Test
	public void contextAndConfigComeFromTheShippedConf() throws Exception {
		BeCTX ctx = BeCTX.getBeCTX();
		assertSame(ctx, CTX.getCTX());
		BeConfig cfg = ctx.getBeConfig();
		assertEquals("./conf", cfg.getConfigDir());
		assertEquals(new File("target/logs").getCanonicalFile(), new File(cfg.getLogDir()).getCanonicalFile());
		assertEquals("localhost", cfg.getEmailServer());
		assertFalse(cfg.isOnDevelopment());
		assertTrue(Math.abs(ctx.getCurrentTime().getTime() - System.currentTimeMillis()) < 60000);
		assertEquals(new File("conf/dax").list((d, n) -> n.endsWith("-dax.xml")).length, ctx.getDaxFiles().size());
		try (InputStream is = ctx.getConfigStream(ctx.getConfigFile("log4j.conf"))) {
			assertTrue(is.read() >= 0);
		}
		DBInfo db = cfg.getDefaultDBInfo();
		assertEquals("comcat", db.getLogin());
		assertTrue(db.getUrl().startsWith("jdbc:h2:"));
	}
}
