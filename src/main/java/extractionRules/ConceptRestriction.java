/*
 * Holds one restriction word tied to a regex group number, together with a blacklist flag.
 * Ordering, equality and hashing all use group and restriction only. Two instances that differ
 * only in blacklisted are therefore equal and collapse to one entry in a set.
 */
package extractionRules;

public class ConceptRestriction implements Comparable<ConceptRestriction> {

	private Integer group;
	private String restriction;
	private Boolean blacklisted;
	
	public ConceptRestriction(int group, String restriction, boolean blacklisted) {
		this.group = group;
		this.restriction = restriction;
		this.blacklisted = blacklisted;
	}

	@Override
	public int compareTo(ConceptRestriction o1) {
		int score = 0;
		if((score = group.compareTo(o1.group)) != 0) return score;
		return restriction.compareTo(o1.restriction);
	};
	
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof ConceptRestriction) {
			ConceptRestriction cr = (ConceptRestriction) obj;
			if(compareTo(cr) == 0)
				return true;
		}
		return false;
	};

	@Override
	public int hashCode() {
		return java.util.Objects.hash(group, restriction);
	};
	
	@SuppressWarnings("unused")
	private ConceptRestriction() {}

	public Integer getGroup() {
		return group;
	}

	public String getRestriction() {
		return restriction;
	}

	public Boolean getBlacklisted() {
		return blacklisted;
	}
}
