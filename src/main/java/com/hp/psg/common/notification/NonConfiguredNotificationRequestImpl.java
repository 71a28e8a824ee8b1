/*
 * Holds a notification request whose data the caller fills in through setters instead of taking it
 * from configuration, and returns that data through the NotificationRequest getters. Each setter
 * stores its argument as given, with no checks. The two list fields start as empty ArrayLists, so
 * setNotificationAddress and setAttachment can append right away. The notification level has no
 * public setter and stays null unless a subclass calls setNotificationLevel.
 */
package com.hp.psg.common.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * This object is able to be configured real time. When user uses this object,
 * the methods for configuration data have to be called.
 * 
 */
public class NonConfiguredNotificationRequestImpl implements
		NonConfiguredNotificationRequest {

	private String notificationCode = null;

	private NotificationType notificationType;

	private String subject = null;

	private String message = null;

	private boolean configuredNotification = false;

	private String from = null;

	/**
	 * Starts empty so that single addresses can be appended without first setting a list;
	 * setNotificationAddressList replaces the whole list.
	 */
	private List notificationAddressList = new ArrayList();

	private String notificationLevel = null;

	private String notificationSubCode = null;

	private List attachments = new ArrayList();

	private String server = null;

	private String domain = null;

	private String cluster = null;

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public String getNotificationCode() {
		return notificationCode;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public boolean isConfiguredNotification() {
		return configuredNotification;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this request.
	 */
	public List getNotificationAddressList() {
		return notificationAddressList;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setConfiguredNotification(boolean)
	 */
	public void setConfiguredNotification(boolean configuredNotification) {
		this.configuredNotification = configuredNotification;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setFrom(java.lang.String)
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setMessage(java.lang.String)
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setNotificationCode(java.lang.String)
	 */
	public void setNotificationCode(String notificationCode) {
		this.notificationCode = notificationCode;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setNotificationType(com.hp.psg.common.notification.NotificationType)
	 */
	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setSubject(java.lang.String)
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setNotificationAddressList(java.util.List)
	 */
	public void setNotificationAddressList(List notificationAddressList) {
		// The given list becomes the one that setNotificationAddress appends to. A null here makes
		// the next setNotificationAddress call throw NullPointerException, and a list that does
		// not support add fails there too.
		this.notificationAddressList = notificationAddressList;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setNotificationAddress(java.lang.String)
	 */
	public void setNotificationAddress(String address) {
		// Appends to whatever list is current at the time; adding the same address twice keeps
		// both entries.
		this.notificationAddressList.add(address);
	}

	public String getNotificationLevel() {
		return notificationLevel;
	}

	/**
	 * Protected, so only this package and subclasses can set the level that NotificationRequest
	 * exposes.
	 */
	protected void setNotificationLevel(String notificationLevel) {
		this.notificationLevel = notificationLevel;
	}

	public String getNotificationSubCode() {
		return notificationSubCode;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setNotificationSubCode(java.lang.String)
	 */
	public void setNotificationSubCode(String subCode) {
		this.notificationSubCode = subCode;
	}

	/**
	 * Returns the live list, in the same way as getNotificationAddressList.
	 */
	public List getAttachmentList() {
		return this.attachments;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setAttachmentList(java.util.List)
	 */
	public void setAttachmentList(List attachmentList) {
		// The same rule as setNotificationAddressList applies: this list receives later
		// setAttachment calls, so it must be non-null and support add.
		this.attachments = attachmentList;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setAttachment(java.lang.String)
	 */
	public void setAttachment(String attachment) {
		this.attachments.add(attachment);
	}

	public String getCluster() {
		return this.cluster;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setCluster(java.lang.String)
	 */
	public void setCluster(String cluster) {
		this.cluster = cluster;
	}

	public String getDomain() {
		return this.domain;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setDomain(java.lang.String)
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getServer() {
		return this.server;
	}

	/**
	 * 
	 * @see com.hp.psg.common.notification.NonConfiguredNotificationRequest#setServer(java.lang.String)
	 */
	public void setServer(String server) {
		this.server = server;
	}

}
