/*
 * Checks the SQL text that QueryBuilder and DaxUtil produce for LIKE, equality, list and range
 * conditions. Each addExpr wraps everything added before it, together with the new expression, in
 * parentheses joined by its operator, so the first pair nests deepest.
 */
package com.hp.psg.common.db.util;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.db.dax.DaxUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class QueryBuilderTest {

	@Test
	public void whereClausesComeOutAsSqlText() {
		QueryBuilder qb = QueryBuilderFactory.newQueryBuilder(null);
		// LIKE upper-cases the column, wraps the value in % signs and doubles its single quote.
		qb.addExpr(qb.makeExpr("name", "O'N", QueryBuilder.OP_LIKE), QueryBuilder.OP_AND);
		qb.addExpr(qb.makeExpr("qty", new Integer(1), new Integer(5), true), QueryBuilder.OP_AND);
		// A String array becomes one equality per element, joined by the inner OR, with the values
		// a and b upper-cased.
		qb.addExpr(qb.makeExpr("st", new String[] {"a", "b"}, QueryBuilder.OP_EQ, QueryBuilder.OP_OR), QueryBuilder.OP_OR);
		assertEquals("(((UPPER(name) LIKE '%O''N%') AND ((qty >= 1) AND (qty <= 5)))"
			+ " OR ((UPPER(st) = 'A') OR (UPPER(st) = 'B')))", qb.getWhere());

		DaxUtil du = new DaxUtil();
		// DaxUtil pads its output with spaces and also applies UPPER to the LIKE value. The long 5
		// with OP_GT becomes a strict greater-than.
		assertEquals(" ((UPPER( name) LIKE  UPPER('%O''N%') )) AND (( qty > 5 )) ", du.getExpression(Arrays.asList(du.getExpression("name", "O'N", DaxUtil.OP_LIKE),
			du.getExpression("qty", 5L, DaxUtil.OP_GT)), DaxUtil.OP_AND));
	}

	@Test
	public void rangesKeepTheirBoundsAndNoUpperKeepsTheCase() {
		QueryBuilder qb = QueryBuilderFactory.newQueryBuilder(null);
		// A lower bound above the upper bound turns the range into an OR of two open sides: 5 and
		// 1 give qty >= 5 OR qty <= 1.
		assertEquals("((qty >= 5) OR (qty <= 1))", qb.getWhere(qb.makeExpr("qty", new Integer(5), new Integer(1), true)));
		// Equal bounds collapse to one equality. This holds here with the flag false and for the
		// dates below with it true.
		assertEquals("(qty = 3)", qb.getWhere(qb.makeExpr("qty", new Integer(3), new Integer(3), false)));
		Date d1 = new GregorianCalendar(2024, 0, 1).getTime();
		Date d2 = new GregorianCalendar(2024, 0, 31).getTime();
		String s1 = "TO_DATE('2024-01-01 00:00:00','YYYY-MM-DD HH24:MI:SS')";
		String s2 = "TO_DATE('2024-01-31 00:00:00','YYYY-MM-DD HH24:MI:SS')";
		// Dates render as TO_DATE calls carrying a full time of day, here midnight.
		assertEquals("((dt >= " + s1 + ") AND (dt <= " + s2 + "))", qb.getWhere(qb.makeExpr("dt", d1, d2, true)));
		assertEquals("(dt = " + s1 + ")", qb.getWhere(qb.makeExpr("dt", d1, d1, true)));
		assertEquals("(name = 'abc')", qb.getWhere(qb.makeExprNoUpper("name", "abc", QueryBuilder.OP_EQ)));

		DaxUtil du = new DaxUtil();
		assertEquals(" (( qty >= 1 )) AND (( qty <= 5 )) ", du.getExpression("qty", 1, 5, true));
		assertEquals(" ((dt >= " + s1 + ")) AND ((dt <= " + s2 + ")) ", du.getExpression("dt", d1, d2, true));
	}
}
