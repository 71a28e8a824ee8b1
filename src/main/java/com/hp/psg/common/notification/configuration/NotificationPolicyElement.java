/*
 * Reads a notification policy element: the id attribute, the NotificationClassRef child text, and
 * rule children collected into a name-to-value map. Children are matched by local name ignoring
 * case, and unknown children are skipped.
 */
package com.hp.psg.common.notification.configuration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.Attribute;
import org.dom4j.Element;

public class NotificationPolicyElement extends NotificationElement {
	private String id = null;
	private String policyClassRef = null;
	private Map policyRuleMap = new HashMap();
	
	public NotificationPolicyElement() {
		super();
	}
	
	protected void processAttribute(Attribute attribute) {

		if(id_ATTR.equalsIgnoreCase(attribute.getQualifiedName()))
			id = getAttributeValue(attribute,id_ATTR);
	}

	protected void processChildElement(Element element) {		
		// getName is the local name, so a namespace prefix does not stop a rule or
		// NotificationClassRef child from being recognised here.
		String eleName = element.getName();
		if(eleName!=null){
			if(eleName.equalsIgnoreCase("rule")){
				processRuleElement(element);
			} else if(eleName.equalsIgnoreCase("NotificationClassRef")){
				policyClassRef = getElementValue(element,
								"NotificationClassRef");
			}
		}
	}

	/**
	 * A rule needs both the name and value attributes; if either is missing, the rule is dropped.
	 * A repeated name overwrites the earlier entry: rule name=Severity value=ERROR followed by
	 * value=WARN leaves WARN.
	 */
	private void processRuleElement(Element e) {
		String name = e.attributeValue("name");
		String value = e.attributeValue("value");
		if(name!=null && value!=null){
			policyRuleMap.put(name,value);
		}
	}

	/**
	 * Returns the map field itself, so a caller's changes alter this element's rules.
	 */
	public Map getPolicyRules(){
		return policyRuleMap;
	}

	public String getNotificationPolicyClassRef() {
		return policyClassRef;
	}

	public String getId() {
		return id;
	}
	
	/**
	 * Rules are printed in HashMap key order, which is not document order.
	 */
	String toDebugStr(){
		StringBuffer sb = new StringBuffer("\n ========================== NotificationPolicyElement");
		sb.append("name=").append(getName()).append(";");
		sb.append("id=").append(getId()).append(";");
		sb.append("policyClassRef=").append(getNotificationPolicyClassRef()).append(";");
		
		Map m = getPolicyRules();
		Set set = m.keySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			String k=(String)i.next();
			String v=(String)m.get(k);
			sb.append("\nrule=").append(k).append(",value=").append(v).append(";");
		}
		
		sb.append("end NotificationPolicyElement ===============================================");	
		
		return sb.toString();
	}
}
