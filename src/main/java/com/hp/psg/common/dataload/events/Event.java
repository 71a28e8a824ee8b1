package com.hp.psg.common.dataload.events;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base for persisted events. Subclasses decide where the key lives through getEventId and
 * setEventId.
 */
public abstract class Event implements Serializable {
	private boolean rulesProcessingCompleted = false;

	Throwable error;
	// -------------------------------------------------------------------------
	// Persistent fields
	// -------------------------------------------------------------------------

	private String evfErrCode;
	private String evfErrMsg;
	private String evfComment;
	private String evfSource;
	private String evfProcessingStatus;
	private java.util.Date evfCreatedDate;
	private String createdDatetimestamp;
	private java.lang.String evfCreatedBy;
	private java.util.Date evfLastModifiedDate;
	private String lastModifiedDatetimestamp;
	private java.lang.String evfLastModifiedBy;
	/**
	 * Defaults to 0. This class only stores it.
	 */
	int maxRows;

		

	
	/**
	 * Abstract event constructor.
	 * 
	 * @param eventId
	 *            key
	 * @param sourceSystem
	 *            name of source system that produced data to be processed
	 * @param processingStatus
	 *            initial processing status, can be null
	 */
	public Event(Long eventId, String sourceSystem, String processingStatus) {
		// Runs an overridable method during construction, while subclass fields are not yet
		// initialized. Overrides should only assign fields that have no initializer.
		setEventId(eventId);
		setEvfSource(sourceSystem);
		// A null status skips the setter, so the field keeps its default null.
		if (processingStatus != null) {
			setEvfProcessingStatus(processingStatus);
		}
	}

	
	public Event() {
	}

	// -------------------------------------------------------------------------
	// Persistent field getters
	// -------------------------------------------------------------------------

	public abstract Long getEventId();

	public abstract void setEventId(Long id);


	// -------------------------------------------------------------------------
	// Other getters and setters
	// -------------------------------------------------------------------------

	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}

	/**
	 * Returns a string representation of the event.
	 */
	public String toString() {
		return getClass().getName() + ": eventId=" + getEventId()
				+ " sourceSystem=" + getEvfSource() + " status="
				+ getEvfProcessingStatus();
	}

	/**
	 * Determine whether the event has been marked as rules processing
	 * completed.
	 * 
	 * @return true if rules processing completed
	 */
	public boolean isRulesProcessingCompleted() {
		return rulesProcessingCompleted;
	}

	/**
	 * Set rules processing completed
	 * 
	 * @param value
	 *            rule processing completed
	 */
	public void setRulesProcessingCompleted(final boolean value) {
		this.rulesProcessingCompleted = value;
	}


	public String getEvfErrCode() {
		return evfErrCode;
	}


	public void setEvfErrCode(String evfErrCode) {
		this.evfErrCode = evfErrCode;
	}


	public String getEvfErrMsg() {
		return evfErrMsg;
	}


	public void setEvfErrMsg(String evfErrMsg) {
		this.evfErrMsg = evfErrMsg;
	}


	public String getEvfComment() {
		return evfComment;
	}


	public void setEvfComment(String evfComment) {
		this.evfComment = evfComment;
	}


	public String getEvfSource() {
		return evfSource;
	}


	public void setEvfSource(String evfSource) {
		this.evfSource = evfSource;
	}


	public java.util.Date getEvfCreatedDate() {
		return evfCreatedDate;
	}


	public void setEvfCreatedDate(java.util.Date evfCreatedDate) {
		this.evfCreatedDate = evfCreatedDate;
	}


	public String getEvfCreatedBy() {
		return evfCreatedBy;
	}


	public void setEvfCreatedBy(String evfCreatedBy) {
		this.evfCreatedBy = evfCreatedBy;
	}


	public java.util.Date getEvfLastModifiedDate() {
		return evfLastModifiedDate;
	}


	public void setEvfLastModifiedDate(java.util.Date evfLastModifiedDate) {
		this.evfLastModifiedDate = evfLastModifiedDate;
	}


	public String getLastModifiedDatetimestamp() {
		return lastModifiedDatetimestamp;
	}


	public void setLastModifiedDatetimestamp(String lastModifiedDatetimestamp) {
		this.lastModifiedDatetimestamp = lastModifiedDatetimestamp;
	}


	public String getEvfLastModifiedBy() {
		return evfLastModifiedBy;
	}


	public void setEvfLastModifiedBy(String evfLastModifiedBy) {
		this.evfLastModifiedBy = evfLastModifiedBy;
	}


	public int getMaxRows() {
		return maxRows;
	}


	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}


	public String getCreatedDatetimestamp() {
		return createdDatetimestamp;
	}
	
	/**
	 * Parses createdDatetimestamp with month, two-digit day, four-digit year and a time, on the
	 * 12-hour clock when it ends in an AM/PM marker and on the 24-hour clock otherwise.
	 */
	public Date getCreatedDateTimeStamp() {

		// A new SimpleDateFormat is made on each call because instances are not thread-safe.
		DateFormat df = new SimpleDateFormat("M/dd/yyyy H:m:s");

		// This is the fallback. A null or non-matching string yields the current time, and the
		// parse failure is only printed.
		Date dateTime = new Date();

		try {
			// a time with an AM/PM marker is on the 12-hour clock, one without it on the 24-hour clock
			if (createdDatetimestamp.trim().toUpperCase().matches(".*\\d\\s*[AP]M"))
				df = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US);
			dateTime = df.parse(createdDatetimestamp);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return dateTime;
	}

	public void setCreatedDatetimestamp(String createdDatetimestamp) {
		this.createdDatetimestamp = createdDatetimestamp;
	}


	public String getEvfProcessingStatus() {
		return evfProcessingStatus;
	}


	public void setEvfProcessingStatus(String evfProcessingStatus) {
		this.evfProcessingStatus = evfProcessingStatus;
	}




}
