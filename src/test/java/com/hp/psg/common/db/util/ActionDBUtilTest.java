/*
 * Fills a table with two retry rows for error code 100, then has the ActionDBUtil singleton load
 * them through a Dax manager built from the test config file, and reads the mail settings back by
 * code and count. The table, select and key names are set on the singleton before doActionDBUtil,
 * and the lookups below depend on that load having run.
 */
package com.hp.psg.common.db.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.db.dax.DaxConnection;
import com.hp.psg.common.db.dax.DaxConnectionPool;
import com.hp.psg.common.db.dax.DaxMgr;

import java.sql.Statement;

import org.junit.Test;

public class ActionDBUtilTest {

	@Test
	public void retrySettingsComeFromTheDaxRows() throws Exception {
		DaxConnectionPool pool = DaxMgr.getInstance().getDaxConfig().getConnectionPool();
		DaxConnection c = pool.getConnection();
		try (Statement st = c.getJdbcConnection().createStatement()) {
			st.execute("drop table T9_RETRY if exists");
			st.execute("create table T9_RETRY (CODE number(10), CNT number(3), EMAIL char(1),"
				+ " EMAIL_FROM varchar(40), EMAIL_TO varchar(40), SERVER varchar(40))");
			// The count-0 row has mail off and a from address padded with spaces. The count-1 row
			// has mail on and a different recipient.
			st.execute("insert into T9_RETRY values (100, 0, 'N', ' ops@localhost ', 'dev@localhost', 'localhost')");
			st.execute("insert into T9_RETRY values (100, 1, 'Y', 'ops@localhost', 'lead@localhost', 'localhost')");
		} finally {
			pool.releaseConnection(c);
		}
		ActionDBUtil u = ActionDBUtil.getInstance();
		assertSame(u, ActionDBUtil.getInstance());
		u.setErrorInfoTable("test");
		u.setErrorInfoSelect("retry");
		u.setErrorCodeKey("APP");
		try {
			u.doActionDBUtil(DaxMgr.getInstance("src/test/resources/test-dax-config.xml"));
		} finally {
			// Resets the manager configuration so that later tests use the default manager.
			DaxMgr.configDaxMgr(null, null);
		}
		// A null count is expected to read the count-0 row, so mail is off and the from address
		// comes back without its spaces.
		assertFalse(u.getEmailInfo(100, null));
		assertTrue(u.getEmailInfo(100, new Integer(1)));
		assertEquals("ops@localhost", u.getEmailFrom(100, null));
		assertEquals("lead@localhost", u.getEmailTo(100, new Integer(1)));
		assertEquals("localhost", u.getEmailServer(100, new Integer(1)));
		// A code with no rows gives null rather than an exception.
		assertNull(u.getEmailTo(7, null));
	}
}
