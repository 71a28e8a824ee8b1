/*
 * Checks that a Dax manager built from a separate config file gets a DataSource pool and runs a
 * select through it, while the default singleton stays the same object. The finally block resets
 * the manager configuration with null arguments, so later tests get the default manager back.
 */
package com.hp.psg.common.db.dax.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.db.dax.DaxDataBeanGeneral;
import com.hp.psg.common.db.dax.DaxMgr;

import java.util.List;

import org.junit.Test;

public class DataSourceConnectionPoolTest {

	@Test
	public void daxSelectRunsThroughTheJndiDataSource() {
		DaxMgr dflt = DaxMgr.getInstance();
		DaxMgr m = DaxMgr.getInstance("src/test/resources/datasource-dax-config.xml");
		try {
			// Building the manager from a named file must not replace the instance that the
			// no-argument getInstance returns.
			assertSame(dflt, DaxMgr.getInstance());
			assertTrue(m.getDaxConfig().getConnectionPool() instanceof DataSourceConnectionPool);
			List rows = m.getDaxDB().doSelect(m.makeParsedStmt(
				m.makeStmt("select DATABASE() {string1}:= from dual"), null, null, null),
				DaxDataBeanGeneral.class, new DaxDataBeanGeneral());
			// The select returns the current database name as seen through the data source.
			assertEquals("WL", ((DaxDataBeanGeneral) rows.get(0)).getString1());
		} finally {
			DaxMgr.configDaxMgr(null, null);
		}
	}
}
