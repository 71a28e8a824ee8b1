/*
 * Sends material numbers to an SAP system through the JCo library by calling the remote function
 * Z_W_REQUEST_PRODUCT_REFRESH, and returns its message rows as text. doProductRefresh first calls
 * createRepository. On the first call in the JVM, that method writes a
 * PRS_CLIENTPOOL.jcoDestination properties file in the working directory if none exists, and binds
 * a static custom repository to that destination. doProductRefresh then looks up the same named
 * destination, fills the MATERIALS table, executes the function and flattens the MATERIAL_MESSAGES
 * table into strings. All instances share the static repository, while each instance keeps the
 * last destination it used in a field.
 */
package com.hp.psg.common.pmg.productrefresh;

import com.hp.psg.common.util.logging.Logger;
import com.hp.psg.common.util.logging.LoggerInfo;
import com.sap.conn.jco.JCo;
import com.sap.conn.jco.JCoCustomRepository;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoTable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class JcoEventsProcessor {

	JCoDestination destination = null;

	private static JCoCustomRepository repository = null;

	private static LoggerInfo logInfo = new LoggerInfo(
			"com.hp.psg.corona.plc.handler.interfaces.ProductRefreshEventsProcessor");

	public static boolean createRepository(String username, String password, String hostname, String jcoR3Name, String jcoGroup)
			throws Exception {

		// Only the first call builds anything; later calls go straight to returning true and
		// ignore all their arguments.
		if (repository == null) {
			repository = JCo.createCustomRepository("PRS_REPOSITORY");
			String destinationName = "PRS_CLIENTPOOL";
			File configuration = new File(destinationName + ".jcoDestination");
			// An existing file is reused unchanged, so a different host or credentials passed on a
			// later run have no effect until the file is removed.
			if (!configuration.exists()) {
				Properties properties = new Properties();
				properties.setProperty("jco.client.ashost", hostname);
				properties.setProperty("jco.client.sysnr", "00");

				
				// The same client value "255" is written into every MANDT row in doProductRefresh.
				properties.setProperty("jco.client.client", "255");
				properties.setProperty("jco.client.user", username);
				properties.setProperty("jco.client.passwd", password);
				properties.setProperty("jco.client.lang", "en");

				properties.setProperty("jco.destination.pool_capacity", "30");
				
				properties.setProperty("jco.client.group", jcoGroup);
				properties.setProperty("jco.client.r3name", jcoR3Name);

				properties.setProperty("jco.client.mshost", hostname);
				FileOutputStream fos = new FileOutputStream(configuration,false);
				try {
					properties.store(fos, destinationName);
				} finally {
					// Closing in finally releases the file even when store throws.
					fos.close();
				}
			}
			repository.setDestination(JCoDestinationManager.getDestination("PRS_CLIENTPOOL"));
		}
		// Failures leave by exception, so every normal return is true.
		return true;
	}

	/**
	 * Requests a product refresh for the given materials and returns the
	 * messages as "MATNR|TYPE|MESSAGE" lines.
	 */
	@SuppressWarnings("static-access")
	public List<String> doProductRefresh(String username, String password,  String hostname, String r3name, String grpName, List<String> materialList) throws Exception {
		JCoFunction function = null;
		JCoTable tblData = null;

		ArrayList<String> retList = new ArrayList<String>();

		Logger.info("Starting product refresh for events products -- >" +  materialList);


		try {
			Logger.info("Creating Client");
			System.out.println("Calling createRepository");
			boolean repositoryFlag = createRepository(username, password, hostname, r3name, grpName);
			if (repositoryFlag == false) {
				throw new Exception("Issue while creating PMGPOOL repository");
			}

			// The name must match the one used for the properties file in createRepository, or the
			// lookup cannot use that configuration.
			destination = JCoDestinationManager.getDestination("PRS_CLIENTPOOL");
			Logger.info("Destination attributes:");

			Logger.info(destination.getAttributes().toString());

			function = destination.getRepository()
					.getFunction("Z_W_REQUEST_PRODUCT_REFRESH");
			function.getImportParameterList().setValue("RCVPRN", "CORONA");
			// set in the input parameter
			tblData = function.getTableParameterList().getTable("MATERIALS");
			
			String clientNo = "255";

			// Each getFunction call yields a new function object, so the table starts empty and
			// appended row x sits at index x; three materials fill rows 0, 1 and 2. An empty list
			// executes the function with no rows.
			for (int x = 0; x < materialList.size(); x++) {
				tblData.appendRow();
				tblData.setRow(x);
				tblData.setValue("MANDT", clientNo);
				tblData.setValue("MATNR", materialList.get(x));
			}
			function.execute(destination);
			Logger.info("Function for Client executed");
			
			//#################################
			// Output the response
			//#################################
			
			// Get the response fields from the returned table.
			// Set the row of the table to be read
			tblData = function.getTableParameterList().getTable("MATERIAL_MESSAGES");
			
			// Each row becomes one line: MATNR "AK870A", TYPE "E" and MESSAGE "text" give
			// "AK870A|E|text".
			for(int i = 0; i < tblData.getNumRows(); i++ ){
				tblData.setRow(i);
				retList.add(tblData.getString("MATNR") + "|" +  tblData.getString("TYPE") + "|"	+  tblData.getString("MESSAGE"));									 				   
			}			
			return retList;			
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex);
		}
	}
	
	/**
	 * Runs one refresh for eleven fixed material numbers and prints each returned line; failures
	 * are printed, not rethrown.
	 */
	public static void main(String args[]){
		JcoEventsProcessor clientProcessor = new JcoEventsProcessor();
		List<String> strList = new ArrayList<String>();
		
		strList.add("AE365A");		
		strList.add("AK870A");
		strList.add("AK870A#0D1");
		strList.add("AK870AR");
		strList.add("AK871A");
		strList.add("AK872A");		
		strList.add("AK873A");
		strList.add("AK874A");
		strList.add("AK875AA");
		strList.add("AK875AA#AB1");		
		strList.add("AK875AA#AB2");
		try {
			List<String> message = clientProcessor.doProductRefresh("SERVICE_USER", "CHANGE_ME", "/H/sapgw.example", "PMG","ALE-SYNC", strList);
			for(String msg:message){
				System.out.println("Messag output -  " + msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
