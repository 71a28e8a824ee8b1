/*
 * Holds one workflow: its id, name, optional start and end stage ids, skip and data-load flags,
 * notification settings, and last-run data. It also holds an ordered list of items, each either a
 * StageInfo or a nested WorkFlowInfo. Items are appended with add or replaced with setWholeList.
 * getList derives the slice from the start stage to the end stage and caches it. The class doubles
 * as the parameter and result object for the manager's database calls.
 */
package com.hp.psg.common.workflowmgr.stage;

import com.hp.psg.common.util.StrUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class WorkFlowInfo {

	public String getID() {
		return fID;
	}

	public void setID(String id) {
		fID = id;
	}

	public String getName() {
		// With no name set, the id is used as the name.
		return fName == null ? getID() : fName;
	}

	public void setName(String name) {
		fName = name;
	}

	//-- stage start id
	public String getStartID() {
		return fStartID;
	}

	public void setStartID(String id) {
		fStartID = id;
	}

	//-- stage end id
	public String getEndID() {
		return fEndID;
	}

	public void setEndID(String id) {
		fEndID = id;
	}

	//-- skip check
	public boolean isSkip() {
		return fSkip;
	}

	public void setSkip(String skip) {
		// This can only turn the flag on: "false", null or any other value leaves the current
		// setting, so a true flag is never reset here.
		if(!StrUtil.isEmpty(skip) && skip.equalsIgnoreCase("TRUE")) {
			fSkip = true;
		}
	}

	public Date getLastRun() {
		return fLastRun;
	}

	public void setLastRun(Date lastRun) {
		fLastRun = lastRun;
	}

	public String getLastRunStatus() {
		return fLastRunStatus;
	}

	public void setLastRunStatus(String lastRunStatus) {
		fLastRunStatus = lastRunStatus;
	}

	//-- notify email
	public String getNotifyEmail() {
		return fNotifyEmail;
	}

	public void setNotifyEmail(String notifyEmail) {
		fNotifyEmail = notifyEmail;
	}

	//-- notify reason
	public String getNotifyReason() {
		return fNotifyReason;
	}
	public void setNotifyReason(String notifyReason) {
		fNotifyReason = notifyReason;
	}
	public String getHost(){
		return this.fHost;
	}
	public void setHost(String host){
		fHost = host;
	}

	//-- whole list
	public List getWholeList() {
		return fWholeList;
	}

	//-- comapact list
	//-- synchronized to make sure fList is only built once
	public synchronized List getList() {

		// A non-empty fList means the slice was already built, so later add calls are not
		// reflected. An empty result is rebuilt on every call.
		if(!StrUtil.isListEmpty(fList)) return fList;

		// Returns null, not an empty list, when there are no items.
		if(StrUtil.isListEmpty(fWholeList)) return null;

		String startID = getStartID();
		String endID = getEndID();
		boolean start = false;
		// With no start id, items are taken from the first one.
		if(StrUtil.isEmpty(startID)) start = true;

		boolean end = false;		
		Iterator ii = fWholeList.iterator();
		while(ii.hasNext()) {
			Object itemObj = ii.next();
			String id = null;
			if(itemObj instanceof StageInfo) {
				StageInfo s = (StageInfo) itemObj;
				id = s.getID();
			} 
			else {
				WorkFlowInfo s = (WorkFlowInfo) itemObj;
				id = s.getID();
			}

			// Both ends are inclusive, and ids are compared case-insensitively. For items A,B,C,D
			// with start B and end C, the result is [B,C]. A null end id never matches, so the
			// slice runs to the last item. With start C and end A on A,B,C, reaching A stops the
			// loop before anything is taken, giving an empty list.
			if(id.equalsIgnoreCase(startID)) start = true;
			if(start) fList.add(itemObj);
			if(id.equalsIgnoreCase(endID)) end = true;
			if(end) break;
		}

		// This is the internal cached list itself, so changes to it change what later calls
		// return.
		return fList;
	}

	public void setWholeList(List ll) { fWholeList = ll; }

	public void add(Object o) {

		// The list is created on demand when setWholeList left it null.
		if(fWholeList != null) fWholeList.add(o);
		else {
			fWholeList=new ArrayList();
			fWholeList.add(o);
		}
	}

	/**
	 * Returns the first direct stage item whose id matches case-insensitively. Nested workflows
	 * are not searched, and null means no match.
	 */
	public StageInfo getStage(String id) {
		if(fWholeList != null) {
			Iterator t = fWholeList.iterator();
			while(t.hasNext()) {
				Object itemObj = t.next();
				if(itemObj instanceof StageInfo) {
					StageInfo s = (StageInfo) itemObj;
					if(s.getID().equalsIgnoreCase(id)) return s;
				}
			}
		}
		return null;
	}

	/**
	 * Checks only direct nested-workflow items, with the same case-insensitive match.
	 */
	public boolean hasWorkflow(String id) {
		if(fWholeList != null) {
			Iterator t = fWholeList.iterator();
			while(t.hasNext()) {
				Object itemObj = t.next();
				if(itemObj instanceof WorkFlowInfo) {
					WorkFlowInfo s = (WorkFlowInfo) itemObj;
					if(s.getID().equalsIgnoreCase(id)) return true;
				}
			}
		}
		return false;
	}

	public boolean hasStage(String id) {
		return (getStage(id)!=null ) ? true : false;
	}

	//-- constructors
	public WorkFlowInfo(String id) {
		setID(id);
	}

	public WorkFlowInfo() {
	}

	//-- public methods

	public String toString(String padding) {

		if(padding == null) padding = "";

		String s = padding + "Workflow " + getID();

		String startID = "NONE";
		if(!StrUtil.isEmpty(getStartID())) {
			startID = getStartID();
		}

		String endID = "NONE";
		if(!StrUtil.isEmpty(getEndID())) {
			endID = getEndID();
		}

		// A false skip flag prints as "NONE" rather than "false".
		String skip = "NONE";
		if(isSkip()) {
			skip = "true";
		}

		s = s + " ( start stage ID: " + startID + ", end stage ID: " + endID + ", skip: " + skip +
			" ) contains: \n" + padding;

		// Each item goes on its own line, prefixed by the padding, as "Stage <id>" or "Workflow
		// <id>".
		for(int i=0;i < fWholeList.size();i++) {
			Object itemObj = fWholeList.get(i);
			if(itemObj instanceof StageInfo) {
				StageInfo ss = (StageInfo) itemObj;
				s = s + "Stage " + ss.getID() + "\n" + padding;
			} 
			else {
				WorkFlowInfo ff = (WorkFlowInfo) itemObj;
				s = s + "Workflow " + ff.getID() + "\n" + padding;
			}
		}

		s = s + "\n";
		return s;
	}

	public String toString() {
		return toString(null);
	}

	//-- member fields
	private String fID = null;
	private String fName = null;
	private String fStartID = null;
	private String fEndID = null;
	private boolean fSkip = false;
	private boolean is_DataLoad = false;

	/**
	 * fWholeList holds every item in config order; fList caches the start-to-end slice built by
	 * getList.
	 */
	private List fWholeList = new ArrayList();
	private List fList = new ArrayList();

	private Date fLastRun;
	private String lastRuntimestamp;
	private String fLastRunStatus;

	private String fNotifyEmail;
	private String fNotifyReason;
	private String fHost;

	//-- constants
	public static final String LAST_RUN_STATUS_NA = "NA";	
	/**
	 * Codes meant for the last run status field.
	 */
	public static final String LAST_RUN_STATUS_SUCCESS = "S";	
	public static final String LAST_RUN_STATUS_FAILURE = "F";	
	
	public boolean isDataLoad() {
		return is_DataLoad;
	}

	public void setDataLoad(boolean isDataLoad) {
		this.is_DataLoad = isDataLoad;
	}

	public String getLastRuntimestamp() {
		return lastRuntimestamp;
	}

	public void setLastRuntimestamp(String lastRuntimestamp) {
		this.lastRuntimestamp = lastRuntimestamp;
	}	
	public Date getfLastRunTimeStamp() {

        	// A null lastRuntimestamp throws inside the try, so the call still returns
        	// getLastRun(). For example, a value ending in "2:07:09 PM" switches to the 12-hour
        	// pattern, while "14:7:9" is read with the 24-hour one.
        	DateFormat df = new SimpleDateFormat("M/dd/yyyy H:m:s");
        	// falls back to the last run date if the timestamp cannot be parsed
        	Date dateTime = this.getLastRun();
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
