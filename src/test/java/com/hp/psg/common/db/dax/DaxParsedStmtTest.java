/*
 * Runs one select through the Dax manager with a Pagination whose page size is 1 and checks that
 * exactly one row comes back, so the page size reaches the parsed statement. The FeCTX class rule
 * must be in place before the test runs.
 */
package com.hp.psg.common.db.dax;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.ctx.util.FeCTXRule;
import com.hp.psg.common.web.util.pagination.Pagination;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

public class DaxParsedStmtTest {
	/** Pagination reads its page size through the FeCTX. */
	@ClassRule
	public static FeCTXRule ctx = new FeCTXRule();

	@Test
	public void aPageOfOneRowHoldsOneRow() {
		DaxMgr m = DaxMgr.getInstance();
		Pagination pg = new Pagination();
		pg.setPageSize(1);
		// The statement text maps the SUB_CODE column into the bean's string1 field. The two nulls
		// leave those arguments of makeParsedStmt unset, so only the pagination shapes the query.
		List rows = m.getDaxDB().doSelect(m.makeParsedStmt(m.makeStmt("select SUB_CODE {string1}:= from ERROR_CODE"),
			null, null, pg), DaxDataBeanGeneral.class, new DaxDataBeanGeneral());
		assertEquals(1, rows.size());
	}
}
