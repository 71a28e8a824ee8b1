/*
 * Data-load event that keeps its Event id as the data-load id. getEventId and setEventId forward
 * to the data-load id accessors, so the id passed to either constructor is stored in
 * evfDataLoadId, while the source and status are kept in Event. The other fields are plain
 * properties with no logic of their own.
 */
package com.hp.psg.common.dataload.events;

import java.io.Serializable;
import java.util.Date;

public class CommonDataLoadEvent extends Event implements Serializable {
	
	private int version;
	private Long evfDataLoadId;
	private String processingStatus;
	private String completionCode;
	private Date partitionDate;
	Long priority;
	String returnVal;
	

	/**
	 * Takes status before sourceSystem, the reverse of the three-argument constructor, and leaves
	 * the id null.
	 */
	public CommonDataLoadEvent(String status, String sourceSystem) {
		super(null, sourceSystem, status);
	}

	public CommonDataLoadEvent() {
	}

	/**
	 * During super() the id reaches evfDataLoadId through the overridden setEventId. It keeps that
	 * value because the field has no initializer to run afterwards and reset it.
	 */
	public CommonDataLoadEvent(Long dataLoadId, String sourceSystem, String status) {
		super(dataLoadId, sourceSystem, status);
	}

	@Override
	public String toString() {
		return "DataLoadEvent: eventId=" + getEventId() + " sourceSystem="
				+ getEvfSource() + " status=" + getEvfProcessingStatus();
	}

	@Override
	public Long getEventId() {
		return getDataLoadId();
	}


	@Override
	public void setEventId(Long eventId) {
		setDataLoadId(eventId);
	}

	public Long getDataLoadId() {
		// Returns a separate Long equal to the stored value, or null when none is set.
		return getEvfDataLoadId() != null ? new Long(getEvfDataLoadId().longValue()) : null;
	}
	
	public void setDataLoadId(final Long dataLoadId) {
		setEvfDataLoadId(dataLoadId);
	}


	public Long getEvfDataLoadId() {
		return evfDataLoadId;
	}


	public void setEvfDataLoadId(Long evfDataLoadId) {
		this.evfDataLoadId = evfDataLoadId;
	}


	public String getProcessingStatus() {
		return processingStatus;
	}


	public void setProcessingStatus(String processingStatus) {
		this.processingStatus = processingStatus;
	}


	public String getCompletionCode() {
		return completionCode;
	}


	public void setCompletionCode(String completionCode) {
		this.completionCode = completionCode;
	}


	public Date getPartitionDate() {
		return partitionDate;
	}


	public void setPartitionDate(Date partitionDate) {
		this.partitionDate = partitionDate;
	}


	/**
	 * @return the priority
	 */
	public Long getPriority() {
		return priority;
	}


	/**
	 * @param priority the priority to set
	 */
	public void setPriority(Long priority) {
		this.priority = priority;
	}


	/**
	 * @return the returnVal
	 */
	public String getReturnVal() {
		return returnVal;
	}


	/**
	 * @param returnVal the returnVal to set
	 */
	public void setReturnVal(String returnVal) {
		this.returnVal = returnVal;
	}
	
	
	
}
