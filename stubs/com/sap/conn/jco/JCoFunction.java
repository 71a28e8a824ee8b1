/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

public class JCoFunction {
	private String name;
	private JCoParameterList importList = new JCoParameterList();
	private JCoParameterList tableList = new JCoParameterList();

	JCoFunction(String name) {
		this.name = name;
	}

	public JCoParameterList getImportParameterList() {
		return importList;
	}

	public JCoParameterList getTableParameterList() {
		return tableList;
	}

	/**
	 * The product refresh answers, for each row of MATERIALS, one row of MATERIAL_MESSAGES with that
	 * row's MATNR and TYPE "S". Any other function is not known here.
	 */
	public void execute(JCoDestination destination) throws JCoException {
		if (!"Z_W_REQUEST_PRODUCT_REFRESH".equals(name)) {
			throw new JCoException("Function " + name + " is not known");
		}
		JCoTable materials = tableList.getTable("MATERIALS");
		JCoTable messages = tableList.getTable("MATERIAL_MESSAGES");
		for (int i = 0; i < materials.getNumRows(); i++) {
			materials.setRow(i);
			messages.appendRow();
			messages.setValue("MATNR", materials.getString("MATNR"));
			messages.setValue("TYPE", "S");
			messages.setValue("MESSAGE", "Refresh requested for client " + materials.getString("MANDT"));
		}
	}
}
