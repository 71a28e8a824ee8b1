/*
 * Reads a notification class element: the id attribute and the trimmed text of a className child,
 * which names the policy class. Both names are matched ignoring case.
 */
package com.hp.psg.common.notification.configuration;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class NotificationClassElement extends NotificationElement {
	private String id = null;
	private String policyClassName = null;
	
	public NotificationClassElement() {
		super();
	}
	
	protected void processAttribute(Attribute attribute) {

		if(id_ATTR.equalsIgnoreCase(attribute.getQualifiedName()))
			id = getAttributeValue(attribute,id_ATTR);
		
	}

	protected void processChildElement(Element element) {

		// Other children are ignored. If several className children appear, the last one processed
		// wins.
		if("className".equalsIgnoreCase(element.getQualifiedName()))
			policyClassName = getElementValue(element,"className");
		
	}

	public String getId() {
		return id;
	}

	
	public String getPolicyClassName() {
		return policyClassName;
	}
	
	/**
	 * Builds a text dump of the parsed id and class name.
	 */
	String toDebugStr(){
		StringBuffer sb = new StringBuffer("\nNotificationClassElement======================\n");
		sb.append("name=").append(getName()).append(";");
		sb.append("id=").append(getId()).append(";");
		sb.append("policyClassName=").append(policyClassName).append(";");
		sb.append("\nend NotificationClassElement==========================================\n");
		
		return sb.toString();
	}

}
