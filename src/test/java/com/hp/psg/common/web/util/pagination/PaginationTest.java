/*
 * Under the front-end context rule, checks that Pagination starts with a page size of 25. An
 * offset of 50 is kept, while an offset of 60 reads back as 0.
 */
package com.hp.psg.common.web.util.pagination;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.ctx.util.FeCTXRule;

import org.junit.ClassRule;
import org.junit.Test;

public class PaginationTest {
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void pagesByTheConfiguredSize() {
		Pagination p = new Pagination();
		assertEquals(25, p.getPageSize());
		p.setOffset(50);
		assertEquals(50, p.getOffset());
		p.setOffset(60);
		assertEquals(0, p.getOffset());
	}
}
