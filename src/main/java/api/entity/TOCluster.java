/*
 * Carries a named cluster with a count strength, a normalized strength and its member concept
 * phrases. The TypeReference constant gives Jackson the generic list type for reading a list of
 * clusters.
 */
package api.entity;

import com.fasterxml.jackson.core.type.TypeReference;

import general.ConceptPhrase;

import java.util.LinkedList;
import java.util.List;

public class TOCluster {

	public final static TypeReference<List<TOCluster>> TR_LIST_TOCLUSTER = new TypeReference<List<TOCluster>>() {};
	private String clusterName;
	private int strength;
	private double normStrength;
	private List<ConceptPhrase> clusterMembers = new LinkedList<ConceptPhrase>();
	
	/**
	 * No-arg constructor leaves the name null and marks both strengths -1.
	 */
	protected TOCluster() {
		this(null, -1, -1);
	}
	
	public TOCluster(String name, int strength, double normStrength){
		this.clusterName = name;
		this.strength = strength;
		this.normStrength = normStrength;
	}
	
	/**
	 * The given list is stored as is, so later changes by the caller show up in this cluster.
	 */
	public void setClusterMembers(List<ConceptPhrase> clusterMembers){
		this.clusterMembers = clusterMembers;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public int getStrength() {
		return strength;
	}

	public double getNormStrength() {
		return normStrength;
	}

	public List<ConceptPhrase> getClusterMembers() {
		return clusterMembers;
	}
}
