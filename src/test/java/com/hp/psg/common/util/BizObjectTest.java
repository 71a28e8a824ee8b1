/*
 * Checks that BizObject fills ^^name^^ markers with field values inside literal text, and prints
 * Date fields in timestamp form with fractional seconds.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class BizObjectTest {

	@Test
	public void combinesFieldsAroundTextAndPrintsDbTimestamps() {
		BizObject o = new BizObject();
		o.setValue("A", "x");
		o.setValue("B", "y");
		o.setValue("T", new GregorianCalendar(2024, 0, 31, 14, 5, 9).getTime());
		assertEquals("x-y", o.getValue("^^A^^-^^B^^"));
		assertEquals("2024-01-31 14:05:09.0", o.getValueToStr("T"));
	}
}
