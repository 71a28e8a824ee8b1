/*
 * Parses one GroupNotificationParty element into its id attribute, a policy reference and an
 * ordered list of individual party ids, which ConfigNotificationData later turns into a group
 * party object.
 */
package com.hp.psg.common.notification.configuration;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class GroupNotificationPartyElement extends NotificationElement {

	private String id = null;

	private String policyRef = null;

	private List interestPartyList = new ArrayList();

	/**
	 * Only the id attribute is kept; any other attribute is ignored.
	 */
	protected void processAttribute(Attribute a) {
		if (id_ATTR.equalsIgnoreCase(a.getQualifiedName()))
			id = getAttributeValue(a, id_ATTR);
	}

	/**
	 * If more then one are taken, only the first must be applied.
	 * 
	 */
	protected void processChildElement(Element e) {
		// policyRef is written only while it is null. The first call sets it from that child or to
		// DEFAULT_POLICY_ID, and once it is non-null, later children cannot change it.
		if (this.policyRef == null) {
			this.policyRef = getElementValue(e, "NotificationPolicyRef");
			if (policyRef == null) {
				policyRef = DEFAULT_POLICY_ID;
			}
		}
		String interestParty = getElementValue(e,
				"IndividualNotificationPartyRef");
		// References are appended in document order, and duplicates are kept.
		if (interestParty != null) {
			this.interestPartyList.add(interestParty);
		}
	}

	public String getNotificationPolicyRef() {
		return this.policyRef;
	}

	public String getId() {
		return this.id;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List getIndividualInterestPartyList() {
		return this.interestPartyList;
	}

	String toDebugStr() {
		StringBuffer sb = new StringBuffer(
				"\nGroupNotificationPartyElement============================================\n");
		sb.append("name=").append(this.getName()).append(";");
		sb.append("id=").append(this.getId()).append(";");
		sb.append("NotificationPolicyRef=").append(this.getNotificationPolicyRef()).append(";");
		String partyRef = null;
		for (int i = 0; i < this.interestPartyList.size(); i++) {
			partyRef = (String) this.interestPartyList.get(i);
			sb.append("\nInterestParty=").append(partyRef).append(";");
		}
		sb.append("\nend GroupNotificationPartyElement===============================================\n");

		return sb.toString();
	}

}
