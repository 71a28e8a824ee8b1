/*
 * Checks GenericFileFilter's wildcard matching on file names, where * matches any run of
 * characters and ? exactly one.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class GenericFileFilterTest {

	@Test
	public void acceptsAndRefusesNamesByStarAndQuestionMark() throws Exception {
		GenericFileFilter star = new GenericFileFilter("cat_*.txt");
		assertTrue(star.accept(new File("/x/cat_2020.txt")));
		// The whole name must match, so a trailing .bak defeats the pattern, while the directory
		// part of a File is ignored, as the /x path above shows.
		assertFalse(star.accept(new File("cat_2020.txt.bak")));
		assertFalse(star.accept(null, "catX2020.txt"));
		GenericFileFilter one = new GenericFileFilter("a?.csv");
		assertTrue(one.accept(null, "ab.csv"));
		assertFalse(one.accept(null, "abc.csv"));
	}
}
