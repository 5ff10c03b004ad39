/*
 * Holds a driver's name and type, with a TypeReference that gives Jackson the generic type for
 * reading a list of them.
 */
package api.entity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class TOClusterDriver {

	public final static TypeReference<List<TOClusterDriver>> TR_LIST_CLUSTER_DRIVER = new TypeReference<List<TOClusterDriver>>() {};
	private String driverName = null; 
	private String driverType = null;
	/**
	 * Starts at -1 and no method of this class changes it.
	 */
	private int driverID = -1;
	
	public TOClusterDriver(String name, String type){
		this.driverName = name;
		this.driverType = type;
	}
	
	/**
	 * Leaves name and type null.
	 */
	private TOClusterDriver(){
	}

	public String getDriverName() {
		return driverName;
	}

	public String getDriverType() {
		return driverType;
	}

	public int getDriverID() {
		return driverID;
	}

}
