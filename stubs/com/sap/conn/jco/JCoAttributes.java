/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

import java.util.Properties;

public class JCoAttributes {
	private String text;

	JCoAttributes(String name, Properties properties) {
		text = "destination " + name + ": host " + properties.getProperty("jco.client.ashost")
				+ ", client " + properties.getProperty("jco.client.client")
				+ ", user " + properties.getProperty("jco.client.user");
	}

	public String toString() {
		return text;
	}
}
