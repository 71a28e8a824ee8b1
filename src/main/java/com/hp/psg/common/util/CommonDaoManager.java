/*
 * Wraps DaxMgr so callers can run named statements or raw SQL for selects, single-row gets, stored
 * procedures and updates. Each method first has DaxMgr build a parsed statement from the input
 * bean, then calls DaxDB. Any Throwable from that DaxDB call is logged and rethrown as a plain
 * Exception whose message carries the SQL and statement id. Failures while building the statement
 * are not wrapped this way.
 */
package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.dax.DaxParsedStmt;
import com.hp.psg.common.db.dax.DaxStmt;

import java.util.List;

import org.apache.log4j.Category;

public class CommonDaoManager {
    /**
     * Created eagerly when the class loads, so BeCTX must already be able to supply a logger at
     * that moment.
     */
    private static CommonDaoManager sDAOMgr = new CommonDaoManager();
    private Category fLog  = null;
    
    /**
     ************************************************************************
     * Default Constructor.  Singleton Object so private constructor.
     ************************************************************************
     */
    private CommonDaoManager() {
        this.fLog = BeCTX.getBeCTX().getLog();
    }
    
    public final static CommonDaoManager getDAOMgr() {
        return sDAOMgr;
    }
    
    /**
     * The SQL text is taken before the call only so the error message can show it. Rows are mapped
     * to output_class.
     */
    public List executeQuery(String query_group_id, String query_stmt_id, Object input_bean, Class output_class)
    throws Exception
    {
      DaxMgr dx_mgr = DaxMgr.getInstance();
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id, query_stmt_id,
                                                     input_bean, null, null);
  
      String sql = dx_pstmt.getParsedStmtStr();
      
      DaxDB dx_db = dx_mgr.getDaxDB();
      List list = null;
      try {
          list = dx_db.doSelect(dx_pstmt, output_class, input_bean);
      } catch (Throwable t) {
  	String msg = "Error in executeQuery for " + sql + " on id="
  	         + query_stmt_id;
  	this.fLog.error(msg);
  	throw new Exception(msg);
      }
      return list;
    }
    
    public List executeQuery(String query, Object input_bean, Class output_class)
    throws Exception
    {
      this.fLog.debug("Executing query [" + query + "]");
      DaxMgr dx_mgr = DaxMgr.getInstance();
      // The query is trimmed before parsing, and the error message includes the cause's message
      // because there is no statement id to report.
      DaxStmt stmt = dx_mgr.makeStmt(query.trim());
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(stmt, input_bean, null, null);
      List list = null;
      DaxDB dx_db = dx_mgr.getDaxDB();
      try {
          list = dx_db.doSelect(dx_pstmt, output_class, input_bean);
      } catch (Throwable t) {
  	String msg = "Error executing query " + query + ": " + t.getMessage();
  	this.fLog.error(msg);
  	throw new Exception(msg);
      }
  
      return list;
    }
    
    /**
     * Returns the one row from doGet mapped to output_class.
     */
    public Object executeGet(String query_group_id, String query_stmt_id, Object input_bean, Class output_class)
    throws Exception
    {
      DaxMgr dx_mgr = DaxMgr.getInstance();
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id, query_stmt_id,
                                                     input_bean, null, null);
      String sql = dx_pstmt.getParsedStmtStr();
      Object singleRow = null;
      try
      {
        DaxDB dx_db = dx_mgr.getDaxDB();
        singleRow = dx_db.doGet(dx_pstmt, output_class, input_bean);
      }
      catch (Throwable t) {
        String msg = "Error in executeSP for " + sql + " on id=" + query_stmt_id;
        this.fLog.error(msg);
        throw new Exception(msg);
      }
      return singleRow;
    }
    
    public void executeSP(String query_group_id, String query_stmt_id, Object input_bean)
    throws Exception
    {
      DaxMgr dx_mgr = DaxMgr.getInstance();
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id, query_stmt_id,
      input_bean, null, null);
  
      String sql = dx_pstmt.getParsedStmtStr();
      
      DaxDB dx_db = dx_mgr.getDaxDB();
  
      try {
          // input_bean is passed in both bean positions of doSP. This variant also prints the
          // cause's stack trace, which the others do not.
          dx_db.doSP(dx_pstmt, input_bean, input_bean);
      } catch (Throwable t) {
      	t.printStackTrace();
  	  String msg = "Error in executeSP for " + sql + " on id=" + query_stmt_id;
  	  this.fLog.error(msg);
  	  throw new Exception(msg);
      }
    }
    
    /**
     * Same as the overload above, but runs on the caller's DaxDB instead of the manager's default
     * one.
     */
    public void executeSP(DaxDB dx_db, String query_group_id, String query_stmt_id, Object input_bean)
    throws Exception
    {
      DaxMgr dx_mgr = DaxMgr.getInstance();
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id, query_stmt_id,
      input_bean, null, null);
  
      String sql = dx_pstmt.getParsedStmtStr();
      try {
          dx_db.doSP(dx_pstmt, input_bean, input_bean);
      } catch (Throwable t) {
  	  String msg = "Error in executeSP for " + sql + " on id=" + query_stmt_id;
  	  this.fLog.error(msg);
  	  throw new Exception(msg);
      }
    }
    
    /**
     * Returns the count that doUpdate reports.
     */
    public int executeUpdate(String query_group_id, String query_stmt_id, Object input_bean)
    throws Exception
    {
      DaxMgr dx_mgr = DaxMgr.getInstance();
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id, query_stmt_id,
      input_bean, null, null);
      String sql = dx_pstmt.getParsedStmtStr();
      int count = 0;
      DaxDB dx_db = dx_mgr.getDaxDB();
      try {
          count = dx_db.doUpdate(dx_pstmt, input_bean);
      } catch (Throwable t) {
  	  String msg = "Error in executeUpdate for " + sql + " on id=" + query_stmt_id;
  	  this.fLog.error(msg);
  	  throw new Exception(msg);
      }
      
      return count;
    }
    
    /**
     * Caller-supplied DaxDB variant of executeUpdate.
     */
    public int executeUpdate(DaxDB dx_db,String query_group_id, String query_stmt_id, Object input_bean)
    throws Exception
    {
      DaxMgr dx_mgr = DaxMgr.getInstance();
      DaxParsedStmt dx_pstmt = dx_mgr.makeParsedStmt(query_group_id, query_stmt_id,
      input_bean, null, null);
      String sql = dx_pstmt.getParsedStmtStr();
      int count = 0;
      try {
          count = dx_db.doUpdate(dx_pstmt, input_bean);
      } catch (Throwable t) {
  	  String msg = "Error in executeUpdate for " + sql + " on id=" + query_stmt_id;
  	  this.fLog.error(msg);
  	  throw new Exception(msg);
      }
      
      return count;
    }

}
