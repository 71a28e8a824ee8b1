/*
 * Uses the plain JDBC Database wrapper with the default DB info from BeCTX. It recreates a table
 * and inserts a row with $-variables filled from a Vector. It then checks that a rolled-back
 * insert disappears while a committed one stays, and reads the rows back through Dataset.
 */
package com.hp.psg.common.db.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.util.Variable;

import java.util.Vector;

import org.junit.Test;

public class DatabaseTest {

	@Test
	public void plainJdbcWithVariablesTransactionsAndDataset() {
		DBInfo info = BeCTX.getBeCTX().getBeConfig().getDefaultDBInfo();
		Database db = new Database();
		assertTrue(db.initializeDBConnection(info.getUrl(), info.getLogin(), info.getPassword()));
		assertTrue(db.executeSQLStatement("drop table T7_PROD if exists"));
		assertTrue(db.executeSQLStatement("create table T7_PROD (PROD varchar(10), SHORT_DESC varchar(40))"));
		Vector vars = new Vector();
		vars.add(new Variable("PROD", "A1"));
		vars.add(new Variable("DESC", "it's"));
		// $PROD and $DESC are replaced by A1 and it's. The read-back below expects the single
		// quote to be kept, and the insert reports 1 row.
		assertEquals(new Integer(1), db.executeStatement("insert into T7_PROD values ('$PROD', '$DESC')", vars));
		db.begin();
		db.executeUpdateStatement("insert into T7_PROD values ('B2', 'gone')");
		db.rollback();
		db.begin();
		db.executeUpdateStatement("insert into T7_PROD values ('C3', 'kept')");
		db.commit();
		// Rows A1 and C3 remain, because B2 was rolled back, so the count is 2.
		assertEquals(2, db.executeCountStatement("select count(*) from T7_PROD"));
		Dataset ds = Dataset.executeSelectStatement(db, "select prod, short_desc from T7_PROD order by prod");
		assertEquals(2, ds.size());
		// Columns are looked up in upper case even though the select names them in lower case.
		assertEquals("it's", ds.elementAt(0).getVariableValue("SHORT_DESC"));
		assertEquals("C3", ds.elementAt(1).getVariableValue("PROD"));
		assertTrue(db.terminateDBConnection());
	}
}
