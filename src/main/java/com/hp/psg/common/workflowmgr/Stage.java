/*
 * Runs one workflow stage and records how it went. runStage wraps the subclass's runStageAux: it
 * stamps the start time and, when stage timing is enabled in the config, inserts or updates a
 * timing record for this workflow and stage. It turns any exception into an ErrorHandleException
 * passed to ErrorHandler, logs the duration, and writes the final status back to that record.
 * initStage must be called first, because runStage reads fLoadParam, fStageStatus and fLog, which
 * it sets. Subclasses report failure either by throwing or by setting the shared StageStatus to
 * something other than OK.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.CTX;
import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.util.ErrorHandler;
import com.hp.psg.common.util.CatException;
import com.hp.psg.common.util.CommonConfig;
import com.hp.psg.common.util.logging.LoggerInfo;
import com.hp.psg.common.workflowmgr.stage.StageInfo;
import com.hp.psg.common.workflowmgr.stage.StageWorkFlowInfoMgr;
import com.hp.psg.common.workflowmgr.stage.WorkFlowStageInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Category;

/**
 * Represents a workflow stage.
 */

@SuppressWarnings("unchecked")

public abstract class Stage {

    protected StageInfo   fStageInfo;
    protected LoadParam   fLoadParam;
    protected StageStatus fStageStatus;

	  /**
	   * Runs the stage.
	   */ 
    public boolean runStage () {
    	
    	// Used only as context for the ErrorHandleException built in the catch block below.
    	LoggerInfo logInfo = new LoggerInfo("com.hp.psg.corona.common.workflowmgr.Stage");
    			
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // fLog is null until initStage copies the load log from the LoadParam.
        Category        log  = fLog;
        
        long       lStartTime         = System.currentTimeMillis();
        Date       stageStartTime     = new Date(lStartTime);
        StageInfo           stageInfo          = getStageInfo();
        StageStatus         stageStatus        = getStageStatus();
        String	workflowId = fLoadParam.getWorkflowID();
        
        stageStatus.setStartTime(stageStartTime);
        log.info("[" + sdf.format(stageStartTime)  + "] Starting stage " +
                 getShortDesc() + "...");
        //Log entry for start time updation
        WorkFlowStageInfo loadStageInfo = null;
        StageWorkFlowInfoMgr wif_mgr = null;
		    CTX ctx = CTX.getCTX();        
	    CommonConfig config = ctx.getConfig();               

        // Read once, so the start-time write and the finishing update in the finally block agree
        // on whether to touch the timing record.
        boolean logStageTimings = config.isEnabledStageTiming();
        try{
            if (logStageTimings) {
                  wif_mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
                  // The record is keyed by workflow id and stage id. An existing row gets a new
                  // start time, and its stored last-run timestamp is copied into the last-run
                  // field. Otherwise a new row is inserted with no last run.
                  loadStageInfo = wif_mgr.getStageWorkflowInfo(fLoadParam.getWorkflowID(), getStageInfo().getID());
                  if (loadStageInfo != null) {                                      //existing entry for a stage
                      loadStageInfo.setLdStartTime(new java.util.Date());
                      Date dt = loadStageInfo.getfLastRunTimeStamp();
                      if (dt != null)
                          loadStageInfo.setLdLastRun(dt);
                      loadStageInfo.setLdLastRunStatus("In Execution");
                      wif_mgr.updateStageWorkflowInfo(loadStageInfo);
                  } else {                                                          //new entry for a stage
                      loadStageInfo = new WorkFlowStageInfo(fLoadParam.getWorkflowID(), getStageInfo().getID());
                      loadStageInfo.setLdWorkflowId(fLoadParam.getWorkflowID());
                      loadStageInfo.setLdName(fLoadParam.getWorkflowName());
                      loadStageInfo.setLdStageName(getStageInfo().getID());
                      loadStageInfo.setLdStartTime(new java.util.Date());
                      loadStageInfo.setLdLastRun(null);
                      loadStageInfo.setLdLastRunStatus("In Execution");
                      wif_mgr.stageInfoInsert(loadStageInfo);
                  }
		    }
           }catch(Exception e){
              // A bookkeeping failure is only logged, so the stage still runs.
              log.error("Exception while updation/insertion of data (start time) in DL_STAGE_INFO" + e);
              e.printStackTrace();
           }
        try {
        	runStageAux();
            // A subclass can fail without throwing by setting a non-OK status; the stage id is
            // then recorded on the LoadParam as the failing stage.
            if (! stageStatus.isStatusOK()) {
                log.error("Stage " + stageInfo.getName() + " failed.");
                log.error("Stage id failed " + getStageInfo().getID() + " failed.");
                fLoadParam.setErrorStageId(getStageInfo().getID());
            }
        }
        catch(Exception e) {
        	e.printStackTrace();
        	
        	// Every exception reaches ErrorHandler as an ErrorHandleException with notification
        	// turned on. Other types are wrapped under code 1000003, and existing ones are passed
        	// on as they are.
        	if (!(e instanceof ErrorHandleException)) {
        		ErrorHandleException ehe = new ErrorHandleException(logInfo,"1000003","Error in executing stage ","runStage",e);
        		ehe.setNotificationRequired(true);
        		ErrorHandler.handleError(ehe);
        		
        	} else {
        		ErrorHandleException ehe = (ErrorHandleException)e;
        		ehe.setNotificationRequired(true);
        		ErrorHandler.handleError(ehe);        		
        	}
        	
          log.error("Stage " + stageInfo.getName() + " failed with exception.", e);
          fLoadParam.setErrorStageId(getStageInfo().getID());
          // Only overwrites an OK status, so a more specific status already set by the subclass is
          // kept.
          if (stageStatus.isStatusOK()) 
            stageStatus.setStatus("err");
        }
        finally {
            long       lEndTime         = System.currentTimeMillis();
            Date       stageEndTime     = new Date(lEndTime);
            // Example: a 90000 ms run logs as "90.00 sec" and "1.50 min".
            long       lDeltaTime       = lEndTime - lStartTime;             // milliseconds
            double     dDeltaTimeMin    = ((double)lDeltaTime)/60000.0;      // mins
            DecimalFormat df             = new DecimalFormat("0.00");
            String     strDeltaTimeMin  = df.format(dDeltaTimeMin);
            String     strDeltaTimeSec  =
                    df.format(((double)lDeltaTime)/1000.0);
            stageStatus.setEndTime(stageEndTime);
            log.info("[" + sdf.format(stageEndTime)  + "] Stage " +
                     stageInfo.getName() + ":" + workflowId +
                     "(" + paramsList() + ")" +
                        " (" + stageStatus.getStatus() + " " + strDeltaTimeSec + " sec)" +
                        " done.\n      " +
                        "Status: "   + stageStatus.getStatus()   + "    " +
                        "Duration: " + strDeltaTimeMin + " min"
            );
         //Log entry for last run updation
		  
            try {
                    if (logStageTimings) {
                        loadStageInfo.setLdLastRunStatus(stageStatus.getStatus());
                        // The last-run time only moves forward on success, so after a failure the
                        // record still holds the previous good run.
                        if (stageStatus.isStatusOK()){
                            loadStageInfo.setLdLastRun(new Date());
                        }
                        // Any exception here is caught and logged, so neither it nor a start-phase
                        // failure changes the result.
                        wif_mgr.updateStageWorkflowInfo(loadStageInfo);
                    }
                }catch(Exception e){
                    log.error("Exception while updating the last_run time for the stage /workflow ID " + e);
                    e.printStackTrace();
                }
        }
        
        // Exceptions from runStageAux are caught above, so callers learn of failure only through
        // this value and the error stage id set on the LoadParam.
        return stageStatus.isStatusOK();
    }

    //
    // Returns the description of the stage. 
       public String getDesc () {
        // The text comes entirely from the subclass's getDescAux.
        StringBuffer sbuff = new StringBuffer();
        sbuff.append(getDescAux());

        return(sbuff.toString());
    }

    //
    // Returns the short description of the stage. 
    public String getShortDesc () {
        StageInfo sinfo = getStageInfo();
        // Formatted as "name (type)" and used in the start log line.
        return sinfo.getName() + " (" + sinfo.getType() + ")";
    }

    /**
    * Executes the actual work for the stage.
    */
    abstract public void runStageAux() throws CatException;
    
    /**
     * Returns the description of the stage implementation.
     * @return Description of the stage implementation.
     */
    abstract public String getDescAux();
    //// Accessors and Mutators ////////////////////////////////////

    public LoadParam getLoadParam() {
        return fLoadParam;
    }

    public void setLoadParam(LoadParam stage_param) {
        fLoadParam = stage_param;
    }

    public StageStatus   getStageStatus() {
        return fStageStatus;
    }

    public void setStageStatus(StageStatus stage_status) {
        fStageStatus = stage_status;
    }

    public StageInfo getStageInfo() {
        return fStageInfo;
    }

    public void setStageInfo(StageInfo stage_info) {
        fStageInfo = stage_info;
    }

  //// Other Methods /////////////////////////////////////////////

    public void initStage(StageInfo sinfo, LoadParam lparam) {
        // The StageStatus is new on each call, so re-initialising a stage discards its earlier
        // status.
        fStageInfo  = sinfo;
        fLoadParam  = lparam;
        fStageStatus = new StageStatus();
        // The logger, event id and source all come from the LoadParam, so lparam must not be null.
        fLog         = lparam.getLoadLog();
        dataLoadId = lparam.getEventId();
        this.sourceSystem = lparam.getSource();
    }

    /**
     * Subclasses can override this to add parameters inside the parentheses of the end-of-stage
     * log line. An empty string leaves "()".
     */
    public String paramsList() {
        return "";
    }

    // /////////////////////////////////////////////////////////
    // ///////////////////////// MEMBERS ///////////////////////
    // /////////////////////////////////////////////////////////

    public Category fLog = null;
    /**
     * Filled from the LoadParam event id in initStage.
     */
    private Long dataLoadId;
	private String sourceSystem;


	public java.lang.Long getDataLoadId() {
		return dataLoadId;
	}

	public void setDataLoadId(java.lang.Long dataLoadId) {
		this.dataLoadId = dataLoadId;
	}

	public java.lang.String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceSystem(java.lang.String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
}
