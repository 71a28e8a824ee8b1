/*
 * Exercises Data, MultiMap and RandomNum. It covers the output of Data.main, appending one Data to
 * another, keys built from several variables, MultiMap keeping every value of a repeated key, and
 * six-digit random numbers. System.out is swapped for a buffer and restored in finally.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DataTest {

	@Test
	public void dataMainSetsGetsAndDisplaysAVariable() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true));
		try {
			Data.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String out = buf.toString();
		assertTrue(out, out.contains("variable: name=TEST value=0.99") && out.endsWith("TEST: 0.99" + System.lineSeparator()));

		Data row = new Data("row");
		row.setVariableValue("A", "1");
		Data other = new Data();
		other.setVariableValue("B", "2");
		other.setVariableValue("A", "3");
		// append takes the other row's values, so A becomes 3 and B is added, leaving two
		// variables.
		row.append(other);
		assertEquals(2, row.size());
		// getKey joins the named values with a bar, in the order the names are given.
		assertEquals("3|2", row.getKey("A", "B"));
		assertEquals(3, row.getIntegerValue("A"));
	}

	@Test
	public void multiMapKeepsEachValueOfARepeatedKey() {
		MultiMap map = new MultiMap();
		map.put("k", "a");
		map.put("k", "b");
		map.put("k", "c");
		map.put("j", "z");
		assertEquals(new HashSet(Arrays.asList("a", "b", "c")), new HashSet(map.getValues("k")));
		assertEquals(Arrays.asList("z"), map.getValues("j"));
		// get returns one of the values stored under the key; the test does not fix which one.
		assertTrue(map.getValues("k").contains(map.get("k")));
	}

	@Test
	public void randomNumGivesSixDigits() {
		// The pattern requires a nonzero first digit, so each number lies between 100000 and
		// 999999.
		for (int i = 0; i < 20; i++)
			assertTrue(RandomNum.nextNumber().matches("[1-9][0-9]{5}"));
	}
}
