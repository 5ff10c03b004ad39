/*
 * Collects facts about the running machine, JVM, network, proxy and one outbound TCP check into
 * static fields, then logs them as a single map. detectBasicConfiguration runs the private
 * detectors in a fixed order, and each one overwrites its fields on every call. logConfiguration
 * triggers that detection itself and merges the results over the fields from LoggerUtils. The
 * getters only read the shared static state, so they return null until a detection pass has filled
 * it.
 */
package tests.lang.sysdiag;

import com.sun.management.OperatingSystemMXBean;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.LoggerUtils;

public class Diag {
	private static final Logger log = LoggerFactory.getLogger(Diag.class);

	private static String hostid;
	private static String hostname;
	private static String systemProxyType;
	private static String systemProxyHost;
	private static String systemProxyPort;
	private static String ip;
	private static String os;
	private static String osArch;
	private static String osVersion;
	private static String userName;
	private static String userLanguage;
	private static String homeDirectory;
	private static String timezone;
	private static String javaVersion;
	private static String javaDirs;
	private static String javaVendor;
	private static String javaVmName;
	/**
	 * Boxed so it can stay null when the JVM offers no com.sun OperatingSystemMXBean;
	 * logConfiguration then logs null instead of a number.
	 */
	private static Long physicalMem;
	/**
	 * Set to true only by checkInsiusConnection, and stays true after that; insiusTcpConnection is
	 * logged only once this flag is set.
	 */
	private static boolean insiusConnectionChecked = false;
	private static boolean insiusTcpConnection;

	/**
	 * The last step opens a real TCP connection with a 5000 ms connect timeout, so a call can
	 * block for several seconds when the endpoint is unreachable.
	 */
	public static void detectBasicConfiguration(){
		detectMemory();
		detectEnvironment();
		detectNetwork();
		detectProxy();
		checkInsiusConnection();
	}



	/**
	 * The flag is set after the probe whatever its result, so "checked" with a false connection
	 * means the attempt failed, not that it was skipped.
	 */
	public static void checkInsiusConnection() {
		insiusTcpConnection = isSocketReachable("connect.example",8443,5000);
		insiusConnectionChecked = true;
	}

	public static void logConfiguration(){
		// The copy keeps puts out of the map from LoggerUtils; any of its keys that match the
		// names below are overwritten.
		Map<String,String> myMap = new HashMap<String,String>(LoggerUtils.getAdditionalFields());

		// Detection runs again on every call, so the log shows current values rather than those
		// from an earlier pass.
		detectBasicConfiguration();

		myMap.put("logType", "System information");
		myMap.put("hostid", hostid);
		myMap.put("clientHostname", hostname);
		myMap.put("systemProxyType", systemProxyType);
		myMap.put("systemProxyHost", systemProxyHost);
		myMap.put("systemProxyPort", systemProxyPort);
		myMap.put("clientIp", ip);
		myMap.put("os", os);
		myMap.put("osVersion", osVersion);
		myMap.put("osArch",osArch);
		myMap.put("userName", userName);
		myMap.put("userLanguage", userLanguage);
		myMap.put("homeDirectory", homeDirectory);
		myMap.put("timezone", timezone);
		myMap.put("javaVersion", javaVersion);
		myMap.put("javaDirs", javaDirs);
		myMap.put("javaVendor", javaVendor);
		// The value is null when detectMemory found no suitable bean or hit a
		// NoClassDefFoundError.
		myMap.put("physicalMem", physicalMem != null ? Long.toString(physicalMem) : null);
		myMap.put("javaVmName",javaVmName);
		myMap.put("insiusConnectionChecked", Boolean.toString(insiusConnectionChecked));
		if (insiusConnectionChecked) {
			myMap.put("insiusTcpConnection", Boolean.toString(insiusTcpConnection));
		}
		// The HashMap gives no defined order, so the key=value entries may be printed in any
		// order.
		log.info("System configuration: {}", Arrays.toString(myMap.entrySet().toArray()));

	}

	private static void detectMemory() {
		Object osBean = ManagementFactory.getOperatingSystemMXBean();
		try {
			// The instanceof test avoids a ClassCastException, and the catch covers JVMs where the
			// com.sun.management class cannot be loaded at all.
			if (osBean instanceof com.sun.management.OperatingSystemMXBean) {
				OperatingSystemMXBean osb= (OperatingSystemMXBean) osBean;
				physicalMem = osb.getTotalPhysicalMemorySize();
			}
		} catch (NoClassDefFoundError e) {
			log.warn("Unable to detect physical memory, com.sun.management.OperatingSystemMXBean doesn't exist in this JVM");
		}

	}

	private static void detectEnvironment() {
		Properties systemProperties = System.getProperties();
		// An empty Properties only produces a warning; every lookup below then falls back to
		// UNKNOWN.
		if (systemProperties.size()==0) {
			log.warn("Unable to detect system properties through System.getProperties");
		}
		final String defaultValue = "UNKNOWN";

		os = getPropertyOrDefault("os.name", defaultValue, systemProperties);
		osVersion = getPropertyOrDefault("os.version", defaultValue, systemProperties);
		osArch = getPropertyOrDefault("os.arch", defaultValue, systemProperties);
		userName = getPropertyOrDefault("user.name", defaultValue, systemProperties);
		userLanguage = getPropertyOrDefault("user.language", defaultValue, systemProperties);
		homeDirectory = getPropertyOrDefault("user.home", defaultValue, systemProperties);
		timezone = getPropertyOrDefault("user.timezone", defaultValue, systemProperties);
		javaVersion = getPropertyOrDefault("java.version", defaultValue, systemProperties);
		// When this JVM does not define java.ext.dirs, the field holds UNKNOWN.
		javaDirs = getPropertyOrDefault("java.ext.dirs", defaultValue, systemProperties);
		javaVendor = getPropertyOrDefault("java.vendor", defaultValue, systemProperties);
		javaVmName = getPropertyOrDefault("java.vm.name", defaultValue, systemProperties);

	}

	private static String getPropertyOrDefault(String propertyName, String defaultValue, Properties properties) {
		// Gives defaultValue when properties or the name is null or the key is missing.
		// containsKey ignores the Properties defaults table, so a value held only there also
		// yields defaultValue.
		return properties!=null && (propertyName!=null &&  properties.containsKey(propertyName)) ? properties.getProperty(propertyName):defaultValue;
	}

	private static void detectNetwork() {
		// Connecting a UDP socket sends no packet. It only makes the OS choose a route, so the
		// local address is the interface used toward that host, and the port need not be open. The
		// host comes from the system property diag.probe.address.
		try (DatagramSocket socket = new DatagramSocket()){
			// The fallback address is used only when the diag.probe.address system property is
			// unset.
			socket.connect(InetAddress.getByName(System.getProperty("diag.probe.address", "8.8.8.8")), 10002);
			ip = socket.getLocalAddress().getHostAddress();
		} catch (SocketException | UnknownHostException e) {
			log.warn("Unable to detect ip information",e);
			// On failure ip stays null, and the log shows null for clientIp.
			ip = null;
		}

		try {
			// The name comes from resolving the local host, so this can fail on its own even when
			// the IP step above succeeded.
			hostname = java.net.InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			hostname = null;
			log.warn("Unable to detect hostname information", e);
		}
	}

	private static void detectProxy()  {
		ProxyDetect.init();
		systemProxyType = ProxyDetect.getType();
		systemProxyHost = ProxyDetect.getHost();
		// String.valueOf turns whatever getPort returns into text, so the field is never null
		// here.
		systemProxyPort = String.valueOf(ProxyDetect.getPort());
	}

	/**
	 * Returns true only when a TCP connect completes within timeOutMillis. The socket is closed at
	 * once. A refused connection, a timeout or an unresolved host all raise an IOException and
	 * give false with a warning.
	 */
	private static boolean isSocketReachable(String addr,int openPort,int timeOutMillis) {
	    // Any Open port on other machine
	    // openPort =  22 - ssh, 80 or 443 - webserver, 25 - mailserver etc.
	    try {
	        try (Socket soc = new Socket()) {
	            soc.connect(new InetSocketAddress(addr, openPort),timeOutMillis);
	        }
	        return true;
	    } catch (IOException ex) {
			log.warn("Unable to connect to " +  addr+":" + String.valueOf(openPort), ex);
	        return false;
	    }
	}

	public static String getHostid() {
		return hostid;
	}

	/**
	 * This getter and the ones below return the values stored by the last detection pass, or null
	 * if none has run.
	 */
	public static String getHostname() {
		return hostname;
	}

	public static String getSystemProxyType() {
		return systemProxyType;
	}

	public static String getSystemProxyHost() {
		return systemProxyHost;
	}

	public static String getSystemProxyPort() {
		return systemProxyPort;
	}

	public static String getIp() {
		return ip;
	}

	public static String getOs() {
		return os;
	}

	public static String getOsArch() {
		return osArch;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getUserName() {
		return userName;
	}

	public static String getUserLanguage() {
		return userLanguage;
	}

	public static String getHomeDirectory() {
		return homeDirectory;
	}

	public static String getTimezone() {
		return timezone;
	}

	public static String getJavaVersion() {
		return javaVersion;
	}

	public static String getJavaDirs() {
		return javaDirs;
	}

	public static String getJavaVendor() {
		return javaVendor;
	}

	public static String getJavaVmName() {
		return javaVmName;
	}

}
