package extractionRules;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import utils.PatternUtils;

/**
 * A regex-based rule whose numbered groups yield concepts, relations and restrictions. databaseID
 * is -1 until set, and clone resets it to -1.
 */
public class ExtractionRuleStub implements Comparable<ExtractionRuleStub>, Serializable, Cloneable {
	/**
	 *databaseID as row id in the table
	 */
	private int databaseID = -1;
	/**
	 *nbGroups of the regular expression
	 */
	private int nbGroups = -1;
	/**
	 *languageIsoCode of the regex, defining the language this regex is applied on.
	 */
	private String languageIsoCode = null;
	/**
	 *regex the regular expression
	 */
	private String regex = null;
	/**
	 *description of the regex containing an explanation of what the regular expression matches to.
	 */
	private String description = null;
	/**
	 *conceptGroups is the set of integer values out of which each number defines a group 
	 *from which a concept should be extraced from the regular expression.
	 */
	private Set<Integer> conceptGroups = null;
	/**
	 *relationGroups defines the set of concept-concept relations between all the groups.
	 *Each entry of this set defines a relation between two groups by its respective group 
	 *number where the relation source and target is defined by left and right along 
	 *with the relation type.
	 *e.g. {0, 1, 3} is defining a relation where 0 is the source (left) 
	 *and 1 is the target(right) and 3 is the relation type
	 */
	private Set<RelationGroup> relationGroups = null;
	/**
	 *groupRestrictions is a map of all the groups inside this extraction rule
	 *and their restrictions. Each group number is mapped to a set of 
	 *restriction words. 
	 */
	private Map<Integer, Set<String>> groupRestrictions = null;
	
	private Map<Integer, Boolean> groupBlacklisted = null;
	
	private Pattern regexPattern = null;
	
	private boolean enabled = true;
	
	/**
	 * concepts and relations must not be null. Relations with a null end are dropped. Restriction
	 * sets and the blacklist map are copied, so later edits to the caller's maps don't reach this
	 * rule.
	 */
	public ExtractionRuleStub(String regex, String description, Collection<Integer> concepts, Collection<RelationGroup> relations, Map<Integer, Set<String>> restrictions, Map<Integer, Boolean> groupBlacklisted, int nbGroups, String lang_iso) {
		this.regex = regex;
		this.nbGroups = nbGroups;
		this.description = description;
		this.languageIsoCode = lang_iso;
		conceptGroups = new HashSet<>(concepts);
		relationGroups = new HashSet<>();
		for(RelationGroup relation : relations) 
			if(relation.getSource() != null && relation.getTarget() != null)
				relationGroups.add(relation);
		groupRestrictions = new HashMap<>();
		if(restrictions != null)
			for(Integer key : restrictions.keySet())
				groupRestrictions.put(key, new HashSet<>(restrictions.get(key)));
		this.groupBlacklisted = new HashMap<>();
		if(groupBlacklisted != null)
			for(Integer key : groupBlacklisted.keySet())
				this.groupBlacklisted.put(key, groupBlacklisted.get(key));
		// Compiles the regex exactly as given. A null or invalid regex leaves regexPattern null,
		// and getMatcher then returns null.
		try {
			regexPattern = Pattern.compile(regex);
		} catch(Exception e) {
			regexPattern = null;
		}
	}
	
	/**
	 * Returns null for a null or blank regex and for a syntax error. All whitespace is removed
	 * before compiling, so "a b" is compiled as "ab" and a literal space can never match.
	 */
	private static Pattern getPattern(String regex) {
		if(regex == null || regex.trim().length() == 0) return null;
		regex = regex.replaceAll("[\\s\\r\\n]", "");
		Pattern p = null;
		try {
			p = PatternUtils.compile(regex);
		} catch (PatternSyntaxException pse) {
			p = null;
		}
		return p;
	}
		
	public ExtractionRuleStub(String regex, String description, Collection<Integer> concepts, Collection<RelationGroup> relations, Collection<ConceptRestriction> restrictions, Map<Integer, Boolean> groupBlacklisted, int nbGroups, String lang_iso) {
		this.regex = regex;
		this.nbGroups = nbGroups;
		this.description = description;
		this.languageIsoCode = lang_iso;
		
		// Null collections become empty here, unlike in the Map-based constructor.
		if(concepts == null)
			concepts = new ArrayList<>(0);
		if(relations == null)
			relations = new ArrayList<>(0);
		if(restrictions == null)
			restrictions = new ArrayList<>(0);
		
		conceptGroups = new HashSet<>(concepts);
		relationGroups = new HashSet<>();
		for(RelationGroup relation : relations) 
			if(relation.getSource() != null && relation.getTarget() != null)
				relationGroups.add(relation);
		groupRestrictions = new HashMap<>();
		
		// Restrictions sharing a group are merged into one set, and duplicate words collapse. Each
		// restriction's own blacklisted flag is not used; blacklisting comes only from the
		// groupBlacklisted map.
		for(ConceptRestriction cr : restrictions) {
			if(cr.getGroup() != null && cr.getRestriction() != null) {
				Set<String> temp = null;
				if(groupRestrictions.containsKey(cr.getGroup())) temp = groupRestrictions.get(cr.getGroup());
				else temp = new HashSet<>();
				temp.add(cr.getRestriction());
				groupRestrictions.put(cr.getGroup(), temp);
			}
		}
		
		this.groupBlacklisted = new HashMap<>();
		if(groupBlacklisted != null)
			for(Integer key : groupBlacklisted.keySet())
				this.groupBlacklisted.put(key, groupBlacklisted.get(key));
		
		// Unlike the other constructor, this one compiles through getPattern, so whitespace is
		// stripped from the regex.
		try {
			regexPattern = getPattern(regex);
		} catch(Exception e) {
			regexPattern = null;
		}
	}
	
	/**
	 * An ArrayList fifth argument selects the ConceptRestriction constructor, so this rule's regex
	 * also has its whitespace stripped.
	 */
	public ExtractionRuleStub(String regex, String description, int nbGroups, String lang_iso) {
		this(regex, description, new ArrayList<>(0), new ArrayList<>(0), 
			new ArrayList<>(0), new HashMap<>(0), nbGroups, lang_iso);
	}

	public ExtractionRuleStub(String regex, String description, Map<Integer, Boolean> groupBlacklisted, int nbGroups, String lang_iso) {
		this(regex, description, new ArrayList<>(0), new ArrayList<>(0), 
				new ArrayList<>(0), groupBlacklisted, nbGroups, lang_iso);
	}

	/**
	 * Object.clone copies fields shallowly, so the clone shares its sets, maps and pattern with
	 * this rule. A change through either one is seen by both.
	 */
	@Override
	public ExtractionRuleStub clone() {
		ExtractionRuleStub erCloned = null;
		try {
			erCloned = (ExtractionRuleStub) super.clone();
			erCloned.databaseID = -1;
		} catch (CloneNotSupportedException e) {
			erCloned = null;
			e.printStackTrace();
		}
		return erCloned;
	}
	
	public void setBlacklisted(int group, boolean bl) {
		groupBlacklisted.put(group, bl);
	}
	
	/**
	 * A group with no entry counts as not blacklisted.
	 */
	public boolean isBlacklisted(int group) {
		Boolean value = groupBlacklisted.get(group);
		if(value == null) return false;
		return value.booleanValue();
	}
	
	public void addConcept(int group) {
		conceptGroups.add(group);
	}
		
	public void addDriver(int driver, int driven, int type) {
		addDriver(new RelationGroup(driver, driven, type));
	}
	
	/**
	 * Rejects a relation from a group to itself. The constructors only drop relations with a null
	 * end.
	 */
	public void addDriver(RelationGroup relation) {
		if(!Objects.equals(relation.getSource(), relation.getTarget()))
			relationGroups.add(relation);
	}
	
	/**
	 * Passes the group's current blacklist flag, but addRestriction(ConceptRestriction) does not
	 * store it.
	 */
	public void addRestriction(int group, String restriction){
		addRestriction(new ConceptRestriction(group, restriction, isBlacklisted(group)));
	}
	
	/**
	 * A null group or restriction is ignored without notice.
	 */
	public void addRestriction(ConceptRestriction cr){
		if(cr.getGroup() != null && cr.getRestriction() != null) {
			Set<String> temp = null;
			if(groupRestrictions.containsKey(cr.getGroup())) temp = groupRestrictions.get(cr.getGroup());
			else temp = new HashSet<>();
			temp.add(cr.getRestriction());
			groupRestrictions.put(cr.getGroup(), temp);
		}
	}
	
	/**
	 * Callers must handle null, which is returned when the pattern failed to compile or the input
	 * is null.
	 */
	public Matcher getMatcher(String matchString) {
		if(regexPattern == null || matchString == null) return null;
		return regexPattern.matcher(matchString);	
	}
	
	/**
	 * Orders by databaseID only. All rules that still have -1 compare as equal.
	 */
	@Override
	public int compareTo(ExtractionRuleStub o) {
		Integer thisId = databaseID;
		Integer otherId = o.getDatabaseID();
		return thisId.compareTo(otherId);
	}
	
	@SuppressWarnings("unused")
	private ExtractionRuleStub() {}
	
	public int getDatabaseID() {
		return databaseID;
	}

	public void setDatabaseID(int databaseID) {
		this.databaseID = databaseID;
	}

	public int getNbGroups() {
		return nbGroups;
	}

	public void setNbGroups(int nbGroups) {
		this.nbGroups = nbGroups;
	}

	public String getLanguageIsoCode() {
		return languageIsoCode;
	}

	public String getRegex() {
		return regex;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the internal set itself, so changes made through it alter this rule.
	 */
	public Set<Integer> getConceptGroups() {
		return conceptGroups;
	}

	public Set<RelationGroup> getRelationGroups() {
		return relationGroups;
	}

	public Map<Integer, Set<String>> getGroupRestrictions() {
		return groupRestrictions;
	}

	public Map<Integer, Boolean> getGroupBlacklisted() {
		return groupBlacklisted;
	}

	public Pattern getRegexPattern() {
		return regexPattern;
	}

	/**
	 * The new pattern is not checked against regex, so the two can differ afterwards.
	 */
	public void setRegexPattern(Pattern regexPattern) {
		this.regexPattern = regexPattern;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
