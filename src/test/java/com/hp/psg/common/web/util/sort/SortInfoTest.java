/*
 * Checks the ORDER BY text SortInfo builds from fields added in turn. prod_name is wrapped in
 * UPPER, net_price is not, and the descending order is appended once at the end. removeConsume
 * returns the first field added.
 */
package com.hp.psg.common.web.util.sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SortInfoTest {

	@Test
	public void uppersAllButTheCaseInsensitiveFields() {
		SortInfo si = new SortInfo();
		si.setSortBy("prod_name");
		si.setSortBy("net_price");
		si.setOrder(SortInfo.D);
		assertEquals("UPPER(prod_name) , net_price desc", si.toSortString());
	}

	@Test
	public void removeConsumeGivesTheFirstField() {
		SortInfo si = new SortInfo();
		si.setSortBy("prod_name");
		si.setSortBy("net_price");
		assertEquals("prod_name", si.removeConsume());
	}
}
