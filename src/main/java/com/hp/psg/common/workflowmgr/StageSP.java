/*
 * Runs a workflow stage by calling one stored procedure through a DBMgr. initStage must run first.
 * It takes the procedure name from the StageInfo and turns the comma-separated parameter id string
 * into an ordered DBParam array, filling the input values from the LoadParam. runStageAux then
 * passes that array to DBMgr.doSP and reads back the status and msg outputs. It logs the message
 * or sends it to the error handler, then records the status on the shared StageStatus. paramsList
 * renders the input parameters as text.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.db.util.DBMgr;
import com.hp.psg.common.db.util.DBParam;
import com.hp.psg.common.error.ErrorHandleException;
import com.hp.psg.common.error.util.ErrorHandleUtil;
import com.hp.psg.common.error.util.ErrorHandler;
import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.StrUtil;
import com.hp.psg.common.workflowmgr.stage.StageInfo;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

public class StageSP extends Stage {

    /**
     * Hidden; instances are made through the package-level constructor, which supplies the DBMgr.
     */
    private StageSP() {}

    StageSP(DBMgr dm) {
        fDBMgr = dm;
    }

    /**
     * Must run before runStageAux, which uses the procedure name and parameter array set here.
     */
    public void initStage(StageInfo si, LoadParam lp) {
        super.initStage(si, lp);
        fSPName = si.getSPName();
        initSPParams(si.getSPParamID(), lp);
    }

    public void runStageAux()
        throws CatRuntimeException {
        LoadParam lp = getLoadParam();
        Category log = lp.getLoadLog();
        DBMgr dm = this.getDBMgr();
        // The returned map is read by output parameter name (status, msg).
        Map ret = dm.doSP(fSPName, fSPParams);
        // These defaults are kept when the stage's parameter id is "none", since no output
        // parameters were registered then.
        String status = "ok";
        String msg = "";
        // This is an exact, case-sensitive match against "none". Any other id reads both outputs,
        // which come back null if the map lacks them.
        if (!StageInfo.StageParamIDNone.equals(fSPParamID)) {
            status = (String) ret.get("status");
            msg = (String) ret.get("msg");
        }
        // Nothing is logged when msg is null or empty, but the status is still recorded below.
        if (!StrUtil.isEmpty(msg)) {
            if (StageStatus.StatusOK.equals(status)) {
            	log.info(msg);
            } else {
            	// An empty (not null) status with a message is treated as an XML error string: it
            	// is converted and passed to ErrorHandler, then also logged as an error. Any other
            	// non-ok status is only logged.
            	if(status!=null && status.equals("") && msg != null && msg.length() > 0)
            	{
            		ErrorHandleException ehe = ErrorHandleUtil.XmlErrorStringToErrorHandleException(msg);
            		ErrorHandler.handleError(ehe);
            	}
                log.error(msg);
            }
        }
        // Whatever status was chosen above, including a null from the map, replaces the stage
        // status.
        StageStatus ss = getStageStatus();
        ss.setStatus(status);
    }

    public String getDescAux() {
        return fSPName;
    }

    /**
     * Picks the single parameter id that applies and builds fSPParams for it. The marker tokens
     * dataLoadId, notification_id and eventid are found by case-sensitive substring search and
     * only add extra inputs; another token picks the parameter set. Example: "dataLoadId,init"
     * sets isDataLoadIdPresent, skips the dataLoadId token and leaves param_id as "init".
     */
    private void initSPParams(String param_ids, LoadParam lp) {
        DBParam[] ps = null;
        String param_id = "";
        boolean isDataLoadIdPresent = false;
        boolean isNotificationIdPresent = false;
        List databaseParam = new ArrayList();
        boolean isPropagationIdPresent = false;
        if (param_ids.indexOf(StageInfo.StageParamIDNotificationIdStage) > -1) {
            isNotificationIdPresent = true;
        }
        // dataLoadId outranks eventid: when both appear, only the data load id input is added.
        if (param_ids.indexOf(StageInfo.StageParamIDDataloadIdStage) > -1) {
            isDataLoadIdPresent = true;
        } else if(param_ids.indexOf(StageInfo.StageParamIDEventIdStage) > -1){
        	isPropagationIdPresent = true;
        }
        System.out.println("**** param_ids :"+param_ids +" ****** isPropagationIdPresent " +isPropagationIdPresent);
        // With neither a dataLoadId nor a notification_id marker, the whole string is the id, so a
        // plain value such as "customer" matches directly.
        if (param_ids.indexOf(StageInfo.StageParamIDNotificationIdStage) == -1 && param_ids.indexOf(StageInfo.StageParamIDDataloadIdStage) == -1) {
            param_id = param_ids;
        } else {
            // When several tokens qualify, the last one wins.
            StringTokenizer st = new StringTokenizer(param_ids, ",");
            while (st.hasMoreTokens()) {
            	String paramValue = st.nextToken(); 
                if (isDataLoadIdPresent) {
                	if(!paramValue.equals(StageInfo.StageParamIDDataloadIdStage)  && !paramValue.equals(StageInfo.StageParamIDNotificationIdStage)) {
                		param_id = paramValue;
                	}	
                } else {
                	if(!paramValue.equals(StageInfo.StageParamIDEventIdStage)  ) {
                		param_id = paramValue;
                	}
                }
            } 
        }

        // Ids compare case-insensitively here. For "none" the list stays empty, so fSPParams ends
        // up a zero-length array rather than null.
        if (param_id.equalsIgnoreCase(StageInfo.StageParamIDNone)) {
            ps = null;
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDInit)) {
            String region = null;
            // Only the first region id is passed; region_cd is null when there are none.
            if (lp.getRegionIDs() != null && lp.getRegionIDs().length != 0) region = lp.getRegionIDs()[0];
            // The list order is the order handed to doSP: the event id first, then the status and
            // msg outputs, then the load inputs.
            addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            addStatusMsgDBParams(databaseParam);
            databaseParam.add(new DBParam(("load_id"), Types.VARCHAR, "in", lp.getLoadID()));
            databaseParam.add(new DBParam(("load_type"), Types.VARCHAR, "in", lp.getLoadMode()));
            databaseParam.add(new DBParam(("region_cd"), Types.VARCHAR, "in", region));
            databaseParam.add(new DBParam(("dbg_level"), Types.VARCHAR, "in", lp.getDbgLevel()));
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDCustomerStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            databaseParam.add(new DBParam(("i_cust_key"), Types.VARCHAR, "in", lp.getCustomerKey()));
            addStatusMsgDBParams(databaseParam);
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDSourceStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            databaseParam.add(new DBParam(("i_source"), Types.VARCHAR, "in", lp.getSource()));
            addStatusMsgDBParams(databaseParam);
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDMasterCatalogStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            databaseParam.add(new DBParam(("mastercatalogid"), Types.VARCHAR, "in", lp.getPropKey()));
            addStatusMsgDBParams(databaseParam);
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDDealStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            // The notification id is added only when the notification_id marker appeared in the id
            // string.
            if (isNotificationIdPresent) {
                databaseParam.add(new DBParam(("notification_id"), Types.NUMERIC, "in", String.valueOf(lp.getNotificationId())));
            }
            databaseParam.add(new DBParam(("dealId"), Types.VARCHAR, "in", lp.getPropKey()));
            addStatusMsgDBParams(databaseParam);
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDCustInfoStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            databaseParam.add(new DBParam(("custkey"), Types.VARCHAR, "in", lp.getCustkey()));
            databaseParam.add(new DBParam(("custtype"), Types.VARCHAR, "in", lp.getCusttype()));
            addStatusMsgDBParams(databaseParam);
        } else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDCustkeyStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            databaseParam.add(new DBParam(("custkey"), Types.VARCHAR, "in", lp.getCustkey()));
            addStatusMsgDBParams(databaseParam);
        }
        else if (param_id.equalsIgnoreCase(StageInfo.StageParamIDTruncateTablesStage)) {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            databaseParam.add(new DBParam(("truncatetables"), Types.VARCHAR, "in", lp.getTruncateTables()));
            addStatusMsgDBParams(databaseParam);
        } else {
        	addEventId(isDataLoadIdPresent,isPropagationIdPresent,databaseParam,lp);
            if (isNotificationIdPresent) {
                databaseParam.add(new DBParam(("notification_id"), Types.NUMERIC, "in", String.valueOf(lp.getNotificationId())));
            }
            addStatusMsgDBParams(databaseParam);
        }
        if (databaseParam != null) {
            Object obs[] = databaseParam.toArray();
            ps = new DBParam[obs.length];
            for (int i = 0; i < obs.length; i++) {
                ps[i] = (DBParam) obs[i];
            }
        }
        fSPParamID = param_id;
        fSPParams = ps;
    }

    /**
     * Registers the status and msg outputs that runStageAux reads back; status starts as "err".
     */
    private void addStatusMsgDBParams(List databaseParam) {
        databaseParam.add(new DBParam(("status"), Types.VARCHAR, "out", "err"));
        databaseParam.add(new DBParam(("msg"), Types.VARCHAR, "out", null));
    }

    /**
     * Adds at most one event id input. The data load flag uses lp.getEventId(); otherwise the
     * propagation flag uses the event's own id. With neither flag set, nothing is added.
     */
    private void addEventId(boolean isDataLoadIdPresent, boolean isPropagationIdPresent, List databaseParam, LoadParam lp) {
    	if(isDataLoadIdPresent) {
    		databaseParam.add(new DBParam(("evf_data_load_id"), Types.NUMERIC, "in", String.valueOf(lp.getEventId())));
    	} else if(isPropagationIdPresent) {
    		System.out.println("Adding prop_evt_id "+lp.getEvent().getEventId());
    		databaseParam.add(new DBParam(("evf_prop_event_id"), Types.NUMERIC, "in", String.valueOf(lp.getEvent().getEventId())));
    	}
	}

	private DBMgr getDBMgr() {
        return fDBMgr;
    }

    /**
     * Lists only "in" parameters as " name : value" pairs, giving an empty string when there are
     * none. If building fails, the error goes to the load log; only if that also fails is "Error:"
     * plus the message appended.
     */
    public String paramsList() {
        StringBuffer buf = new StringBuffer();
        try {
            if (fSPParams == null || fSPParams.length == 0) {
            	
            } else {
                int totalparams = fSPParams.length;
                DBParam param = null;
                for (int i = 0; i < totalparams; i++) {
                    param = fSPParams[i];
                    if (param != null) {
                        String ioType = param.getIO();
                        if (("in".equals(ioType))) {
                            buf.append(" " + param.getName() + " : " + param.getValue());
                        }
                    }
                }
            }
        } catch (Exception e) {
        	try{
        	LoadParam lp = getLoadParam();
			Category log = lp.getLoadLog();
			log.error(e.getMessage());
        	}catch(Exception e1){
        		buf.append("Error:" + e.getMessage());
        	}
        }
        return buf.toString();
    }

    /**
     * The id chosen by initSPParams; runStageAux compares it to "none" to decide whether to read
     * the outputs.
     */
    private String fSPParamID;
    private DBParam[] fSPParams;
    private String fSPName;
    private DBMgr fDBMgr;
}
