/*
 * Contract for metadata values that convert to and from strings under a key.
 */
package utils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

public interface MetaData {
	/**
	 * Lets Jackson deserialize straight to the interface type.
	 */
	public static final TypeReference<MetaData> TR_METADATA = new TypeReference<MetaData>() {};

	@JsonIgnore public String getMetaKey();
	public String serialize();
	public MetaData deserialize(String obj);

}
