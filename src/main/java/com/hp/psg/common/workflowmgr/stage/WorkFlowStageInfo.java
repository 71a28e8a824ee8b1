/*
 * Holds one run record for one stage within one workflow: workflow id, stage name, name, start
 * time, last run date, last run status and a raw timestamp string. The manager passes it as both
 * the parameter and the result of its per-stage database statements. getfLastRunTimeStamp turns
 * the raw timestamp into a Date, falling back to the stored last run date.
 */
package com.hp.psg.common.workflowmgr.stage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WorkFlowStageInfo {

    private String ldWorkflowId;     
    private String ldStageName;
    private String ldName;
    private Date ldStartTime;
    private Date ldLastRun;
    private String ldLastRunStatus;
    
    /**
     * Raw text of the last run time; getfLastRunTimeStamp parses it on each call.
     */
    private String lastRuntimestamp;
    // default constructor
    public WorkFlowStageInfo() {
    
    }
    
    public WorkFlowStageInfo(String stageName) {
        this.ldStageName = stageName;
               
    }
    
    /**
     * The manager's getStageWorkflowInfo builds this (workflow id, stage name) pair as the lookup
     * key for its query.
     */
    public WorkFlowStageInfo(String workflowId, String stageName) {
        this.ldWorkflowId = workflowId;
        this.ldStageName = stageName;              
    }
    
    
    public Date getLdLastRun() {
        return ldLastRun;
    }

    public void setLdLastRun(Date ldLastRun) {
        this.ldLastRun = ldLastRun;
    }
    
    public String getLdLastRunStatus() {
        return ldLastRunStatus;
    }

    public void setLdLastRunStatus(String ldLastRunStatus) {
        this.ldLastRunStatus = ldLastRunStatus;
    }

    public String getLdName() {
        return ldName;
    }

    public void setLdName(String ldName) {
        this.ldName = ldName;
    }

    public String getLdStageName() {
        return ldStageName;
    }

    public void setLdStageName(String ldStageName) {
        this.ldStageName = ldStageName;
    }


    public Date getLdStartTime() {
        return ldStartTime;
    }

    public void setLdStartTime(Date ldStartTime) {
        this.ldStartTime = ldStartTime;
    }

    public String getLdWorkflowId() {
        return ldWorkflowId;
    }

    public void setLdWorkflowId(String ldWorkflowId) {
        this.ldWorkflowId = ldWorkflowId;
    }
    public String getLastRuntimestamp() {
		return lastRuntimestamp;
	}

	public void setLastRuntimestamp(String lastRuntimestamp) {
		this.lastRuntimestamp = lastRuntimestamp;
	}	
	public Date getfLastRunTimeStamp() {

        	// The 24-hour pattern is the default. A null timestamp throws inside the try, so the
        	// stored ldLastRun is returned instead.
        	DateFormat df = new SimpleDateFormat("M/dd/yyyy H:m:s");
        	// falls back to the last run date if the timestamp cannot be parsed
        	Date dateTime = this.getLdLastRun();
        	try {
                	// a time with an AM/PM marker is on the 12-hour clock, one without it on the 24-hour clock
                	if (lastRuntimestamp.trim().toUpperCase().matches(".*\\d\\s*[AP]M"))
                		df = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US);
                	dateTime = df.parse(lastRuntimestamp);
        	} catch (Exception ex) {
                	//Do nothing
        		}
        	return dateTime;
}



}
