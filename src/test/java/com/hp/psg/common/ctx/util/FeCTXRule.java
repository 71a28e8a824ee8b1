package com.hp.psg.common.ctx.util;

import org.junit.rules.ExternalResource;

/**
 * Test rule: the FeCTX is the process-wide CTX while a test class runs, and the context there
 * before is put back after it, so the BeCTX tests of the same JVM run alike in any order.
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
