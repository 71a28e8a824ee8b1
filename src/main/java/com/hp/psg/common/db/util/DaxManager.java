/*
 * Wraps the DAX statement layer for callers that run named or ad hoc SQL against a bean. Each
 * method follows one path: get the DaxMgr instance, build a DaxParsedStmt from either a group id
 * and statement id or raw query text plus the input bean, then hand it to a DaxDB for select, get,
 * stored procedure or update. Any Throwable from that DaxDB call is logged and rethrown as a
 * CoronaException whose message names the parsed SQL or query. Overloads taking a DaxDB use the
 * caller's instance instead of the one from DaxMgr.
 */
package com.hp.psg.common.db.util;

import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.dax.DaxParsedStmt;
import com.hp.psg.common.db.dax.DaxStmt;
import com.hp.psg.common.error.CoronaException;
import com.hp.psg.common.util.logging.Logger;

import java.util.List;

public class DaxManager {
	/**
	 * Created eagerly when the class loads; with the private constructor below, getDAOMgr is the
	 * only way to obtain an instance.
	 */
	private static DaxManager sDAOMgr = new DaxManager();

	private DaxManager() {

	}

	public static final DaxManager getDAOMgr() {
		return sDAOMgr;
	}

	/**
	 * The SQL text is read before the try so the error message can include it; makeParsedStmt and
	 * getDaxDB run outside the try, so anything they throw reaches the caller unwrapped.
	 */
	public List executeQuery(String query_group_id, String query_stmt_id,
			Object input_bean, Class output_class) throws CoronaException {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		DaxDB dx_db = dx_mgr.getDaxDB();
		try {
			return dx_db.doSelect(dx_pstmt, output_class, input_bean);

		} catch (Throwable t) {
			// Only this message is logged and passed on, so the original Throwable and its stack
			// trace are not carried into the CoronaException.
			String msg = "Error in executeQuery for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg);
			throw new CoronaException(msg);
		}
	}

	/**
	 * Ad hoc path: the trimmed query text becomes a DaxStmt, which is then parsed against the
	 * bean; unlike the id-based variant, the message includes the Throwable's own message.
	 */
	public List executeQuery(String query, Object input_bean, Class output_class)
			throws CoronaException {
		DaxMgr dx_mgr = DaxMgr.getInstance();
		DaxStmt stmt = dx_mgr.makeStmt(query.trim());
		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(stmt, input_bean, null,
				null);
		DaxDB dx_db = dx_mgr.getDaxDB();
		try {
			return dx_db.doSelect(dx_pstmt, output_class, input_bean);

		} catch (Throwable t) {
			String msg = "Error executing query " + query + ": "
					+ t.getMessage();
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

	/**
	 * Returns the single object from doGet; here getDaxDB sits inside the try, so failures
	 * obtaining the DaxDB are also turned into a CoronaException.
	 */
	public Object executeGet(String query_group_id, String query_stmt_id,
			Object input_bean, Class output_class) throws CoronaException {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		try {
			DaxDB dx_db = dx_mgr.getDaxDB();
			return dx_db.doGet(dx_pstmt, output_class, input_bean);

		} catch (Throwable t) {
			String msg = "Error in executeSP for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

	/**
	 * The input bean is passed in both bean positions of doSP; on failure the stack trace is
	 * printed as well as logged.
	 */
	public void executeSP(String query_group_id, String query_stmt_id,
			Object input_bean) throws CoronaException {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		DaxDB dx_db = dx_mgr.getDaxDB();
		try {

			dx_db.doSP(dx_pstmt, input_bean, input_bean);

		} catch (Throwable t) {
			t.printStackTrace();
			String msg = "Error in executeSP for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

	/**
	 * Does the same as executeSP(String, String, Object).
	 */
	public void executeSPCorona(String query_group_id, String query_stmt_id,
			Object input_bean) throws CoronaException {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		DaxDB dx_db = dx_mgr.getDaxDB();
		try {

			dx_db.doSP(dx_pstmt, input_bean, input_bean);

		} catch (Throwable t) {
			t.printStackTrace();
			String msg = "Error in executeSP for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

	/**
	 * Only statement building goes through DaxMgr; the declared Exception is in practice a
	 * CoronaException for any failure inside doSP.
	 */
	public void executeSP(DaxDB dx_db, String query_group_id,
			String query_stmt_id, Object input_bean) throws Exception {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		try {

			dx_db.doSP(dx_pstmt, input_bean, input_bean);

		} catch (Throwable t) {
			String msg = "Error in executeSP for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

	/**
	 * The row count from doUpdate is returned unchanged.
	 */
	public int executeUpdate(String query_group_id, String query_stmt_id,
			Object input_bean) throws Exception {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		DaxDB dx_db = dx_mgr.getDaxDB();
		try {

			return dx_db.doUpdate(dx_pstmt, input_bean);

		} catch (Throwable t) {
			String msg = "Error in executeUpdate for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

	/**
	 * Same as executeUpdate above, but runs against the caller's DaxDB rather than the one held by
	 * DaxMgr.
	 */
	public int executeUpdate(DaxDB dx_db, String query_group_id,
			String query_stmt_id, Object input_bean) throws Exception {

		DaxMgr dx_mgr = DaxMgr.getInstance();

		DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id,
				query_stmt_id, input_bean, null, null);

		String sql = dx_pstmt.getParsedStmtStr();
		try {

			return dx_db.doUpdate(dx_pstmt, input_bean);

		} catch (Throwable t) {
			String msg = "Error in executeUpdate for " + sql + " on id="
					+ query_stmt_id;
			Logger.error(msg, t);
			throw new CoronaException(msg);
		}
	}

}
