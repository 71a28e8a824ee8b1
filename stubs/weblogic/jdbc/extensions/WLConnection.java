/*
 * Stand-in for WebLogic's WLConnection (weblogic.jdbc.extensions), the host server's connection
 * type; WebLogic is not rebuilt.
 */
package weblogic.jdbc.extensions;

import java.sql.Connection;
import java.sql.SQLException;

public interface WLConnection {
	/** The driver's own connection under the server's wrapper. */
	Connection getVendorConnection() throws SQLException;
}
