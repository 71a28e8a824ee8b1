/*
 * Holds the outcome of one stage run: start and end times, a free-text note and a status string,
 * which starts as "ok" on construction.
 */
package com.hp.psg.common.workflowmgr;

public class StageStatus  {

    public StageStatus() {
        super();
        init();
    }

    private void init() {
        fEndTime = null;
        fNote = null;
        fStartTime = null;
        fStatus = StatusOK;
    }

    public java.util.Date getEndTime() {
        return fEndTime;
    }

    public void setEndTime(java.util.Date end_time) {
        fEndTime = end_time;
    }

    public String getNote() {
        return fNote;
    }

    public void setNote(String note) {
        fNote = note;
    }

    public java.util.Date getStartTime() {
        return fStartTime;
    }

    public void setStartTime(java.util.Date start_time) {
        fStartTime = start_time;
    }

    public String getStatus() {
        return fStatus;
    }

    public void setStatus(String status) {
        fStatus = status;
    }

    /**
     * A case-sensitive compare with "ok"; a null or any other status gives false.
     */
    public boolean isStatusOK() {
        return StatusOK.equals(getStatus());
    }

    private java.util.Date fEndTime;
    private String fNote;
    private java.util.Date fStartTime;
    private String fStatus;

    /**
     * The default status; StageSP compares procedure results against it.
     */
    public static final String StatusOK = "ok";
    public static final String StatusErr = "err";

}
