/*
 * Describes a directed relation between two regex groups, a source and a target, with a numeric
 * relation type. Instances sort by source, then target, then type. Equality follows that order and
 * the hash covers the same three fields, so instances work as set and map keys.
 */
package extractionRules;

import java.io.Serializable;
import java.util.Objects;

public class RelationGroup implements Comparable<RelationGroup>, Serializable {
	
	private Integer source = null;
	private Integer target = null;
	private Integer relationType = null;
	
	public RelationGroup(int source, int target, int type) {
		this.source = source;
		this.target = target;
		relationType = type;
	}

	
	@Override
	public String toString() {
		// For source 0, target 1 and type 3 this yields "0 => 1 : 3".
		String ret = "";
		ret = ret + source + " => " + target + " : " + relationType;
		return ret;
	}
	
	@Override
	public int compareTo(RelationGroup o1) {
		int score = 0;
		if((score = source.compareTo(o1.source)) != 0) return score;
		if((score = target.compareTo(o1.target)) != 0) return score;
		return relationType.compareTo(o1.relationType);
	};
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof RelationGroup) {
			RelationGroup other = (RelationGroup) obj;
			if(compareTo(other) == 0)
				return true;
		}
		return false;
	};

	@Override
	public int hashCode() {
		return Objects.hash(source, target, relationType);
	};
	
	private RelationGroup() {}

	public Integer getSource() {
		return source;
	}

	public Integer getTarget() {
		return target;
	}


	public Integer getRelationType() {
		return relationType;
	}
}
