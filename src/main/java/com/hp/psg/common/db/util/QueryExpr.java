/*
 * A node in a SQL condition tree: either a leaf holding literal text or a group of child nodes
 * joined by one operator. build walks the tree depth-first into one shared buffer, so nested
 * groups give nested parentheses; leaves a and b under = inside an OR group with leaf c render ((a
 * = b) OR c).
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.util.StrUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class QueryExpr {

	/**
	 * QueryExpr
	 */
	QueryExpr(String leaf) {
		fLeaf = leaf ;
	}
	

	/**
	 * QueryExpr
	 */
	QueryExpr(QueryExpr lft, QueryExpr rht, String op) {
		// Two null operands are rejected here; QueryBuilder.makeExpr returns null for that case
		// instead of calling this.
		if ( lft == null && rht == null ) throw new IllegalArgumentException("left and right oprand can not both be null") ;
		if ( StrUtil.isEmpty(op) ) throw new IllegalArgumentException("Operator cannot be empty") ;

		fLeaf = null ;
		fExprList = new LinkedList() ;
		if ( lft != null ) fExprList.add(lft) ;
		if ( rht != null ) fExprList.add(rht) ;
		
		fOp = op ;
	}

	/**
	 * QueryExpr
	 */
	QueryExpr(Collection expr_list, String op) {
		if ( expr_list == null ) throw new IllegalArgumentException("expression list cannot be null") ;
		if ( StrUtil.isEmpty(op) ) throw new IllegalArgumentException("Operator cannot be empty") ;

		fLeaf = null ;
		fExprList = new LinkedList() ;
		
		Iterator itr = expr_list.iterator() ;
		while ( itr.hasNext() ) {
			QueryExpr qe = (QueryExpr) itr.next() ;
			// Null members are skipped, so a collection holding only nulls gives an empty group;
			// any member that is not a QueryExpr fails the cast.
			if ( qe == null ) continue ;
			
			fExprList.add(qe) ;
		}
		
		fOp = op ;
	}

	
	/**
	 * build
	 */
	StringBuffer build(StringBuffer sb) {
		if ( sb == null )
			sb = new StringBuffer() ;
		if ( fLeaf != null ) {
			sb.append(fLeaf) ;
		} else {
			// An empty group appends nothing, not even parentheses.
			if ( fExprList.isEmpty() ) return sb ;
			boolean first = true ;
			
			Iterator itr = fExprList.iterator() ;
			sb.append('(') ;
			while ( itr.hasNext() ) {
				QueryExpr qe = (QueryExpr) itr.next() ;
				if ( first ) {
					first = false ;
				} else {
					sb.append(' ').append(fOp).append(' ') ;
				}
				qe.build(sb) ;
			}
			sb.append(')') ;
		}

        return sb ;
	}

	private String fLeaf = null ;

	private List fExprList = null ;
	private String fOp = null ;

}
