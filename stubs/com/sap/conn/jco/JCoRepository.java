/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

public class JCoRepository {
	private String name;

	JCoRepository(String name) {
		this.name = name;
	}

	/** A new function call of the given name, with empty parameter lists. */
	public JCoFunction getFunction(String functionName) {
		return new JCoFunction(functionName);
	}
}
