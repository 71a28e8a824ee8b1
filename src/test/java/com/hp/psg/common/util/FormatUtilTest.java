/*
 * Pins down FormatUtil's text conversions: CSV escaping, padded and aligned columns, zero-padded
 * and currency numbers, database timestamps and several date layouts, and Y/N booleans. Each
 * assertion gives a concrete input and the exact text expected back.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class FormatUtilTest {

	@Test
	public void csvEscapeDoublesEveryQuoteAndQuotesValuesWithCommas() {
		// Every quote is doubled, and a value without a comma is not wrapped: a"b"c becomes
		// a""b""c.
		assertEquals("a\"\"b\"\"c", FormatUtil.csvEscape("a\"b\"c"));
		// With a comma the quote is still doubled and the whole value is then wrapped: "x,y
		// becomes ""x,y and then """x,y".
		assertEquals("\"\"\"x,y\"", FormatUtil.csvEscape("\"x,y"));
		assertEquals("", FormatUtil.csvEscape(null));
	}

	@Test
	public void prtfPadsAndAlignsAndRepeatRepeats() {
		// At width 5, "c" centres ab as " ab  ", "r" right-aligns it, and "l" with '.' pads to the
		// right with dots; a value longer than the width is kept whole.
		assertEquals(" ab  |   ab|ab...|abcdef", FormatUtil.prtf(null, "ab", 5, "c")
			.append('|').append(FormatUtil.prtf(null, "ab", 5, "r"))
			.append('|').append(FormatUtil.prtf(null, "ab", 5, "l", '.'))
			.append('|').append(FormatUtil.prtf(null, "abcdef", 3, null)).toString());
		assertEquals("---", FormatUtil.repeat(null, "-", 3).toString());
	}

	@Test
	public void numberAndCurrencyText() {
		// 42 is padded with leading zeros to five digits.
		assertEquals("00042", FormatUtil.numberToStr(42, 5));
		assertEquals("1,234.50", FormatUtil.currencyValueToStr(1234.5));
		// objToDouble accepts thousands separators and returns null, not an exception, for text
		// that is not a number.
		assertEquals(Double.valueOf(1234.5), FormatUtil.objToDouble("1,234.5"));
		assertNull(FormatUtil.objToDouble("x"));
	}

	@Test
	public void databaseTimestampsParseOnA24HourClockAndFormatBack() {
		// The .0 fraction is accepted, and 13:30 staying 13:30 shows that hours are read and
		// written on the 24-hour clock.
		Date noon = FormatUtil.objectToDate("2020-01-01 12:30:00.0", false);
		assertEquals("2020-01-01 12:30:00", FormatUtil.dateTimeToStrDB(noon));
		assertEquals("2020-01-01 13:30:00", FormatUtil.dateTimeToStrDB(FormatUtil.objectToDate("2020-01-01 13:30:00", false)));
		assertEquals("01/01/2020", FormatUtil.dateToStrGeneral(FormatUtil.objectToDate("2020-01-01", false)));
		// With the flag true, junk gives null; the next test shows that false throws
		// CatRuntimeException instead.
		assertNull(FormatUtil.objectToDate("junk", true));
		// The two-digit year 20 is read as 2020 and printed back with four digits.
		assertEquals("01-Jan-2020", FormatUtil.dateToStrPicker(FormatUtil.strToDate("01-Jan-20", FormatUtil.FormatDatePickerMod, false)));
		assertEquals("01/01/2020 12:30:00 PM", FormatUtil.dateTimeToStrGeneral(noon));
		assertEquals("TO_DATE('2020-01-01 12:30:00','YYYY-MM-DD HH24:MI:SS')", FormatUtil.dateTimeToQueryField(noon));
		assertEquals("", FormatUtil.dateToStr(null, "yyyy"));
	}

	@Test(expected = CatRuntimeException.class)
	public void objectToDateRejectsJunkWhenNullIsNotOk() {
		FormatUtil.objectToDate("junk", false);
	}

	@Test
	public void yesNoAndBoolean() {
		assertEquals("Y", FormatUtil.booleanToChar(true));
		assertEquals("N", FormatUtil.booleanToChar(false));
		assertTrue(FormatUtil.CharToBoolean("y"));
		// Lowercase y counts as true, but YES is false, so only a single-letter value matches.
		assertFalse(FormatUtil.CharToBoolean("YES"));
	}
}
