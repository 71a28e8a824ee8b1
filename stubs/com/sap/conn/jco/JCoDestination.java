/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

import java.util.Properties;

public class JCoDestination {
	private String name;
	private Properties properties;

	JCoDestination(String name, Properties properties) {
		this.name = name;
		this.properties = properties;
	}

	public JCoAttributes getAttributes() {
		return new JCoAttributes(name, properties);
	}

	public JCoRepository getRepository() {
		return new JCoRepository(name);
	}
}
