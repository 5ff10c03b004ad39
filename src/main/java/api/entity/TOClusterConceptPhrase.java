/*
 * Links a concept name to a driver name with a phrase type. Names are fixed at construction, while
 * both ids start at -1 and are filled later through setters. The TypeReference lets Jackson read a
 * list of these.
 */
package api.entity;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class TOClusterConceptPhrase {
	public final static TypeReference<List<TOClusterConceptPhrase>> TR_LIST_CLUSTER_CONCEPT_PHRASE = new TypeReference<List<TOClusterConceptPhrase>>() {};
	private String conceptName;
	private String driverName;
	private String conceptPhraseType;
	private int conceptID = -1;
	private int driverID = -1;
	
	/**
	 * Leaves all three names null and both ids at -1.
	 */
	protected TOClusterConceptPhrase() {
		this(null, null, null);
	}
	
	public TOClusterConceptPhrase(String conceptName, String driverName, String phraseType){
		this.conceptName = conceptName;
		this.driverName = driverName;
		this.conceptPhraseType = phraseType;
	}

	public String getConceptName() {
		return conceptName;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getConceptPhraseType() {
		return conceptPhraseType;
	}

	public int getConceptID() {
		return conceptID;
	}

	public void setConceptID(int conceptID) {
		this.conceptID = conceptID;
	}

	public int getDriverID() {
		return driverID;
	}

	public void setDriverID(int driverID) {
		this.driverID = driverID;
	}

}
