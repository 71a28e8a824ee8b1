/*
 * Describes one configured workflow stage: its id, type (SP, JAVA or CMD), name, description,
 * thread flags, stored procedure name and parameter id, Java class, command and a string-valued
 * parameter table. Stages are created with an id through the package-level constructor and filled
 * in through setters; StageSP reads the procedure name and parameter id. The parameter table
 * starts as an empty HashMap and can be replaced wholesale. It is read by name, with an option to
 * get null instead of an exception. toString(padding) prints the fields as indented lines.
 */
package com.hp.psg.common.workflowmgr.stage;

import com.hp.psg.common.util.StrUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StageInfo {

    public String getID() {
        return fID;
    }

    public void setID(String id) {
        fID = id;
    }

    public String getType() {
        return fType;
    }

    public void setType(String type) {
        fType = type;
    }

    public boolean getNewThread() {
        return fNewThread;
    }

    public void setNewThread(boolean flag) {
        fNewThread = flag;
    }

    public boolean getWaitForThread() {
        return fWaitForThread;
    }

    public void setWaitForThread(boolean flag) {
        fWaitForThread = flag;
    }

    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
    }

    public String getSPParamID() {
        return fSPParamID;
    }

    public void setSPParamID(String id) {
        fSPParamID = id;
    }

    public String getDesc() {
        return fDesc;
    }

    public void setDesc(String desc) {
        fDesc = desc;
    }

    public String getSPName() {
        return fSPName;
    }

    public void setSPName(String name) {
        fSPName = name;
    }

    public String getJavaClass() {
        return fJavaClass;
    }

    public void setJavaClass(String c) {
        fJavaClass = c;
    }

    public String getCommand() {
        return fCommand;
    }

    public void setCommand(String c) {
        fCommand = c;
    }

    public Map getParamTable() {
        return fParams;
    }

    /**
     * With null_ok false, an empty table throws with an "invalid alert id" message and a missing
     * key throws with "invalid param name"; with null_ok true, both cases return null. A key
     * stored with a null value also returns null.
     */
    public String getParamByName(String name, boolean null_ok) {
        if (StrUtil.isMapEmpty(fParams)) {
            if (null_ok) return null;
            else throw new IllegalArgumentException("invalid alert id: " + name);
        }
        boolean hasKey = fParams.containsKey(name);
        if (hasKey) return (String) fParams.get(name);
        else {
            if (null_ok) return null;
            else throw new IllegalArgumentException("invalid param name: " + name);
        }
    }

    /**
     * Keeps the passed map itself, so later changes made through that map show here.
     */
    public void setParamTable(Map table) {
        fParams = table;
    }

    public void setParamByNameValue(String name, String value) {
        // Recreates the table if setParamTable(null) cleared it.
        if (fParams == null) fParams = new HashMap();
        fParams.put(name, value);
    }

    /**
     * Package-level, so stages are built with their id from inside this package.
     */
    StageInfo(String id) {
        setID(id);
    }

    /**
     * The type must be set and the table non-null, because both are dereferenced. SP stages show
     * the procedure name and parameter id; every other type shows the Java class.
     */
    public String toString(String padding) {
        if (padding == null) padding = "";
        StringBuffer buf = new StringBuffer();
        buf.append(padding + "Stage " + getID() + ":\n");
        buf.append(padding + "ID - " + getID() + "\n");
        buf.append(padding + "Type - " + getType() + "\n");
        buf.append(padding + "Name - " + getName() + "\n");
        if (getDesc() != null) buf.append(padding + "Description - " + getDesc() + "\n");
        if (getType().equalsIgnoreCase(StageInfo.StageTypeSP)) {
            buf.append(padding + "Store procedure name - " + getSPName() + "\n");
            if (getSPParamID() != null) buf.append(padding + "Store procedure id - " + getSPParamID() + "\n");
        } else buf.append(padding + "JAVA class name - " + getJavaClass() + "\n");
        Map paramMap = getParamTable();
        // Parameters are listed in the map's iteration order, which a HashMap does not fix.
        if (paramMap.size() != 0) {
            Collection cKey = paramMap.keySet();
            Iterator kk = cKey.iterator();
            while (kk.hasNext()) {
                String key = (String) kk.next();
                buf.append(padding + "Parameter - name: " + key + ", value: " + getParamByName(key, true) + "\n");
            }
        }
        buf.append("\n");
        return buf.toString();
    }

    public String toString() {
        return toString(null);
    }

    public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	private Map fParams = new HashMap();
    private String fID;
    private boolean fNewThread;
    private boolean fWaitForThread;
    private String fType;
    private String fName;
    private String fSPParamID;
    private String fDesc;
    private String fSPName;
    private String fJavaClass;
    private String fCommand;
    private String param;

    /**
     * Stage type values; toString compares the type against StageTypeSP ignoring case.
     */
    public static final String StageTypeSP = "SP";
    public static final String StageTypeJAVA = "JAVA";
    public static final String StageTypeCMD = "CMD";
    /**
     * Parameter-set ids that StageSP matches. dataLoadId, notification_id and eventid act as
     * markers combined with another id in a comma-separated list, as in "dataLoadId,init".
     */
    public static final String StageParamIDNone = "none";
    public static final String StageParamIDInit = "init";
    public static final String StageParamIDStage = "stage";
    public static final String StageParamIDCustomerStage = "customer";
    public static final String StageParamIDSourceStage = "source";
    public static final String StageParamIDMasterCatalogStage = "mastercatalogid";
    public static final String StageParamIDCatalogStage = "catalog";
    public static final String StageParamIDDealStage = "dealId";
    public static final String StageParamIDCustInfoStage = "custinfo";
    public static final String StageParamIDCustkeyStage = "custkey";
    public static final String StageParamIDDataloadIdStage = "dataLoadId";
    public static final String StageParamIDShellArgsStage = "shellargs";
    public static final String StageParamIDNotificationIdStage = "notification_id";
    public static final String StageParamIDEventIdStage = "eventid";
    public static final String StageParamIDTruncateTablesStage = "trunctables";
}
