/*
 * Checks that ResponseStatus fills a message template from the status file loaded under FeCTXRule.
 * One status is built from a code and a name, the other through BizMgrUtil from a BizObject's
 * prod_id and short_desc.
 */
package com.hp.psg.common.util;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.ctx.util.FeCTXRule;

import org.junit.ClassRule;
import org.junit.Test;

public class ResponseStatusTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void fillsTheTemplateOfTheStatusFile() {
		assertEquals("Laptop X has been added.", new ResponseStatus(ResponseStatus.ADD_OK, "Laptop X").getMessage());

		BizObject prod = new BizObject();
		prod.setValue("prod_id", "A1");
		prod.setValue("short_desc", "Laptop X");
		// The update template uses both values, the id and the short description in brackets, and
		// the status type comes out as OK.
		ResponseStatus rs = BizMgrUtil.getResponseStatus(ResponseStatus.UPDATE_OK, prod);
		assertEquals("Product A1 (Laptop X) has been updated.", rs.getMessage());
		assertEquals(ResponseStatusInfo.OK, rs.getType());
	}
}
