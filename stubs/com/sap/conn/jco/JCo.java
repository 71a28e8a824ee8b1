/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

public class JCo {
	/** A new, empty repository with the given name. */
	public static JCoCustomRepository createCustomRepository(String name) {
		return new JCoCustomRepository(name);
	}
}
