/*
 * Background thread that watches for a stop request on one load. About every half second it looks
 * in the configured log directory for a file named after the load id with a .stop suffix. When
 * that file appears, it asks the load manager to reset its database query, renames the file to
 * .stopped and ends. stopMonitor also ends it, through a volatile flag the loop rechecks after
 * each sleep.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.ctx.util.BeConfig;

import java.io.File;

import org.apache.log4j.Category;

public class LoadMgrMonitor
    extends Thread
{
    private LoadMgr       fLoadMgr = null;
    private LoadParam     fLoadParam = null;
    private Category      fLog = null;
    private volatile boolean fStop = false;

    LoadMgrMonitor (Category log, LoadMgr load_mgr,  LoadParam lp) {
        super ("monitor");
        fLoadMgr = load_mgr;
        fLoadParam = lp;
        fLog = log;
    }
    
    public void run () {
        Category log = fLog;
        log.info ("starting monitor thread ...");

        BeCTX ctx = BeCTX.getBeCTX ();
        BeConfig cfg = ctx.getBeConfig ();
        String dir = cfg.getLogDir ();
        String load_id = fLoadParam.getLoadID ();
        // For load id L the thread watches for L.stop and renames it to L.stopped in the same
        // directory.
        File stop_file = new File (dir, load_id + ".stop");
        File stopped_file = new File (dir, load_id + ".stopped");
        log.debug ("checking for " + stop_file.getAbsolutePath ());
        
        while (fStop == false) {
            
            try {
                // An interrupt only cuts the sleep short; the loop then goes on to the file check
                // as usual.
                sleep (500);
            } catch (InterruptedException ie) {
            } // end of try-catch

            if (stop_file.exists ()) {     // stop the db mgr query
                log.info ("monitor trying to reset db mgr query for " + load_id + "...");
                try {
                    fLoadMgr.resetDBMgr (fLoadParam);
                    // If resetDBMgr throws, the rename is skipped and the .stop file stays in
                    // place, but fStop is still set below and the loop ends.
                    stop_file.renameTo (stopped_file);
                } catch (Exception e) {
                    log.error (e);
                } // end of try-catch
                fStop = true;
                log.info ("db mgr query stoppped.");
            } // end of if ()
            
        } // end of while ()
        log.info ("thread \"monitor\" done.");
    }
    
    public LoadParam getLoadParam () { return fLoadParam; }
    public void stopMonitor () { fStop = true; }
    public boolean isStoppped () { return fStop; }
    
}
