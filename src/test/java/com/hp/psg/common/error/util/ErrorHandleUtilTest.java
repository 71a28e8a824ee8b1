/*
 * Parses ErrorMsg XML strings into ErrorHandleException and checks where each child element lands:
 * procedure becomes the method, package the module, and the rest map to fields of the same
 * meaning. The date is compared with a SimpleDateFormat of pattern MM/dd/yyyy HH:mm:ss z, so the
 * parser must accept that layout, including the zone.
 */
package com.hp.psg.common.error.util;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.error.ErrorHandleException;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class ErrorHandleUtilTest {

	@Test
	public void errorMsgStringFillsTheExceptionFields() throws Exception {
		ErrorHandleException e = ErrorHandleUtil.XmlErrorStringToErrorHandleException("<ErrorMsg><subCode>1000004</subCode>"
			+ "<procedure>load_prices</procedure><package>be_price_load</package><detailedMsg>ORA-00001</detailedMsg>"
			+ "<solution>Remove the duplicate</solution><loadId>42</loadId><sourceSystem>SAP</sourceSystem>"
			+ "<date>03/04/2024 05:06:07 UTC</date></ErrorMsg>");

		assertEquals("1000004", e.getSubErrorCode());
		assertEquals("load_prices", e.getErrorMethod());
		assertEquals("be_price_load", e.getErrorModule());
		assertEquals("ORA-00001", e.getDetailMessage());
		assertEquals("Remove the duplicate", e.getSolution());
		// The loadId text 42 is expected back as a Long.
		assertEquals(Long.valueOf(42), e.getDataLoadId());
		assertEquals("SAP", e.getSourceSystem());
		assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z").parse("03/04/2024 05:06:07 UTC"), e.getTimestamp());
	}

	/** The load id given apart, the string without one: the fields after the load id are still read. */
	@Test
	public void errorMsgStringWithoutLoadIdTakesTheGivenOne() throws Exception {
		// The Long argument supplies the load id that the string lacks.
		ErrorHandleException e = ErrorHandleUtil.XmlErrorStringToErrorHandleException(Long.valueOf(43), "<ErrorMsg>"
			+ "<subCode>1000004</subCode><sourceSystem>SAP</sourceSystem><date>03/04/2024 05:06:07 UTC</date></ErrorMsg>");

		assertEquals(Long.valueOf(43), e.getDataLoadId());
		assertEquals("SAP", e.getSourceSystem());
		assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss z").parse("03/04/2024 05:06:07 UTC"), e.getTimestamp());
	}
}
