/*
 * Read-only view of a notification request: the type and code select configuration entries, and
 * the other getters carry content, sender, recipients, attachments and where the request came
 * from.
 */
package com.hp.psg.common.notification;

import java.util.List;

/**
 * This interface defines data required for notification request.
 * 
 */
public interface NotificationRequest {

	NotificationType getNotificationType();

	String getNotificationCode();

	String getSubject();

	String getMessage();

	boolean isConfiguredNotification();

	String getFrom();

	String getNotificationLevel();

	List getNotificationAddressList();

	String getNotificationSubCode();

	List getAttachmentList();

	String getServer();

	String getDomain();

	String getCluster();

}
