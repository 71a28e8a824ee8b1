/*
 * Loads alerts through the AlertInfoMgr singleton with FeCTX in place, and checks a lookup by code
 * and the unique alert list. It then checks that an AlertCacheSupport initialised with 1 keeps
 * only the latest entry.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.hp.psg.common.ctx.util.FeCTXRule;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

public class AlertInfoMgrTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void loadsTheWarningsFileAndCachesAlerts() {
		AlertInfoMgr mgr = AlertInfoMgr.getAlertInfoMgr();
		assertEquals("Product has no price", mgr.getAlertInfo("10", false).getDesc());
		List unique = mgr.getUniqueAlertInfoList();
		assertEquals(1, unique.size());
		AlertInfo dup = (AlertInfo) unique.get(0);
		assertEquals("DUPLICATE_PROD", dup.getName());
		assertEquals(1, dup.getPriority());

		AlertCacheSupport cache = new AlertCacheSupport();
		// With a size of 1, putting code 10 after code 20 evicts 20, so the second lookup for 20
		// gives null.
		cache.initCache(1);
		cache.putToCache("20", dup);
		assertSame(dup, cache.getFromCache("20"));
		cache.putToCache("10", mgr.getAlertInfo("10", false));
		assertNull(cache.getFromCache("20"));
	}
}
