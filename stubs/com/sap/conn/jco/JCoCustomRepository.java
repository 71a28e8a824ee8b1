/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

public class JCoCustomRepository extends JCoRepository {
	private JCoDestination destination;

	JCoCustomRepository(String name) {
		super(name);
	}

	/** The destination the repository's functions are looked up through. */
	public void setDestination(JCoDestination destination) {
		this.destination = destination;
	}
}
