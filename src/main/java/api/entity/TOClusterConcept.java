/*
 * Holds a concept's name and type, with a TypeReference that gives Jackson the generic type for
 * reading a list of them.
 */
package api.entity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class TOClusterConcept {

	public final static TypeReference<List<TOClusterConcept>> TR_LIST_CLUSTER_CONCEPT = new TypeReference<List<TOClusterConcept>>() {};
	private String conceptName;
	private String conceptType;
	/**
	 * Starts at -1 and no method of this class changes it.
	 */
	private int conceptID = -1;
	
	/**
	 * Leaves name and type null.
	 */
	protected TOClusterConcept() {
		this(null, null);
	}
	
	public TOClusterConcept(String name, String type){
		conceptName = name;
		conceptType = type;
	}

	public String getConceptName() {
		return conceptName;
	}

	public String getConceptType() {
		return conceptType;
	}

	public int getConceptID() {
		return conceptID;
	}

}
