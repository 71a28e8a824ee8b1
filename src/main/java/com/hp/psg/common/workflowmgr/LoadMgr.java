/*
 * Runs one workflow load from start to finish. runLoad(LoadParam) resolves and records the
 * workflow's run info, chooses the stage list and hands off to runLoad(LoadParam, List). That
 * method takes a database load lock, optionally starts a monitor thread, writes a log header and
 * runs the stages. Stages run one after another, with at most one forked child thread per
 * LoadParam and recursion into sub-workflows. A finally block then releases load control, writes a
 * footer and sends a notification. Shared state includes the enabled and in-progress flags that
 * checkLoadControl sets and writeLogHeader reads, and the monitor that runLoadStages polls for a
 * stop request.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.dataload.events.CommonDataLoadEvent;
import com.hp.psg.common.db.util.DBMgr;
import com.hp.psg.common.db.util.DBParam;
import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.util.ErrorHandler;
import com.hp.psg.common.notification.ErrorNotificationUtil;
import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;
import com.hp.psg.common.workflowmgr.stage.StageInfo;
import com.hp.psg.common.workflowmgr.stage.StageWorkFlowInfoMgr;
import com.hp.psg.common.workflowmgr.stage.WorkFlowInfo;

import java.io.File;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * One instance carries state across a whole load, and LoadMgrMonitor and LoadMgrRunner both
 * receive this instance. Its flags, monitor and prepared marker are therefore shared by those
 * threads and can persist if the instance is reused.
 */
public class LoadMgr {
    /**
     * Created lazily from the first event seen by runLoad or runLoadStages. The error handling in
     * runLoad(LoadParam, List) also uses it, and there it may still be null if neither method has
     * run.
     */
    LoggerInfo logInfo = null;

    /**
     * 
     * Class constructor of a <B>LoadMgr</B> object.
     * 
     */
    public LoadMgr() {
        super();
        // fLoadEnabled and fLoadInProgress keep their default false here, so canStartLoad returns
        // false until checkLoadControl or the setters change them.
        init();
    }

    private void init() {
        // The load log comes from the shared BeCTX context, so that context must be set up before
        // a LoadMgr is constructed.
        fLog = BeCTX.getBeCTX().getLog();
        fEmailError = false;
        fEmailResult = false;
        fPrepared = false;
    }

    /**
     * The DB manager is owned by the LoadParam, not by this class; runLoad resets it through the
     * param in its finally block.
     */
    private DBMgr getDBMgr(Category log, LoadParam lp){
        return lp.getDBMgr(log);
    }

    /**
     * True only when load control reports the load enabled and no previous load running. For
     * example, load_control "DISABLE" from the lock procedure makes this false whatever the status
     * is.
     */
    public boolean canStartLoad() {
        return (getLoadEnabled() && !getLoadInProgress());
    }

    public boolean getLoadEnabled() {
        return fLoadEnabled;
    }

    public void setLoadEnabled(boolean Load_enabled) {
        fLoadEnabled = Load_enabled;
    }

    public boolean getLoadInProgress() {
        return fLoadInProgress;
    }

    public void setLoadInProgress(boolean Load_inprogress) {
        fLoadInProgress = Load_inprogress;
    }

    public void runLoad(LoadParam load_param) {
        // Set all be flags in to workflow level
        if (logInfo == null) {
            // Built only once per instance, so later events on a reused manager keep the logger
            // info of the first event.
            logInfo = new LoggerInfo(load_param.getEvent(), "com.hp.psg.corona.common.workflowmgr.LoadMgr");
        }

        StageWorkFlowInfoMgr wif_mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
        // A cached entry means this workflow ran before in this process. Otherwise isFirst stays
        // true and the info is fetched fresh, then added to the cache further down.
        WorkFlowInfo loadInfo = wif_mgr.getWorkflowInfo(load_param.getWorkflowID());
        boolean isFirst = true;

        if (loadInfo != null) {
            isFirst = false;
        }
        else {
            // get the latest information for the workflow
            loadInfo = wif_mgr.getWorkFlowInfo(load_param.getWorkflowID(), true);

        }

        // This local logger info shadows the field for the rest of this method; runLoadStages and
        // the catch block in the two-argument runLoad use the field.
        LoggerInfo logInfo = new LoggerInfo(load_param.getEvent(), "com.hp.psg.corona.common.workflowmgr.LoadMgr");
        LogManager.perfInfo(logInfo, "runLoad", "WorkFlowId:" + load_param.getWorkflowID() + "- Start WorkFlow ");

        
        loadInfo.setID(load_param.getWorkflowID());
        loadInfo.setHost(load_param.getHostName());;
        // "NA" marks a run in progress. It is replaced by "S" or "F" once the stages finish.
        loadInfo.setLastRunStatus("NA");

        Date lastRun = new Date();
        if (isFirst) {
            wif_mgr.addWorkflowInfo(loadInfo);
        }
        else {
                // Only CommonDataLoadEvent loads write workflow info back. The last-run value is
                // taken from the stored timestamp, and the current time is used when that is null
                // or reading it throws anything.
                if(load_param.getEvent() instanceof CommonDataLoadEvent)
                {
                    try{
                    if(loadInfo.getfLastRunTimeStamp()!=null)
                    {
                        LogManager.info(logInfo, "runLoad", "Last Run Time stamp is -->"+loadInfo.getLastRuntimestamp());
                        loadInfo.setLastRun(loadInfo.getfLastRunTimeStamp());
                    }
                    else
                    {
                        LogManager.info(logInfo, "runLoad", "Last Run Time stamp is NULL hence setting SYSDATE");
                        loadInfo.setLastRun(new Date());
                    }
                    }
                    catch(Exception ed)
                    {
                        LogManager.info(logInfo, "runLoad", "Exception while setting last run hence setting SYSDATE");
                        loadInfo.setLastRun(new Date());
                    }
                    wif_mgr.updateWorkflowInfo(loadInfo);
               }
        }
        // Copied into the param so that sendLog can decide from the workflow's own notification
        // settings.
        load_param.setNotifyEmail(loadInfo.getNotifyEmail());
        load_param.setNotifyReason(loadInfo.getNotifyReason());

        List stages = load_param.getStageList();

        // A null or empty list from the caller means the whole configured workflow runs, including
        // any sub-workflow entries in it.
        if (StrUtil.isListEmpty(stages)) {
            StageWorkFlowInfoMgr mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
            stages = mgr.getWorkFlowInfo(load_param.getWorkflowID(), false).getList();
            System.out.println("All stages - " + stages);
        }
        runLoad(load_param, stages);

        // The last-run time is overwritten with the end time of this run, replacing the value set
        // before the stages ran.
        lastRun = new Date();
        loadInfo.setLastRun(lastRun);

        // The outcome comes from the param's flag after the stages run. For example, one stage
        // returning false leaves isLoadOK false, and the status is recorded as "F".
        if (load_param.isLoadOK()) {
            loadInfo.setLastRunStatus("S");
        }
        else {
            loadInfo.setLastRunStatus("F");
        }
        if(load_param.getEvent() instanceof CommonDataLoadEvent)
        {
            wif_mgr.updateWorkflowInfo(loadInfo);
        }
        LogManager.info(logInfo, "runLoad", "WorkFlowId:" + load_param.getWorkflowID() + "- End WorkFlow ");
        LogManager.perfInfo(logInfo, "runLoad", "WorkFlowId:" + load_param.getWorkflowID() + "- End WorkFlow ");
        
        // Any failure while closing the log file is caught, so nothing closing it can escape this
        // method after the load has completed.
        try {
            load_param.closeLogFile();
        } catch (Throwable t) {
            System.out.println("Caught exception while clossing logFile");
        }
    }

    /**
     * The load runs only if checkLoadControl grants the lock. On refusal, a non-polling load still
     * gets a header explaining why plus a notification, while a polling load returns silently.
     */
    public void runLoad(LoadParam load_param, List stages) {
        if (!checkLoadControl(load_param)) {

            if (!load_param.isPolling()) {
                writeLogHeader(load_param, stages, false);
                sendLog(load_param, null);
            }

            return;
        }

        try {
            // A null propagation key marks a normal load: it gets a monitor thread and a join on
            // any forked child. Propagation loads get neither and also skip the skip-stage check.
            if (load_param.getPropKey() == null) {
                startMonitor(load_param);
            }

            writeLogHeader(load_param, stages, true);
            runLoadAux(load_param, stages);

            if (load_param.getPropKey() == null) {
                // Joins the forked child so that its failure is folded into this param before the
                // finally block records the final status.
                waitForThread(load_param);
            }
        } catch (Exception e) {
            load_param.setLoadOK(false);
            load_param.setLoadDesc("Load fail: " + e.getMessage());
            fLog.error("Load failed.", e);
            if(!(e instanceof ErrorHandleException))
            {
                ErrorHandleException ehe = new ErrorHandleException(logInfo,"1000002","Error in run load ","runLoad",e);
                ehe.setNotificationRequired(true);
                ErrorHandler.handleError(ehe);
                return;
            }
            else
            {
                ErrorHandleException ehe =(ErrorHandleException) e;
                ehe.setNotificationRequired(true);
                ErrorHandler.handleError(ehe);
                return;
            }
        } finally {
            // Cleanup order: reset the DB manager, stop and join the monitor, release load
            // control, then log and notify. Because sendLog runs last, it sees the final isLoadOK
            // value.
            load_param.resetDBMgr(fLog);
            if (fMonitor != null) {
                fMonitor.stopMonitor();
            }
            // If this join is interrupted it throws CatRuntimeException, and the finished-load
            // update, footer and notification below do not run.
            waitForMonitor();

            String finInfo = finishedLoad(load_param);
            load_param.getLoadLog().debug(finInfo);

            writeLogFooter(load_param);
            sendLog(load_param, null);
        }

        return;
    }

    public boolean getEmailError() {
        return fEmailError;
    }

    public void setEmailError(boolean email_error) {
        fEmailError = email_error;
    }

    public boolean getEmailResult() {
        return fEmailResult;
    }

    public void setEmailResult(boolean email_status) {
        fEmailResult = email_status;
    }

    /**
     * Builds a runnable Stage for each entry of the workflow's list through newStage. Every entry
     * is cast to StageInfo, so a sub-workflow entry would raise ClassCastException.
     */
    private List getStageList(WorkFlowInfo wfi, LoadParam lp) {
        List stages = new LinkedList();
        List sis = wfi.getList();
        Iterator itr = sis.iterator();
        while (itr.hasNext()) {
            StageInfo si = (StageInfo) itr.next();
            Stage s = newStage(si, lp);
            stages.add(s);
        }
        return stages;
    }

    /**
     * Joins the single forked child, if any, and clears it so that another child may be started. A
     * failure in the child's copied param is copied back as failure, but success never overrides
     * an earlier failure. With no child, it just returns the current status.
     */
    private boolean waitForThread(LoadParam load_param) {
        LoadMgrRunner lmr = load_param.getChildThread();

        if (lmr != null) {
            fLog.info("wait for forked thread to finish ...");

            try {
                lmr.join();
            } catch (InterruptedException e) {
                // Interruption while waiting is turned into an unchecked CatRuntimeException,
                // which the caller's catch block treats as a load failure.
                throw new CatRuntimeException("\"join()\" is interrupted", e);
            }

            fLog.info("wait for forked thread done.");
            load_param.setChildThread(null);

            LoadParam lp1 = lmr.getLoadParam();
            if (!lp1.isLoadOK()) {
                load_param.setLoadOK(false);
            }
        }

        return load_param.isLoadOK();
    }

    /**
     * Picks the implementation by exact, case-sensitive type. "SP" gets a StageSP on the param's
     * DB manager, "JAVA" is instantiated by reflection from the configured class name and "CMD"
     * gets a StageCMD. Any other value, including null, throws "invalid stage type".
     */
    private Stage newStage(StageInfo si, LoadParam lp) {
        String type = si.getType();
        
        if ("SP".equals(type)) {
            DBMgr dm = getDBMgr(lp.getLoadLog(), lp);
            StageSP sp = new StageSP(dm);
            sp.initStage(si, lp);
            return sp;
        }
        else if ("JAVA".equals(type)) {
            String cls_name = si.getJavaClass();
            try {
           
                Stage stage;
                // The class needs an accessible no-argument constructor and must implement Stage.
                // A missing class, a failed constructor or a failed cast is all reported as
                // "failed to load driver".
                stage = (Stage) Class.forName(cls_name).newInstance();

                stage.initStage(si, lp);
                return stage;
            } catch (Exception e) {
                throw new CatRuntimeException("failed to load driver: " + cls_name, e);
            }
           
        }
        else if ("CMD".equals(type)) {
            StageCMD stage = new StageCMD();
            stage.initStage(si, lp);
            return stage;
        }
        else {
            throw new CatRuntimeException("invalid stage type: " + type);
        }
    }

    private void runLoadAux(LoadParam load_param, List lList) {
        // Validation happens once per instance, then the top-level list runs at level 0 with
        // forking allowed.
        prepareForLoad(load_param);
        runLoadStages(load_param, lList, 0, true);
    }

    /**
     * Wraps the single stage in a one-element list so that forking always goes through
     * runStagesInThread.
     */
    private void runStageInThread(String id, LoadParam lp, StageInfo stage_info, int level) {
        List list = new LinkedList();
        list.add(stage_info);
        runStagesInThread(id, lp, list, level);
    }

    /**
     * Synchronized on this manager so that two callers cannot both pass the child check. The child
     * works on a copy of the param, which keeps its loadOK separate until waitForThread merges it
     * back. A second fork before a join throws "Only one child thread can be started".
     */
    private synchronized void runStagesInThread(String id, LoadParam lp, List stage_info_list, int level) {
        if (lp.getChildThread() != null) {
            throw new CatRuntimeException("Only one child thread can be started");
        }

        LoadParam lp1 = lp.copy();

        LoadMgrRunner lmr = new LoadMgrRunner(fLog, this, lp1, id, stage_info_list, level);
        lp.setChildThread(lmr);

        lmr.start();

        return;
    }

    /*
     *  Method isSkipStage
     *  - Purpose: Check if a stage is skipped or not skip (false)
     *  - Parameters: StageInfo
     *  - Returns: 
     *              true   -- skip the stage
     *              false  -- continue to work at this stage
     *  
     */
    private boolean isSkipStage(StageInfo ssInfo) {
        // The decision comes from RunTimeUtil, keyed by the stage ID rather than its name; the
        // name is used only in the log line.
        boolean skip = RunTimeUtil.shouldSkip(ssInfo.getID());
        if (skip) {
            fLog.info("Skip Stage - " + ssInfo.getName() + " stage is skipped");
        }
        return skip;
    }

    /**
     * Walks the list in order at the given nesting level. check_thread controls whether stages
     * marked for a new thread are forked or run inline. It returns early on failure and, on a
     * complete pass, sets the status from the monitor.
     */
    void runLoadStages(LoadParam lp, List lList, int level, boolean check_thread) {
        
        if (logInfo == null) {
            logInfo = new LoggerInfo(lp.getEvent(), "com.hp.psg.corona.common.workflowmgr.LoadMgr");
        }
        
        // An earlier failure, such as one from a previous sub-workflow, stops this level before
        // any stage starts.
        if (!lp.isLoadOK()) {
            return;
        }

        Iterator itr = lList.iterator();
        while (itr.hasNext()) {
            // A stop request from the monitor breaks the loop between stages; the status update
            // after the loop then reports failure.
            if(fMonitor!=null && fMonitor.isStoppped())
                break;
            Object itemObj = itr.next();

            // Any entry that is not a StageInfo is treated as a sub-workflow reference, and the
            // cast below fails for any other type.
            if (itemObj instanceof StageInfo) {
                StageInfo ssInfo = (StageInfo) itemObj;
                // Check if need to skip the stage, immediately skip it
                if ((lp.getPropKey() == null) && isSkipStage(ssInfo)) {
                    continue;
                }

                // The forked stage runs on its own thread while this loop moves straight on to the
                // next entry.
                if (check_thread && ssInfo.getNewThread()) {
                    runStageInThread(ssInfo.getName(), lp, ssInfo, level);
                    continue;
                }

                // A stage flagged to wait joins the outstanding child before it runs, so its work
                // can depend on the child's results.
                if (ssInfo.getWaitForThread()) {
                    waitForThread(lp);
                }

                // A fresh Stage object is built for every run, so stages keep no state between
                // runs or loads.
                Stage ss = newStage(ssInfo, lp);
                LogManager.info(logInfo, "runLoad", "StageId:" + ssInfo.getID() + "- Start Stage ");
                System.out.println("@@@@@@@@@@@@ Executing stage  - " + ssInfo.getID());
                LogManager.perfInfo(logInfo, "runLoad", "StageId:" + ssInfo.getID() + "- Start Stage ");
                boolean stageOK = ss.runStage();
                LogManager.info(logInfo, "runLoad", "StageId:" + ssInfo.getID() + "- End Stage ");
                LogManager.perfInfo(logInfo, "runLoad", "StageId:" + ssInfo.getID() + "- End Stage ");

                // A stage returning false ends the load. Every enclosing level sees isLoadOK false
                // on return and returns as well, keeping this description.
                if (!stageOK) {
                    // running is stopped, we're done
                    lp.setLoadDesc("load process stopped at " + ss.getShortDesc());
                    lp.setLoadOK(false);
                    
                    return;
                }
            }
            else { // WorkFlowInfo (sub-workflow)
                WorkFlowInfo ff = (WorkFlowInfo) itemObj;
                StageWorkFlowInfoMgr mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
                // Only the ID of the listed entry is used; the full definition is looked up again.
                // An unknown ID throws, which the top-level catch reports as a load failure.
                WorkFlowInfo wff = mgr.getWorkFlowInfo(ff.getID(), false);

                if (wff == null) {
                    throw new CatRuntimeException("invalid workflow id: " + ff.getID());
                }
                
               
                
                // Recursion goes one level deeper with forking allowed again, so stages inside a
                // sub-workflow can also start the single child thread.
                runLoadStages(lp, wff.getList(), level + 1, true);
                if (!lp.isLoadOK()) {
                    return;
                }
            }
        }

        // On reaching the end of the list, success depends on the monitor not having stopped the
        // load; with no monitor the load counts as successful.
        if(fMonitor!=null)
            lp.setLoadOK(!fMonitor.isStoppped());
        else
        lp.setLoadOK(true);
        
        // Only the outermost level writes the final success text, so nested workflows never
        // overwrite the description.
        if (level == 0) {
            lp.setLoadDesc("Loading process is done successfully!");
            fLog.info("Loading process is done successfully!");
        }

        return;
    }

    /**
     * Decides whether to notify from the workflow's reason, compared case-insensitively.
     * "JOB_FAIL" notifies on failure, "JOB_SUCCESS" on success only when success notification is
     * requested, and "JOB_DONE" always. Any other non-empty reason never notifies. With no reason,
     * it notifies on failure or when success notification is requested.
     */
    private void sendLog(LoadParam lp, Throwable th) {
        boolean loadStatus = lp.isLoadOK();
        String notifyReason = lp.getNotifyReason();
        boolean toSendEmail = false;
        if (!StrUtil.isEmpty(notifyReason)) {
            if (notifyReason.equalsIgnoreCase("JOB_FAIL")) {
                if (!loadStatus) {
                    toSendEmail = true;
                }
            }
            if (notifyReason.equalsIgnoreCase("JOB_SUCCESS")) {
                if (loadStatus) {
                    if (lp.getNeedSuccessNotification()) {
                        toSendEmail = true;
                    }
                }
            }
            if (notifyReason.equalsIgnoreCase("JOB_DONE")) {
                toSendEmail = true;
            }
        }
        else {
            if (lp.getNeedSuccessNotification() || (!loadStatus)) {
                toSendEmail = true;
            }

        }
        if (!toSendEmail) {
            return;
        }
        // Even when a notification is due, nothing is sent unless email is enabled on the param.
        if (!lp.isEmail()) {
            return;
        }

        // The run's log file is attached by absolute path, so the param must have a log file by
        // this point.
        File logFile = lp.getLogFile();
        String attachment = logFile.getAbsolutePath();

        String msg = "";
        String subject = "";

        // Polling loads prefix the message with their polling type, for example "<type>, <load
        // id>, status: OK, hostname: <host>".
        if (lp.isPolling()) {
            msg = lp.getPollingType() + ", ";
        }

        if (loadStatus) {
            //  only email success notifications, if it is explicitly on
            msg += lp.getLoadID() + ", status: OK";

            msg += ", hostname: " + lp.getHostName();
            if (!StrUtil.isEmpty(lp.getVersionString())) {
                msg += ", version: " + lp.getVersionString();
            }

            subject = msg;
            // Success goes out as a LOAD_SUCCESS notification whose subject equals the message
            // body.
            ErrorNotificationUtil.handleNotification("LOAD_SUCCESS", subject, msg, attachment);
        }
        else {
            msg += lp.getLoadID() + ", status: FAIL";
            msg += ", hostname: " + lp.getHostName();
            if (!StrUtil.isEmpty(lp.getVersionString())) {
                msg += ", version: " + lp.getVersionString();
            }

            // On failure, the load description is appended after a blank line, and the message is
            // raised as error "0000010" with the log attached.
            String desc = lp.getLoadDesc();
            if (StrUtil.isEmpty(desc)) {
                msg = msg;
            }
            else {
                msg += ",\n\n " + desc;
            }
            
            ErrorNotificationUtil.handleError(LoadMgr.class.getName(), "0000010", "sendLog", msg, attachment);
        }

        return;
    }

    /**
     * Sets the load OK and checks that the workflow ID resolves, throwing if it does not.
     * fPrepared is never cleared, so a reused instance skips this on later loads, including the
     * reset to OK.
     */
    private void prepareForLoad(LoadParam load_param) {

        if (fPrepared) {
            return;
        }
        load_param.setLoadOK(true);
       

        // make sure the workflow exists
        String workflow_id = load_param.getWorkflowID();
        StageWorkFlowInfoMgr mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
        WorkFlowInfo wff = mgr.getWorkFlowInfo(workflow_id, true);
        if (wff == null) {
            throw new CatRuntimeException("invalid workflow id: " + workflow_id);
        }

        fPrepared = true;

        return;
    }

    /**
     * Decides whether the load may start. A workflow marked skip, or a development configuration,
     * bypasses the database lock and reports enabled and not running. Otherwise the lock
     * procedure's output parameters set the two flags and the return value. The workflow ID must
     * resolve to workflow info for the skip test.
     */
    private boolean checkLoadControl(LoadParam param) {
        
         StageWorkFlowInfoMgr mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();

        String workFlowID=param.getWorkflowID();
        
        
        if ( !StrUtil.isEmpty(workFlowID) && mgr.getWorkFlowInfo(workFlowID, false).isSkip()) {
            setLoadEnabled(true);
            setLoadInProgress(false);
            param.setLoadDesc("Workflow "+ workFlowID + " set the skip to true, no run the procedure Check_And_Set_Load_Lock");
            fLog.debug("Workflow"+ workFlowID +" set the skip to true, no run the procedure Check_And_Set_Load_Lock");
           
            return true;
        }
        
        if (BeCTX.getBeCTX().getBeConfig().isOnDevelopment()){
            setLoadEnabled(true);
            setLoadInProgress(false);
            param.setLoadDesc("on development stage, no run the procedure Check_And_Set_Load_Lock");
            fLog.debug("on development stage, no run the procedure Check_And_Set_Load_Lock");
           
            return true;
        }
        
        
        DBMgr dbMgr = getDBMgr(fLog, param);

        String type = "FALSE";
        if (param.isPolling()) {
            type = "POLLING";
        }
        String polling_type = param.getPollingType();
        // The procedure expects the enforce flag as the string "TRUE" or "FALSE".
        String enforce = "FALSE";
        if (param.isEnforce()) {
            enforce = "TRUE";
        }

        // Four output parameters come back in the returned map under these names. The load ID,
        // source and enforce flag are the inputs.
        DBParam[] params =
            { new DBParam("status", Types.VARCHAR, "out", null), new DBParam("msg", Types.VARCHAR, "out", null),
                    new DBParam("load_status", Types.VARCHAR, "out", null),
                    new DBParam("load_control", Types.VARCHAR, "out", null), new DBParam("load_id", Types.VARCHAR, "in", param.getLoadID()),
                    new DBParam("source", Types.VARCHAR, "in", param.getSource()), new DBParam("enforce", Types.VARCHAR, "in", enforce) };

        Map retParams = dbMgr.doSP("be_load_control.Check_And_Set_Load_Lock", params);

        Object ret_status_obj = retParams.get("status");
        Object ret_msg_obj = retParams.get("msg");

        Object load_control_obj = retParams.get("load_control");
        Object load_status_obj = retParams.get("load_status");
        //  convert load_control to boolean
        boolean control_enable = true;
        // Trimmed and compared case-insensitively, so only "disable" turns loading off; a null,
        // blank or other value leaves it enabled.
        if (load_control_obj != null) {
            String ret_control_str = ((String) load_control_obj).trim();
            if (!StrUtil.isEmpty(ret_control_str) && ret_control_str.equalsIgnoreCase("disable")) {
                control_enable = false;
            }
        }
        setLoadEnabled(control_enable);
        //  convert load_status to boolean
        boolean status_inprogress = false;
        // Only "running", trimmed and in any case, marks a previous load as in progress; anything
        // else, including null, means not running.
        if (load_status_obj != null) {
            String load_status_str = ((String) load_status_obj).trim();
            if (!StrUtil.isEmpty(load_status_str) && load_status_str.equalsIgnoreCase("running")) {
                status_inprogress = true;
            }
        }
        setLoadInProgress(status_inprogress);

        // Only a status of "ok" grants the lock; the status must be present. On refusal, the
        // procedure's message becomes the load description, which writeLogHeader prints when
        // neither flag explains the refusal.
        if (((String) ret_status_obj).trim().equalsIgnoreCase("ok")) {
            return true;
        }

        if (ret_msg_obj != null) {
            param.setLoadDesc(((String) ret_msg_obj).trim());
            fLog.debug(((String) ret_msg_obj).trim());
        }
        else {
            param.setLoadDesc("Fail to run the procedure Check_And_Set_Load_Lock");
            fLog.debug("Fail to run the procedure Check_And_Set_Load_Lock");
        }

        return false;
    }

    

    /**
     * Writes a header block into the run's load log with the time, IDs and thread, mode and
     * source, propagation details when present, and the database user and URL. It adds the stage
     * description for normal loads and, when the load did not start, the reason.
     */
    private void writeLogHeader(LoadParam param, List stages, boolean loadStarted) {
        Category loadLog = null;
        loadLog = param.getLoadLog();

        StringBuffer h = new StringBuffer("\nTime: " + fSimpleFormat.format(param.getTimeStamp()));
        h.append("\nLoad id: " + param.getLoadID()+" Thread id:"+Thread.currentThread().getName());
        h.append("\nLoad mode: " + param.getLoadMode());
        h.append("\nLoad source: " + param.getSource());

        if (param.getPropKey() != null) {
            h.append("\nPropagation key: " + param.getPropKey());
            h.append("\nPropagation type: " + param.getType());
            h.append("\nPropagation change: " + param.getChange());
        }

        // DaxConfig stores the pool's settings as "<context id>.<child>"; the pool is "default".
        HashMap dbProperties = param.getDBMgr(loadLog).getDBProperties();
        h.append("\nDB User: " + dbProperties.get("default.user"));
        h.append("\nDB URL: " + dbProperties.get("default.url") + "\n\n");

        // Stage details are listed only for normal loads. With no explicit stage list, the whole
        // workflow is described by its ID.
        if (param.getPropKey() == null) {
            List list = param.getStageList();
            InfoMgr mgr = new InfoMgr();
            if (StrUtil.isListEmpty(list)) {

                mgr.setWorflowID(param.getWorkflowID());
                mgr.getAllDetailDes(h, null);
            }
            else {
                mgr.getAllDetailDes(h, list);
            }
        }

        h.append("\n\n");

        // The refusal reason takes precedence in this order: disabled by the administrator, then a
        // previous load still running, then the description set by checkLoadControl.
        if (!loadStarted) {
          if (!getLoadEnabled()) {
                h.append("\nCan't start the loading process. Loading process is disabled by system administrator!");
                h.append("\nPlease try again later!");
            }
            else if (getLoadInProgress()) {
                h.append("\nCan't start the loading process. Previous loading process is still running! ");
            }
            else {
                h.append("\n" + param.getLoadDesc());
            }
        }

        loadLog.info(h.toString());
        return;
    }

    /**
     * Releases load control after the run and returns a summary for the debug log. It uses the
     * same skip and development bypasses as checkLoadControl, so whatever was never locked is
     * never updated.
     */
    private String finishedLoad(LoadParam param) {
       

        
        StageWorkFlowInfoMgr  mgr  =StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
        String workFlowID =param.getWorkflowID();
        if(!StrUtil.isEmpty(workFlowID) && mgr.getWorkFlowInfo(workFlowID, false).isSkip())
            return "Workflow "+workFlowID +" set the skip to true, no update on the table DL_LOAD_CONTROL and  table DL_LOAD_CONTROL";
       
        if(BeCTX.getBeCTX().getBeConfig().isOnDevelopment())
            return "on development stage, no update on the table DL_LOAD_CONTROL and  table DL_LOAD_CONTROL";
            
        

        StringBuffer buf = new StringBuffer();

        DBMgr dbMgr = getDBMgr(fLog, param);
        String load_control_str = null;
        // A failed load passes "DISABLE" so that load control is turned off; a successful load
        // passes null, with the load status always "NONE".
        if (!param.isLoadOK()) {
            load_control_str = "DISABLE";
        }
        DBParam[] params1 =
            { new DBParam("status", Types.VARCHAR, "out", null), new DBParam("msg", Types.VARCHAR, "out", null),
                    new DBParam("load_id", Types.VARCHAR, "in", param.getLoadID()), new DBParam("load_status", Types.VARCHAR, "in", "NONE"),
                    new DBParam("load_control", Types.VARCHAR, "in", load_control_str),
                    new DBParam("source", Types.VARCHAR, "in", param.getSource()) };

        Map retParams1 = dbMgr.doSP("be_load_control.Update_Load_Control", params1);

        Object ret_status_obj1 = retParams1.get("status");
        if (((String) ret_status_obj1).trim().equalsIgnoreCase("ok")) {
            buf.append("\nAfter the loading process, update the table DL_LOAD_CONTROL successfully.");
        }
        else {
            buf.append("\nAfter the loading process, fail to update the table DL_LOAD_CONTROL.");
        }

        //	update the polling status
        if (param.isPolling()) {
            // The polling record becomes "DONE" after success and "PENDING" after failure.
            String polling_status = null;
            if (param.isLoadOK()) {
                polling_status = "DONE";
            }
            else {
                polling_status = "PENDING";
            }
            String pollingType = param.getPollingType();

            DBParam[] params2 =
                { new DBParam("status", Types.VARCHAR, "out", null), new DBParam("msg", Types.VARCHAR, "out", null),
                        new DBParam("polling_status", Types.VARCHAR, "in", polling_status),
                        new DBParam("polling_type", Types.VARCHAR, "in", pollingType) };
            Map retParams2 = dbMgr.doSP("be_load_control.Update_Polling", params2);

            Object ret_status_obj2 = retParams2.get("status");
            // The procedure's status must be present. Only "ok" counts as a successful update; any
            // other value is reported as a failed update, not thrown.
            if (((String) ret_status_obj2).trim().equalsIgnoreCase("ok")) {
                buf.append("\nAfter the loading process, update the table DL_E2E_POLLING successfully.");
            }
            else {
                buf.append("\nAfter the loading process, fail to update the table DL_E2E_POLLING.");
            }
        }

        return buf.toString();
    }

    /**
     * Logs start, end and duration, then appends the description and a pipe-delimited summary line
     * to the load log. For example, a run of 90,000 ms gives 90000 / 60000 = 1.5, formatted
     * "1.50", and a line such as "CLS|FULL (main)|<version>|SUCCESS|<start>|<end>".
     */
    private void writeLogFooter(LoadParam param) {
        Category loadLog = null;
        loadLog = param.getLoadLog();

        Date startD = param.getTimeStamp();
        long startTime = startD.getTime();
        fLog.info("load Start at: " + fSimpleFormat.format(startD));

        Date endD = new Date();
        long endTime = endD.getTime();
        fLog.info("load end at: " + fSimpleFormat.format(endD));

        double len = (endTime - startTime) / (1000.0 * 60);
        DecimalFormat format = new DecimalFormat("0.00");
        String len_s = format.format(len);
        fLog.info("Duration: " + len_s + " min.");

        String wif_id = param.getWorkflowID();
        StageWorkFlowInfoMgr wif_mgr = StageWorkFlowInfoMgr.getStageWorkFlowInfoMgr();
        WorkFlowInfo wif = wif_mgr.getWorkFlowInfo(wif_id, true);
        // "main" is the fallback when the workflow ID does not resolve to any workflow info.
        String wif_name = "main";
        if (wif != null) {
            wif_name = wif.getName();
        }

        wif_name = " (" + wif_name + ")";

        StringBuffer h = new StringBuffer("\n" + param.getLoadDesc());
        h.append("\nLoading process is done at: " + fSimpleFormat.format(endD) + ".");
        h.append("\nLoading duration: " + len_s + " min.");
        h.append("\nCLS|" + param.getLoadMode().toUpperCase() + wif_name);
        h.append("|" + param.getVersionString());

        String ok_str = (param.isLoadOK() ? "SUCCESS" : "FAIL");
        h.append("|" + ok_str);
        h.append("|" + fSimpleFormat.format(startD));
        h.append("|" + fSimpleFormat.format(endD));

        loadLog.info(h.toString());
        return;
    }

   /**
    * Lets code outside this class reset a param's DB manager using this manager's log.
    */
   public void resetDBMgr(LoadParam lp) {
        lp.resetDBMgr(fLog);
    }
   

    /**
     * The monitor receives this manager and is kept in fMonitor, so runLoadStages can observe a
     * stop and the finally block can stop and join it.
     */
    private void startMonitor(LoadParam lp) {
        LoadMgrMonitor mm = new LoadMgrMonitor(fLog, this, lp);
        fMonitor = mm;
        mm.start();
    }

    /**
     * Does nothing without a monitor. It clears fMonitor after the join so that a later load
     * starts with no stale monitor.
     */
    private void waitForMonitor() {
        if (fMonitor == null) {
            return;
        }
        fLog.info("wait for monitor thread to finish ...");
        try {
            fMonitor.join();
        } catch (InterruptedException e) {
            throw new CatRuntimeException("\"monitor join()\" is interrupted", e);
        }
        fLog.info("wait for monitor thread done.");
        fMonitor = null;
    }

    //  Attributes
    private SimpleDateFormat fSimpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean fEmailError; //  Error during email
    private boolean fEmailResult; //  Result of email
    /**
     * Set from load control or by the bypass paths in checkLoadControl; read by canStartLoad and
     * writeLogHeader.
     */
    private boolean fLoadEnabled;
    private boolean fLoadInProgress;
    /**
     * Marks that prepareForLoad has validated the workflow for this instance.
     */
    private boolean fPrepared;
    
    private DBMgr fDBMgr;
   private  Category fLog;
    /**
     * Non-null only between startMonitor and waitForMonitor, which happens for normal loads with
     * no propagation key.
     */
    private LoadMgrMonitor fMonitor;
    
    
}
