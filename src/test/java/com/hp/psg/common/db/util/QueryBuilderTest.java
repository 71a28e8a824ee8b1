package com.hp.psg.common.db.util;

import static org.junit.Assert.assertEquals;

import com.hp.psg.common.db.dax.DaxUtil;

import java.util.Arrays;

import org.junit.Test;

public class QueryBuilderTest {

	@Test
	public void whereClausesComeOutAsSqlText() {
		QueryBuilder qb = QueryBuilderFactory.newQueryBuilder(null);
		qb.addExpr(qb.makeExpr("name", "O'N", QueryBuilder.OP_LIKE), QueryBuilder.OP_AND);
		qb.addExpr(qb.makeExpr("qty", new Integer(1), new Integer(5), false), QueryBuilder.OP_AND);
		qb.addExpr(qb.makeExpr("st", new String[] {"a", "b"}, QueryBuilder.OP_EQ, QueryBuilder.OP_OR), QueryBuilder.OP_OR);
		assertEquals("(((UPPER(name) LIKE '%O''N%') AND ((qty >= 1) AND (qty <= 5)))"
			+ " OR ((UPPER(st) = 'A') OR (UPPER(st) = 'B')))", qb.getWhere());

		DaxUtil du = new DaxUtil();
		assertEquals(" ((UPPER( name) LIKE  UPPER('%O''N%') )) AND (( qty > 5 )) ", du.getExpression(Arrays.asList(du.getExpression("name", "O'N", DaxUtil.OP_LIKE),
			du.getExpression("qty", 5L, DaxUtil.OP_GT)), DaxUtil.OP_AND));
	}
}
