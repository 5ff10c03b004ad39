/*
 * Models a typed directed link from one integer id to another, tagged with a rule id.
 */
package api.analysis;

public class Edge {
	private int sourceID;
	private int targetID;
	private int type;
	private int ruleID;
	
	@Override
	public String toString() {
		// Format is source---type--->target, for example 3---1--->7; the built string is interned.
		return (getSourceID() + "---" + getType() + "--->" + getTargetID()).intern();
	}
	
	/**
	 * Equality and hashCode use source, target and type but not ruleID, so two edges differing
	 * only in rule count as the same in sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof Edge)) return false;
		Edge e = (Edge)o;
		if(getTargetID() == e.getTargetID()
			&& getSourceID() == e.getSourceID()
			&& getType() == e.getType()) return true;
		else return false;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(getSourceID(), getTargetID(), getType());
	}
	
	public Edge(int sourceID, int targetID, int type, int ruleID) {
		this.sourceID = sourceID;
		this.targetID = targetID;
		this.type = type;
		this.ruleID = ruleID;
	}
	
	@SuppressWarnings("unused")
	private Edge() {}
	
	public int getSourceID() {
		return sourceID;
	}
	public int getTargetID() {
		return targetID;
	}
	public int getType() {
		return type;
	}
	public int getRuleID() {
		return ruleID;
	}
}
