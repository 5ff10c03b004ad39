/*
 * Abstract base for nodes in a Swing tree of dataset definitions, which can also be dragged within
 * the JVM as a local object reference. Subclasses supply their children and parameters through
 * abstract accessors, and the base class builds on those to add children, count them, walk to the
 * root and collect referenced UUIDs. A dataset is serialized through getJsonDataset; the hash
 * representation of that JSON, with a review or sentence prefix, gives a 64-bit key that the count
 * maps from db are indexed by. Static tables map integer type codes to display names and to
 * concrete subclasses. Review counts start at -1 and are filled in by the count-update methods,
 * which can descend through the whole subtree.
 */
package api.datasets;

import datasets.operator.ComplementDataset;
import datasets.operator.DeduplicationDataset;
import datasets.operator.DifferenceDataset;
import datasets.operator.IntersectionDataset;
import datasets.operator.ReferenceDataset;
import datasets.operator.UnionDataset;
import datasets.review.ReviewAuthorDataset;
import datasets.review.ReviewClusterDataset;
import datasets.review.ReviewCompleteDataset;
import datasets.review.ReviewConceptDataset;
import datasets.review.ReviewCountryDataset;
import datasets.review.ReviewDateDataset;
import datasets.review.ReviewDriverConceptDataset;
import datasets.review.ReviewIdsDataset;
import datasets.review.ReviewLanguageVariantDataset;
import datasets.review.ReviewMetadataDataset;
import datasets.review.ReviewPhraseDataset;
import datasets.review.ReviewProductDataset;
import datasets.review.ReviewRandomDataset;
import datasets.review.ReviewRegexDataset;
import datasets.review.ReviewServerCountryDataset;
import datasets.review.ReviewSourceDataset;
import datasets.review.ReviewSqlDataset;
import datasets.review.ReviewStarRatingDataset;
import datasets.review.ReviewSvmClassDataset;
import datasets.review.ReviewTagDataset;
import datasets.review.ReviewTitleDataset;
import datasets.review.ReviewTldDataset;
import datasets.review.ReviewTokenDataset;
import datasets.review.ReviewUrlDataset;
import datasets.review.ReviewWordDataset;
import datasets.sentence.SentenceClusterDataset;
import datasets.sentence.SentenceConceptDataset;
import datasets.sentence.SentenceDriverConceptDataset;
import datasets.sentence.SentenceRegexDataset;
import datasets.sentence.SentenceSentimentDataset;
import datasets.sentence.SentenceTagDataset;
import datasets.sentence.SentenceTokenDataset;
import datasets.sentence.SentenceTypeDataset;
import datasets.sentence.SentenceWindowDataset;
import datasets.sentence.SentenceWordDataset;

import general.GenData;
import general.SentimentRatio;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import utils.StringUtils;

public abstract class Dataset implements MutableTreeNode, Transferable
{
	/**
	 * Assigned once in the static block below; isDataFlavorSupported compares against it by
	 * identity, so only this exact instance is accepted.
	 */
	public static DataFlavor DATA_FLAVOR_DATASET;
	public static final String DATASET_BASE = "Complete Data";
	/**
	 * The prefixes are joined to the JSON before hashing, so one dataset gets separate keys for
	 * its sentence counts and its review counts.
	 */
	private static final String PREFIX_SENTENCE_HASH = "SENTENCE:";
	private static final String PREFIX_REVIEW_HASH = "REVIEW:";

	// basis: invalid
	public static final int TYPE_INVALID = -1;
	// complex
	private static final int MIN_COMPLEX_TYPE = 0;
	/**
	 * Complex codes run from 0 to MAX_COMPLEX_TYPE and are listed, in code order, by
	 * getAvailableComplexDatasetNames.
	 */
	public static final int TYPE_COMPLEX_UNION = 0;
	public static final int TYPE_COMPLEX_INTERSECTION = 1;
	public static final int TYPE_COMPLEX_DIFFERENCE = 2;
	public static final int TYPE_COMPLEX_COMPLEMENT = 3;
	public static final int TYPE_COMPLEX_SENTENCE_WINDOW = 4;
	public static final int TYPE_COMPLEX_DEDUPLICATION  = 5;
	/**
	 * The reference code 50 lies between the complex and the simple ranges, so no list method
	 * offers "Reference", although getDatasetName, getDatasetType and createDataset all handle it.
	 */
	private static final int MAX_COMPLEX_TYPE = 5;
	// special
	public static final int TYPE_SIMPLE_REFERENCE = 50;
	// content
	private static final int MIN_REVIEW_TYPE = 100;
	/**
	 * Review codes span MIN_REVIEW_TYPE (100) to MAX_REVIEW_TYPE (201), and that span also
	 * contains every sentence code (106 to 133), so the list methods tell the two kinds apart by
	 * the name prefix, not by the number.
	 */
	public static final int TYPE_SIMPLE_REVIEW_ALL = 100;
	public static final int TYPE_SIMPLE_REVIEW_CONCEPT = 101;
	public static final int TYPE_SIMPLE_REVIEW_DATE = 102;
	public static final int TYPE_SIMPLE_REVIEW_TAG = 103;
	public static final int TYPE_SIMPLE_REVIEW_DRIVER_CONCEPT = 104;
	public static final int TYPE_SIMPLE_REVIEW_PRODUCT = 105;
	// text
	public static final int TYPE_SIMPLE_REVIEW_TOKEN = 112;
	public static final int TYPE_SIMPLE_REVIEW_WORD = 113;
	public static final int TYPE_SIMPLE_REVIEW_PHRASE = 114;
	public static final int TYPE_SIMPLE_REVIEW_SOURCE = 115;
	public static final int TYPE_SIMPLE_REVIEW_URL = 116;
	public static final int TYPE_SIMPLE_REVIEW_SERVER_COUNTRY = 117;
	public static final int TYPE_SIMPLE_REVIEW_TLD = 118;
	public static final int TYPE_SIMPLE_REVIEW_LANGUAGE_VARIANT = 119;
	public static final int TYPE_SIMPLE_REVIEW_COUNTRY = 120;
	public static final int TYPE_SIMPLE_REVIEW_METADATA = 123;
	public static final int TYPE_SIMPLE_REVIEW_TITLE = 124;
	public static final int TYPE_SIMPLE_REVIEW_CLUSTER = 125;
	public static final int TYPE_SIMPLE_REVIEW_SVM_CLASS = 127;
	public static final int TYPE_SIMPLE_REVIEW_RANDOM = 128;
	public static final int TYPE_SIMPLE_REVIEW_AUTHOR = 129;
	public static final int TYPE_SIMPLE_REVIEW_STARS = 130;
	public static final int TYPE_SIMPLE_REVIEW_REGEX = 131;	
	// work items
	public static final int TYPE_SIMPLE_REVIEW_SQL = 200;
	public static final int TYPE_SIMPLE_REVIEW_IDS = 201;
	/**
	 * This bound makes the review-name loop visit every code from 100 to 201, including the
	 * unassigned gaps, which getDatasetName answers with null.
	 */
	private static final int MAX_REVIEW_TYPE = 201;
	// sentence
	private static final int MIN_SENTENCE_TYPE = 106;
	/**
	 * These sentence codes are interleaved with the review codes;
	 * getAvailableSimpleSentenceDatasetNames loops 106..133 and keeps only the names that begin
	 * with "sentence".
	 */
	public static final int TYPE_SIMPLE_SENTENCE_CONCEPT = 106;
	public static final int TYPE_SIMPLE_SENTENCE_DRIVER_CONCEPT = 107;
	public static final int TYPE_SIMPLE_SENTENCE_TAG = 108;
	public static final int TYPE_SIMPLE_SENTENCE_TOKEN = 109;
	public static final int TYPE_SIMPLE_SENTENCE_WORD = 110;
	public static final int TYPE_SIMPLE_SENTENCE_TYPE = 121;
	public static final int TYPE_SIMPLE_SENTENCE_SENTIMENT = 126;
	public static final int TYPE_SIMPLE_SENTENCE_REGEX = 132;
	public static final int TYPE_SIMPLE_SENTENCE_CLUSTER = 133;
	private static final int MAX_SENTENCE_TYPE = 133;

	// minimum and maximum possible dataset type
	private static final int MIN_DATASET_TYPE = Math.min(
			MIN_COMPLEX_TYPE, Math.min(MIN_REVIEW_TYPE, MIN_SENTENCE_TYPE));
	/**
	 * MIN_DATASET_TYPE evaluates to 0 and this to 201; getDatasetName returns null outside that
	 * range, so TYPE_INVALID (-1) never gets a name.
	 */
	private static final int MAX_DATASET_TYPE = Math.max(
			MAX_COMPLEX_TYPE, Math.max(MAX_REVIEW_TYPE, MAX_SENTENCE_TYPE));
	
	/**
	 * getDatasetType matches these strings with exact, case-sensitive equals, so changing a name
	 * here changes which input strings resolve to a type.
	 */
	protected static final String NAME_INVALID = "INVALID";
	protected static final String NAME_COMPLEX_UNION = "OR";
	protected static final String NAME_COMPLEX_INTERSECTION = "AND";
	protected static final String NAME_COMPLEX_DIFFERENCE = "MINUS";
	protected static final String NAME_COMPLEX_COMPLEMENT = "NOT";
	protected static final String NAME_COMPLEX_SENTENCE_WINDOW = "SENTENCE WINDOW";
	protected static final String NAME_COMPLEX_DEDUPLICATION  = "DEDUPLICATION";
	protected static final String NAME_SIMPLE_REVIEW_CONCEPT = "Concept";
	protected static final String NAME_SIMPLE_REVIEW_DATE = "Date";
	protected static final String NAME_SIMPLE_REVIEW_ALL = "All Data";
	protected static final String NAME_SIMPLE_REVIEW_TAG = "Tag";
	protected static final String NAME_SIMPLE_REVIEW_DRIVER_CONCEPT = "Driver->Concept";
	protected static final String NAME_SIMPLE_REVIEW_PRODUCT = "Product";
	protected static final String NAME_SIMPLE_REVIEW_SOURCE = "Source";
	protected static final String NAME_SIMPLE_REVIEW_URL = "URL";
	protected static final String NAME_SIMPLE_REVIEW_TOKEN = "Token";
	protected static final String NAME_SIMPLE_REVIEW_WORD = "Word";
	protected static final String NAME_SIMPLE_REVIEW_PHRASE = "Phrase";
	/**
	 * The "Sentence" prefix is what puts a type into the sentence list and keeps it out of the
	 * review list; a sentence type named without it would appear among the review names.
	 */
	protected static final String NAME_SIMPLE_SENTENCE_CONCEPT = "Sentence Concept";
	protected static final String NAME_SIMPLE_SENTENCE_DRIVER_CONCEPT = "Sentence Driver->Concept";
	protected static final String NAME_SIMPLE_SENTENCE_TAG = "Sentence Tag";
	protected static final String NAME_SIMPLE_SENTENCE_TOKEN = "Sentence Token";
	protected static final String NAME_SIMPLE_SENTENCE_WORD = "Sentence Word";
	protected static final String NAME_SIMPLE_SENTENCE_CLUSTER = "Sentence Cluster";
	protected static final String NAME_SIMPLE_REVIEW_SERVER_COUNTRY = "Server Country";
	protected static final String NAME_SIMPLE_REVIEW_TLD = "TLD";
	protected static final String NAME_SIMPLE_REVIEW_LANGUAGE_VARIANT = "Language Variant";
	protected static final String NAME_SIMPLE_REVIEW_COUNTRY = "Country";
	protected static final String NAME_SIMPLE_SENTENCE_TYPE = "Sentence Type";
	protected static final String NAME_SIMPLE_REVIEW_SQL = "SQL";
	protected static final String NAME_SIMPLE_REVIEW_IDS = "IDs";
	protected static final String NAME_SIMPLE_REVIEW_METADATA = "Metadata";
	protected static final String NAME_SIMPLE_REVIEW_TITLE = "Title";
	protected static final String NAME_SIMPLE_REVIEW_CLUSTER = "Cluster";
	protected static final String NAME_SIMPLE_REVIEW_AUTHOR = "Author";
	protected static final String NAME_SIMPLE_REVIEW_STARS = "Star Rating";
	protected static final String NAME_SIMPLE_REVIEW_REGEX = "Regular Expression";
	protected static final String NAME_SIMPLE_SENTENCE_REGEX = "Sentence Regular Expression";
	protected static final String NAME_SIMPLE_SENTENCE_SENTIMENT = "Sentence Sentiment";
	protected static final String NAME_SIMPLE_REVIEW_SVM_CLASS = "SVM Class";
	protected static final String NAME_SIMPLE_REVIEW_RANDOM = "Random";	
	protected static final String NAME_SIMPLE_REFERENCE = "Reference";
	
	/**
	 * Starts as TYPE_INVALID and NAME_INVALID; this class never assigns either field, so getType
	 * returns -1 unless code elsewhere sets the public field.
	 */
	public int type = TYPE_INVALID;
	public String name = NAME_INVALID;
	/**
	 * Kept non-null: setLabel turns null into "".
	 */
	protected String label = "";
	protected String DEFAULT_ICON_SIZE = "25";
	
	/**
	 * Set by setParent (and so by addChild) and cleared by removeFromParent; getPath follows
	 * getParent() upward from here.
	 */
	public Dataset parent = null;

	// the number of reviews this dataset contains
	private int numberOfReviews = -1;
	
	// marking whether this dataset was initialized or not
	// (so we can use lazy evaluation)
	private boolean isInitialized = false;
	
	// the database access object
	public GenData db = null;

	// drag and drop flavor for local object references to datasets
	static
	{
		// Builds a flavor for a JVM-local reference to Dataset; if the DataFlavor constructor
		// cannot load the named class it throws ClassNotFoundException, and the fallback builds
		// the flavor straight from Dataset.class.
		try {
			DATA_FLAVOR_DATASET = new DataFlavor("application/x-java-jvm-local-objectref;class=\""
					+ Dataset.class.getName() + "\"");
		} catch (ClassNotFoundException e) {
			DATA_FLAVOR_DATASET = new DataFlavor(Dataset.class, "Dataset");
		}
	}
	
	public abstract String getTooltipText();
	public abstract String getTreeItemDescription();
	protected abstract int getReviewCount(Set<Integer> sentenceIds);
	public abstract boolean isSentenceBased();
	public abstract Set<Integer> computeSentenceDataset();
	public abstract Set<Integer> computeReviewDataset();
	public abstract boolean initParameter();
	/**
	 * A null result means the dataset takes no parameters; hasParameter, getParameterCount and
	 * getParameterString all rely on that.
	 */
	public abstract Map<String,Object> getParameter();
	public abstract void setParameter(Map<String,Object> parameter);
	/**
	 * A null result means this dataset type cannot hold children; addChild appends to the returned
	 * list, so it must be the live list for the addition to stick.
	 */
	public abstract List<Dataset> getChilds();
	public abstract void replaceChild(Dataset oldChild, Dataset newChild);

	/**
	 * Calls getParameter once per check; a subclass that builds a new map on each call pays that
	 * cost here too.
	 */
	public boolean hasParameter() {
		return (getParameter() != null);
	}

	public boolean supportsChilds() {
		return (getChilds() != null);
	}
	
	/**
	 * Silently does nothing when children are not supported; otherwise appends d, then points d's
	 * parent at this node. d stays in any list it was already in, so a node being moved should
	 * first be taken out with removeFromParent.
	 */
	public final void addChild(Dataset d) {
		if (!supportsChilds()) return;
		if (getChilds() != null) {
			getChilds().add(d);
			d.setParent(this);
		}
	}	

	@Override
	public int getChildCount() {
		// Returns 0 both for a node type without children and for one whose child list is empty.
		if (!supportsChilds()) return 0;
		else				   return (getChilds()!=null? getChilds().size():0);
	}
	public int getParameterCount() {
		if (!hasParameter()) return 0;
		else				   return (getParameter()!=null? getParameter().size():0);
	}
	
	// hashes of a dataset, computed from its hash representation and a review/sentence prefix
	public static final Long getReviewHash(JsonDataset dataset)
	{ 
		// The key comes from the JSON form's hash representation, not the full JSON, so any fields
		// left out of that representation do not change the hash.
		return getHash(PREFIX_REVIEW_HASH, dataset.getHashRepresentation());		
	}
	public static final Long getReviewHash(Dataset dataset)
	{ 
		return getReviewHash(dataset.getJsonDataset());
	}
	/**
	 * A DatasetInfo is first turned into a JsonDataset, so datasets described by either form share
	 * the same keys.
	 */
	public static final Long getReviewHash(DatasetInfo di)
	{ 
		return getReviewHash(di.createJsonDataset());
	}
	
	public static final Long getSentenceHash(JsonDataset dataset)
	{ 
		return getHash(PREFIX_SENTENCE_HASH, dataset.getHashRepresentation());		
	}
	public static final Long getSentenceHash(Dataset dataset)
	{ 
		return getSentenceHash(dataset.getJsonDataset());
	}
	public static final Long getSentenceHash(DatasetInfo di)
	{ 
		return getSentenceHash(di.createJsonDataset());
	}

	
	/**
	 * Returns null when there is no representation; otherwise hashes prefix plus JSON, so for a
	 * representation X the review key is the hash of "REVIEW:"+X and the sentence key the hash of
	 * "SENTENCE:"+X.
	 */
	public static final Long getHash(String prefix, String jsonString)
	{
		if (jsonString == null) return null;
		return StringUtils.get64BitHash(prefix+jsonString);
	}
	/**
	 * Chooses the sentence or the review key according to isSentenceBased; the count methods below
	 * always use the review key, whatever this method would pick.
	 */
	public Long computeHash()
	{
		if (isSentenceBased())
			return getSentenceHash(this);
		else
			return getReviewHash(this);
	}

	public Long computeReviewHash()
	{
		return getReviewHash(this);
	}
	
	public Long computeSentenceHash()
	{
		return getSentenceHash(this);
	}
	
	
	// the constructor
	protected Dataset(GenData db)
	{
		this.db = db;
	}

	/**
	 * At this level no dataset is built; the result is always null.
	 */
	public static Dataset factory(GenData db)
	{
		return null;
	}

	/**
	 * Copies by a round trip through the JSON form, rebuilding against the same db; the new node
	 * gets no parent here. The null check covers overrides of getJsonDataset, since the base
	 * version never returns null.
	 */
	public Dataset copyDataset()
	{
		JsonDataset jsonDataset = getJsonDataset();
		return (jsonDataset == null? null : jsonDataset.createDataset(db));
	}
	
	public JsonDataset getJsonDataset() {
		return new JsonDataset(this);
	}

	/**
	 * Each call builds a fresh JsonDataset and asks db again; nothing is cached here.
	 */
	public Set<Integer> getSentenceDataset()
	{
		return db.getSentenceIDs(getJsonDataset());
		
	}

	public Set<Integer> getReviewDataset()
	{
		return db.getReviewIDs(getJsonDataset());
	}
	
	// lazy evaluation
	public boolean isInitialized()
	{
		return isInitialized;
	}
	public void setInitialized(boolean isInitialized)
	{
		this.isInitialized = isInitialized;
	}
	
	// hook for optimizations of complex datasets; does nothing by default
	public void optimize() { }
	
	public TreeNode[] getPath() {
		return getPathToRoot(this, 0);
	}
	
    /**
     * Each non-null node adds one to depth and recurses on its parent; the null above the root
     * allocates an array of size depth, and on the way back each node stores itself at length -
     * depth. For root R, child C and grandchild G: depth reaches 3, so R goes to 0, C to 1 and G
     * to 2, giving [R, C, G]. A null start at depth 0 returns null.
     */
    private TreeNode[] getPathToRoot(TreeNode aNode, int depth) {
        TreeNode[] retNodes;
        
	    /* Check for null, in case someone passed in a null node, or
	       they just didn't think to check for one. */
		if(aNode == null) {
		    if(depth == 0) {
				return null;
		    } else {
		    	retNodes = new TreeNode[depth];
		    }
		} else {
		    depth++;
		    retNodes = getPathToRoot(aNode.getParent(), depth);
		    retNodes[retNodes.length - depth] = aNode;
		}
		return retNodes;
	    }
	
	/**
	 * One query yields a map for the whole subtree, which updateCountsWithHashMap then hands down
	 * to every descendant, so the tree is counted from a single result.
	 */
	public void updateCounts()
	{
		updateCountsWithHashMap(db.getDatasetCounts(getJsonDataset()));	
	}
	/**
	 * Updates this node only; the children keep their previous counts.
	 */
	public void updateReviewCount()
	{
		setNumberOfReviews(db.getNumberOfReviewsInDataset(getJsonDataset()));
	}
	
	public Map<Long,Integer> getReviewCountMap()
	{
		return db.getDatasetCounts(getJsonDataset());
	}
	
	/**
	 * Strips the first and last character of the map's toString, i.e. the braces: {a=1, b=2}
	 * becomes "a=1, b=2", and an empty map "{}" becomes "". Returns null when there are no
	 * parameters.
	 */
	public String getParameterString()
	{
		Map<String,Object> localParameter = getParameter();
		if (localParameter == null) return null;
		String parameterString = getParameter().toString().trim();
		if (parameterString != null && parameterString.length() > 1)
			parameterString = new String(parameterString.substring(1, parameterString.length()-1));
		return parameterString;
	}
	
	/**
	 * countMap must be non-null. The lookup uses the review key even for sentence-based datasets;
	 * a missing entry sets the count to -1. The same map is then passed to each child, so the
	 * whole subtree is updated from one map.
	 */
	public void updateCountsWithHashMap(Map<Long,Integer> countMap)
	{
		Long hr = getReviewHash(this);
		Integer i = countMap.get(hr);
		setNumberOfReviews( (i == null)? -1 : i.intValue());
		
		// descend
		if (!supportsChilds()) return;
		if (getChildCount() > 0) {
			for (Dataset child : getChilds())
				child.updateCountsWithHashMap(countMap);
		}
	}
	
	@Override
	public String toString() {
		// Swing's default tree rendering calls toString, so this description is the text shown for
		// the node.
		return getTreeItemDescription();
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		if (label == null)
			this.label = "";
		else
			this.label = label;
	}

	@Override
	public final void setParent(MutableTreeNode d) {
		// The cast throws ClassCastException for any MutableTreeNode that is not a Dataset; null
		// passes through and detaches the node.
		parent = (Dataset)d;
	}

	@Override
	public void removeFromParent() {
		// Requires a parent: on a root node, parent is null and this line throws
		// NullPointerException. The parent's remove must take the node out of its child list
		// before the link is cleared.
		parent.remove(this);
		// detach
		parent = null;
	}

	/**
	 * Datasets hold their own state, so a user object passed in by Swing is discarded.
	 */
	@Override
	public void setUserObject(Object object) {
		// ignore
	}

	@Override
	public final Dataset getParent() {
		return parent;
	}

	/**
	 * Works on sentence IDs even for review-based datasets. A null or empty world gives null, not
	 * an empty set.
	 */
	public final Set<Integer> complement(Set<Integer> worldSet)
	{
		// return the complement of this dataset (w.r.t. the given world)
		// so we retrieve the sentence ids of this (sub)dataset, and remove them from the world
		if ((worldSet == null) || (worldSet.size() == 0)) return null;
	
		Set<Integer> dataset = getSentenceDataset();
	
		// When this dataset is empty, the caller's world set itself is returned, not a copy, so
		// changes to the result change the world set.
		if ((dataset == null) || (dataset.size() == 0)) return worldSet;	
	
		// ret = world
		Set<Integer> ret = new HashSet<Integer>(worldSet);
	
		// ret := ret \ dataset
		ret.removeAll(dataset);
	
		return ret;
	}	
	
	public final int getType() {
		return type;
	}

	/**
	 * Both methods build a new JsonDataset on every call.
	 */
	public final String getJsonRepresentation() {
		return getJsonDataset().getJsonRepresentation();
	}
	public final String getHashRepresentation() {
		return getJsonDataset().getHashRepresentation();
	}

	/**
	 * Walks codes 0..5 and keeps them in code order, unsorted: OR, AND, MINUS, NOT, SENTENCE
	 * WINDOW, DEDUPLICATION.
	 */
	public static final List<String> getAvailableComplexDatasetNames() {
		
		List<String> listComplex = new LinkedList<String>();
		String name;
		
		for (int i = MIN_COMPLEX_TYPE; i <= MAX_COMPLEX_TYPE; ++i) {
			name = getDatasetName(i);
			if (name != null) listComplex.add(name);
		}
		return listComplex;
	}

	/**
	 * The loop runs from min(100,106)=100 to max(201,133)=201, so it covers review and sentence
	 * codes alike; the result is sorted in case-sensitive String order.
	 */
	public static final List<String> getAvailableSimpleDatasetNames() {
		
		List<String> list = new LinkedList<String>();
		String name;
		int min = Math.min(MIN_REVIEW_TYPE, MIN_SENTENCE_TYPE);
		int max = Math.max(MAX_REVIEW_TYPE, MAX_SENTENCE_TYPE);

		for (int i = min; i <= max; ++i) {
			name = getDatasetName(i);
			if (name != null)
				list.add(name);
		}
	
		Collections.sort(list);
		
		return list;
	}
	/**
	 * The same 100..201 loop, dropping any name that begins with "sentence" once lowercased and
	 * trimmed.
	 */
	public static final List<String> getAvailableSimpleReviewDatasetNames() {
		
		List<String> list = new LinkedList<String>();
		String name;
		for (int i = MIN_REVIEW_TYPE; i <= MAX_REVIEW_TYPE; ++i) {
			name = getDatasetName(i);
			if (name != null && (! name.toLowerCase().trim().startsWith("sentence") ))
				list.add(name);
		}
	
		Collections.sort(list);
		
		return list;
	}
	/**
	 * Only codes 106..133 are checked, and only names starting with "sentence" are kept, so the
	 * complex name "SENTENCE WINDOW" (code 4) can never appear here.
	 */
	public static final List<String> getAvailableSimpleSentenceDatasetNames() {
			
		List<String> list = new LinkedList<String>();
		String name;
		for (int i = MIN_SENTENCE_TYPE; i <= MAX_SENTENCE_TYPE; ++i) {
			name = getDatasetName(i);
			if (name != null && (  name.toLowerCase().trim().startsWith("sentence") ))
				list.add(name);
		}
	
		Collections.sort(list);
		
		return list;
	}	
	
	/**
	 * Puts the complex names first, in code order, followed by the sorted simple names; the list
	 * that is added to is created anew on each call, so callers may change the result.
	 */
	public static final List<String> getAllAvailableDatasetNames() {

		List<String> list = getAvailableSimpleDatasetNames();
		List<String> listComplex = getAvailableComplexDatasetNames();	
		listComplex.addAll(list);
		
		return listComplex;
	}

	/**
	 * Only codes that have a case here get a name; any other code in 0..201, and any code outside
	 * that range, yields null, and the list methods skip it. A new type needs a case here, in
	 * getDatasetType and in createDataset, since the three tables are kept in step by hand.
	 */
	private static final String getDatasetName(int datasetType) {

		if (datasetType < MIN_DATASET_TYPE || datasetType > MAX_DATASET_TYPE)
			return null;
			

		if (datasetType == TYPE_COMPLEX_DIFFERENCE) return NAME_COMPLEX_DIFFERENCE;
		if (datasetType == TYPE_COMPLEX_INTERSECTION) return NAME_COMPLEX_INTERSECTION;
		if (datasetType == TYPE_COMPLEX_UNION) 	return NAME_COMPLEX_UNION;
		if (datasetType == TYPE_COMPLEX_DEDUPLICATION) return NAME_COMPLEX_DEDUPLICATION;
		if (datasetType == TYPE_COMPLEX_COMPLEMENT) return NAME_COMPLEX_COMPLEMENT;
		if (datasetType == TYPE_COMPLEX_SENTENCE_WINDOW) return NAME_COMPLEX_SENTENCE_WINDOW;
		if (datasetType == TYPE_SIMPLE_REVIEW_ALL) return NAME_SIMPLE_REVIEW_ALL;				
		if (datasetType == TYPE_SIMPLE_REVIEW_CONCEPT) return NAME_SIMPLE_REVIEW_CONCEPT;
		if (datasetType == TYPE_SIMPLE_REVIEW_DATE) return NAME_SIMPLE_REVIEW_DATE;
		if (datasetType == TYPE_SIMPLE_REVIEW_DRIVER_CONCEPT) return NAME_SIMPLE_REVIEW_DRIVER_CONCEPT;
		if (datasetType == TYPE_SIMPLE_REVIEW_PRODUCT) return NAME_SIMPLE_REVIEW_PRODUCT;
		if (datasetType == TYPE_SIMPLE_REVIEW_TAG) return NAME_SIMPLE_REVIEW_TAG;
		if (datasetType == TYPE_SIMPLE_SENTENCE_CONCEPT) return NAME_SIMPLE_SENTENCE_CONCEPT;
		if (datasetType == TYPE_SIMPLE_SENTENCE_DRIVER_CONCEPT) return NAME_SIMPLE_SENTENCE_DRIVER_CONCEPT;
		if (datasetType == TYPE_SIMPLE_SENTENCE_TAG) return NAME_SIMPLE_SENTENCE_TAG;
		if (datasetType == TYPE_SIMPLE_REVIEW_SOURCE) return NAME_SIMPLE_REVIEW_SOURCE;
		if (datasetType == TYPE_SIMPLE_REVIEW_REGEX) return NAME_SIMPLE_REVIEW_REGEX;
		if (datasetType == TYPE_SIMPLE_REVIEW_URL) return NAME_SIMPLE_REVIEW_URL;
		if (datasetType == TYPE_SIMPLE_REFERENCE) return NAME_SIMPLE_REFERENCE;
		if (datasetType == TYPE_SIMPLE_REVIEW_SERVER_COUNTRY) return NAME_SIMPLE_REVIEW_SERVER_COUNTRY;
		if (datasetType == TYPE_SIMPLE_REVIEW_TLD) return NAME_SIMPLE_REVIEW_TLD;
		if (datasetType == TYPE_SIMPLE_REVIEW_COUNTRY) return NAME_SIMPLE_REVIEW_COUNTRY;
		if (datasetType == TYPE_SIMPLE_SENTENCE_TYPE) return NAME_SIMPLE_SENTENCE_TYPE;
		if (datasetType == TYPE_SIMPLE_REVIEW_METADATA) return NAME_SIMPLE_REVIEW_METADATA;
		if (datasetType == TYPE_SIMPLE_REVIEW_TITLE) return NAME_SIMPLE_REVIEW_TITLE;
		if (datasetType == TYPE_SIMPLE_REVIEW_CLUSTER) return NAME_SIMPLE_REVIEW_CLUSTER;
		if (datasetType == TYPE_SIMPLE_REVIEW_RANDOM) return NAME_SIMPLE_REVIEW_RANDOM;	
		if (datasetType == TYPE_SIMPLE_REVIEW_AUTHOR) return NAME_SIMPLE_REVIEW_AUTHOR;
		if (datasetType == TYPE_SIMPLE_REVIEW_STARS) return NAME_SIMPLE_REVIEW_STARS;
		if (datasetType == TYPE_SIMPLE_SENTENCE_SENTIMENT) return NAME_SIMPLE_SENTENCE_SENTIMENT;	
		if (datasetType == TYPE_SIMPLE_SENTENCE_REGEX) return NAME_SIMPLE_SENTENCE_REGEX;
		if (datasetType == TYPE_SIMPLE_SENTENCE_CLUSTER) return NAME_SIMPLE_SENTENCE_CLUSTER;
		
		return null;
	}

	/**
	 * The reverse of getDatasetName, by exact string match; null or an unknown name gives
	 * TYPE_INVALID.
	 */
	public final static int getDatasetType(String datasetName) {
		if (datasetName == null) return TYPE_INVALID;	
			
		if (datasetName.equals(NAME_COMPLEX_DIFFERENCE)) return TYPE_COMPLEX_DIFFERENCE;
		if (datasetName.equals(NAME_COMPLEX_INTERSECTION)) return TYPE_COMPLEX_INTERSECTION;
		if (datasetName.equals(NAME_COMPLEX_UNION)) return TYPE_COMPLEX_UNION;	
	  if (datasetName.equals(NAME_COMPLEX_DEDUPLICATION)) return TYPE_COMPLEX_DEDUPLICATION;	
		if (datasetName.equals(NAME_COMPLEX_COMPLEMENT)) return TYPE_COMPLEX_COMPLEMENT;
		if (datasetName.equals(NAME_COMPLEX_SENTENCE_WINDOW)) return TYPE_COMPLEX_SENTENCE_WINDOW;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_ALL)) return TYPE_SIMPLE_REVIEW_ALL;				
		if (datasetName.equals(NAME_SIMPLE_REVIEW_CONCEPT)) return TYPE_SIMPLE_REVIEW_CONCEPT;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_DATE)) return TYPE_SIMPLE_REVIEW_DATE;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_DRIVER_CONCEPT)) return TYPE_SIMPLE_REVIEW_DRIVER_CONCEPT;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_PRODUCT)) return TYPE_SIMPLE_REVIEW_PRODUCT;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_TAG)) return TYPE_SIMPLE_REVIEW_TAG;		
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_CONCEPT)) return TYPE_SIMPLE_SENTENCE_CONCEPT;
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_DRIVER_CONCEPT)) return TYPE_SIMPLE_SENTENCE_DRIVER_CONCEPT;
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_TAG)) return TYPE_SIMPLE_SENTENCE_TAG;	
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_TOKEN)) return TYPE_SIMPLE_SENTENCE_TOKEN;	
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_WORD)) return TYPE_SIMPLE_SENTENCE_WORD;	
		if (datasetName.equals(NAME_SIMPLE_REVIEW_TOKEN)) return TYPE_SIMPLE_REVIEW_TOKEN;	
		if (datasetName.equals(NAME_SIMPLE_REVIEW_WORD)) return TYPE_SIMPLE_REVIEW_WORD;	
		if (datasetName.equals(NAME_SIMPLE_REVIEW_PHRASE)) return TYPE_SIMPLE_REVIEW_PHRASE;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_SOURCE)) return TYPE_SIMPLE_REVIEW_SOURCE;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_REGEX)) return TYPE_SIMPLE_REVIEW_REGEX;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_URL)) return TYPE_SIMPLE_REVIEW_URL;
		if (datasetName.equals(NAME_SIMPLE_REFERENCE)) return TYPE_SIMPLE_REFERENCE;		
		if (datasetName.equals(NAME_SIMPLE_REVIEW_RANDOM)) return TYPE_SIMPLE_REVIEW_RANDOM;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_SERVER_COUNTRY)) return TYPE_SIMPLE_REVIEW_SERVER_COUNTRY;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_LANGUAGE_VARIANT)) return TYPE_SIMPLE_REVIEW_LANGUAGE_VARIANT;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_TLD)) return TYPE_SIMPLE_REVIEW_TLD;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_COUNTRY)) return TYPE_SIMPLE_REVIEW_COUNTRY;
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_TYPE)) return TYPE_SIMPLE_SENTENCE_TYPE;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_METADATA)) return TYPE_SIMPLE_REVIEW_METADATA;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_TITLE)) return TYPE_SIMPLE_REVIEW_TITLE;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_CLUSTER)) return TYPE_SIMPLE_REVIEW_CLUSTER;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_AUTHOR)) return TYPE_SIMPLE_REVIEW_AUTHOR;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_STARS)) return TYPE_SIMPLE_REVIEW_STARS;
		if (datasetName.equals(NAME_SIMPLE_REVIEW_SVM_CLASS)) return TYPE_SIMPLE_REVIEW_SVM_CLASS;
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_SENTIMENT)) return TYPE_SIMPLE_SENTENCE_SENTIMENT;	
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_REGEX)) return TYPE_SIMPLE_SENTENCE_REGEX;
		if (datasetName.equals(NAME_SIMPLE_SENTENCE_CLUSTER)) return TYPE_SIMPLE_SENTENCE_CLUSTER;

		return TYPE_INVALID;
	}
	
	
	/**
	 * Returns null for a null db, a negative code (so TYPE_INVALID) or a code with no case; the
	 * new node has no parent, and its parameters are left to the subclass.
	 */
	public static final Dataset createDataset(GenData db, int type) {
		if (db == null) return null;
		
		Dataset d = null;
		if (type < 0) return null;	// only non-negative types

		switch (type) {
			case TYPE_COMPLEX_DIFFERENCE: d = new DifferenceDataset(db); break;
			case TYPE_COMPLEX_INTERSECTION: d = new IntersectionDataset(db); break;
			case TYPE_COMPLEX_UNION: d = new UnionDataset(db); break;
			case TYPE_COMPLEX_SENTENCE_WINDOW: d = new SentenceWindowDataset(db); break;
			case TYPE_COMPLEX_COMPLEMENT: d = new ComplementDataset(db); break;
			case TYPE_COMPLEX_DEDUPLICATION: d = new DeduplicationDataset(db); break;
			case TYPE_SIMPLE_REFERENCE: d = new ReferenceDataset(db); break;	
				
			case TYPE_SIMPLE_REVIEW_ALL: d = new ReviewCompleteDataset(db); break;
			case TYPE_SIMPLE_REVIEW_CONCEPT: d = new ReviewConceptDataset(db); break;
			case TYPE_SIMPLE_REVIEW_DATE: d = new ReviewDateDataset(db); break;
			case TYPE_SIMPLE_REVIEW_DRIVER_CONCEPT: d = new ReviewDriverConceptDataset(db); break;
			case TYPE_SIMPLE_REVIEW_PRODUCT: d = new ReviewProductDataset(db); break;
			case TYPE_SIMPLE_REVIEW_TAG: d = new ReviewTagDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_CONCEPT: d = new SentenceConceptDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_DRIVER_CONCEPT: d = new SentenceDriverConceptDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_TAG: d = new SentenceTagDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_TOKEN: d = new SentenceTokenDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_WORD: d = new SentenceWordDataset(db); break;		
			case TYPE_SIMPLE_REVIEW_TOKEN: d = new ReviewTokenDataset(db); break;
			case TYPE_SIMPLE_REVIEW_WORD: d = new ReviewWordDataset(db); break;
			case TYPE_SIMPLE_REVIEW_PHRASE: d = new ReviewPhraseDataset(db); break;
			case TYPE_SIMPLE_REVIEW_SOURCE: d = new ReviewSourceDataset(db); break;
			case TYPE_SIMPLE_REVIEW_URL: d = new ReviewUrlDataset(db); break;
			case TYPE_SIMPLE_REVIEW_SERVER_COUNTRY: d = new ReviewServerCountryDataset(db); break;
			case TYPE_SIMPLE_REVIEW_TLD: d = new ReviewTldDataset(db); break;
			case TYPE_SIMPLE_REVIEW_LANGUAGE_VARIANT: d = new ReviewLanguageVariantDataset(db); break;
			case TYPE_SIMPLE_REVIEW_COUNTRY: d = new ReviewCountryDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_TYPE: d = new SentenceTypeDataset(db); break;
			case TYPE_SIMPLE_REVIEW_METADATA: d = new ReviewMetadataDataset(db); break;
			case TYPE_SIMPLE_REVIEW_TITLE: d = new ReviewTitleDataset(db); break;
			case TYPE_SIMPLE_REVIEW_CLUSTER: d = new ReviewClusterDataset(db); break;
			case TYPE_SIMPLE_REVIEW_AUTHOR: d = new ReviewAuthorDataset(db); break;
			case TYPE_SIMPLE_REVIEW_SVM_CLASS: d = new ReviewSvmClassDataset(db); break;
			case TYPE_SIMPLE_REVIEW_RANDOM: d = new ReviewRandomDataset(db); break;
			case TYPE_SIMPLE_REVIEW_STARS: d = new ReviewStarRatingDataset(db); break;
			case TYPE_SIMPLE_REVIEW_REGEX: d = new ReviewRegexDataset(db); break;	
			
			case TYPE_SIMPLE_SENTENCE_SENTIMENT: d = new SentenceSentimentDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_REGEX: d = new SentenceRegexDataset(db); break;
			case TYPE_SIMPLE_SENTENCE_CLUSTER: d = new SentenceClusterDataset(db); break;
			
			case TYPE_SIMPLE_REVIEW_SQL: d = new ReviewSqlDataset(db); break;
			case TYPE_SIMPLE_REVIEW_IDS: d = new ReviewIdsDataset(db); break;
			
			default: d = null;
		}

		return d;
	}
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = DATA_FLAVOR_DATASET;
		return flavors;
	}
	/**
	 * Compares by reference, not with equals, so an equal DataFlavor built elsewhere is rejected.
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (flavor == DATA_FLAVOR_DATASET) 
			return true;
		return false;
	}
	/**
	 * Hands out this node itself, not a copy, so the drop target works on the live tree node; an
	 * unsupported flavor gives null rather than an exception.
	 */
	@Override
	public Object getTransferData(DataFlavor flavor)
	{
		if (isDataFlavorSupported(flavor))
			return this;
		return null;
	}


	/**
	 * -1 until a count update finds an entry for this node, and again after an update that finds
	 * none.
	 */
	public int getNumberOfReviews() {
		return numberOfReviews;
	}


	private void setNumberOfReviews(int numberOfReviews) {
		this.numberOfReviews = numberOfReviews;
	}
	
	public abstract String getSettingsDescription();
	
	/**
	 * A reference node yields a one-element set holding its target's UUID; any other node takes
	 * the union over its children, recursively, so a union of two references to A and B gives {A,
	 * B} and repeated UUIDs collapse.
	 */
	public Set<String> getReferencedDatasets()
	{
		if (this instanceof ReferenceDataset)
		{
			ReferenceDataset rd = (ReferenceDataset) this;
			String referencedUUID = rd.getDatasetUuid();
			Set<String> referencedDataset = new HashSet<String>();
			referencedDataset.add(referencedUUID);
			return referencedDataset;
		}
		else
		{
			// A childless node gets Collections.emptySet(), which is immutable, so callers must
			// copy it before adding to it.
			if (!supportsChilds() || getChildCount() <= 0) return Collections.emptySet();
			Set<String> referencedDatasets = new HashSet<String>();
			for (Dataset child : getChilds())
			{		
				referencedDatasets.addAll(child.getReferencedDatasets());
			}
			return referencedDatasets;
		}
	}	
	/**
	 * Without a db the result is a default-constructed SentimentRatio; otherwise db computes the
	 * ratio from sentences, with the fixed argument 0.01f.
	 */
	public SentimentRatio getSentimentRatio()
	{
		if (db == null) 
			return new SentimentRatio();
		else
			return db.getDatasetSentimentRatioBySentences(getJsonDataset(), 0.01f);		
	}
	
}
