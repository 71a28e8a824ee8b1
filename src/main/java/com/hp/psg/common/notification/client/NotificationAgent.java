package com.hp.psg.common.notification.client;

import com.hp.psg.common.notification.ErrorNotification;
import com.hp.psg.common.notification.ErrorNotificationImpl;
import com.hp.psg.common.notification.InfoNotification;
import com.hp.psg.common.notification.InfoNotificationImpl;
import com.hp.psg.common.notification.NonConfiguredNotificationRequest;
import com.hp.psg.common.notification.NonConfiguredNotificationRequestImpl;
import com.hp.psg.common.notification.NotificationRequest;
import com.hp.psg.common.notification.WorkRejectedException;
import com.hp.psg.common.notification.service.NotificationService;

/**
 * Static methods to access the notification service.
 * 
 */
public class NotificationAgent {

	/**
	 * This method will pass the request to the notification service.
	 * 
	 */
	public static void notify(NotificationRequest nr)
			throws WorkRejectedException {
		// Every request goes to the one instance returned by getNotificationServiceInstance.
		NotificationService
				.getNotificationServiceInstance().notify(nr);
	}

	/**
	 * This method will create a instance of NonConfiguredNotificationRequest
	 * which means the email will be sent out accoding to application decision.
	 */
	public static NonConfiguredNotificationRequest newNonConfiguredNotificationRequest() {
		// Each call returns a new request with empty address and attachment lists and a false
		// configured flag.
		return new NonConfiguredNotificationRequestImpl();
	}

	/**
	 * This method will create a instance of InfoNotification.
	 */
	public static InfoNotification newInfoConfiguredNotificationRequest(String code, String msg) {
		// The constructor takes the message before the code, the reverse of this method's
		// parameter order.
		return new InfoNotificationImpl(msg, code);
	}

	/**
	 * This method will create a instance of ErrorNotification.
	 * 
	 * @param MainErrCode
	 * @param subject
	 * @param severity
	 *            - Need to used the proper values defined in the configuration
	 *            file such as"Error".
	 * @param msg
	 * @return
	 */
	public static ErrorNotification newErrorConfiguredNotificationRequest(String MainErrCode,
			String subject, String severity, String msg) {
		// The constructor order is message, code, severity, subject, unlike this method's code,
		// subject, severity, message.
		return new ErrorNotificationImpl(msg, MainErrCode, severity, subject);
	}

}
