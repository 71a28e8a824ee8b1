/*
 * Checks that CatException.printStackTrace on a stream ends with the wrapped cause's full trace,
 * as CatException.getStackTrace renders it.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CatExceptionTest {

	@Test
	public void printStackTraceToAStreamPrintsTheWrappedTrace() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IllegalStateException cause = new IllegalStateException("disk full");
		new CatException("load", cause).printStackTrace(new PrintStream(out));
		assertTrue(out.toString().endsWith(CatException.getStackTrace(cause)));
	}
}
