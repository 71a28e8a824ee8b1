package com.hp.psg.common.db.dax;

import com.hp.psg.common.util.CatRuntimeException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * BulkResultSet returns a list of JavaBean objects from SQL query result set.
 */
public class BulkResultSet implements Iterator {

	/**
	 * Constructor
	 * 
	 * @param dax_pstmt
	 *            dax parsed statement to represent the SQL query
	 * @param rs
	 *            SQL result set
	 */
	BulkResultSet(DaxDB daxDB, DaxParsedStmt dax_pstmt, ResultSet rs,
			Class rslt_class) {
		fDB = daxDB;
		fRs = rs;
		fDaxPstmt = dax_pstmt;
		// True means the cursor has not yet moved to the coming row. hasNext advances once and
		// caches the result, so repeated hasNext calls do not skip rows.
		fNeedToGetNextRecord = true;
		fNextRecordAvailable = false;
		fRsltClass = rslt_class;
		try {
			// next() passes this one instance to every mapping call. Use next(true) to map a row
			// into a fresh bean.
			fResultBean = rslt_class.newInstance();
		} catch (Exception e) {
			throw new CatRuntimeException("failed to create new instance for "
					+ rslt_class.toString(), e);
		}
	}

	private Object getObjectByClass() {
		Object resultBean = null;
		try {
			resultBean = fRsltClass.newInstance();
		} catch (Exception e) {
			throw new CatRuntimeException("failed to create new instance for "
					+ fRsltClass.toString(), e);
		}
		return resultBean;
	}

	public boolean hasNext() {
		// get next record if we need to
		try {
			if (fNeedToGetNextRecord) {
				fNextRecordAvailable = fRs.next();
				fNeedToGetNextRecord = false;
			}
		} catch (SQLException e) {
			throw new CatRuntimeException("Can't move to next record!", e);
		}

		return fNextRecordAvailable;
	}

	public Object next() {
		// ensure that we have the next record available
		try {
			// If hasNext already advanced, consume that row and clear the cache. Otherwise advance
			// here.
			if (!fNeedToGetNextRecord) {
				fNeedToGetNextRecord = true;
			} else {
				fNextRecordAvailable = fRs.next();
			}
		} catch (SQLException e) {
			throw new CatRuntimeException("Can't move to next record!", e);
		}

		// return record as JavaBean object
		return fDaxPstmt.resultSetRecordToBean(fResultBean, fRs);
	}

	/**
	 * Moves to the coming row as next() does. When newObj is true the row is mapped into a fresh
	 * bean.
	 */
	public Object next(boolean newObj) {

		Object retObj = null;

		if (newObj) {

			// advance if hasNext has not, then consume the row
			hasNext();
			fNeedToGetNextRecord = true;
			Object rstBean = getObjectByClass();
			retObj = fDaxPstmt.resultSetRecordToBean(rstBean, fRs);

		} else {
			retObj = next();
		}
		return retObj;
	}

	public void remove() {
		throw new CatRuntimeException("Method is not implemented!");
	}

	/**
	 * Closes the result set, then calls cleanup(false). If close throws, the error is only
	 * printed and cleanup still runs.
	 */
	public void close() {
		try {
			fRs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			fDB.cleanup(false);
		}

	}

	private Object fResultBean;

	private ResultSet fRs;

	private DaxDB fDB;

	private DaxParsedStmt fDaxPstmt;

	private boolean fNeedToGetNextRecord;

	private boolean fNextRecordAvailable;

	private Class fRsltClass;

}
