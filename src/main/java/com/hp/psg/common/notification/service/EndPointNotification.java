package com.hp.psg.common.notification.service;

import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.util.logging.LoggerInfo;

/**
 * Factory choosing the sender from the scheme before the first colon. For example, "mailsms:abc"
 * gives method mailsms and address "abc".
 */
public abstract class EndPointNotification {
	/** protocol used to send mail */
	public static final String MAIL_TO = "mailto";
	public static final String MAIL_SMS = "mailsms";

	private static LoggerInfo logInfo = new LoggerInfo(EndPointNotification.class.getName());
	/**
	 * Creates an instance of an EndPointnotification class based on the address type. Currently, mailto and
	 * mailsms are supported
	 * 
	 * @param addressUrl
	 *            The address which the notification will be sent to.
	 * @param request
	 *            The NotificationRequest.
	 * @return instance of an EndPointNotification class
	 * @throws WorkRejectedException
	 */
	public static EndPointNotification getInstance(String addressUrl,
			NotificationRequest request) throws WorkRejectedException {
		return constructInstance(addressUrl, request);
	}
	private static EndPointNotification constructInstance(String addrUrl, NotificationRequest request) 
				throws WorkRejectedException{
		EndPointNotification epn = null;
		int methodIdx = getNotificationMethodIdx(addrUrl);
		// No colon (-1), a leading colon (0), or a null or empty string all fall back to mailto
		// with the whole string as address.
		if(methodIdx>0){
			String method = addrUrl.substring(0,methodIdx);
			String addr = addrUrl.substring(methodIdx+1);
			epn = newInstance(method,addr,request);
		}else{
			epn = newInstance(MAIL_TO,addrUrl,request);
		}
		return epn;
	}
	private static EndPointNotification newInstance(String method,
			String addr, NotificationRequest request) throws WorkRejectedException {
		EndPointNotification epn=null;
		// A null address returns null rather than throwing, so callers must check the result.
		if((method!=null) && (addr!=null)){
			// The scheme is matched ignoring case. Any other scheme throws WorkRejectedException.
			if(MAIL_TO.equalsIgnoreCase(method)){
				epn = new MailEndPointNotification(addr,request);
			} else if(MAIL_SMS.equalsIgnoreCase(method)){
				epn = new MailSmsEndPointNotification(addr,request);
			} else {
				throw new WorkRejectedException("Not support notification method-"+method+", addr="+addr);
			}
		}
		return epn;
	}

	
	private static int getNotificationMethodIdx(String addrUrl) {
		int methodIdx = 0;
		if(addrUrl!=null && addrUrl.length()>0){
			// Only the first colon counts. Later colons stay in the address.
			methodIdx = addrUrl.indexOf(":");
		}
		return methodIdx;
	}

	/**
	 * sends a notification to an intended destination
	 */
	public abstract void send() throws Exception;
	
	public String sendInfoForDebug() {
		return "debug information empty. Subclass should overwrite this method to provide the right info.";
	}

}
