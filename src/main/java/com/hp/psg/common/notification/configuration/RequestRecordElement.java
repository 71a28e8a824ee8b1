/*
 * Reads one request record: the id and channel attributes, and the texts of
 * IndividualNotificationPartyRef and GroupNotificationPartyRef children. The party references go
 * into two separate lists, each kept in document order.
 */
package com.hp.psg.common.notification.configuration;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class RequestRecordElement extends NotificationElement{
	private String id = null;
	private String channel = null;
	public static final String channel_ATTR = "channel";
	private List iPartyList= new ArrayList();
	private List gPartyList= new ArrayList();
	
	public RequestRecordElement() {
		super();
	}
	
	protected void processAttribute(Attribute attribute) {
		// Attributes are matched by local name ignoring case; any other attribute is ignored.
		String aName = attribute.getName();
		if(id_ATTR.equalsIgnoreCase(aName)){
			id = getAttributeValue(attribute,id_ATTR);
		} else if(channel_ATTR.equalsIgnoreCase(aName)){
			channel = getAttributeValue(attribute,channel_ATTR);
		}
	}

	protected void processChildElement(Element element) {
		String eleName = element.getName();
		// Children are matched by local name ignoring case; other children are skipped.
		if(eleName.equalsIgnoreCase("IndividualNotificationPartyRef")){
			assignValue(element,"IndividualNotificationPartyRef",iPartyList);
		} else if(eleName.equalsIgnoreCase("GroupNotificationPartyRef")){
			assignValue(element,"GroupNotificationPartyRef",gPartyList);
		}
	}

	/**
	 * getElementValue checks the qualified name. For a namespace-prefixed child that differs from
	 * the local name matched by the caller, so null comes back and the guard skips the child. An
	 * empty child adds an empty string.
	 */
	private void assignValue(Element element, String name, List partyList) {
		String inp = getElementValue(element,name);
		if(inp!=null){
			partyList.add(inp);
		}
	}

	/**
	 * Returns the list field itself, not a copy; the same applies to the individual list below.
	 */
	public List getGroupNotifictionPartyList() {
		return gPartyList;
	}

	public List getIndividualNotificationPartyList() {
		return iPartyList;
	}

	public String getId() {
		return id;
	}

	
	public String getChannel() {
		return channel;
	}
	
	/**
	 * Builds a text dump listing every individual and then every group party reference.
	 */
	String toDebugStr(){
		StringBuffer sb = new StringBuffer("\nRequestRecordElement============================================\n");
		sb.append("name=").append(getName()).append(";");
		sb.append("id=").append(getId()).append(";");

		for(int ii=0; ii<iPartyList.size(); ii++){
			sb.append("\niParty=").append((String)iPartyList.get(ii)).append(";");
		}
		
		for(int jj=0; jj<gPartyList.size(); jj++){
			sb.append("\ngParty=").append((String)gPartyList.get(jj)).append(";");
		}
		sb.append("\nend RequestRecordElement ===============================================\n");
		
		return sb.toString();
	}
}
