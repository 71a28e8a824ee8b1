/*
 * Public way to create a QueryBuilder, whose constructor is package-private; every call returns a
 * new builder.
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.util.BizObjectFieldMap;

public class QueryBuilderFactory {

	/**
	 * newQueryBuilder
	 */
	public static QueryBuilder newQueryBuilder(BizObjectFieldMap fm) {
		return new QueryBuilder(fm) ;
	}
	
	
}
