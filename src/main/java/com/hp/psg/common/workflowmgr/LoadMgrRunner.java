/*
 * Runs one list of load stages on its own named thread by passing it to LoadMgr.runLoadStages with
 * the given level and false as the last argument. Any exception is caught and logged, then
 * recorded on the LoadParam as a failed load with its message. The caller therefore learns of
 * failure from that parameter object, not from an exception.
 */
package com.hp.psg.common.workflowmgr;

import java.util.List;

import org.apache.log4j.Category;

public class LoadMgrRunner
    extends Thread
{
    
    private LoadMgr     fLoadMgr = null;
    private LoadParam   fLoadParam = null;
    private List        fStageList = null;
    private Category    fLog = null;
    private int         fLevel;
    private String      fName;
    
    LoadMgrRunner (Category log,
           LoadMgr load_mgr,
           LoadParam lp,
           String name,
           List stage_list,
           int level
           ) {
        super (name);
        fLoadMgr = load_mgr;
        fLoadParam = lp;
        fStageList = stage_list;
        fLevel = level;
        fLog = log;
        fName = name;
    }
    
    public void run () {
        Category log = fLog;
        String name = fName;
        
        log.info ("Running " + name + " in new thread ...");
        
        log.info ("starting thread");
        try {
            fLoadMgr.runLoadStages (fLoadParam, fStageList, fLevel, false);
        } catch (Exception e) {
            fLoadParam.setLoadOK (false);
            // The description keeps the exception message, so a null message shows as "Load fail:
            // null".
            fLoadParam.setLoadDesc ("Load fail: " + e.getMessage ());
            log.error ("Thread " + name + " failed: ");
            log.error (e);
        }
        log.info ("Thread " + name + " done.");
        
    } // end of run ()
    
    
    /**
     * Lets the starter read back the load state, including any failure recorded by run.
     */
    public LoadParam getLoadParam () { return fLoadParam; }
    
}
