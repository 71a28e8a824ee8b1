/*
 * Reads a request element: the type attribute, the subject and mailFrom child texts, and each
 * ErrorRequest or InfoRequest child. Each of those children is parsed into a RequestRecordElement
 * and stored under its id attribute. getRequestRecord then finds a record by that id.
 */
package com.hp.psg.common.notification.configuration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class RequestElement extends NotificationElement{
	private static final String TYPE = "type";
	private static final String SUBJECT = "subject";
	private static final String MAILFROM = "mailFrom";
	private static final String ERROR_REQUEST = "ErrorRequest";
	private static final String INFO_REQUEST = "InfoRequest";
	
	private String type = null;
	private String subject = null;
	private String mailFrom = null; 
	private Map requestRecMap = new HashMap();
	
	public RequestElement() {
		super();
	}
	
	protected void processAttribute(Attribute attribute) {
		if(TYPE.equalsIgnoreCase(attribute.getQualifiedName()))
			this.type = getAttributeValue(attribute,TYPE);
	}

	/**
	 * Uses the qualified name, so a prefixed child such as x:subject does not match. Comparisons
	 * ignore case.
	 */
	protected void processChildElement(Element childElement) {
		String childEleName = childElement.getQualifiedName();
		if(childEleName.equalsIgnoreCase(SUBJECT)){
			subject=childElement.getTextTrim();
		} else if(childEleName.equalsIgnoreCase(MAILFROM)){
			mailFrom=childElement.getTextTrim();
		} else if(childEleName.equalsIgnoreCase(ERROR_REQUEST) || childEleName.equalsIgnoreCase(INFO_REQUEST)){
			// Each record child is parsed completely before it is stored. A later record with the
			// same id replaces the earlier one, and a record without an id is stored under the
			// null key, which HashMap accepts.
			RequestRecordElement rre = new RequestRecordElement();
			rre.parse(childElement);
			this.requestRecMap.put(rre.getId(),rre);
		}
	}

	public String getType() {
		return type;
	}

	public String getSubject() {
		return subject;
	}
	
	public Map getRequestRecords() {
		return requestRecMap;
	}
	
	public String getMailFrom() {
		return mailFrom;
	}
	
	/**
	 * Returns null when no record has that id.
	 */
	public RequestRecordElement getRequestRecord(String requestId){
		return (RequestRecordElement)requestRecMap.get(requestId);
	}
	
	/**
	 * Builds a text dump that includes every record's own dump, in HashMap key order.
	 */
	String toDebugStr(){
		StringBuffer sb = new StringBuffer("\nRequestElement=============================\n");
		sb.append("name=").append(getName()).append(";");
		sb.append("type=").append(getType()).append(";");
		sb.append("subject=").append(getSubject()).append(";");
		
		Map m = getRequestRecords();
		Set set = m.keySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			String k=(String)i.next();
			RequestRecordElement rr=(RequestRecordElement)m.get(k);
			sb.append("RequestRecordElement=").append(rr.toDebugStr()).append(";");
		}
		
		sb.append("\nend RequestElement ===============================================\n");
		
		return sb.toString();
	}
}
