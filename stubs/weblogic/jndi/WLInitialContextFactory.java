/*
 * Stand-in for WebLogic's JNDI initial context factory (weblogic.jndi), the host server's naming
 * service; WebLogic is not rebuilt. Every name looked up gives a DataSource over the JDBC URL that
 * is passed as the provider URL (java.naming.provider.url, DAX's <connectionURL>), e.g. H2's
 * "jdbc:h2:mem:wl;MODE=Oracle". Its connections implement WLConnection, as the server's do.
 */
package weblogic.jndi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import weblogic.jdbc.extensions.WLConnection;

public class WLInitialContextFactory implements InitialContextFactory {
	/** A context whose lookup hands out the DataSource; the rest is unsupported. */
	public Context getInitialContext(Hashtable env) {
		final String url = (String) env.get(Context.PROVIDER_URL);
		final DataSource ds = (DataSource) proxy(DataSource.class, (p, m, a) -> {
			if (!m.getName().equals("getConnection") || a != null) throw new UnsupportedOperationException(m.getName());
			final Connection c = DriverManager.getConnection(url);
			return proxy(Connection.class, (p1, m1, a1) -> {
				if (m1.getDeclaringClass() == WLConnection.class) return c;
				try {
					return m1.invoke(c, a1);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
		});
		return (Context) proxy(Context.class, (p, m, a) -> {
			if (m.getName().equals("lookup")) return ds;
			throw new OperationNotSupportedException(m.getName());
		});
	}

	/** Object's own methods (toString, equals, hashCode) are answered by the handler object. */
	private static Object proxy(Class type, final InvocationHandler h) {
		return Proxy.newProxyInstance(WLInitialContextFactory.class.getClassLoader(),
			type == Connection.class ? new Class[] {Connection.class, WLConnection.class} : new Class[] {type},
			(p, m, a) -> m.getDeclaringClass() == Object.class ? m.invoke(h, a) : h.invoke(p, m, a));
	}
}
