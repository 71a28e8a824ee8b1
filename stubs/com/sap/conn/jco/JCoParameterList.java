/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

public class JCoParameterList {
	private Map values = new HashMap();
	private Map tables = new HashMap();

	public void setValue(String name, String value) {
		values.put(name, value);
	}

	/** The named table; an empty one is made on first use. */
	public JCoTable getTable(String name) {
		JCoTable table = (JCoTable) tables.get(name);
		if (table == null) {
			table = new JCoTable();
			tables.put(name, table);
		}
		return table;
	}
}
