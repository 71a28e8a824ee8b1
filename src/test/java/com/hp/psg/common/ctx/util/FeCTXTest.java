package com.hp.psg.common.ctx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.hp.psg.common.web.util.validator.ReValidator;

import org.junit.ClassRule;
import org.junit.Test;

public class FeCTXTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void buildsFromConfAndConfiguresTheFormRules() {
		FeCTX fe = FeCTX.getFeCTX(true);
		assertSame(fe, CTX.getCTX());
		FeConfig cfg = fe.getFeConfig();
		assertEquals("./conf/../target/archive", cfg.getCatalogArchiveRootDir());
		assertEquals("./conf/datasheets", cfg.getProductDataSheetRootDir());
		assertEquals(25, cfg.getUiPageSize());
		assertEquals("^[0-9]+$", ReValidator.computeRegExp("^$digits$"));
	}
}
