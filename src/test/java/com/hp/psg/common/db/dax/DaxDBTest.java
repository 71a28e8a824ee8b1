/*
 * Tests the DAX layer against the H2 database set up by test-dax-config.xml. setUp creates table
 * T3_ITEM and alias T3_SP, and the tests run statements "ins", "upd", "sel", "get" and "sp" of
 * group "test". All tests share the one table but use separate IDs (1 to 4, 10 and 11, 20 to 22),
 * so their inserts don't clash on the primary key whatever the run order.
 */
package com.hp.psg.common.db.dax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.psg.common.db.util.DaxManager;
import com.hp.psg.common.util.CommonDaoManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.h2.tools.SimpleResultSet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DaxDBTest {
	static DaxMgr fMgr;

	@BeforeClass
	public static void setUp() throws Exception {
		fMgr = DaxMgr.configDaxMgr(null, "src/test/resources/test-dax-config.xml");
		DaxConnection c = fMgr.getConnectionPool().getConnection();
		try (Statement st = c.getJdbcConnection().createStatement()) {
			// Dropping first lets create succeed when a table remains from an earlier run.
			st.execute("drop table T3_ITEM if exists");
			st.execute("create table T3_ITEM (ID integer primary key, NAME varchar(40), QTY number(10))");
			// The alias names greet by class and method name as a string, so renaming either
			// breaks T3_SP.
			st.execute("create alias if not exists T3_SP for \"" + DaxDBTest.class.getName() + ".greet\"");
		} finally {
			// Released in finally, so the pooled connection goes back even when a DDL statement
			// fails.
			fMgr.getConnectionPool().releaseConnection(c);
		}
	}

	@AfterClass
	public static void tearDown() {
		DaxMgr.configDaxMgr(null, null);
	}

	/** T3_SP(name, greeting): H2 reads OUT parameter n from column n of the result. */
	public static ResultSet greet(String name, String greeting) {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("NAME", Types.VARCHAR, 40, 0);
		rs.addColumn("GREETING", Types.VARCHAR, 40, 0);
		// The second column carries the greeting, for example "Hello Bob" for name "Bob", which
		// the sp tests expect in string2.
		rs.addRow(name, "Hello " + name);
		return rs;
	}

	/**
	 * long1 is id times 10, so id 3 gives the 30 checked later. The varargs names become
	 * strArray1, the list the "sel" statement filters on.
	 */
	static DaxDataBeanGeneral bean(int id, String name, String s2, String... names) {
		DaxDataBeanGeneral b = new DaxDataBeanGeneral();
		b.setInt1(id);
		b.setLong1(id * 10);
		b.setString1(name);
		b.setString2(s2);
		b.setStrArray1(names);
		return b;
	}

	static DaxParsedStmt stmt(String id, Object bean) {
		return fMgr.makeParsedStmt("test", id, bean, null, null);
	}

	@Test
	public void batchSaveSelectGetAndStoredProcedure() {
		DaxDB db = fMgr.getDaxDB();
		DaxParsedStmt ins = stmt("ins", null);
		// Three rows with a batch size of 2 leave a partial batch, which finishBatch has to send;
		// the later count of four rows depends on all three being written.
		db.setBatchSize(2);
		db.startBatch();
		for (int i = 1; i <= 3; i++)
			db.doUpdate(ins, bean(i, "n" + i, null));
		db.finishBatch();
		db.finish(false);

		db = fMgr.getDaxDB();
		// Row 3 exists and row 4 does not, so the first save takes the update statement and the
		// second the insert. Each is expected to report one row. The apostrophe in O'Neil checks
		// that quotes survive the write and the read back.
		assertEquals(1, db.doSave(stmt("upd", null), stmt("ins", null), bean(3, "O'Neil", null)));
		assertEquals(1, db.doSave(stmt("upd", null), stmt("ins", null), bean(4, "n4", null)));
		// "x" matches no row, so only the four names written above come back. Index 2 is expected
		// to be ID 3.
		DaxDataBeanGeneral sel = bean(0, null, null, "n1", "n2", "O'Neil", "n4", "x");
		List rows = db.doSelect(stmt("sel", sel), null, sel);
		assertEquals(4, rows.size());
		DaxDataBeanGeneral row = (DaxDataBeanGeneral) rows.get(2);
		assertEquals(3, row.getInt1());
		assertEquals("O'Neil", row.getString1());
		assertEquals(30, row.getLong1());

		// The "get" statement is expected to return string2 of the key bean, "it's", as string3.
		DaxDataBeanGeneral key = bean(3, null, "it's");
		DaxDataBeanGeneral got = (DaxDataBeanGeneral) db.doGet(stmt("get", key), DaxDataBeanGeneral.class, key);
		assertEquals("O'Neil", got.getString1());
		assertEquals("it's", got.getString3());

		DaxDataBeanGeneral sp = bean(0, "Bob", null);
		db.doSP(stmt("sp", sp), sp, sp);
		assertEquals("Hello Bob", sp.getString2());
	}

	@Test
	public void facadesRunByGroupAndByRawSql() throws Exception {
		// Each operation runs once through DaxManager and once through CommonDaoManager, and both
		// results are checked.
		DaxManager dm = DaxManager.getDAOMgr();
		CommonDaoManager cm = CommonDaoManager.getDAOMgr();
		Class c = DaxDataBeanGeneral.class;
		assertEquals(1, dm.executeUpdate("test", "ins", bean(10, "f10", null)));
		assertEquals(1, cm.executeUpdate("test", "ins", bean(11, "f11", null)));
		DaxDataBeanGeneral sel = bean(0, null, null, "f10", "f11");
		assertEquals(2, dm.executeQuery("test", "sel", sel, c).size());
		assertEquals(2, cm.executeQuery("test", "sel", sel, c).size());
		// The raw statement maps its fields inline: NAME goes to string1 and int1 binds the ID, so
		// ID 11 gives "f11".
		String raw = "select NAME {string1}:= from T3_ITEM where ID = {?:int1}";
		assertEquals("f11", ((DaxDataBeanGeneral) dm.executeQuery(raw, bean(11, null, null), c).get(0)).getString1());
		assertEquals("f10", ((DaxDataBeanGeneral) cm.executeQuery(raw, bean(10, null, null), c).get(0)).getString1());
		assertEquals("f10", ((DaxDataBeanGeneral) dm.executeGet("test", "get", bean(10, null, "q"), c)).getString1());
		assertEquals("q", ((DaxDataBeanGeneral) cm.executeGet("test", "get", bean(11, null, "q"), c)).getString3());
		DaxDataBeanGeneral sp = bean(0, "Ann", null);
		dm.executeSP("test", "sp", sp);
		assertEquals("Hello Ann", sp.getString2());
		// Reusing the bean with a new name makes the second greeting differ from the first, so a
		// stale result from the first call fails the check.
		sp.setString1("Bo");
		cm.executeSP("test", "sp", sp);
		assertEquals("Hello Bo", sp.getString2());
	}

	@Test
	public void bulkSelectStepsOnceForEachNewBean() {
		for (int i = 20; i <= 22; i++)
			fMgr.getDaxDB().doUpdate(stmt("ins", null), bean(i, "b" + i, null));
		DaxDataBeanGeneral sel = bean(0, null, null, "b20", "b21", "b22");
		BulkResultSet it = fMgr.getDaxDB().doBulkSelect(stmt("sel", sel), DaxDataBeanGeneral.class, sel);
		List ids = new ArrayList();
		// The loop allows five steps but only three rows match, so hasNext must turn false after
		// the third; the cap keeps the test from looping forever if it does not.
		for (int i = 0; i < 5 && it.hasNext(); i++)
			ids.add(((DaxDataBeanGeneral) it.next(true)).getInt1());
		it.close();
		assertEquals(Arrays.asList(20, 21, 22), ids);
	}

	@Test
	public void copiedStatementRendersItsOwnBeanAndNullBooleanBindsNull() throws Exception {
		DaxParsedStmt first = stmt("get", bean(1, null, "a"));
		// Rendering first with bean "a" before copying makes sure the copy built from its
		// statement renders bean "b", not text left over from "a".
		first.getParsedStmtStr();
		assertEquals(stmt("get", bean(1, null, "b")).getParsedStmtStr(),
			fMgr.makeParsedStmt(first.getStmt(), bean(1, null, "b"), null, null).getParsedStmtStr());

		DaxConnection c = fMgr.getConnectionPool().getConnection();
		try (PreparedStatement ps = c.getJdbcConnection().prepareStatement("select cast(? as char(1)) from dual")) {
			// A null value declared as Boolean must bind SQL NULL, so the cast returns null.
			DaxBeanUtil.bindPreparedStmt(ps, 1, null, Boolean.class, false, null, null, null, null);
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertNull(rs.getString(1));
		} finally {
			fMgr.getConnectionPool().releaseConnection(c);
		}
	}
}
