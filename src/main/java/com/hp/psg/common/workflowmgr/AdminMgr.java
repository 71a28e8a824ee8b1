/*
 * Performs one admin action on the database load control: enable, disable, or report status, each
 * chosen by a flag set at construction. runTask checks the flags in that order and acts only on
 * the first one that is true. Enabling and disabling call the Update_Load_Control stored
 * procedure, which succeeds when its status out-parameter reads ok. A status report calls
 * Check_Load_Control and turns its out-parameters into text logged at debug level. A single DBMgr
 * is fetched on first use and reused by both calls.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.db.util.DBMgr;
import com.hp.psg.common.db.util.DBParam;

import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Category;

public class AdminMgr {

    
    /**
     * The logger comes from the shared context here, so it is set before runTask can log.
     */
    public AdminMgr (boolean enable, boolean disable, boolean run_status) {
        setEnableLoad (enable);
        setDisableLoad (disable);
        setGetStatus (run_status);
        fLog = BeCTX.getBeCTX ().getLog ();
    }
        
    /**
     * Caches the manager on first call; later calls ignore the log argument and return the cached
     * one.
     */
    private DBMgr getDBMgr (Category log) {
        if (fDBMgr == null)
            fDBMgr = DBMgr.getDBMgr (log);
        return fDBMgr;
    }
    
    public boolean isEnableLoad () { return fEnableLoad; }
    public void setEnableLoad (boolean enable) { fEnableLoad = enable; }
    
    public boolean isDisableLoad () { return fDisableLoad; }
    public void setDisableLoad (boolean disable) { fDisableLoad = disable; }
    
    public boolean isGetStatus () { return fGetStatus; }
    public void setGetStatus (boolean status) { fGetStatus = status; }
    
    public String getDbgLevel () { return fDbgLevel; }
    public void setDbgLevel (String dbg_level) { fDbgLevel = dbg_level; }
    
    /**
     * Example: new AdminMgr(true, true, true) enables the load, logs the result and returns, so it
     * neither disables the load nor reports status.
     */
    public void runTask () {
        if (isEnableLoad ()) {
            boolean ok = updateLoadControl (true);
            if (ok)
                fLog.debug ("Enable the load process at :" + fSimpleFormat.format(new Date()));
            else
                fLog.debug ("Fail to enable the load process at : " + fSimpleFormat.format(new Date()));
            // Returning here keeps a true enable flag from also running the disable or status
            // steps.
            return;
        }
            
            
        if (isDisableLoad ()) {
            boolean ok = updateLoadControl (false);
            if (ok)
                fLog.debug ("Disable the load process at :" + fSimpleFormat.format(new Date()));
            else
                fLog.debug ("Fail to disable the load process at : " + fSimpleFormat.format(new Date()));
            return;
        }
    
        if (isGetStatus ()) {
            fLog.debug (retrieveLoadControl ());
        }
        
    }
    
    //update the load_control, true=enable, false=disable
    private boolean updateLoadControl (boolean enable) {
        
        DBMgr dbMgr = getDBMgr (fLog);
        
        String enableStr = null;
        if (enable)
            enableStr = "ENABLE";
        else enableStr = "DISABLE";
        
        // Only load_control carries a value, ENABLE or DISABLE; load_id and load_status go in as
        // null inputs, and status and msg are outputs.
        DBParam[] params = new DBParam[] 
                    {
                        new DBParam ("status", Types.VARCHAR, "out", null),
                        new DBParam ("msg", Types.VARCHAR, "out", null),
                        new DBParam ("load_id", Types.VARCHAR, "in", null),
                        new DBParam ("load_status", Types.VARCHAR, "in", null),
                        new DBParam ("load_control", Types.VARCHAR, "in", enableStr)
                    };
                        
        // Out-parameters are read back from the returned map under the names given above.
        Map retParams = dbMgr.doSP ("be_load_control.Update_Load_Control", params);
        
        Object retStatusObj = retParams.get ("status");
        // The status is trimmed and compared ignoring case, so " OK " counts as success; any other
        // value, such as err, is reported as failure.
        if (((String) retStatusObj).trim ().equalsIgnoreCase ("ok"))
            return true;
        else
            return false;
    }
    
    private String retrieveLoadControl () {
        StringBuffer info = new StringBuffer ();
        
        DBMgr dbMgr = getDBMgr (fLog);
        
        
        // All five parameters are outputs, so the procedure gets no input and fills each one.
        DBParam[] params = new DBParam[]
                    {
                        new DBParam ("status", Types.VARCHAR, "out", null),
                        new DBParam ("msg", Types.VARCHAR, "out", null),
                        new DBParam ("load_id", Types.VARCHAR, "out", null),
                        new DBParam ("load_status", Types.VARCHAR, "out", null),
                        new DBParam ("load_control", Types.VARCHAR, "out", null)
                    };
                        
        Map retParams = dbMgr.doSP ("be_load_control.Check_Load_Control", params);
        
        Object retStatusObj = retParams.get ("status");
        Object retMsgObj = retParams.get ("msg");
        Object loadIDObj = retParams.get ("load_id");
        Object loadStatusObj = retParams.get ("load_status");
        Object loadControlObj = retParams.get ("load_control");
        
        // Only a status of err prints the procedure's message. Any other status prints the load
        // id, load status and control value, each trimmed and on its own line.
        if (((String) retStatusObj).trim ().equalsIgnoreCase ("err")) {
            info.append ("No information can be found about the loading process because of: \n");
            info.append (((String) retMsgObj).trim());
        } else {
            info.append ("\nLast load id: " + ((String) loadIDObj).trim() + "\n");
            info.append ("load status: " + ((String) loadStatusObj).trim() + "\n");
            info.append ("load control: " + ((String) loadControlObj).trim() + "\n");
        }
        
        return info.toString();
    }
    
    
    /**
     * Formats log timestamps as year-month-day, then 24-hour time to the second.
     */
    private SimpleDateFormat fSimpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private DBMgr fDBMgr; 
    private Category fLog;
    private String fDbgLevel;
    private boolean fEnableLoad;
    private boolean fDisableLoad;
    private boolean fGetStatus;
    private String fLoadStatus = null;
    private String fLoadControl = null;
    private String fLastLoadId = null;
    
}
