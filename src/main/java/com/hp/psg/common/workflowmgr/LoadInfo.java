/*
 * Holds one load's settings and last-run outcome: workflow id, database URL and user, description,
 * last run time and status, and a notification email and reason. Each field starts null and
 * changes only through its setter.
 */
package com.hp.psg.common.workflowmgr;

import java.util.Date;

public class LoadInfo {

    /**
     * The stored text differs from the constant names: LOAD_SUCCESS holds JOB_SUCCESS, LOAD_FAIL
     * holds JOB_FAIL and LOAD_DONE holds JOB_DONE.
     */
    public static final String LOAD_SUCCESS = "JOB_SUCCESS";
    public static final String LOAD_FAIL = "JOB_FAIL";
    public static final String LOAD_DONE = "JOB_DONE";


    // access to fLoadWorkflowID
    public String getLoadWorkflowID () { return (fLoadWorkflowID); }
    public void setLoadWorkflowID (String workflow_id) { fLoadWorkflowID = workflow_id; }


    // get/set dbUrl
    public String getLoadDBUrl() { return (fLoadDBUrl); }
    public  void setLoadDBUser (String dbUser) { fLoadDBUser = dbUser; }
    public String getLoadDBUser() { return (fLoadDBUser); }
    public void setLoadDBUrl(String dbUrl) { fLoadDBUrl = dbUrl; }


    public String getLoadDesc () { return fLoadDesc; }
    public void setLoadDesc (String desc) { fLoadDesc = desc; }

    /**
     * The Date is kept by reference, so a caller who later changes that Date object changes this
     * record too.
     */
    public Date getLastRun () { return fLastRun; }
    public void setLastRun (Date last_run) { fLastRun = last_run; }

    public String getLastRunStatus () { return fLastRunStatus; }
    public void setLastRunStatus (String last_run_status) { fLastRunStatus = last_run_status; }
    
    public String getNotifyEmail () { return fNotifyEmail; }
    public void setNotifyEmail (String notify_email) { fNotifyEmail = notify_email; }
    
    public String getNotifyReason () { return fNotifyReason; }
    public void setNotifyReason (String notify_reason) { fNotifyReason = notify_reason; }

    private String fLoadWorkflowID;
    private String fLoadDBUrl;
    private String fLoadDBUser;
    private String fLoadDesc;
    private Date   fLastRun;
    private String fLastRunStatus;
    private String fNotifyEmail;
    private String fNotifyReason;
}
