/*
 * init switches system proxies on for one ProxySelector query and stores the result in static
 * fields that the getters only read, so the getters report the last init call.
 */
package tests.lang.sysdiag;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * Detects the system proxy for an outside HTTPS address, as ProxySelector reports it with system
 * proxies on. DIRECT, null and -1 when there is none.
 */
public class ProxyDetect {

	private static String type = Proxy.Type.DIRECT.name();
	private static String host = null;
	private static int port = -1;

	public static void init() {
		// setProperty returns the earlier value, kept so the finally block can put it back or
		// clear it.
		String old = System.setProperty("java.net.useSystemProxies", "true");
		try {
			type = Proxy.Type.DIRECT.name();
			host = null;
			port = -1;
			List<Proxy> proxies = ProxySelector.getDefault().select(new URI("https://connect.example/"));
			for (Proxy proxy : proxies) {
				SocketAddress address = proxy.address();
				// The type is updated for every proxy visited, but host and port only for the
				// first with an InetSocketAddress, where the loop stops.
				type = proxy.type().name();
				if (address instanceof InetSocketAddress) {
					host = ((InetSocketAddress) address).getHostString();
					port = ((InetSocketAddress) address).getPort();
					break;
				}
			}
		} catch (Exception e) {
			// no proxy detected
		} finally {
			if (old == null) {
				System.clearProperty("java.net.useSystemProxies");
			} else {
				System.setProperty("java.net.useSystemProxies", old);
			}
		}
	}

	public static String getType() {
		return type;
	}

	public static String getHost() {
		return host;
	}

	public static int getPort() {
		return port;
	}

}
