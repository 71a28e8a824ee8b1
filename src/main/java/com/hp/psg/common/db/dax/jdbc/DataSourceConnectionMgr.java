/*
 * Singleton that resolves JNDI data sources once and hands out vendor JDBC connections by pool
 * name. The first getInstance call builds a naming context from the connectionURL and factory
 * props. It then scans every key ending in .datasource and maps its prefix to the DataSource found
 * under java:comp/env/. Later getInstance calls ignore their argument. getConnection borrows from
 * the mapped DataSource and unwraps the result through the WebLogic WLConnection extension.
 */
package com.hp.psg.common.db.dax.jdbc;

import com.hp.psg.common.util.StrUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataSourceConnectionMgr {

	private static DataSourceConnectionMgr instance = null;
	/**
	 * Keyed by pool name (the key prefix). A value is null when its lookup failed.
	 */
	private static HashMap dataSourceMap = null;
	


	private static Context context = null;
	public static synchronized DataSourceConnectionMgr getInstance(HashMap props) {
		if (instance == null) {
			instance = new DataSourceConnectionMgr(props);
		}
		return instance;
	}
	private DataSourceConnectionMgr(HashMap props) {
		dataSourceMap = new HashMap();
		String url = (String)props.get("connectionURL");
		String connectionFactory = (String) props.get("factory");
		createContext(url,connectionFactory);
		createConnectionPool(props);
	}
	
	private void createContext(String provider_url, String context_factory) {
		try {
			// When both are null, the default InitialContext environment is used. Otherwise both
			// must be given, since Properties rejects a null value with NullPointerException.
			if((provider_url == null) && (context_factory==null)) {
				context = new InitialContext();			
			} else {
				java.util.Properties contextProp = new java.util.Properties();
				contextProp.put("java.naming.factory.initial",
					context_factory);
				contextProp.put("java.naming.provider.url", provider_url);
				System.out.println("look up prps are " + contextProp);
				context = new InitialContext(contextProp);
			}
		} catch(NamingException e) {
			// A failure leaves context null, so the first lookup in createConnectionPool then
			// throws NullPointerException.
			e.printStackTrace(System.out);
		}
	}
	private void createConnectionPool(HashMap props) {
		System.out.println("inside createConnectionPool props="+props);
		Iterator propNames = props.keySet().iterator();
		while(propNames.hasNext()) {
			String name = (String)propNames.next();
			if(name.endsWith(".datasource")) {
				// For the key sales.datasource, poolName is sales, and that key's value is the
				// JNDI name, for example jdbc/Sales, looked up as java:comp/env/jdbc/Sales.
				String poolName = name.substring(0,name.lastIndexOf("."));
				String dataSourceName = (String) props.get(poolName+".datasource");
				System.out.println("***********Searching for "+dataSourceName);
				// The duplicate test looks for the data source name among the map's keys, which
				// are pool names.
				if(StrUtil.isEmpty(dataSourceName) || (dataSourceMap.containsKey(dataSourceName))) {
					continue;	
				}
				DataSource dSource = null;
				try {
					dSource = (DataSource) context.lookup("java:comp/env/"+dataSourceName);
					System.out.println("got data source for "+dataSourceName+" "+dSource);
				} catch(NamingException e) {
					e.printStackTrace(System.out);
				}
				// Stored even after a failed lookup, leaving null for that pool.
				dataSourceMap.put(poolName, dSource);
			}
		}
		System.out.println("\n\n *********************************\nDATASOURCE MAP SIZE\n *********************************\n"+dataSourceMap);
	}
	public Connection getConnection(String name) {
		DataSource dSource = (DataSource)dataSourceMap.get(name);
		java.sql.Connection connection = null;
		Connection vendorConnection = null;
		try {
			connection = dSource.getConnection();

			// Unwraps the driver's own connection from the WebLogic wrapper. A non-WebLogic data
			// source throws ClassCastException, an unknown name throws NullPointerException, and
			// an SQLException yields null.
			vendorConnection = ((weblogic.jdbc.extensions.WLConnection)connection).getVendorConnection();
		} catch(SQLException sqlE) {
			sqlE.printStackTrace();
		}
		return vendorConnection;
	}

}
