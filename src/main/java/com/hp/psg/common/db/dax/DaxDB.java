/*
 * Runs SQL through parsed statements on one pooled connection per instance, binding bean values as
 * parameters and mapping result rows back to beans. Each operation gets the connection through
 * getConnection, which caches it in fTransConn. It also records its statement in fTransStmtTable,
 * so that cleanup can close them all and return the connection to the pool. Selects commit and
 * release at once. Updates and stored-procedure calls end the transaction only under auto-commit;
 * otherwise the caller ends it with finish. Batch updates follow setBatchSize if needed,
 * startBatch, repeated doUpdate, finishBatch, then finish.
 */
package com.hp.psg.common.db.dax;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.CommonConfig;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * The constructor is package-private, so instances are created only from this package.
 * Per-transaction state lives in plain unsynchronized fields, so concurrent use of one instance
 * would share fTransConn and the batch counters.
 */
public class DaxDB  {

    private static final boolean sLogStmt = false;

    //-----------------------------------------------------------------------
    // Constructor(s)
    //-----------------------------------------------------------------------

    DaxDB (DaxMgr mgr, Category log, String db_id)
    {
        init (mgr,log,db_id);
    }

    
    //-----------------------------------------------------------------------
    // public API
    //-----------------------------------------------------------------------

    //-----------------------------------------------------------------------
    // SELECT
    //-----------------------------------------------------------------------

    /**
     * Get single result, return null if not found
     */
    public Object doGet (DaxParsedStmt dax_pstmt,
	                 Class         rslt_class,
	                 Object        bind_bean)	    
    {
	// uses doSelect with a batch size of 1
	List list = doSelect(dax_pstmt,rslt_class,bind_bean);
        // doSelect has already committed and released the connection before this size check, so
        // the exception for two or more rows comes after the query has been fully read.
        int size = list.size();

        if (size>1)
         {throw new CatRuntimeException("Expected 1 record, found "+size+"records");}
        // An empty list means no matching row, and the caller gets null rather than an exception.
        if ( size==0 )
          return null;
               
        return list.get(0);
    }

 
    /**
     * Fetch single result into bind_bean, return false if not found
     */
    public boolean doFetch (DaxParsedStmt dax_pstmt,                
	                 Object        bind_bean)	    
    {	
	// Unlike doGet, no result class is involved: resultSetRecordToBean maps the row onto
	// bind_bean, and the return value only reports whether exactly one row was found.
	fLog.debug ("start selecting ...");
	ResultSet rs = null;
	PreparedStatement stmt = null;
	// This is either the connection already held by an open transaction or a new pool connection,
	// and it stays held in fTransConn until cleanup in the finally block.
	DaxConnection conn = getConnection();
	boolean result = false;
       
        try {
	    stmt = dax_pstmt.getPreparedStmt (conn);
	    
	    // add statement to list
	    fTransStmtTable.put (dax_pstmt.toString(),dax_pstmt);
	    
	    if (fTimer != null)
	       {fTimer.mark();}
		
            fLog.debug ("sql statement: " + dax_pstmt.toString());
            if (fTimer != null)
	       {fLog.debug ("elapse time (query): "+fTimer.getElapseTimeMarked());}
	   
            // preExecute and postExecute bracket the query on the same connection, as they do
            // around the update and stored-procedure executes below.
            conn.preExecute();
            
	    // populate fills the statement's parameters from bind_bean before the query runs.
	    dax_pstmt.populate (stmt,bind_bean,true);
            rs = stmt.executeQuery();
            conn.postExecute();
	   
            if (rs.next())
	     {
	        bind_bean = dax_pstmt.resultSetRecordToBean(bind_bean,rs);
		// A second row is an error. It is thrown inside the try, so it reaches the caller wrapped
		// once more by the catch below, with the statement text added.
		if (rs.next()) 
		 {				
		   throw new CatRuntimeException("Found more than one records where single record was expected.");    			    
		 }
		else	       
		 {result =true;}
	     }
	    else
	     {result= false;}
	      
            if (fTimer != null)
	       {fLog.debug ("elapse time (beans): "+fTimer.getElapseTimeMarked());}
        }catch (Exception e) {
            // Every failure, including SQL errors and the multiple-row check, becomes a
            // CatRuntimeException carrying the statement text, and the finally block still closes,
            // commits and releases.
            throw new CatRuntimeException("statement:"+dax_pstmt.toString()+" failed ",e);
        }finally {
            
	    fLog.debug ("closing rs ...");
	
            if (rs != null) {
                try {rs.close();}
                catch (SQLException e) {
		    fLog.error ("failed to close result set");
		}
            } 
		
	    // The commit runs even for a read and even when auto-commit is off. Any uncommitted
	    // updates made earlier on this held connection are committed here too.
	    fLog.debug ("committing for select ...");
	    try {
		conn.commit();
		fLog.debug ("committing done.");
	    } finally {
		// cleanup sits in an inner finally, so the connection goes back to the pool even if commit
		// throws.
		cleanup (false);
	    }
	}
        return result;
    }
    
    
    /**
     * Issue a select statement to DB and return list of result
     */
    public List doSelect (DaxParsedStmt dax_pstmt,
	                  Class         rslt_class,
	                  Object        bind_bean)	    
    {
        return doSelect(dax_pstmt,rslt_class,bind_bean,null);
    }


    /**
     * Issue a select statement to DB and return list of result
     */
    public List doSelect (DaxParsedStmt dax_pstmt,
	                  Class         rslt_class,
			  Object        bind_bean,
			  DaxDataCollector ddc)
    {
	// follow the doSelectBatch() implementation
	fLog.debug ("start selecting (stmt_id="+dax_pstmt.getStmt().getID()+")...");
	
	// wrap bind_bean with a list
	List list = new ArrayList();
	// The single bean becomes a one-element list, so the batch path runs the query exactly once.
	list.add(bind_bean);
	// With no result class given, rows are mapped to bind_bean's class, so bind_bean must then be
	// non-null.
	if (rslt_class==null)
	 {rslt_class = bind_bean.getClass();}
	
	// call the select with batch size of one				
	return doSelectBatch(dax_pstmt,rslt_class,list,ddc);
    }
    
    	    
	    
    /**
     * Issue a select statement to DB and return list of result
     */
    public List doSelectBatch (DaxParsedStmt dax_pstmt,
                               Class         rslt_class,
			       List          bind_beans)    
    {
        return doSelectBatch(dax_pstmt,rslt_class,bind_beans,null);
    }
    	    
	    
    /**
     * Issue a select statement to DB and return list of result
     */
    public List doSelectBatch (DaxParsedStmt dax_pstmt,
                               Class         rslt_class,
			       List          bind_beans,
			       DaxDataCollector ddc)
    {
    	
	fLog.debug ("start selecting ...");
	// Unlike doSelect, a missing result class is rejected here rather than defaulted.
	if ( rslt_class == null )
	 { throw new IllegalArgumentException("rslt_class should not be null");}	
	List list = new ArrayList();
	ResultSet rs = null;
	PreparedStatement stmt = null;
	DaxConnection conn = getConnection();
	
        try {
	    stmt = dax_pstmt.getPreparedStmt (conn);
	    
	    // add statement to list
	    fTransStmtTable.put (dax_pstmt.toString(),dax_pstmt);
		
	    if (fTimer != null)
	       {fTimer.mark();}
		
	    // An empty bind_beans list runs no query but still commits and releases the connection,
	    // returning an empty list.
	    Iterator itr = bind_beans.iterator();
            	
            fLog.debug ("sql statement: " + dax_pstmt.toString());
            if (fTimer != null)
	       {fLog.debug ("elapse time (query): "+fTimer.getElapseTimeMarked());}

	    // The one prepared statement is repopulated and re-executed for each bind bean, in the
	    // iterator's order.
	    while (itr.hasNext()) {				
                Object bind_bean = itr.next();
	        
		conn.preExecute();
		
		dax_pstmt.populate (stmt,bind_bean,true);
                rs = stmt.executeQuery();
		
		conn.postExecute();
		
                // The list returned is passed back in on the next run, so rows from all bind beans
                // are collected in one list. ddc is null when called through the overloads without
                // it.
                list = dax_pstmt.resultSetToBeanList(rslt_class,rs,list,ddc);
	    }
 
            if (fTimer != null)
	       {fLog.debug ("elapse time (beans): "+fTimer.getElapseTimeMarked());}
        }catch (Exception e) {
            throw new CatRuntimeException("statement:"+dax_pstmt.toString()+" failed ",e);
        }finally {
            
	    fLog.debug ("closing rs ...");
	
            if (rs != null) {
                try {rs.close();}
                catch (SQLException e) {
		    fLog.error ("failed to close result set");
		}
            } 
		
	    fLog.debug ("committing for select ...");
	    try {
		conn.commit();
		fLog.debug ("committing done.");
	    } finally {
		cleanup (false);
	    }
	}
	
        return list;
    }
    
    
    
    /**
     * Runs the query once and hands the open result set, together with this DaxDB and the
     * statement, to a BulkResultSet. Nothing is closed, committed or released on success, so the
     * connection stays in fTransConn after return.
     */
    public BulkResultSet doBulkSelect(DaxParsedStmt dax_pstmt,
		                      Class         rslt_class,
		           	      Object        bind_bean) {

        fLog.debug ("start bulk selecting ...");
  
	if (rslt_class == null) {
	    rslt_class = bind_bean.getClass();
	}
  
        BulkResultSet results = null;

	PreparedStatement stmt = null;
	ResultSet rs = null;
	DaxConnection conn = getConnection();
	try {

	    stmt = dax_pstmt.getPreparedStmt(conn);

	    // add statement to list
	    fTransStmtTable.put (dax_pstmt.toString(),dax_pstmt);

	    conn.preExecute();
	    
	    fLog.debug ("sql statement: " + dax_pstmt.toString());
	    dax_pstmt.populate(stmt, bind_bean, true);
	    rs = stmt.executeQuery();

	    conn.postExecute();

            results = new BulkResultSet(this, dax_pstmt, rs, rslt_class);

	    
        } catch(Exception e) {
	   
	    // No finally block ends the transaction here, so on failure finish(true) rolls back and
	    // releases the connection whatever the auto-commit flag.
	    finish(true);
            throw new CatRuntimeException("statement:"+dax_pstmt.toString()+" failed ",e);
        }

	return results;
    }
	    
    //-----------------------------------------------------------------------
    // UPDATE
    //-----------------------------------------------------------------------

    public int doSave (DaxParsedStmt dax_pstmt_update,
	               DaxParsedStmt dax_pstmt_insert,
		       Object        bean)  
    {
	// Both statements are required. The update is tried first, and the insert runs only when the
	// update touched no rows.
	if (dax_pstmt_update==null || dax_pstmt_insert==null)
	 {throw new IllegalArgumentException("both update and insert stmts must not be null");}
	
	int nupd = 0;
	boolean error = false;
	try {
            nupd = doUpdateAux(dax_pstmt_update,dax_pstmt_insert,bean);
	}catch (Exception e) {
	    error = true;
	    throw new CatRuntimeException("doSave() failed","doSave() failed",e);
	}finally {
	    // With force off, finishAux commits and releases only under auto-commit; otherwise the
	    // change waits for finish.
	    finishAux(error,false);
	}
	return nupd;
    }

    
    public int doUpdate (DaxParsedStmt dax_pstmt, Object bean)
    {
	int nupd = 0;
	boolean error = false;
	try {
	    // In batch mode the row is only queued and the returned count is 0. Outside batch mode
	    // only the single statement runs, with no insert fallback.
	    if (fBatchStartFlag) 
                nupd = doBatchUpdateAux(dax_pstmt,bean);    	    
	    else
		nupd = doUpdateAux(dax_pstmt,null,bean);    
	}catch (Exception e) {
	    error = true;
	    throw new CatRuntimeException("doDelete() failed, "+e.getMessage(),"doDelete() failed",e);
	}finally {
	    finishAux(error,false);
	}
	return nupd;
    }

    
    private int doUpdateAux (DaxParsedStmt dax_pstmt_update,
	                     DaxParsedStmt dax_pstmt_insert,
		             Object        bean) throws SQLException
    {
        fLog.debug ("start updating ...");
	fLog.debug ("   statement 1: "+(dax_pstmt_insert==null ? "null" : dax_pstmt_insert.toString()));
        fLog.debug ("   statement 2: "+(dax_pstmt_update==null ? "null" : dax_pstmt_update.toString()));
        fLog.debug ("   auto-commit: "+fAutoCommit);

	// Index 0 is the update and index 1 the insert, so the order of this array fixes the
	// try-update-then-insert order.
	DaxParsedStmt[] dax_pstmts = {dax_pstmt_update,dax_pstmt_insert};
        String[] sql_strs = { 
	    dax_pstmt_update == null ? null : dax_pstmt_update.getParsedStmtStr(),
	    dax_pstmt_insert == null ? null : dax_pstmt_insert.getParsedStmtStr() };
	PreparedStatement[] stmts = {null,null};
	int count = 0;
	int idx = 0;
	DaxConnection conn = getConnection();
        for (idx=0; idx<dax_pstmts.length; idx++) {
	    // count is reset for each statement, so the result reflects only the statement that ran
	    // last. For example, an update hitting 0 rows followed by an insert of 1 row returns 1.
	    count = 0;
	    if (idx==1 && "UPDATE".equals(dax_pstmts[0].getStmt().getStmtType()))
	     {fLog.debug ("  update failed, try insert ...");}
            // A null slot is skipped, such as the insert when called from doUpdate.
            if ( dax_pstmts[idx] != null ) {
                fLog.debug ("stmt:        "+sql_strs[idx]);
                PreparedStatement pstmt = dax_pstmts[idx].getPreparedStmt (conn);
		
		fTransStmtTable.put (dax_pstmts[idx].toString(),dax_pstmts[idx]);
				
                dax_pstmts[idx].populate (pstmt,bean,true);
		if ( fTimer != null )
		 {fTimer.mark();}
		conn.preExecute();
		int rows = pstmt.executeUpdate();
		count += rows;
		conn.postExecute();
		
                if ( fTimer != null)
		 {fLog.debug ("elapse time: "+fTimer.getElapseTimeMarked());}

                // The first statement to affect any row ends the loop, so the insert never runs
                // after a successful update.
                if ( rows>0 )
		 { return count; }
            }
        }
	
        return count;
    }	
    

    //-----------------------------------------------------------------------
    // update stored procedure
    //-----------------------------------------------------------------------
    public void doSP (DaxParsedStmt dax_pstmt_sp,
	              Object        result_bean,
		      Object        param_bean)
    {
        doSP(dax_pstmt_sp,result_bean,param_bean,null);
    }
    
    /**
     * Stored-procedure calls follow the same transaction rule as updates: finishAux(error,false)
     * ends the transaction only under auto-commit.
     */
    public void doSP (DaxParsedStmt dax_pstmt_sp,
	              Object        result_bean,
		      Object        param_bean,
		      DaxResultSetHandler rsh)
    {
	boolean error = false;
	try {
            doSPAux(dax_pstmt_sp,result_bean,param_bean,rsh);
        }catch (Exception e) {
	    error = true;
	    throw new CatRuntimeException("doSP() failed: "+dax_pstmt_sp.toString(),e);
	}finally {
	    finishAux (error,false);
	}
    }
	    				
    private int doBatchUpdateAux (DaxParsedStmt dax_pstmt,                    
                    Object        bean) throws SQLException
    {  	    	
	
	// The first queued row fixes the parsed statement for the batch. Later calls must pass the
	// very same object, compared by reference, not merely an equal one.
	if ( fBatchDaxStmt == null ) {
	    fBatchDaxStmt = dax_pstmt;
	    fLog.debug ("start bacth update ...");
            fLog.debug ("   auto-commit:      "+fAutoCommit);
	    fLog.debug ("   statement:        "+dax_pstmt.toString());
	}else if ( fBatchDaxStmt != dax_pstmt ) {
	    throw new RuntimeException ("only the same dax stmt can be used in bacth mode");	    
	}
		
	boolean error = false;	
	PreparedStatement pstmt = null;

        // fBatchCount is raised before addBatch, so executeBatch sees a count that includes this
        // row. With a batch size of 3, rows 1 and 2 are only added, and row 3 triggers
        // executeBatch.
        fBatchCount ++;
	
	try {
            // get statement 
	    DaxConnection conn = getConnection();
            pstmt = dax_pstmt.getPreparedStmt (conn);	    
	    // The JDBC statement is kept so finishBatch can flush what remains on it.
	    fBatchSQLStmt = pstmt;	    
	    // put stmt into list for clean up usage	    

	    fTransStmtTable.put (dax_pstmt.toString(),dax_pstmt);
				
	    // set input parameters
	    dax_pstmt.populate (pstmt,bean,false);
			
	    conn.preExecute();
	    
	    executeBatch(pstmt,false);	    

	}catch (Throwable e) {
	    throw e;
	}

	// Rows affected by a batch are not reported, and callers always get 0.
	return 0;
    }
    
    private void doSPAux (DaxParsedStmt dax_pstmt_sp,
                          Object        result_bean,
                          Object        param_bean,
                          DaxResultSetHandler rsh)
       throws SQLException
    { 
        fLog.debug ("start SP ...");

        fLog.debug ("   auto-commit:      "+fAutoCommit);
        fLog.debug ("   sp statement:     "+dax_pstmt_sp.toString());
		
	boolean error = false;	
	CallableStatement cstmt = null;
	PreparedStatement pstmt = null;
	long startTime = 0;
	LoggerInfo li;
	CommonConfig cc = CTX.getCTX().getConfig();
	// When the config's PL/SQL profiler flag is set, dbms_profiler is started before the call and
	// flushed and stopped after it. Each step uses its own short-lived prepared statement on the
	// same connection.
	boolean profile = cc.getPlsqlProfilerFlag();
	String sql_profilerstart = "select decode(dbms_profiler.start_profiler, '0', 'Profiler Start', 'Profiler error') "
	        + "from   dual";

	String sql_profilerstop = "select decode(dbms_profiler.stop_profiler, '0', 'Profiler stop', 'Profiler error') "
	        + " from dual ";
	String sql_profilerflush = "select decode(dbms_profiler.flush_data, '0', 'Profiler Flush', 'Profiler error') "
	        + " from   dual";
		
	try {
	    startTime=System.currentTimeMillis();
	    li = new LoggerInfo(this.getClass().getName());
	    DaxConnection conn = getConnection();
	    
	    startTime=System.currentTimeMillis();
	   
	   
	    if (profile) {			
		pstmt = conn.createPreparedStmt(sql_profilerstart);        
		pstmt.execute();
		if (pstmt != null){
			pstmt.close();
		}		
	    }
	    // get statement 
	    cstmt = dax_pstmt_sp.getCallableStmt (conn);
	    
	    // put stmt into list for clean up usage	    
	    fTransStmtTable.put (dax_pstmt_sp.toString(), dax_pstmt_sp);
	    
	    // set input parameters
	    dax_pstmt_sp.populate (cstmt,param_bean, true);
	    
	    if ( fTimer != null ) 
	     {fTimer.mark();}
	    
	    // The metadata calls in this message run on every call, even when debug logging is off,
	    // because the string is built before debug is invoked.
	    fLog.debug("Connected to database "+conn.getJdbcConnection().getMetaData().getURL()
		+" with username - "+conn.getJdbcConnection().getMetaData().getUserName());
		
	    conn.preExecute();
	    
	    startTime=System.currentTimeMillis();
	    cstmt.execute ();
	    
	    conn.postExecute();
	    startTime=System.currentTimeMillis();
	    
	    // result_bean and rsh are handed on for reading the call's results from cstmt. rsh is null
	    // from the three-argument doSP.
	    dax_pstmt_sp.gatherCallableStmtResults (result_bean,cstmt,rsh);	    
	
	    if ( fTimer != null ) 
	     {fLog.debug ("elapse time: "+fTimer.getElapseTimeMarked());}			
		
	    if (profile){	
		System.out.println("calling flush here");
		pstmt = conn.createPreparedStmt(sql_profilerflush);        
		pstmt.execute();
		if (pstmt != null){
			pstmt.close();
		}
		pstmt = conn.createPreparedStmt(sql_profilerstop);      
		startTime=System.currentTimeMillis();
		pstmt.execute();		
		if (pstmt != null){
			pstmt.close();			
		}		
		System.out.println("calling stop here");
	    }
	    	
	} finally {
	    // Closing here covers the exception path, where pstmt may still be open if a profiler
	    // statement failed between its creation and its own close.
	    if (cstmt != null){
		cstmt.close();	    
	    }
	    
	    if (pstmt != null){
		pstmt.close();	    
	    }
	}
    }
	    
    //-----------------------------------------------------------------------
    // transaction management
    //-----------------------------------------------------------------------
    public void setAutoCommit (boolean flag)
    {
        // The flag is applied only when getConnection fetches a new connection, so a connection
        // already held keeps its mode. finishAux, though, reads the new value at once.
        fAutoCommit = flag;
    }

    
    /**
     * The batch size can change only while no batch is running. A value below zero makes
     * startBatch reload it from DaxConfig.
     */
    public void setBatchSize (int batch_size)
    {
        if (fBatchStartFlag)
         {throw new RuntimeException("setBatchSize() must be called before startBatch()");}
	 fBatchSize = batch_size;	 
    }

    /**
     * Turning auto-commit off makes finishAux keep the connection held between doUpdate calls, so
     * all batch rows go to one connection. A connection fetched before this call keeps its own
     * mode.
     */
    public void startBatch()
    {
	fBatchStartFlag = true;
        if ( fBatchSize < 0 )
          {fBatchSize = fDaxMgr.getDaxConfig().getBatchSize(); }

        setAutoCommit(false);
	if ( fTimer != null )
	 {fTimer.mark();}
	fBatchCount = 0;
	fBatchUpdateCount = 0;
    }
   
    /**
     * Flushes the remaining rows but neither commits nor releases, so call finish afterwards. With
     * no rows queued the count is 0, nothing executes, and the null statement is never touched.
     * Resetting fBatchSize to -1 makes the next startBatch reload the configured size unless
     * setBatchSize runs in between.
     */
    public void finishBatch()
    {	
	//  issue rest of batch	
        executeBatch(fBatchSQLStmt,true);

	fLog.debug ("batch update done: size="+fBatchSize+" total="+fBatchCount);
        if (fTimer != null)
	   {fLog.debug ("elapse time: "+fTimer.getElapseTime());}
	
        fBatchStartFlag = false;
	fBatchSize      = -1;	
	fBatchCount     = 0;
	fBatchDaxStmt   = null;
	fBatchSQLStmt   = null;
    }
    
    private void executeBatch(PreparedStatement p, boolean cleanup_batch)   
    { // cleanup_batch when finish is invoked
        	
        int bs         = fBatchSize;
        int bc         = fBatchCount;        
	
	boolean do_execute = false;

	// m is the number of rows queued since the last execute, and fBatchSize must be non-zero here.
	// With size 3 and count 7, m is 1: a normal call only adds, and the final cleanup call
	// executes the one row left over.
	int m = bc % bs;
	if ( cleanup_batch )
	{
	    // issue anything left on the bacth			   
            if ( m != 0 )
             { do_execute = true; }
	}else{
	    // call addBatch on everything 
	    // call executeBatch if batch size is up	    
            if ( m == 0 )
	     { do_execute = true; }
	}
        	
	// must make sure that preparedstatement of addBatch()
	// must be executed on the SAME connection as executeBatch()
	if ( !cleanup_batch ) {
	    try {		
                p.addBatch();
	    } catch (SQLException e) {
		throw new CatRuntimeException("batch execution failed",e);
	    }
	}
		
	if ( do_execute ) {
	    fLog.debug ("  executing batch: size="+bs+" count="+bc);
	    try {
                // SQL failures are wrapped unchecked, so they pass out of doBatchUpdateAux and are
                // caught and rewrapped in doUpdate.
                p.executeBatch();
	    } catch (SQLException e) {
		throw new CatRuntimeException("batch execution failed",e);
	    }
	}
	
    }
    
    private DaxConnection getConnection ()
    {
	DaxConnection conn;
	// A held connection is reused without touching its auto-commit mode. Only a fresh pool
	// connection gets fAutoCommit applied and becomes the held one.
	if ( fTransConn != null )
	 { conn = fTransConn; }
	else { 
	    fLog.debug ("getting connection ...");
	    conn = fPool.getConnection (fDbName);
	    conn.setAutoCommit (fAutoCommit);
	    fTransConn = conn;
	}
	return conn;
    }


    private void finishAux (boolean error, boolean force_tx_done)
    {
       // For example, with auto-commit off, doUpdate passes false, and nothing is committed or
       // released. finish passes true, which commits, or rolls back on error, and then calls
       // cleanup.
       if ( !force_tx_done )
         { force_tx_done = fAutoCommit; } // end the transaction only if auto-commit is on
	
	try {
	    if (error) {
		fLog.debug ("dax db operation failed ...");
	        fLog.debug ("rolling back ...");
		// do not commit;
	        if ( force_tx_done && fTransConn != null )
		 {fTransConn.rollback();}
	    }else {		    
		// Whenever the transaction is being ended, commit runs under either auto-commit setting.
		if ( force_tx_done && fTransConn != null ) {
		    if ( ! fAutoCommit ) {
			fLog.debug ("commiting ...");
			fTransConn.commit();
		    }
		    else {
			fLog.debug ("commit not needed, commit anyway");
			fTransConn.commit();
		    }
		}
	    }
	}finally {
           // cleanup runs in finally, so a failing commit or rollback still closes statements and
           // returns the connection.
           if ( force_tx_done ) 
	    { cleanup(error); }
        }
    }

    
    /**
     * Forces the end of the current transaction whatever the auto-commit flag: it rolls back when
     * error is true and commits otherwise, then closes statements and releases the connection.
     */
    public void finish(boolean error)
    {
        finishAux(error,true);
    }
    
    void cleanup(boolean error)
    {
	fLog.debug ("closing stmts ...");
		
	try {
	    // Entries are keyed by statement text, so registering a statement with an equal text
	    // replaces the earlier entry, and only the later one is closed here.
	    Iterator itr = fTransStmtTable.values().iterator();
	    while (itr.hasNext()) {
	        DaxParsedStmt dax_pstmt = (DaxParsedStmt) itr.next();
	        if ( dax_pstmt!=null )
		 {dax_pstmt.close();}	        
	    }
	}catch (SQLException e) {
	    fLog.debug ("closing stmts failed");
	    throw new CatRuntimeException ("failed to close statement",e);
	}finally {
	    // fTransConn is cleared before release, so the next getConnection fetches a new connection
	    // even when closing a statement threw.
	    DaxConnection conn = fTransConn;
	    fTransConn = null;
	    releaseConnection(conn);
	}
    }
	    
    private void releaseConnection (DaxConnection conn)
    {
	fPool.releaseConnection (fDbName, conn);
    }
    
    /**
     * Runs the query and returns its open resources as a three-element list in fixed order:
     * ResultSet, DaxConnection, PreparedStatement, which callers read by position. Nothing is
     * committed or released on success, so the connection stays held in fTransConn.
     */
    public List doSelectBlob (DaxParsedStmt dax_pstmt,
	                  Class         rslt_class,
	                  Object        bind_bean)	    
    {
	fLog.debug ("start selecting ...");
		
	if ( rslt_class == null )
	 {rslt_class = bind_bean.getClass();}	
	
	ResultSet rs = null;
	PreparedStatement stmt = null;
	DaxConnection conn = getConnection();
	
        try {
	    stmt = dax_pstmt.getPreparedStmt (conn);	    	
	    fTransStmtTable.put (dax_pstmt.toString(),dax_pstmt);		
	    conn.preExecute();
	    fLog.debug ("sql statement: " + dax_pstmt.toString());
            dax_pstmt.populate (stmt,bind_bean,true);
            rs = stmt.executeQuery();	
	    conn.postExecute();
	    
	}catch (Exception e) {
	    // As in doBulkSelect, failure forces a rollback and releases the connection.
	    finish (true);
            throw new CatRuntimeException("statement:"+dax_pstmt.toString()+" failed ",e);
        }
	
	List list = new ArrayList();
	list.add(rs);
	list.add(conn);
	list.add(stmt);
	return list;
    }
    //-----------------------------------------------------------------------
    // non-public API
    //-----------------------------------------------------------------------

    private void init (DaxMgr mgr, Category log, String db_id)
    {
        fLog   = log;
	fDaxMgr   = mgr;
	// The pool and DaxConfig both come from the manager, and fBatchSize starts at the configured
	// size.
	fPool  = fDaxMgr.getConnectionPool();	
	fTransStmtTable = new HashMap();
	fDbName = db_id;

        DaxConfig cfg = fDaxMgr.getDaxConfig();
        fBatchSize = cfg.getBatchSize (); 
	// fTimer stays null when timing is off, which is why every use of it is null-checked.
	fTimer     = cfg.getTimerOn() ? new DaxTimer(): null;
    }

    //-----------------------------------------------------------------------
    // Data member(s)
    //-----------------------------------------------------------------------

    private DaxMgr      fDaxMgr     = null;
    /**
     * Default true, so each update ends its own transaction unless the caller turns this off.
     */
    private boolean       fAutoCommit = true;
    private Category      fLog          = null;
    private DaxConnectionPool fPool       = null;
    private String        fDbName;
    private boolean       fBatchStartFlag = false;
    /**
     * Negative means unset, and startBatch then loads the configured size.
     */
    private int           fBatchSize   = -1;          // batching flag
    /**
     * Rows queued since startBatch, reset by startBatch and by finishBatch.
     */
    private int           fBatchCount = 0;
    private int           fBatchUpdateCount = 0;    
    private PreparedStatement     fBatchSQLStmt = null;
    private DaxParsedStmt fBatchDaxStmt = null;
    private DaxTimer      fTimer      = null;
    /**
     * The connection held by the current transaction, or null when there is none. It is set only
     * by getConnection and cleared only by cleanup.
     */
    private DaxConnection fTransConn    = null;
    /**
     * Parsed statements used on the held connection, keyed by their text, and closed by cleanup.
     */
    private Map           fTransStmtTable = null;

}
