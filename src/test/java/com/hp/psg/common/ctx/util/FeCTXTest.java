/*
 * Runs with FeCTXRule, so FeCTX is the process-wide CTX throughout. Checks that a rebuild notifies
 * subscribers, that front-end settings come from the shipped conf, and that form-rule aliases get
 * expanded.
 */
package com.hp.psg.common.ctx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.hp.psg.common.web.util.validator.ReValidator;

import java.io.ByteArrayInputStream;

import org.junit.ClassRule;
import org.junit.Test;

public class FeCTXTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void buildsFromConfAndConfiguresTheFormRules() {
		final FeCTX[] told = {null};
		FeCTX.getFeCTX().subscribeCTXUpdate(new CTXListener() {
			public void updateForCTX() { told[0] = FeCTX.getFeCTX(); }
		});
		FeCTX fe = FeCTX.getFeCTX(true);
		// The listener reads getFeCTX() during the callback and must already see the rebuilt
		// instance.
		assertSame(fe, told[0]);
		assertSame(fe, CTX.getCTX());
		FeConfig cfg = fe.getFeConfig();
		assertEquals("./conf/../target/archive", cfg.getCatalogArchiveRootDir());
		assertEquals("./conf/datasheets", cfg.getProductDataSheetRootDir());
		assertEquals(25, cfg.getUiPageSize());
		assertFalse(cfg.getPlsqlProfilerFlag());
		// This config has no profiler setting, so the flag must default to false.
		assertFalse(new FeConfig(new ByteArrayInputStream(("<comcat-config><home-dir>.</home-dir><config-dir>conf</config-dir>"
			+ "<catalog-archive><root-dir>a</root-dir></catalog-archive></comcat-config>").getBytes())).getPlsqlProfilerFlag());
		assertEquals("^[0-9]+$", ReValidator.computeRegExp("^$digits$"));
	}
}
