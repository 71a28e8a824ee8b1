/*
 * Decides whether a notification request should go to a party, using string rules kept in a map.
 * shouldNotify applies the Severity rule first and the Interval rule second. The interval check
 * asks NotificationDBUtil which addresses were already notified for the request's code and subcode
 * within the interval. If any of the party's addresses is in that list, the notification is not
 * sent.
 */
package com.hp.psg.common.notification.service;

import com.hp.psg.common.error.Severity;
import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.NotificationType;
import com.hp.psg.common.util.logging.LogManager;
import com.hp.psg.common.util.logging.LoggerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultNotificationPolicyImpl implements NotificationPolicy {
	/**
	 * Rule names read by this class are "Severity" and "Interval"; values are expected to be
	 * Strings because they are cast on read.
	 */
	private Map rules = new HashMap();

	public void addNotificationRule(String ruleName, String rule) {
		rules.put(ruleName,rule);
	}

	/**
	 * Entries whose names already exist are overwritten by the incoming map.
	 */
	public void addNotificationRules(Map rules) {
		this.rules.putAll(rules);
	}
	
	public Map getNotificationRules() {
		return rules;
	}
	/**
	 * 1. verify config level and requestCd/level
	 * 2. verify interval range validation
	 */
	public boolean shouldNotify(NotificationRequest nr, NotificationParty np) {
		boolean retVlu = false;
		// Severity is checked first, so the database lookup in verifyInterval runs only for
		// requests that pass it.
		retVlu = verifySeverity(nr);
		
		if(retVlu){
			retVlu = verifyInterval(nr,np);
		}
		
		return retVlu;
	}


	/**
	 * if notification level from config is greater than notification level from the request, should not send out notification
	 * @return boolean
	 */
	protected boolean verifySeverity(NotificationRequest nr){
		boolean retV = false;
		NotificationType nType = nr.getNotificationType();
		
		
		// A missing, empty or INFO rule lets every request through. Otherwise an INFO-type request
		// is refused. Any other request passes only when both Severity lookups succeed and the
		// request level's value is at most the rule's value. An unknown level name or rule name
		// therefore gives false.
		String ruleValue = (String)rules.get("Severity");
		if(ruleValue==null || ruleValue.length()==0 || "INFO".equalsIgnoreCase(ruleValue)){
			retV = true;
		}else if (nType.compare(NotificationType.INFO)){
				retV = false;
		} else {
			String level = nr.getNotificationLevel();	
			Severity rSeverity = Severity.getSeverity(ruleValue);
			Severity lSeverity = Severity.getSeverity(level);
			if(lSeverity!=null && (rSeverity!=null) && lSeverity.value()<=rSeverity.value()){
				retV = true;
			}
		}
		
		if(retV){
			LogManager.debug(new LoggerInfo(this.getClass().getName()),"verifySeverity", "^^^^^"+"return value="+retV+",requestCd:"+nr.getNotificationCode()+",config level = "+ruleValue);
		} else {
			LogManager.debug(new LoggerInfo(this.getClass().getName()),"verifySeverity", "^^^^^"+"return value="+retV+",***NO NOTIFICATION***, requestCd:"+nr.getNotificationCode()+",config level = "+ruleValue);
		}

		return retV;
	}
	
	/**
	 * if addr is in the interval range, should not send out notification
	 * @return boolean
	 */
	protected boolean verifyInterval(NotificationRequest nr, NotificationParty np) {
		// Starts as true, so a null sent list or null address list means the notification is sent.
		boolean retV = true;

		List sentAddrList = getSentOutAddrListFromDB(nr);
		List notifAddrList = np.getNotificationAddressList();
		if(sentAddrList!=null && notifAddrList!=null){
			String addr = null;
			int idx = 0;
			// Stops at the first match; null and empty addresses are skipped. contains uses
			// equals, so matching is exact and case-sensitive. For example, party addresses a@x
			// and b@y against a sent list holding b@y return false after checking b@y.
			while(retV && idx<notifAddrList.size()) {
				addr=(String)notifAddrList.get(idx++);
				if(addr!=null && addr.length()>0){
					if(sentAddrList.contains(addr)){
						retV = false;
					}
				}
			}
		}
		
		if(retV){
			LogManager.debug(new LoggerInfo(this.getClass().getName()),"verifyInterval", "^^^^"+"return value="+retV+",requestCd:"+nr.getNotificationCode());
		} else {
			LogManager.debug(new LoggerInfo(this.getClass().getName()),"verifyInterval", "^^^^"+"return value="+retV+",***NO NOTIFICATION-in interval range***, requestCd:"+nr.getNotificationCode());
		}
		return retV;
	}
	
	
	/**
	 * looks up the addresses already notified for this request within the configured interval
	 * @return List - notification list
	 */
	public List getSentOutAddrListFromDB(NotificationRequest nr) {
		// A missing Interval leaves 0. A non-numeric value (parseInt also rejects surrounding
		// spaces) is logged as an error and also leaves 0, which is then passed to the lookup.
		String intervalStr = (String)rules.get("Interval");
		int interval = 0;
		if(intervalStr!=null){
			try{
				interval = Integer.parseInt(intervalStr);
				LogManager.debug(new LoggerInfo(this.getClass().getName()),"getSentOutAddrListFromDB", "^^^^^^^^^" + " interval:"+interval);
			} catch(Exception e){
				LogManager.error(new LoggerInfo(this.getClass().getName()),"getSentOutAddrListFromDB()", "convert interval - value:"+intervalStr,e);
			}
		}
		return NotificationDBUtil.getNotificationRecByRequestId(nr.getNotificationCode(),nr.getNotificationSubCode(),interval);
	}
}
