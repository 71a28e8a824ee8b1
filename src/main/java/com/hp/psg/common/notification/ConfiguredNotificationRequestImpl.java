package com.hp.psg.common.notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The request whose from, subject and recipients come from the notification configuration.
 * ErrorNotificationImpl and InfoNotificationImpl extend it; NotificationService fills in the
 * configured parts before the request is sent.
 * 
 */
public class ConfiguredNotificationRequestImpl implements
		ConfiguredNotificationRequest {

	private String notificationCode = null;

	private NotificationType notificationType;

	private String subject = null;

	private String message = null;

	private String from = null;

	private List notificationAddressList = new ArrayList();

	private String notificationLevel = null;

	private String notificationSubCode = null;

	/**
	 * Starts as an empty mutable list, so setAttachment can append without a prior
	 * setAttachmentList call.
	 */
	private List attachments = new ArrayList();

	private String module = null;

	private String server = null;

	private String domain = null;

	private String cluster = null;

	public NotificationType getNotificationType() {
		return notificationType;
	}

	protected void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public String getNotificationCode() {
		return notificationCode;
	}

	protected void setNotificationCode(String notificationCode) {
		this.notificationCode = notificationCode;
	}

	public String getNotificationSubCode() {
		return notificationSubCode;
	}

	protected void setNotificationSubCode(String subCode) {
		this.notificationSubCode = subCode;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Always true: this request is filled from the configuration.
	 */
	public boolean isConfiguredNotification() {
		return true;
	}

	public String getFrom() {
		return from;
	}

	/**
	 * Set by NotificationService from the configuration.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	public List getNotificationAddressList() {
		return notificationAddressList;
	}

	/**
	 * Set by NotificationService from the configuration; the list is stored, not copied.
	 */
	public void setNotificationAddressList(List notificationAddressList) {
		this.notificationAddressList = notificationAddressList;
	}

	public String getNotificationLevel() {
		return notificationLevel;
	}

	public void setNotificationLevel(String notificationLevel) {
		this.notificationLevel = notificationLevel;
	}

	public List getAttachmentList() {
		return this.attachments;
	}

	/**
	 * Replaces the attachment list; the list is stored, not copied.
	 */
	public void setAttachmentList(List attachmentList) {
		this.attachments = attachmentList;
	}

	public void setAttachment(String attachment) {
		this.attachments.add(attachment);
	}

	public String getModule() {
		return this.module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getServer() {
		return this.server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getCluster() {
		return this.cluster;
	}

	public void setCluster(String cluster) {
		this.cluster = cluster;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

}
