/*
 * Holds one field definition for the file converter: a position, a field name, a rule name, and
 * string attributes looked up by key.
 */
package com.hp.psg.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Value object for fileconverter, <b>Not for casual use</b>.
 * 
 */

public class FieldBean {
	private int m_position;
	private String m_fieldName = null;
	private String m_ruleName = null;
	private HashMap m_attributeList = new HashMap();

	public void setPosition(int p_position) {
		this.m_position = p_position;
	}

	public void setFieldName(String p_fieldName) {
		this.m_fieldName = p_fieldName;
	}

	public void setRuleName(String p_ruleName) {
		this.m_ruleName = p_ruleName;
	}

	/**
	 * A repeated key replaces the earlier value.
	 */
	public void addAttribute(String p_key, String p_value) {
		m_attributeList.put(p_key, p_value);
	}

	public int getPosition() {
		return m_position;
	}

	public String getFieldName() {
		return m_fieldName;
	}

	public String getRuleName() {
		return m_ruleName;
	}

	public String getAttributeValue(String p_key) {
		return (String) m_attributeList.get(p_key);
	}

	/**
	 * Splits the stored value on commas and drops empty pieces, so "a,,b" gives [a, b]. The key
	 * must have a value, because passing null to the StringTokenizer constructor throws
	 * NullPointerException.
	 */
	public ArrayList getAttributeValues(String p_key) {
		ArrayList list = new ArrayList();
		StringTokenizer st = new StringTokenizer((String) m_attributeList.get(p_key), ",");
		while (st.hasMoreTokens())
			list.add(st.nextToken());
		return list;
	}
}
