/*
 * Builds SQL WHERE text as a tree of QueryExpr nodes. The makeExpr overloads turn a field, values
 * and an operator into comparison nodes, and makeExprRaw pairs two leaf texts under an operator.
 * addExpr folds each new node into the root held in fRoot, and getWhere or makeSelectStmt render a
 * tree through QueryExpr.build. Overloads that get no usable value return null, and the combining
 * methods drop null operands, so optional filters can be passed straight in.
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.util.BizObjectFieldMap;
import com.hp.psg.common.util.FormatUtil;
import com.hp.psg.common.util.StrUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class QueryBuilder {

	public static final String OP_IS       = "IS";
	public static final String OP_LIKE     = "LIKE";
	public static final String OP_EQ       = "=";
	public static final String OP_NE       = "!=";
	public static final String OP_LT       = "<";
	public static final String OP_LE       = "<=";
	public static final String OP_GT       = ">";
	public static final String OP_GE       = ">=";
	public static final String OP_IN       = "IN";
	public static final String OP_OR       = "OR";
	public static final String OP_AND      = "AND";
	public static final String OP_DUMMY    = "_DUMMY_";

	// LIKE without adding wildcards, the value is used as given (e.g. '%string')
	public static final String OP_LIKE_RAW = "LIKE_RAW";
	

	/**
	 * QueryBuilder
	 */
	QueryBuilder(BizObjectFieldMap fm) {
		fFieldMap = fm ;
		reset() ;
	}

	/**
	 * reset
	 */
	public void reset() {
		fRoot = null ;
	}
	

	private QueryBuilder() {}

	/**
	 * getWhere
	 */
	public String getWhere() {
		return getWhere(fRoot);
	}

	/**
	 * getWhere
	 */
	public String getWhere(QueryExpr qe) {
		if ( qe == null ) return null;

		return qe.build(null).toString() ;
	}

	/**
	 * addExpr
	 */
	public void addExpr(QueryExpr[] qes, String op) {
		QueryExpr qe = makeExpr(qes, op);
		addExpr(qe, op);
	}

	/**
	 * addExpr
	 */
	public void addExpr(Collection qes, String op) {
		QueryExpr qe = makeExpr(qes, op);
		addExpr(qe, op);
	}

	/**
	 * addExpr
	 */
	public void addExpr(QueryExpr qe, String op) {
		if ( qe == null ) return ;

		// Each later call wraps the current root and the new node in a two-operand group, so terms
		// nest left-first: adding A, then B with AND, then C with OR renders ((A AND B) OR C). The
		// op given on the first call is not used.
		if (fRoot == null) {
			fRoot = qe ;	
		} else {
			fRoot = makeExpr(fRoot, qe, op) ;
		}
	}

	/**
	 * makeSelectStmt
	 */
	public String makeSelectStmt(String selected, QueryExpr where) {
		StringBuffer sb       = new StringBuffer() ;
		StringBuffer where_sb = null ;
		// where must not be null; build returns a buffer, and an empty group renders as an empty
		// string, in which case no WHERE keyword is added.
		where_sb = where.build(where_sb);

               String where_s = (where_sb == null) ? null : where_sb.toString() ;

               sb.append("SELECT ").append(selected) ;
               if ( !StrUtil.isEmpty(where_s) ) {
                     sb.append(" WHERE ").append(where_s) ;
               }

		return sb.toString() ;
	}

	/**
	 * makeExpr
	 */
	public QueryExpr makeExpr(QueryExpr[] qes, String op) {
		List list = Arrays.asList(qes) ;
		return new QueryExpr(list, op) ;
	}

	/**
	 * makeExpr
	 */
	public QueryExpr makeExpr(Collection qes, String op) {
		return new QueryExpr(qes, op) ;
	}
	
	/**
	 * makeExpr
	 */
	public QueryExpr makeExpr(String n, long v, String op) {
		// Zero and negative values mean no condition and give null; other values are emitted
		// unquoted, e.g. n "qty", v 5, op "=" renders (qty = 5).
		if ( v <= 0 ) return null ;
		return makeExprRaw(n, v+"", op) ;
	}

	/**
	 * makeExpr
	 */
	public QueryExpr makeExpr(String n, Integer v1, Integer v2, boolean inclusive) {
		// true selects <=, >= and =. false selects <, > and =.
		String op_lt ;
		String op_gt ;
		String op_eq ;
		
		if ( inclusive ) {
		    op_lt = OP_LE ;
		    op_gt = OP_GE ;
		    op_eq = OP_EQ ;
		} else {
		    op_lt = OP_LT ;
		    op_gt = OP_GT ;
		    op_eq = OP_EQ ;
		}
		
		// Both bounds go through the long overload, so a bound of zero or below is dropped: v1 0,
		// v2 5 leaves only the n < 5 term, inside an extra group.
		if ( v1 != null && v2 != null) {
		    int i1 = v1.intValue() ;
		    int i2 = v2.intValue() ;
		    if ( i1 == i2 ) {
			    return makeExpr(n, i1, op_eq) ;
		    }
		    else if ( i1 < i2 ) {
		    	QueryExpr qe1 = makeExpr(n, i1, op_gt) ;
			    QueryExpr qe2 = makeExpr(n, i2, op_lt) ;
			    return makeExpr(qe1, qe2, OP_AND) ;
		    }
		    else {
		    	// Descending bounds select values outside the gap: v1 10, v2 3, inclusive, renders
		    	// ((n >= 10) OR (n <= 3)).
		    	QueryExpr qe1 = makeExpr(n, i1, op_gt) ;
			    QueryExpr qe2 = makeExpr(n, i2, op_lt) ;
			    return makeExpr(qe1, qe2, OP_OR) ;
		    }
		} else if ( v1 != null ) {
	    	return makeExpr(n, v1.intValue(), op_gt) ;
		}   		    
		else if ( v2 != null ) {
		    return makeExpr(n, v2.intValue(), op_lt) ;
		}

		// both null, return null
		return null ;
	}

	/**
	 * makeExpr for date/time
	 */
	public QueryExpr makeExpr(String n, Date v1, Date v2, boolean inclusive) {
		// The formatted date text goes on the right side as-is, with no UPPER on the column and no
		// quotes added here.
		String v1s = FormatUtil.dateTimeToQueryField(v1) ;
		String v2s = FormatUtil.dateTimeToQueryField(v2) ;
		n = getFieldName(n) ;

		String op_lt ;
		String op_gt ;
		
		if ( inclusive ) {
		    op_lt = OP_LE ;
		    op_gt = OP_GE ;
		} else {
		    op_lt = OP_LT ;
		    op_gt = OP_GT ;
		}
		
		if ( v1 != null && v2 != null ) {
			int cmp = v1.compareTo(v2) ;
			String op_logic = OP_AND ;
			if ( cmp == 0 ) {
				// Equal dates give a single = comparison.
				op_gt = OP_EQ ;
				v2 = null ;  // only one value, no range
			 } else if ( cmp > 0 ) {
                // v1 later than v2 switches to OR, selecting times outside the interval, as in the
                // Integer overload.
                op_logic = OP_OR ;
			 }
		    
		    QueryExpr qe = makeExprRaw(n, v1s, op_gt) ;
		    if ( v2 != null ) {
		    	QueryExpr qe1 = makeExprRaw(n, v2s, op_lt) ;
			    qe = makeExpr(qe, qe1, op_logic) ;
		    }

		    return qe ;
		} else if ( v1 != null ) {
			return makeExprRaw(n, v1s, op_gt) ;
		} else if ( v2 != null ) {
		    return makeExprRaw(n, v2s, op_lt) ;
		}
		// both null, return null
		return null ;

	}

	/**
	 * makeExpr
	 */
	public QueryExpr makeExpr(String n, String[] vs, String op, String group_op) {
		// Each value goes through the String overload, so null entries give null terms that the
		// group drops; an empty array gives a group that renders empty.
		if ( vs == null ) return null ;
		List list = new LinkedList() ;
		for (int i = 0 ; i < vs.length ; i++) {
			String v = vs[i] ;
			QueryExpr qe = makeExpr(n, v, op) ;
			list.add(qe) ;
		}

		return makeExpr(list, group_op) ;
	}
	

	/**
	 * makeExpr
	 */
	public QueryExpr makeExpr(String n, String v, String op) {
		if ( v == null ) return null ;
		n = getFieldName(n) ;

		// IS always produces n IS NULL; v only has to be non-null to get here, and its text is not
		// used.
		if ( op.equals(OP_IS) )  return makeExprRaw(n, "NULL", op) ;

		n = "UPPER(" + n + ")" ;  // case-insensitive comparison for all remaining operators
		// LIKE wraps the value in % on both sides, e.g. "ab" becomes %ab%, and an empty value
		// becomes a lone %.
		if ( op.equals(OP_LIKE) )
			v = makeWildcard(v, true, true) ;

		if ( op.equals(OP_LIKE_RAW) )
			op = OP_LIKE ;

		// Escaping runs before the quotes are added, then the value is uppercased to match the
		// UPPER applied to the column.
		v = DBUtil.escapeSQLField(v) ;
		v = "'" + v.toUpperCase() + "'" ;

		return makeExprRaw(n, v, op) ;		
	}
	
	/**
	 * makeExprNoUpper
	 */
	public QueryExpr makeExprNoUpper(String n, String v, String op) {
		// Same steps as the String overload of makeExpr, except neither column nor value is
		// uppercased, so matching follows the database's own case rules.
		if ( v == null ) return null ;
		n = getFieldName(n) ;

		if ( op.equals(OP_IS) )  return makeExprRaw(n, "NULL", op) ;
		
		if ( op.equals(OP_LIKE) )
			v = makeWildcard(v, true, true) ;

		if ( op.equals(OP_LIKE_RAW) )
			op = OP_LIKE ;

		v = DBUtil.escapeSQLField(v) ;
		v = "'" + v + "'" ;
		
		return makeExprRaw(n, v, op) ;
	}

	/**
	 * makeExprRaw
	 */
	public QueryExpr makeExprRaw(String left, String right, String op) {
		// Both sides are emitted exactly as given. Any quoting or escaping must already be in left
		// and right.
		QueryExpr qe1 = new QueryExpr(left) ;
		QueryExpr qe2 = new QueryExpr(right) ;
		return new QueryExpr(qe1, qe2, op) ;
	}

	/**
	 * makeExpr for operand of QueryExpr
	 */
	public QueryExpr makeExpr(QueryExpr qe1, QueryExpr qe2, String op) {
		// One null operand gives a one-operand group, rendered as that operand in parentheses with
		// no operator.
		if (qe1 == null && qe2 == null)
			return null ;
	
		return new QueryExpr(qe1, qe2, op) ;
	}
	

	/**
	 * makeWildcard
	 */
	public String makeWildcard(String s, boolean start_with, boolean end_with) {
		// end_with prepends % and start_with appends it, so "ab" with both true becomes %ab%;
		// empty input yields %.
		if ( StrUtil.isEmpty(s) ) return "%" ;
		if ( end_with )   s = "%"+ s ;
		if ( start_with ) s = s +"%" ;
		
		return s ;
	}


	/**
	 * getFieldName
	 */
	private String getFieldName(String n) {
		if ( fFieldMap == null ) return n ;
		throw new RuntimeException("not implemented yet") ;
	}

	/**
	 * Root built by addExpr; null until the first non-null node and after reset.
	 */
	private QueryExpr fRoot = null ;
	
	private BizObjectFieldMap fFieldMap = null ;
	
}
