/*
 * Maps a field between its business object name and its database column, in both directions, using
 * the field map read through FeCTX. It also checks the path form for a field reached through
 * another object. main runs with System.out captured, and the original stream is restored in
 * finally.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.hp.psg.common.ctx.util.FeCTXRule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.ClassRule;
import org.junit.Test;

public class BizObjectFieldMapTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void mapsFieldsBothWaysFromTheFieldMapFile() {
		BizObjectFieldMap map = BizObjectFieldMap.getFieldMap();
		assertEquals("SHORT_DESC", map.getDBObjectFieldName("Product", "short_desc", "CatCategoryMultiDBObject"));
		assertEquals("short_desc", map.getBizObjectFieldName("CatCategoryMultiDBObject", "SHORT_DESC", "Product"));
		// LIST_PRICE maps to a single path entry rather than a plain field name.
		assertArrayEquals(new String[] {"price@PriceInfo/list_price"},
				map.getBizObjectFieldNamePath("CatCategoryMultiDBObject", "LIST_PRICE", "Product"));

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			BizObjectFieldMap.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// main is expected to print just one mapped column name.
		assertEquals("SHORT_DESC", buf.toString().trim());
	}
}
