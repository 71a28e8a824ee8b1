package com.hp.psg.common.ctx.util;

import org.junit.rules.ExternalResource;

/**
 * Test rule: the FeCTX is the process-wide CTX while a test class runs, as in a web application
 * started with -Dcomcat.ctx=com.hp.psg.common.ctx.util.FeCTX, and the context there before is put
 * back after it.
 */
public class FeCTXRule extends ExternalResource {
	private CTX fSaved;

	protected void before() {
		fSaved = CTX.instance;
		CTX.instance = FeCTX.getFeCTX();
	}

	protected void after() {
		CTX.instance = fSaved;
	}
}
