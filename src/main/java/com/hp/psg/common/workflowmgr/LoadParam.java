/*
 * Holds the settings and run state of one load: its mode, timestamp, source, workflow and stage
 * data, notification and event links, and a database manager and log that are created on first
 * use. The load ID is built from the timestamp, the first letter of the mode, the source, and an
 * event or notification id, or from the prop key alone when one is set. It is recomputed only in
 * init and setSource, so event and notification values set after construction reach the ID only
 * through a later setSource call. getLoadLog builds a log category named after the load ID with a
 * rolling file, closeLogFile detaches that file, and copy yields a shallow clone with its own
 * stage list and no database manager.
 */
package com.hp.psg.common.workflowmgr;

import com.hp.psg.common.ctx.util.BeCTX;
import com.hp.psg.common.dataload.events.Event;
import com.hp.psg.common.db.util.DBMgr;
import com.hp.psg.common.util.CatRuntimeException;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Layout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.SimpleLayout;

public class LoadParam implements Cloneable{
	
	public static final String LoadModeFull = "full";
	public static final String LoadModeWeekly = "weekly";
	public static final String LoadModeInc = "incremental";

	public static final String DbgLevelInfo = "info";
	public static final String DbgLevelDbg = "dbg";
	
	
	private LoadParam(){
		init(null,  null,  null);
	}
	
	public LoadParam(Date timestamp, String load_mode, String propKey){
		init(timestamp,  load_mode,  propKey);
	}
	
	public LoadParam(Date timestamp, String load_mode, String propKey,int notificationId){
		// The notification id is set before init because init builds the load ID, which appends
		// it.
		setNotificationId(notificationId);
		init(timestamp,  load_mode,  propKey);
	}

	/**
	 * Needs a non-empty load_mode because of charAt(0). For example, mode "full", source "global",
	 * event id 42 and notification 7 give "load_" + formatted time + "f_global_42_7".
	 */
	private String makeLoadID(Date tm, String load_mode){
		SimpleDateFormat fo = new SimpleDateFormat("yyyyMMdd_HHmm");
		String s = fo.format(tm);
		String result = "load_" + s + load_mode.charAt(0) + "_" + fSource;
		// An attached event's id takes precedence over the separate eventId field; when neither is
		// set, no id segment is added.
		if (getEvent() != null && getEvent().getEventId() != null) {
			System.out.println(" In makeLoadID event id :" + getEvent().getEventId());
			result = "load_" + s + load_mode.charAt(0) + "_" + fSource + "_" + getEvent().getEventId();
		} else if (getEventId() != null) {
			System.out.println(" In makeLoadID getEventId :" + getEventId());
			result = "load_" + s + load_mode.charAt(0) + "_" + fSource + "_" + getEventId();
		}

		// -1 is the default and means no notification, so nothing is appended.
		if (getNotificationId() != -1) {
			result = result + "_" + getNotificationId();
		}
		// A prop key replaces the whole ID, discarding time, mode, source and ids.
		if (fPropKey != null)
			result = "load_" + fPropKey;
		return result;
	}

	private void init(Date timestamp, String load_mode, String propKey) {
		// A null mode becomes incremental and a null timestamp becomes the current time.
		fLoadMode = load_mode == null ? LoadModeInc : load_mode;
		fPropKey = propKey;
		fTimeStamp = (timestamp == null) ? new Date() : timestamp;
		fDbgLevel = DbgLevelInfo;
		fSource = "global";
		// fLoadMode, fPropKey, fTimeStamp and fSource must be assigned first because makeLoadID
		// reads them; the event is still null here, so only a notification id can be appended.
		fLoadID = makeLoadID(fTimeStamp, fLoadMode);
		fRegionIDs = null;
		fEmail = false;
		fWorkflowID = null;
		fStageList = new ArrayList();
		fLoadOK = false;
		fLoadDesc = null;
		fLogFile = null;
		fPolling = false;
		fPollingType = null;
		fForce = false;
		fLoadType = null;
		fNlog = false;
		// Host name lookup failure is absorbed and leaves the host name null.
		try {
			InetAddress meHost = InetAddress.getLocalHost();
			fHostName = meHost.getHostName();
		} catch (Exception e) {
			fHostName = null;
		}
	}

	/**
	 * Closing and nulling the manager makes the next getDBMgr call open a fresh one.
	 */
	public void resetDBMgr(Category log){
		if (fDBMgr != null){
			log.debug("closing db connection ...");
			fDBMgr.close();
			fDBMgr = null;
		}
	}
	
	/**
	 * Created on first call and reused until resetDBMgr clears it.
	 */
	public DBMgr getDBMgr(Category log){
		if (fDBMgr == null)
			fDBMgr = getNewDBMgr(log);
		return fDBMgr;
	}
	private DBMgr getNewDBMgr(Category log) {
		return DBMgr.getDBMgr(log);
	}
	public String getDbgLevel() {
		return fDbgLevel;
	}
	public void setDbgLevel(String dbg_level) {
		this.fDbgLevel = dbg_level;
	}
	public boolean isEmail() {
		return fEmail;
	}
	public void setEmail(boolean email) {
		this.fEmail = email;
	}

	/**
	 * isEnforce and setEnfore read and write the force flag.
	 */
	public boolean isEnforce() {
		return fForce ;
	}
	public void setEnfore(boolean enfore) {
		this.fForce = enfore;
	}

	public String getLoadID() {
		return fLoadID;
	}
	private void setLoadID(String loadid) {
		this.fLoadID = loadid;
	}
	public String getLoadMode() {
		return fLoadMode;
	}
	private void setLoadMode(String load_mode) {
		this.fLoadMode = load_mode;
	}
	public String[] getRegionIDs() {
		return fRegionIDs;
	}
	public void setRegionIDs(String[] regionids) {
		this.fRegionIDs = regionids;
	}
	public Date getTimeStamp() {
		return fTimeStamp;
	}
	private void setTimeStamp(Date time_stamp) {
		this.fTimeStamp = time_stamp;
	}

	/**
	 * Returns the workflowID.
	 * @return String
	 */
	public String getWorkflowID() {
		return fWorkflowID;
	}

	/**
	 * Sets the workflowID.
	 * @param id The workflowID to set
	 */
	public void setWorkflowID(String id) {
		this.fWorkflowID = id;
	}
	
    public String getCustomerKey(){
        return fCustKey;
    }
    
    public void setCustomerKey(String custKey){
        fCustKey = custKey;
    }
	
	/**
	 * Returns the stageList.
	 * @return List
	 */
	public List getStageList() {
		return fStageList;
	}

	/**
	 * Sets the stageList.
	 * @param ids The stageList to set
	 */
	public void setStageList(List ids) {
		this.fStageList = ids;
	}

	/**
	 * Returns the loadOK.
	 * @return boolean
	 */
	public boolean isLoadOK() {
		return fLoadOK;
	}

	/**
	 * Sets the loadOK.
	 * @param ok The loadOK to set
	 */
	public void setLoadOK(boolean ok) {
		this.fLoadOK = ok;
	}

	/**
	 * Returns the loadDesc.
	 * @return String
	 */
	public String getLoadDesc() {
		return fLoadDesc;
	}

	/**
	 * Sets the loadDesc.
	 * @param desc The loadDesc to set
	 */
	public void setLoadDesc(String desc) {
		this.fLoadDesc = desc;
	}
	

	public boolean isPolling() {
		return fPolling;
	}
	public void setPolling(boolean polling) {
		this.fPolling = polling;
	}
	public String getPollingType() {
		return fPollingType;
	}
	public void setPollingType(String polling_type) {
		this.fPollingType = polling_type;
	}

	private Category fLoadLog = null;
	private RollingFileAppender fRollingAppender = null;
	/**
	 * Built once per instance; later calls return the same category.
	 */
	public Category getLoadLog() {
		if (fLoadLog == null)
			fLoadLog = makeLoadLog();
		return fLoadLog;
	}

	/**
	 * Builds the log when no file exists yet; with a prop key the log gets no file, so this
	 * returns null.
	 */
	public File getLogFile() {
		if (fLogFile == null)
			fLoadLog = makeLoadLog();
		return fLogFile;
	}

	public void setVersionString(String version) {
		this.fVersionString = version;
	}

	public String getVersionString() {
		return fVersionString;
	}

	public void setLoadType(String type){
		fLoadType = type;
	}
	
	public String getLoadType(){
		return fLoadType;
	}

	public String getHostName(){
		return fHostName;
	}
	
	public String getSource() {
		return fSource;
	}
	
	public String getPropKey(){
		return fPropKey;
	}
	
	public void setPropKey(String pk){
		fPropKey = pk;
	}
	public void setType(String inStr) {
		fType = inStr;
	}
	public String getType() {
		return fType;
	}
	
	public void setChange(String inStr) {
		fChange = inStr;
	}
	
	public String getChange() {
		return fChange;
	}
	
	/**
	 * Recomputes the load ID, which also picks up any event, event id or notification id set since
	 * construction. A log already built keeps its old name.
	 */
	public void setSource(String source) {
		this.fSource = source;
		fLoadID = makeLoadID(fTimeStamp, fLoadMode);
	}
	
	/**
	 * With a prop key every load shares the "propogation" category and gets no file. Otherwise the
	 * category "LOAD_" + load ID has additivity off, so messages go only to the appenders copied
	 * in below and the rolling file.
	 */
	private Category makeLoadLog(){
		if (fPropKey != null)
			return Category.getInstance("propogation");
		try {
			Layout layout = new SimpleLayout();
			Category log = Category.getInstance("LOAD_" + getLoadID());
			BeCTX ctx = BeCTX.getBeCTX();
			// Locks on the class because categories are shared by name across instances, so two
			// loads with the same ID would otherwise interleave removing and adding appenders.
			synchronized (this.getClass()) {
				log.setAdditivity(false);
				// Clears appenders left from an earlier build of the same load ID so they aren't
				// added again. They are removed without closing, as they are the shared ones
				// copied below.
				for (Iterator old = Collections.list(log.getAllAppenders()).iterator(); old.hasNext();)
					log.removeAppender((Appender) old.next());
				Category dft_log = ctx.getLog();
				int i = 0;
				// copy the appenders of the default log and of the root log
				for (Category o = dft_log; o != null; o = Category.getRoot()) {
					for (Enumeration enumA = o.getAllAppenders(); enumA.hasMoreElements();) {
						Appender apd = (Appender) enumA.nextElement();
						dft_log.debug(
							"adding appender " + apd.getName() + " to load log ...");
						log.addAppender(apd);
					}
					if (++i < 2) {
						continue;
					}
					break;
				}
			}

			// The file is named after the load ID, e.g. "load_...f_global.txt".
			String fn = getLoadID() + ".txt";
			// With the nlog flag the file goes into a subdirectory named after the workflow ID,
			// created here if missing; mkdir creates only that last level.
			if (fNlog) {
				File subDir = new File(ctx.getBeConfig().getLogDir()+"/"+fWorkflowID);
				if (!subDir.exists()) {
					subDir.mkdir();
				}
				fLogFile = new File(ctx.getBeConfig().getLogDir()+"/"+fWorkflowID, fn);
			} else {
				fLogFile = new File(ctx.getBeConfig().getLogDir(), fn);
			}
			// Opened in append mode, so a rebuilt log for the same ID adds to the existing file.
			fRollingAppender =
				new RollingFileAppender(layout, fLogFile.getAbsolutePath(), true);
			// Rolls over at 4 * 1024 * 1024 = 4,194,304 bytes.
			fRollingAppender.setMaximumFileSize(4 * 1024 * 1024);
			log.addAppender(fRollingAppender);
			
			
			return log;
		} catch (IOException e) {
			throw new CatRuntimeException(e);
		}
	}
	
	/**
	 * fRollingAppender is set only when the log was built without a prop key; with one there is
	 * no file to close.
	 */
	public void closeLogFile() {
		if (fRollingAppender == null)
			return;
		// Removed before closing so later messages on the category do not reach a closed appender.
		getLoadLog().removeAppender(fRollingAppender);
		fRollingAppender.close();
	}

	/**
	 * The object made by new LoadParam() is replaced by the clone. The clone is shallow, so log,
	 * appender, region array and event are shared with this instance.
	 */
	public LoadParam copy(){
		LoadParam lp1 = new LoadParam();
        try{
        	lp1 = (LoadParam)clone();
        }catch(CloneNotSupportedException e){
        	throw new CatRuntimeException(e);
        }
        // The copy gets its own empty stage list and no database manager, so it opens its own
        // connection on first getDBMgr.
        lp1.fStageList=new ArrayList();
        lp1.fDBMgr=null;
        return lp1;
	}
	
	/**
	 * Package-private link to the runner thread for this load.
	 */
	LoadMgrRunner getChildThread(){
		return fChildThread;
	}
	
	void setChildThread(LoadMgrRunner lmr){
		fChildThread = lmr;
	}
	public void setNotifyEmail(String email) {
		fNotifyEmail = email;
	}

	public String getNotifyEmail() {
		return fNotifyEmail;
	}
	public void setNotifyReason(String reason) {
		fNotifyReason = reason;
	}

	public String getNotifyReason() {
		return fNotifyReason;
	}

	public void setWorkflowName(String name) {
		fWorkflowName = name;
	}

	public String getWorkflowName() {
		return fWorkflowName;
	}
	
	public boolean isNlog() {
		return fNlog ;
	}
	public void setNlog(boolean logflag) {
		this.fNlog = logflag;
	}

	/**
	 * setCustkey and getCustkey use the same field as setCustomerKey and getCustomerKey.
	 */
	public void setCustkey(String name) {
		fCustKey= name;
	}

	public String getCustkey() {
		return fCustKey;
	}
	
	public void setCusttype(String name) {
		fCustType= name;
	}

	public String getCusttype() {
		return fCustType;
	}
	
	
	/**
	 * Used in the load ID only when no attached event supplies an id.
	 */
	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getShellArgs() {
		return fShellArgs;
	}
	public void setShellArgs(String shellArgs) {
		fShellArgs = shellArgs;
	}
	
	private String fDbgLevel;
	/**
	 * Derived value, recomputed only by init and setSource.
	 */
	private String fLoadID;
	private String fLoadMode;
	private String[] fRegionIDs;
	private Date fTimeStamp;
	private boolean fEmail;
	private String fWorkflowID;	
	private String fWorkflowName;	
	private List fStageList;
	private boolean fLoadOK;
	private String  fLoadDesc;
	/**
	 * Stays null until a log with a file is built.
	 */
	private File fLogFile;
	private boolean fPolling;
	private String	fPollingType;
	private String  fVersionString;
	private boolean fForce;
	private String  fHostName;
	/**
	 * Not carried over by copy.
	 */
	private DBMgr	fDBMgr;
	private LoadMgrRunner fChildThread = null;
	private String fLoadType;

	private String fSource;
	private String fPropKey;
	private String fType;
	private String fChange;
	private String fNotifyReason;
	private String fNotifyEmail;
	private boolean fNlog;
	private String fCustKey;	
	private String fCustType;	
	private Long eventId;
	private String fShellArgs;

	//LoadParam with notificationId
	private int notificationId=-1;
	private Event event;
    private boolean fNeedSuccessNotification;
    private String fTrunctables;
    private String errorStageId;

	/**
	 * -1 means none; any other value is appended to the load ID when it is computed.
	 */
	public int getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}
	/**
	 * When set and carrying an id, that id is used in the load ID in place of eventId.
	 */
	public Event getEvent() {
		return event;
	}
	public void setEvent(Event event) {
		this.event = event;
	}
	public boolean getNeedSuccessNotification()
	{
	  return fNeedSuccessNotification;
	}
    public void setNeedSuccessNotification(boolean needSuccessNotification)
    {
        fNeedSuccessNotification = needSuccessNotification;
    }
	public String getErrorStageId() {
		return errorStageId;
	}
	public void setErrorStageId(String errorStageId) {
		this.errorStageId = errorStageId;
	}
	public String getTruncateTables() {
		return fTrunctables;
	}
	public void setTruncateTables(String truncatetables) {
		fTrunctables = truncatetables;
	}
}
