/*
 * Parses an individual notification party element into an id, a policy reference and a list of
 * addresses. The inherited parse hands over attributes first and then each direct child; this
 * class keeps only the id attribute, and reads the policy reference and NotificationAddress texts
 * from the children. When no usable policy reference is found, it falls back to DefaultPolicy.
 */
package com.hp.psg.common.notification.configuration;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class IndividualNotificationPartyElement extends NotificationElement {
	private String id = null;
	private String policyRef = null;
	private List addressList = new ArrayList();

	public IndividualNotificationPartyElement() {
		super();
	}

	protected void processAttribute(Attribute attribute) {

		if(id_ATTR.equalsIgnoreCase(attribute.getQualifiedName()))
			id = getAttributeValue(attribute, id_ATTR);

	}

	protected void processChildElement(Element element) {

		// Only the first child element decides policyRef. If that child is a
		// NotificationPolicyRef, its trimmed text is used. Otherwise getElementValue yields null
		// and DefaultPolicy is set, so a NotificationPolicyRef appearing later is not read.
		if(policyRef==null){
			policyRef = getElementValue(element,
								"NotificationPolicyRef");
			if(policyRef==null){
				//if user doesn't specify the policy name, then use DefaultPolicy instead
				policyRef = NotificationElement.DEFAULT_POLICY_ID;
			}
		}
					
		// Every child, including the first one, is also checked as an address. Only
		// NotificationAddress children add their trimmed text, in document order, and duplicates
		// are kept.
		String address =
			getElementValue(
				element,
				"NotificationAddress");
		if(address!=null){
			addressList.add(address);
		}
	}

	public String getId() {
		return id;
	}

	public List getNotificationAddressList() {
		return addressList;
	}

	public String getNotificationPolicyRef() {
		return policyRef;
	}
	
	/**
	 * Builds a multi-line text dump of the parsed values, one addr line per stored address.
	 */
	String toDebugStr(){
		StringBuffer sb = new StringBuffer("\nIndividualNotificationPartyElement============================================\n");
		sb.append("name=").append(getName()).append(";");
		sb.append("id=").append(getId()).append(";");
		sb.append("NotificationPolicyRef=").append(getNotificationPolicyRef()).append(";");
		for(int jj=0; jj<addressList.size(); jj++){
			sb.append("\naddr=").append((String)addressList.get(jj)).append(";");
		}
		sb.append("\nend IndividualNotificationPartyElement===============================================\n");
		
		return sb.toString();
	}

}
