/*
 * Plain bean that carries one row across the notification and notification-recipient tables.
 * NotificationDBUtil fills it as the parameter object for its named statements and reads address
 * values back from the rows a select returns.
 */
package com.hp.psg.common.notification.service;

import java.util.Date;

public class NotificationDBObj {

	// for notification table
	private long notificationId;
	private String status = null;
	private String requestId = null;
	
	// for recipient table
	private long notificationRecipientId;
	/**
	 * Set to a fixed marker by NotificationDBUtil.saveNotification.
	 */
	private String lastModifiedBy = null;
	private String address = null;
	private Date lastModifiedDate = null;
	/**
	 * Second key alongside requestId, used both when saving and when looking rows up.
	 */
	private String requestSubId = null;
	/**
	 * Lookup window handed to the select in getNotificationRecByRequestId; it stays 0 until set.
	 */
	private int interval = 0;
	
	public NotificationDBObj() {
	}
	
	public String getAddress() {
		return address;
	}
	public String getLastModifiedBy() {
		return lastModifiedBy;
	}
	public long getNotificationId() {
		return notificationId;
	}
	public long getNotificationRecipientId() {
		return notificationRecipientId;
	}
	public String getRequestId() {
		return requestId;
	}
	public String getStatus() {
		return status;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setLastModifiedBy(String lastModifiedBy) {
		this.lastModifiedBy = lastModifiedBy;
	}
	
	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}
	public void setNotificationRecipientId(long notificationRecipientId) {
		this.notificationRecipientId = notificationRecipientId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}
	
	/**
	 * Fields are concatenated with no separator between pairs, and requestSubId and interval are
	 * left out. A null date prints 'is null', while other null strings print as 'null'. Any
	 * exception is appended as text instead of being thrown.
	 */
	public String toDebugString() {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append("notificationId=").append(this.notificationId);
			sb.append("status=").append(this.status);
			sb.append("requestId=").append(this.requestId);
			sb.append("notificationRecipientId=").append(this.notificationRecipientId);
			sb.append("lastModifiedBy=").append(this.lastModifiedBy);
			sb.append("address=").append(this.address);

			String  dateString = (this.lastModifiedDate == null) ?  "is null" : this.lastModifiedDate.toString();
			sb.append("lastModifiedDate=").append(dateString);
		} catch(Exception e) {
			sb.append("Error:" +e.toString());
		}
		return sb.toString();
	}

	public String getRequestSubId() {
		return requestSubId;
	}

	public void setRequestSubId(String requestSubId) {
		this.requestSubId = requestSubId;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	
}
