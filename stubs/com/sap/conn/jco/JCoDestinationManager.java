/*
 * Stand-in for SAP JCo (com.sap.conn.jco), which no registry serves. It holds only the members
 * that JcoEventsProcessor calls; SAP itself is not rebuilt.
 */
package com.sap.conn.jco;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JCoDestinationManager {
	/**
	 * Reads the destination's properties from "&lt;name&gt;.jcoDestination" in the working
	 * directory, as JCo's default provider does.
	 */
	public static JCoDestination getDestination(String name) throws JCoException {
		File file = new File(name + ".jcoDestination");
		Properties properties = new Properties();
		try {
			InputStream is = new FileInputStream(file);
			try {
				properties.load(is);
			} finally {
				is.close();
			}
		} catch (IOException e) {
			throw new JCoException("Destination " + name + " does not exist: " + e.getMessage());
		}
		return new JCoDestination(name, properties);
	}
}
