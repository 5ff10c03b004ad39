/*
 * Reads named values from the application section of an ini resource, falling back to a per-field
 * default. Every getter parses the resource again, trying two loaders in turn, and any failure
 * along the way only yields the default.
 */
package utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ini4j.Ini;
import org.ini4j.Profile;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * This class delivers information about the application from the application.ini file
 * in the root of the application.
 *
 */
public class ApplicationUtils{
	
	private final static Logger log = LoggerFactory.getLogger(ApplicationUtils.class);
	
	private final static String applicationIniFilename = "application.ini";
	
	private final static String sectionName = "application";

	private final static String fieldClientName = "clientName";	
	private final static String fieldClientVersion = "clientVersion";	
	private final static String fieldServiceVersion = "serviceVersion";	

	private final static String fieldArtifactId = "artifactId";
	private final static String fieldArtifactName = "artifactName";
	private final static String fieldArtifactVersion = "artifactVersion";
	
	/**
	 * Empty string when the key is absent; the client version and name below have non-empty
	 * defaults instead.
	 */
	public static String getServiceVersion(){
		return getFieldByNameWithDefault(fieldServiceVersion, "");
	}
	
	public static String getClientVersion(){
		return getFieldByNameWithDefault(fieldClientVersion, "3.0.0");
	}
	
	public static String getClientName(){
		return getFieldByNameWithDefault(fieldClientName, "InMap");
	}

	public static String getArtifactId(){
		return getFieldByNameWithDefault(fieldArtifactId, "");
	}

	public static String getArtifactName(){
		return getFieldByNameWithDefault(fieldArtifactName, "");
	}

	public static String getArtifactVersion(){
		return getFieldByNameWithDefault(fieldArtifactVersion, "");
	}
	
	/**
	 * The default survives a missing resource, a failed parse, a missing section or a missing key,
	 * so the result is null only if the default is null.
	 */
	private static String getFieldByNameWithDefault(String fieldName, String defaultValue){
		Ini ini = loadIniFromResources(applicationIniFilename);
		String result = defaultValue;
		if (ini != null){
			Profile.Section section = ini.get(sectionName);
			if (section != null){
				String value = section.get(fieldName);
				if (value != null){
					result = value;
				}
			}
		}
		return result;
	}
	
	/**
	 * A null stream gives null, and so does an IOException while parsing, which lets the caller
	 * fall back to its default.
	 */
	private static Ini loadIniFromInputStream(InputStream stream){
		Ini ini = new Ini();
		if (stream == null){
			return null;
		}
	    final BufferedInputStream bis = new BufferedInputStream(stream);			    
		try {
			ini.load(bis);
			bis.close();
		} catch (IOException e) {
			ini = null;
		}
		return ini;
	}
	
	/**
	 * The second loader is tried only when the first returns null; the log lines record which one
	 * produced a stream.
	 */
	private static Ini loadIniFromResources(String path) {
		log.info("ApplicationUtils::loadIniFromResource({})",path);
		InputStream is;
		is = ResourceUtils.loadResourceAsStream(path);
		log.info("load ini with classloader: {}",(is!=null));
		if (is == null){
			is = ResourceUtils.getResourceStream(path);
			log.info("load ini with resource loader: {}",(is!=null));
		}
		Ini ini = loadIniFromInputStream(is);
		return ini;
	}
}
