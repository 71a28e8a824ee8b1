package com.hp.psg.common.db.dax.jdbc;

import com.hp.psg.common.util.CatRuntimeException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Hands out JDBC connections by pool name and keeps the freed ones for reuse. The properties are
 * DaxConfig's: "drivers" names the driver classes to load, and "&lt;pool&gt;.url",
 * "&lt;pool&gt;.user" and "&lt;pool&gt;.password" describe each named pool.
 */
public class DBConnectionManager {
	private static Map sInstances = new HashMap();

	private HashMap fProps;
	private String fDefaultPoolName;
	private Map fFreeConnections = new HashMap();

	private DBConnectionManager(String defaultPoolName, HashMap props) {
		fDefaultPoolName = defaultPoolName;
		fProps = props;
		String drivers = (String) props.get("drivers");
		if (drivers != null) {
			for (StringTokenizer st = new StringTokenizer(drivers, " ,;"); st.hasMoreTokens();) {
				String driver = st.nextToken();
				try {
					Class.forName(driver);
				} catch (ClassNotFoundException e) {
					throw new CatRuntimeException("Cannot load JDBC driver " + driver);
				}
			}
		}
	}

	/**
	 * The manager for these properties; the same properties give the same manager.
	 */
	public static synchronized DBConnectionManager getInstance(String defaultPoolName, HashMap props) {
		DBConnectionManager mgr = (DBConnectionManager) sInstances.get(props);
		if (mgr == null) {
			mgr = new DBConnectionManager(defaultPoolName, props);
			sInstances.put(new HashMap(props), mgr);
		}
		return mgr;
	}

	/**
	 * The last freed connection of the pool when there is one, else a new one. A null pool name is
	 * the default pool.
	 */
	public synchronized Connection getConnection(String poolName) {
		if (poolName == null) poolName = fDefaultPoolName;
		List free = getFreeList(poolName);
		if (!free.isEmpty()) return (Connection) free.remove(free.size() - 1);
		String url = (String) fProps.get(poolName + ".url");
		if (url == null) {
			throw new CatRuntimeException("No url for connection pool " + poolName);
		}
		try {
			return DriverManager.getConnection(url,
				(String) fProps.get(poolName + ".user"), (String) fProps.get(poolName + ".password"));
		} catch (SQLException e) {
			throw new CatRuntimeException(e);
		}
	}

	/**
	 * Gives the connection back to the pool's free list.
	 */
	public synchronized void freeConnection(String poolName, Connection conn) {
		if (poolName == null) poolName = fDefaultPoolName;
		if (conn != null) getFreeList(poolName).add(conn);
	}

	private List getFreeList(String poolName) {
		List free = (List) fFreeConnections.get(poolName);
		if (free == null) {
			free = new ArrayList();
			fFreeConnections.put(poolName, free);
		}
		return free;
	}
}
