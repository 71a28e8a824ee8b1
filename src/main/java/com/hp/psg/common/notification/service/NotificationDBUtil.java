/*
 * Records notification outcomes and reads them back through named statements of the NOTIFICATION
 * dax group. saveNotification takes a new id from a sequence statement, fills the bean with the
 * request codes, address and status, and then writes the notification and recipient rows with
 * autocommit off. getNotificationRecByRequestId selects rows by request id, sub id and interval
 * and reduces them to their addresses.
 */
package com.hp.psg.common.notification.service;

import com.hp.psg.common.db.dax.DaxDB;
import com.hp.psg.common.db.dax.DaxMgr;
import com.hp.psg.common.db.dax.DaxParsedStmt;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.ArrayList;
import java.util.List;

public class NotificationDBUtil {
	// dax group name
	private static String NOTIFICATION_GROUP = "NOTIFICATION";
	
	// statement names in the dax group
	private static String GET_NOTIFICATION ="getNotification";
	private static String SAVE_NOTIFICATION ="saveNotification";
	private static String SAVE_NOTIFICATION_RECIPIENT="saveNotificationRecipient";
	// last-modified-by value and id sequence statement
	private static String MODIFIED_BY = "notification";
	private static String GET_NOTIFICATION_SEQ = "getNotificationIdSeq";
	
	private static LoggerInfo logInfo = new LoggerInfo(NotificationDBUtil.class.getName());
	
	public static List getNotificationRecByRequestId(String requestId, String requestSubId, int interval) {
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();
		
		NotificationDBObj nBean = new NotificationDBObj();
		nBean.setRequestId(requestId);
		nBean.setRequestSubId(requestSubId);
		nBean.setInterval(interval);
		
		DaxParsedStmt pstmt = dMgr.makeParsedStmt(NOTIFICATION_GROUP, GET_NOTIFICATION, nBean, null, null);
		// Exceptions are not caught here, unlike in saveNotification, so a failed select reaches
		// the caller.
		List list = db.doSelect(pstmt, null, nBean);
		
		return retrieveAddrList(list);
	}
	
	public static void saveNotification(String requestCode, String requestSubCode, String addr, String status) {

		boolean err = false;
	
		NotificationDBObj nBean = new NotificationDBObj();
		DaxDB db = null;
		
		try {
			DaxMgr daxMgr= DaxMgr.getInstance();
			// get the parsed statement for notification table
			DaxParsedStmt nPstmt = daxMgr.makeParsedStmt(NOTIFICATION_GROUP, SAVE_NOTIFICATION, null, null, null);
			db = daxMgr.getDaxDB();
			// get notification_id
			nBean = getNotificationIdSeq(nBean);
			// From here the bean is the one returned by the sequence select, so only its id comes
			// from that select and the remaining fields are set on it below.
			nBean.setRequestSubId(requestSubCode);
			nBean.setAddress(addr);
			nBean.setRequestId(requestCode);
			nBean.setStatus(status);
			nBean.setLastModifiedBy(MODIFIED_BY);
			// get the parsed statement for notification recipient table
			DaxParsedStmt nrPstmt = daxMgr.makeParsedStmt(NOTIFICATION_GROUP, SAVE_NOTIFICATION_RECIPIENT, null, null, null);
			// With autocommit off, both saves belong to one unit, and finish in the finally block
			// receives the error flag even when a step throws.
			db.setAutoCommit(false);
			db.doSave(nPstmt,nPstmt, nBean);
			db.doSave(nrPstmt,nrPstmt, nBean);
		} catch(Exception e) {
			e.printStackTrace();
			err = true;
			// Any Exception is logged with the bean's debug text and not rethrown, so callers such
			// as NotificationService.send keep going.
			LogManager.error(logInfo, "saveNotification", "Coludn't save the notifiction log. bean:"+nBean.toDebugString(), e);		   
		} finally {
			if (db != null)
				db.finish(err);
		}
	}
	
	private static List retrieveAddrList(List list) {
		
		List addrList = new ArrayList();
		NotificationDBObj dbObj = null; 
		String addr = null;
		// Null rows and rows without an address are skipped, while order and duplicates are kept.
		for(int ii=0; ii< list.size(); ii++) {
			dbObj = (NotificationDBObj) list.get(ii);
			if (dbObj != null) {
				addr = dbObj.getAddress();
				if(addr != null) {
					addrList.add(addr);
				}
			}
		}
		return addrList;
	}
	
	private static String getIntervalDateTimeStr(int interval) {
		StringBuffer sb = new StringBuffer();
		String intervalStr = null;
		try {
			intervalStr = String.valueOf(interval);
		} catch(Exception e) {
			intervalStr = "0";
		}
		// The interval is in minutes because SYSDATE arithmetic counts days. Example: 30 gives
		// nr.LAST_MODIFIED_DATE > (SYSDATE - 30/1440), the last half hour.
		sb.append("nr.LAST_MODIFIED_DATE > (SYSDATE - ").append(intervalStr).append("/1440)");
		
		return sb.toString();
	}
	
	private static NotificationDBObj getNotificationIdSeq(NotificationDBObj nBean) {
	    // get notification id
		DaxMgr dMgr = DaxMgr.getInstance();
		DaxDB db = dMgr.getDaxDB();		
		DaxParsedStmt pstmt = dMgr.makeParsedStmt(NOTIFICATION_GROUP, GET_NOTIFICATION_SEQ, nBean, null, null);
		List list = db.doSelect(pstmt, NotificationDBObj.class, nBean);		
		// Only the first row is used. An empty result throws IndexOutOfBoundsException, which
		// saveNotification catches and logs.
		return (NotificationDBObj) list.get(0);
	}
}
