package com.hp.psg.common.notification;

import java.util.List;

/**
 * This object is able to be configured real time. When user uses this object,
 * the methods for configuration data have to be called.
 * 
 */
public interface NonConfiguredNotificationRequest extends NotificationRequest {

	/**
	 * Whether the request is configured is set here by the caller rather than fixed by the
	 * implementing class.
	 */
	public void setConfiguredNotification(boolean configuredNotification);

	public void setFrom(String from);

	public void setMessage(String message);

	public void setNotificationCode(String notificationCode);

	public void setNotificationType(NotificationType notificationType);

	public void setSubject(String subject);

	/**
	 * Replaces the whole recipient list. setNotificationAddress appends one address to whichever
	 * list is current.
	 */
	public void setNotificationAddressList(List notificationAddressList);

	public void setNotificationAddress(String notificationAddress);

	public void setNotificationSubCode(String nofitificationSubCode);

	/**
	 * Replaces the whole attachment list. setAttachment appends to whichever list is current.
	 */
	public void setAttachmentList(List attachmentList);

	public void setAttachment(String attachment);

	public void setServer(String server);

	public void setCluster(String cluster);

	public void setDomain(String domain);
}
