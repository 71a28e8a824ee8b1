/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

public class JCoCustomRepository extends JCoRepository {
	JCoCustomRepository(String name) {
		super(name);
	}

	/** Takes the destination of the repository's functions; the stand-in keeps none. */
	public void setDestination(JCoDestination destination) {
	}
}
