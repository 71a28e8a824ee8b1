/*
 * Base for the configuration element wrappers. parse records the element's qualified name and
 * trimmed text, then passes each attribute and then each direct child to the subclass hooks.
 * Because of that order, attribute-based fields are already set when children are processed. The
 * two helpers return text only when a name matches ignoring case.
 */
package com.hp.psg.common.notification.configuration;

import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Element;

public abstract class NotificationElement {
	private String name = null;
	private String text = null;
	protected static final String id_ATTR = "id";
	/**
	 * Policy id used by IndividualNotificationPartyElement when no policy reference is read.
	 */
	protected static final String DEFAULT_POLICY_ID = "DefaultPolicy";
	
	protected void parse(Element element) {

		name = element.getQualifiedName();
		text = element.getTextTrim();
		walkAttributes(element);
		walkChildElements(element);

	}

	protected void walkAttributes(Element element) {
		Iterator ii = element.attributeIterator();
		Attribute attribute;

		while (ii.hasNext()) {
			attribute = (Attribute) ii.next();
			processAttribute(attribute);
		}
	}
	protected abstract void processAttribute(Attribute attribute);
	protected abstract void processChildElement(Element element);
	
	protected void walkChildElements(Element element) {
		Iterator i;
		Element childElement;

		// elementIterator yields direct children only; deeper descendants are seen only if a
		// subclass parses them itself.
		i = element.elementIterator();
		while (i.hasNext()) {
			childElement = (Element) i.next();
			processChildElement(childElement);
		}
	}
	
	/**
	 * Returns the attribute text when its qualified name equals inName ignoring case, otherwise
	 * null. For example, ID="p1" with inName "id" gives "p1".
	 */
	protected String getAttributeValue(Attribute attribute, String inName){
		String retValue = null;
		String attrName=attribute.getQualifiedName();
		if(attrName!=null && attrName.equalsIgnoreCase(inName)){
			retValue = attribute.getText();
		}
		return retValue;
	}
	
	/**
	 * Same as getAttributeValue for elements, but returns trimmed text. An empty matching element
	 * gives an empty string, while a name mismatch gives null.
	 */
	protected String getElementValue(Element e,String inName){
		String retValue = null;
		String eleName = e.getQualifiedName();
		if(eleName!=null && eleName.equalsIgnoreCase(inName)){
			retValue = e.getTextTrim();
		}
		return retValue;
	}


	public String getName() {
		return name;
	}

	public String getValue() {
		return text;
	}


}
