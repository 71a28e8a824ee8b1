/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JCoTable {
	private List rows = new ArrayList();
	private int row = -1;

	/** Appends an empty row and makes it the current one. */
	public void appendRow() {
		rows.add(new HashMap());
		row = rows.size() - 1;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setValue(String field, String value) {
		((Map) rows.get(row)).put(field, value);
	}

	public int getNumRows() {
		return rows.size();
	}

	public String getString(String field) {
		return (String) ((Map) rows.get(row)).get(field);
	}
}
