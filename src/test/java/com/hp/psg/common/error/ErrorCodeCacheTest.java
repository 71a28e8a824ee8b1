package com.hp.psg.common.error;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ErrorCodeCacheTest {

	/** A known sub code under a module that starts with a dot has no parent module to fall back to. */
	@Test(timeout = 10000)
	public void aModuleStartingWithADotEndsTheParentSearch() {
		assertNull(ErrorCodeCache.getErrorCode(".workflowmgr", "1000002"));
	}
}
