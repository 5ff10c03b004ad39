/*
 * Declares the contract through which the program reads and writes its stored data: connecting to
 * and versioning databases and schemata, loading and saving reviews, articles, tokens and analysis
 * results, turning datasets into sets of review or sentence ids, building concept graphs and
 * clusters, managing SVM models and per-user sentiment lexicons, and running export jobs. The
 * interface holds only constants and abstract signatures, so every behavior comes from an
 * implementing class, and callers written against GenData work with any implementation. The ERROR_
 * codes are ints, like the results of connect, updateDb and connectUnversionedDB. Edge writes take
 * the EDGE_TYPE_ strings and EDGE_CATEGORY_ ints, and several writes come as a cached call paired
 * by name with a flush call.
 */
package general;

import api.Source;
import api.analysis.SentenceSentiment;
import api.analysis.SentimentLexicon;
import api.analysis.TokenConcept;
import api.config.InmapClientConfig;
import api.contentCollector.PlatformConfig;
import api.database.DbNode;
import api.database.DbSchema;
import api.database.DbUser;
import api.datasets.DatasetExportColumn;
import api.datasets.DatasetInfo;
import api.datasets.JsonDataset;
import api.depParsing.CoNLLUDocument;
import api.entity.Phrase;
import api.entity.TOCluster;
import api.entity.TOClusterConcept;
import api.entity.TOClusterConceptPhrase;
import api.entity.TOClusterDriver;

import datasets.export.DatasetExportOptions;
import datasets.export.DocumentEntity;
import datasets.export.SentenceDatasetDocument;
import datasets.export.VisualizationOptions;
import datasets.export.backend.ExportResponse;

import extractionRules.ExtractionRuleStub;
import extractionRules.SentenceFilter;
import extractionRules.SentimentAnalysisStub;

import io.reactivex.Observable;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import valroTro.ReviewHeader;

import reporting.WordStatistic;

import svm.ReviewTagContent;
import svm.SvmCategory;
import svm.SvmInfo;
import svm.SvmModel;
import svm.SvmWordmap;

import tags.InterraterReliabilityResult;
import tags.ReviewTag;

import tokenization.Article;
import tokenization.Token;
import tokenization.TokenRelation;
import tokenization.TokenSentence;
import tokenization.TokenSentiment;

import tools.contentCollector.platform.PlatformProduct;
import tools.documentImporter.Document;

import utils.MetaData;
import utils.TableData;
import utils.spotsigs.Counter;

/**
 * Interface for DB informations
 * 
 */
public interface GenData{
	
	//database versions
	public static final int VERSION_CURRENT = 99;
		
	/**
	 * Interface fields are implicitly public, static and final, so this value and VERSION_CURRENT
	 * (99) are compile-time constants shared by every implementer and copied into callers when
	 * they compile; changing a value means recompiling the callers. VERSION_UNVERSIONED holds -1,
	 * the same value as ERROR_DB_NOT_EXISTS, so a caller that gets -1 back must know whether the
	 * method returns a version number or a status code.
	 */
	public static final int VERSION_UNVERSIONED = -1;	
	
	/**
	 * Zero means no error and every failure code is negative, running from -1 to -11 with no gaps.
	 * For a result known to be one of these codes, a single test against zero separates success
	 * from failure before switching on the exact value; for example -7 (ERROR_NOT_AUTHENTICATED)
	 * is below zero and so a failure.
	 */
	public static final int ERROR_NO = 0;
	public static final int ERROR_DB_NOT_EXISTS = -1;
	public static final int ERROR_MYSQL_SERVER_VERSION = -2;
	public static final int ERROR_DB_UNVERSIONED = -3;
	public static final int ERROR_DB_VERSION_TOO_LOW = -4;
	public static final int ERROR_DB_VERSION_TOO_HIGH = -5;
	public static final int ERROR_NO_CONNECTION = -6;
	public static final int ERROR_NOT_AUTHENTICATED = -7;
	public static final int ERROR_NOT_ALLOWED = -8;
	public static final int ERROR_NULL_SCHEMA = -9;
	public static final int ERROR_SERVER_NOT_REACHABLE = -10;
	public static final int ERROR_SCHEMA_LOCKED = -11;
	
	/**
	 * Each label is a source node type, then "-to-", then a target node type, using the NODE_TYPE_
	 * strings below; "PRODUCT-to-PRO" joins NODE_TYPE_PRODUCT and NODE_TYPE_PRO. CONCEPTRELATION
	 * is the only label without such a pair. The three DRIVER_ labels begin with "DRIVER_", which
	 * is not itself a NODE_TYPE_ value. These strings fit the String type parameter of
	 * addEdgeRawByID, addEdgeRawByIDNoCache and saveEdge2Tokens.
	 */
	public static final String EDGE_TYPE_BRAND_TO_PRODUCT = "BRAND-to-PRODUCT";
	public static final String EDGE_TYPE_CONCEPTRELATION = "CONCEPTRELATION";
	public static final String EDGE_TYPE_DRIVER_CONTRA_TO_CONTRA = "DRIVER_CONTRA-to-CONTRA";
	public static final String EDGE_TYPE_DRIVER_NEUTRAL_TO_NEUTRAL = "DRIVER_NEUTRAL-to-NEUTRAL";
	public static final String EDGE_TYPE_DRIVER_PRO_TO_PRO = "DRIVER_PRO-to-PRO";
	public static final String EDGE_TYPE_PRODUCT_TO_CONTRA = "PRODUCT-to-CONTRA";
	public static final String EDGE_TYPE_PRODUCT_TO_NEUTRAL = "PRODUCT-to-NEUTRAL";
	public static final String EDGE_TYPE_PRODUCT_TO_PRO = "PRODUCT-to-PRO";
		
	/**
	 * Node type labels, the kind of string taken by the type parameters of addNodeRaw, getNodeId
	 * and getNodeRawId. NODE_TYPE_CLUSTER is the one label that appears in none of the EDGE_TYPE_
	 * strings above.
	 */
	public static final String NODE_TYPE_PRO = "PRO";
	public static final String NODE_TYPE_PRODUCT = "PRODUCT";
	public static final String NODE_TYPE_BRAND = "BRAND";
	public static final String NODE_TYPE_CONTRA = "CONTRA";
	public static final String NODE_TYPE_NEUTRAL = "NEUTRAL";
	public static final String NODE_TYPE_CLUSTER = "CLUSTER";
	
	/**
	 * Values for the int category parameter of addEdgeRawByID and addEdgeRawByIDNoCache. By name
	 * they group the edge labels by their source side: BRAND-to-PRODUCT has category 0, the
	 * PRODUCT-to- labels match category 1 and the DRIVER_ labels match category 2. CONCEPTRELATION
	 * matches none of them by name.
	 */
	public static final int EDGE_CATEGORY_BRAND_TO_PRODUCT = 0;
	public static final int EDGE_CATEGORY_PRODUCT_TO_CONCEPT = 1;
	public static final int EDGE_CATEGORY_DRIVER_TO_CONCEPT = 2;
	
	public static final int DATASET_CACHE_DAY_TO_EXPIRE = 14;
	
	/**
	 * Created once, when the interface is initialized. This pattern gives the hour in 24-hour form
	 * and the milliseconds after a comma, so five minutes and nine seconds past two in the
	 * afternoon, plus 7 ms, prints as "14:05:09,007". It has no date part.
	 */
	public static final DateFormat df_time =
			new SimpleDateFormat ("HH:mm:ss,SSS");
	
	/**
	 * Gives a four-digit year, the month and the day, then a colon, then the time with hyphens
	 * between hour, minute and second. Windows does not allow a colon in file names, which is the
	 * one difference from df_date_time_file below.
	 */
	public static final DateFormat df_date_time =
			new SimpleDateFormat ("yyyy-MM-dd:HH-mm-ss");
	
	/**
	 * Has the same fields in the same order as df_date_time but an underscore between date and
	 * time, so the output holds only digits, hyphens and one underscore and can be used in a file
	 * name. Every field is zero-padded and runs from year to second, so sorting these strings as
	 * text also sorts them by time.
	 */
	public static final DateFormat df_date_time_file =
			new SimpleDateFormat ("yyyy-MM-dd_HH-mm-ss");
	
	
	/**
	 * isReachable and isConnected answer with plain booleans. connect, updateDb and
	 * connectUnversionedDB return ints, which can be read against the ERROR_ codes above.
	 */
	public boolean isReachable();	
	public int updateDb(String dbname);
	public int getDbVersion(Object nClient);
	public boolean versionizeDbToVersion0();
	public void disableTableKeys(String tableName);
	public void enableTableKeys(String tableName);
	
	/**
	 * Declared without the public modifier, but interface methods are implicitly public and
	 * abstract, so it is visible just like its neighbours.
	 */
	DbSchema getActiveSchema();
	
	public boolean existsDB(String dbname);
	public void createVersionTable(String dbname);
	public int connectUnversionedDB(String dbname);
	
	/**
	 * The ById and ByNodeName variants of getDrivingConceptsFromDataset take the same dataset,
	 * minDegree and sentiment flag and differ only in how the start node is given. The product and
	 * source variants take no minDegree.
	 */
	public Concept getConceptFromSentenceDataset(String name, String type, JsonDataset dataset, boolean singleWordOnly);
	public List<Concept> getDrivingConceptsFromDatasetByNodeId(int nodeId, JsonDataset dataset, int minDegree, boolean sentiment);
	public List<Concept> getDrivingProductsFromDatasetByNodeId(int nodeId, JsonDataset dataset, boolean sentiment);
	public List<Concept> getDrivingSourcesFromDatasetByNodeId(int nodeId, JsonDataset dataset, boolean sentiment);
	public List<Concept> getDrivingConceptsFromDatasetByNodeName(String name, JsonDataset dataset, int minDegree, boolean sentiment);
		
	/**
	 * Neither lookup declares a checked exception, so an implementation can report a missing id
	 * only through its return value or an unchecked exception.
	 */
	public Review getReviewByID(int id);
	public Article getArticleByID(int id);
	/**
	 * getReviewsSegment pages by a row offset and a row count. getReviewsPacket and
	 * getArticlesPacket instead take a packet count, a packet index and a corpus id. The two
	 * random methods take only a count.
	 */
	public List<Review> getReviewsSegment(int startRow, int maxResults);
	public boolean addReview(Review rev);
	public int getNumberOfReviews();
	public int getNumberOfReviewsWithMinID(int minid);
	public void removeReviewsByID(List<Integer> reviewIDs);
	public List<Review> getReviewsRandom(int count);
	public List<Review> getReviewsInDataset(JsonDataset dataset);
	public List<Review> getUnfilteredReviews(Set<Integer> reviewIDs);
	public List<Review> getReviewsPacket(int numberOfPackets, int packetID, int corpID);
	public List<Article> getArticlesPacket(int numberOfPackets, int packetID, int corpID);
	public List<Article> getRandomArticles(int count);
	
	/**
	 * These four methods address a concept by its name together with a type string, never by name
	 * alone. mergeConcepts takes a single type that applies to both the source and the new name.
	 */
	public boolean mergeConcepts(String nameSource, String nameNew, String type);
	public void unmergeConcepts(String name, String type);
	public boolean deleteConcept(String name, String type, boolean includeDrivers);
	public boolean renameConcept(String name, String newName, String type);

	public void TEST_createConceptBoostEdges(int minDegree);
	public void TEST_removeConceptBoostEdges();
	
	public List<DbNode> getClusterNodesByDegree(JsonDataset dataset, int minDegree);
	public DbNode getConceptInDataset(JsonDataset dataset, int nodeid);
	/**
	 * getNumberOfSigSpots and getSpotSigsSegment both take a corpus id. To page through one
	 * corpus, use the count from the first call to bound the startRow passed to the second.
	 */
	public void addSpotsigsToReviews(List<Counter> spotsigs);
	public int getNumberOfSigSpots(int corpus);
	public List<Counter> getSpotSigsSegment(int startRow, int maxResults, int corpus);
	public List<Counter> getSpotSigsBySignumber(int corpus, int signumber);
	
	/**
	 * loadExtractionRules narrows its result through the onlyActive flag, while
	 * saveExtractionRules takes a whole list at once. extractionRulesAvailable and
	 * createExtractionRuleTables sit beside them as the check and setup calls for the same rule
	 * storage.
	 */
	public List<ExtractionRuleStub> loadExtractionRules(boolean onlyActive);
	public void saveExtractionRules(List<ExtractionRuleStub> rules);
	public void saveSentenceFilter(SentenceFilter filter);
	public void createExtractionRuleTables();
	public boolean extractionRulesAvailable();
	public SentenceFilter loadSentenceFilter();
	public void saveSentimentAnalysis(SentimentAnalysisStub analysis);
	public SentimentAnalysisStub loadSentimentAnalysis();
	public void saveAnalysisResult(List<TokenSentiment> sentiments, List<TokenRelation> relations, List<TokenConcept> concepts);
	public void clearAnalysisTables();
	
	/**
	 * Global rules are loaded by language and rule class. loadGobalExtractionRuleLanguages and
	 * loadGobalExtractionRuleClasses return lists of values for those two parameters, and
	 * deleteGlobalExtractionRule removes a rule by its int id.
	 */
	public void saveGlobalExtractionRule(ExtractionRuleStub rule, String language);
	public List<String> loadGobalExtractionRuleClasses();
	public List<ExtractionRuleStub> loadGobalExtractionRules(String language, String ruleClass);
	public void addGlobalExtractionRuleClass(String className);
	public void deleteGlobalExtractionRule(int id);
	public List<String> loadGobalExtractionRuleLanguages();
	
	public void applyAutoAggregates();
	
	/**
	 * Returns nothing, and by name pairs with flushSentenceSentiments. The same cached-then-flush
	 * pairing appears for SVM results (saveSvmResultCached and flushSvmResult), raw edges
	 * (addEdgeRawByID and addEdgeRawFlush) and UGC scores (updateReviewScoreUGC and
	 * flushUpdateReviewScoreUGC). A batch of such writes therefore ends with the matching flush
	 * call.
	 */
	public void insertSentenceSentimentCountsCached(SentenceSentiment sentence);
	public void flushSentenceSentiments();
	public void clearSentenceSentimentTable();
	
	/**
	 * The verbose flag here is also taken by flushUpdateReviewScoreUGC, the flush call this update
	 * pairs with by name.
	 */
	public void updateReviewScoreUGC(int reviewId, double score, boolean verbose);
	
	public List<Token> loadArticleTokensByID(int id);
	
	public void prepareTokenTables();
	public void applyPosCorrectionByCorrectionTable(int version);
	public void saveTokenizedArticles(List<Article> articles, int logSteps, boolean verbose);
	
	/**
	 * Platform configs are stored as one object and loaded back by platform name. Product edits
	 * are keyed by platform name plus crawler id, both when added or replaced and when removed.
	 * loadPlatformProductsEdits returns them as a map from PlatformProduct to the edited text, so
	 * looking up an entry depends on PlatformProduct's equals and hashCode.
	 */
	public boolean saveContentCollectorPlatformConfig(PlatformConfig config);
	public PlatformConfig loadContentCollectorPlatformConfig(String platformName);
	public void addOrReplaceContentCollectorProductEdit(String platformName, String crawlerID, String versionString, String productText);
	public void removeContentCollectorProductEdit(String platformName, String crawlerID);
	public List<PlatformProduct> loadRemovedPlatformProducts();
	public Map<PlatformProduct, String> loadPlatformProductsEdits();
		
	public void clearRawReviewTables();
	public List<ReviewHeader> getReviewHeader();
	public void storeReviewHeader(ReviewHeader header);
	/**
	 * These store results for one token per call, unlike saveAnalysisResult, which takes
	 * sentiment, relation and concept lists together. deleteAnalysisResultsFromTokens removes
	 * results for a whole set of token ids.
	 */
	public void storeTokenConcept(Token token);
	public void storeTokenSentiment(Token token, float score);
	public void storeTokenRelation(Token token, Token driver, int distance);
	public void deleteAnalysisResultsFromTokens(Set<Integer> tokens);
	
	/**
	 * A stored dataset has both an id and a name, plus the id of the dataset it is based on.
	 * getUuidByDatasetName and getNameByDatasetUuid convert between name and uuid, and
	 * existsDatasetWithUuid tests a uuid before use.
	 */
	public boolean storeReviewDataset(JsonDataset dataset, String id, String name, String basedOn);	
	public void deleteReviewDataset(String id);
	public void recacheReviewDataset(JsonDataset dataset);	
	public String getUuidByDatasetName(String name);
	public boolean existsDatasetWithUuid(String uuid);
	public boolean isDatasetSentenceBasedByUuid(String uuid);
	public String getNameByDatasetUuid(String uuid);
	/**
	 * Returns Map<String, Object>, so the values come back untyped and a caller must cast them.
	 * getMetadataValues below returns List<Object> for the same reason.
	 */
	public Map<String, Object> getReviewMetadata(int reviewId);
	
	public List<DatasetInfo> getAvailableReviewDatasets();	
	public DatasetInfo getStoredDatasetByUuid(String uuid);
	
	public List<Object> getMetadataValues(String type);
	
	public List<String> getAvailableReviewMetadata();
	public List<String> getProductsFromReviews();
	public List<String> getAuthorsFromReviews();
	public List<Integer> getStarRatingsFromReviews();
	public List<Source> getSourcesFromReviews();
	public List<String> getUrlsFromReviews();
	public List<String> getLanguageVariants();
	public List<String> getServerCountries();
	public List<String> getCountries();
	public List<String> getTLDs();
	
	//dataset methods
	public Set<Integer> getSentenceIDs(JsonDataset dataset);
	/**
	 * Review ids and sentence ids are both returned as Set<Integer>, so nothing in the types stops
	 * a caller from intersecting one kind with the other. convertReviewIds2SentenceIds and
	 * convertSentenceIds2ReviewIds map one kind to the other first. Because the results are sets,
	 * duplicates collapse, and filters can be combined with retainAll, addAll or removeAll.
	 */
	public Set<Integer> getReviewIDs(JsonDataset dataset);
	/**
	 * The Object bounds accept a value of any type, so if a bound does not match the metadata's
	 * stored type, this shows only at run time. getMetadataID below yields an int id from a
	 * metadata name.
	 */
	public Set<Integer> getReviewIdsByMetadata(String name, int metadataId, Object minValue, Object maxValue);	
	public Set<Integer> getReviewIdsByLanguageVariant(String name);
	public Set<Integer> getReviewIdsByServerCountry(String name);
	public Set<Integer> getReviewIdsByCountry(String name);
	public Set<Integer> getReviewIdsByTLD(String name);
	public Set<Integer> getAllReviewIds();
	/**
	 * Takes java.util.Date, whereas getMinReviewDate and getMaxReviewDate return java.sql.Date.
	 * java.sql.Date extends java.util.Date, so their results can be passed here directly.
	 */
	public Set<Integer> getReviewIdsByDate(java.util.Date fromDate, java.util.Date toDate);
	public Set<Integer> getReviewIdsByProduct(String name);
	public Set<Integer> getReviewIdsByAuthor(String name);
	public Set<Integer> getReviewIdsByStarRating(int rating);
	public Set<Integer> getReviewIdsByUrl(String url);
	public Set<Integer> getRandomReviewIdsBySalt(String salt, int count);
	public Set<Integer> getReviewIdsBySource(String name);
	public Set<Integer> getSentenceIdsByTagId(int tagId);
	public Set<Integer> getSentenceIdsByConcept(String name, String type);
	public Set<Integer> getReviewIdsByConcept(String name, String type);
	public Set<Integer> getSentenceIdsByDriverConcept(int conceptId, int driverId);
	public Set<Integer> getReviewIdsByDriverConcept(int conceptId, int driverId);
	public Set<Integer> getSentenceIdsByToken(String token, String tokenType);
	public Set<Integer> getReviewIdsByToken(String token, String tokenType);
	/**
	 * The boolean here is named negation, while the one on getReviewIdsByWord is named stemInput.
	 * Swapping one call for the other still compiles but gives the flag a different meaning.
	 */
	public Set<Integer> getSentenceIdsByWord(String word, boolean negation);
	public Set<Integer> getReviewIdsByWord(String word, boolean stemInput);
	public Set<Integer> getSentenceIdsByPhrase(String phrase);
	public Set<Integer> getReviewIdsByPhrase(String phrase);
	public Set<Integer> getReviewIdsByTitle(String title, boolean exact);
	/**
	 * The bounds are boxed Float and Integer, which, unlike primitives, can be null. The signature
	 * alone does not fix what a null bound means.
	 */
	public Set<Integer> getReviewIdsBySvmClass(String name, String cl, Float minScore, Float maxScore, Integer minScoreCount, Integer maxScoreCount);
	public Set<Integer> getReviewIdsBySvmFeature(String name, String cl, String feature);
	/**
	 * This is the only method in GenData that declares a checked exception. Callers must catch or
	 * rethrow SQLException here, while every other method compiles without a try block.
	 */
	public Set<Integer> getReviewIdsBySqlQuery(String query) throws SQLException;
	public Set<Integer> getSentenceIdsBySentenceType(int sentenceType);
	public Set<Integer> getReviewIdsBySentenceType(int sentenceType);
	public Set<Integer> getReviewIdsByTagId(int tagId);
	public Set<Integer> getReviewIdsByCluster(String clusterName);
	public Set<Integer> getSentenceIdsByCluster(String name);
	public Set<Integer> getReviewIdsByRegex(String regex, boolean textOnly);
	/**
	 * Unlike getReviewIdsByRegex, this sentence variant also takes a caseInsensitive flag.
	 */
	public Set<Integer> getSentenceIdsByRegex(String regex, boolean textOnly, boolean caseInsensitive);
	public Set<Integer> getReviewIdsByDatasetUuid(String datasetUuid);
	public Set<Integer> getSentenceIdsByDatasetUuid(String datasetUuid);
	public Set<Integer> getSentenceIDsBySentenceSentiment(float sentimentMin, float sentimentMax);
	public Set<Integer> convertReviewIds2SentenceIds(Set<Integer> reviewIds);
	public Set<Integer> convertSentenceIds2ReviewIds(Set<Integer> sentenceIds);
	
	//schemata methods
	public List<String> getDatabases();
	/**
	 * copyViewToSchema and copyTableToSchema both take source and target schema names, but only
	 * the table copy has a copyData flag. createSchema, dropSchema and renameSchema report their
	 * result as a boolean.
	 */
	public List<String> getViews(String schemaName);
	public List<String> getTables(String schemaName);
	public boolean createSchema(String schemaName);
	public boolean dropSchema(String schemaName);
	public boolean copyViewToSchema(String viewName, String sourceSchema, String targetSchema);
	public boolean copyTableToSchema(String tableName, String sourceSchema, String targetSchema, boolean copyData);
	public boolean renameSchema(String oldName, String newName);

	//SVM
	public void saveSvmModel(byte[] model, SvmWordmap wordmap, SvmInfo info);
	/**
	 * saveSvmModel takes the model as a raw byte array and returns nothing, so no method here
	 * hands back the new model's id directly; listSvmModelInfos lists the stored models
	 * afterwards. setSvmCategoryModel takes the model id as a long while the other SVM methods
	 * take int. An int widens to long implicitly, but a long must be cast to pass it back.
	 */
	public List<SvmInfo> listSvmModelInfos();
	public SvmModel loadSvmModel(int id);
	public SvmModel loadSvmCategoryModel(int id);
	/**
	 * Character offsets are long, and rank and score are boxed, so they can be null. By name,
	 * these cached rows go out only with flushSvmResult.
	 */
	public void saveSvmResultCached(int modelId, int reviewId, long startChar, long endChar,
			String featureName, Integer rank, Double score, List<String> tokens);
	public void flushSvmResult();
	public void clearSvmResults(int id);
	public void deleteSvmModel(int modelId);
	public void saveSvmCategory(SvmCategory item);
	public void setSvmCategoryModel(int catId, long modelId);
	public List<SvmCategory> getSvmCategories();
	public void deleteSvmCategory(int catId);	
	public Map<String, Set<String>> getSvmCategoryClasses();
	
	//tag management
	public void transferUgcScoresToDocuments(String perspectiveLabel, String valueType);
	public void transferOntopicScoresToDocuments(String perspective, String category);
	public void transferUgcDocumentTagsToColumns(String table, String valueType);
	public void transferOntopicDocumentTagsToColumns(String perspective, String category);
	public void createUgcDocumentTagsFromDocumentColumns(String valueType, String tagSet);
	public void createOntopicDocumentTagsFromDocumentColumns(String perspective, String category);
	public void computeFilteredDocumentTable();
	
	public List<Source> getSourcesByDataset(JsonDataset dataset);	
	public List<Concept> getConceptsFromDataset(JsonDataset dataset, boolean aggregateDrivers, boolean loadSentiment, int minDegree);
	/**
	 * getStatistics returns rows of mixed Objects. The per-year, per-month, per-week and per-day
	 * methods return rows of Number, so callers read values with intValue or doubleValue rather
	 * than casting to one boxed type.
	 */
	public List<List<Object>> getStatistics(JsonDataset dataset);
	public List<List<Number>> getReviewsPerYear(JsonDataset dataset);
	public List<List<Number>> getReviewsPerMonth(JsonDataset dataset);
	public List<List<Number>> getReviewsPerWeek(JsonDataset dataset);
	public List<List<Number>> getReviewsPerDay(JsonDataset dataset);
	
	public void removeLocalIgnoredHost(String host);
	public void addLocalIgnoredHost(String host);
	public void deleteReviewsFromIgnoredHosts();
	/**
	 * The unfiltered page methods take a source, a page id and a page size, and
	 * getNumberOfUnfilteredReviewsFromSource gives the total that bounds the pages. For example,
	 * 250 reviews at a page size of 100 need three pages.
	 */
	public List<Source> getSourcesFromUnfilteredDocuments(boolean ignore);
	public List<ReviewHeader> getUnfilteredReviewHeaderBySourcePage(String source, int importPageId, int importPageSize);
	public List<Review> getUnfilteredReviewBySourcePage(String source, int importPageId, int importPageSize);
	public int getNumberOfUnfilteredReviewsFromSource(String source);
	
	public boolean storeAuthorByReviewID(int id, String author);
	public void addDocuments(List<Document> docs, String symbolicName);
	public void addIgnoredSentences(Set<Integer> sentenceIds);
	public void addLanguageVariant(Set<String> variants, String language, String country, float probability);
	public void addLocalSentimentBigram(String first, String second, double sentiment, int userId);
	public void addLocalSentimentUnigram(String word, double sentiment, int userId);
	/**
	 * One call changes either a unigram or a bigram entry, selected by the bigram flag and
	 * identified by token and baseform, moving it from oldLocale to newLocale.
	 */
	public void changeSentiment(String token, String baseform, boolean bigram, String oldLocale, String newLocale);
	public void cleanUp();
	public void clearTokenSentiments();
	/**
	 * close and cleanUp are separate methods that take no arguments. An instance obtained from
	 * newConnection is itself a GenData, so it also has its own close.
	 */
	public void close();
	public void correctPosTagGlobal(String token, String baseform, String ruleType, boolean posIsCon);
	public void deleteConceptDriver(String conceptName, String conceptType, boolean recursive, String driverName);
	public void deleteGlobalPhrase(int id, int type);
	public void deleteReviewTag(String name);
	public void flushUpdateReviewScoreUGC(boolean verbose);
	public void ignoreLocalSentimentBigram(String first, String second, int userId);
	public void ignoreLocalSentimentUnigram(String word, int userId);
	public void removeRecomputedRelations();
	public void removeReviewTagMapping(ReviewTag mapping);
	public void renameReviewTag(String oldName, String newName);
	/**
	 * Links two node ids and two token ids within one sentence, with a float score and an ord
	 * position. An int named qry also appears in addEdgeRawByID, addEdgeRawByIDNoCache and
	 * insertTokenSentence.
	 */
	public void saveEdge2Tokens(int sourceNode, int targetNode, int sourceToken, int targetToken, int sentenceId, int qry, String edgeType, float score, int ord);
	public void saveLanguageVariantEstimation(int id, String language, String country);
	public void saveTokenDependencies(List<Token> tokens);
	public void setTokenSentiment(Token t, double sentiment);
	public void unhideNode(String name, String type);
	
	/**
	 * The cached add returns only a boolean, and addEdgeRawFlush takes nothing and also returns a
	 * boolean. addEdgeRawByIDNoCache, with the same parameters, is the only edge add that returns
	 * an int.
	 */
	public boolean addEdgeRawByID(int sourceNode, int targetNode, String type, int category, String comment, boolean synchronize, int qry);
	public boolean addEdgeRawFlush();
	public boolean addReviewTagMappings(List<ReviewTag> mappings);
	public boolean addTranslation(String translationFilename);
	public boolean authenticateUser(String username, String password);
	public boolean checkUserLogin(String username, String password);
	public boolean clearDatasetCache();	
	public boolean createDatabase(String name);	
	public boolean existsSchema(String name);	
	public boolean existsSentimentBigramUser(String first, String second, int userId);
	public boolean existsSentimentUnigramUser(String word, int userId);
	public boolean hideConcept(String name, String type);
	public boolean insertGlobalPhrase(Phrase phrase, int type);
	public boolean insertSentimentBigramIgnored(String first, String second, String sentiment, int userId);
	public boolean insertSentimentBigramUser(String first, String second, double sentiment, String locale, int userId);
	public boolean insertSentimentUnigramIgnored(String word, String sentiment, int userId);
	public boolean insertSentimentUnigramUser(String word, double sentiment, String locale, int userId);
	public boolean isConnected();
	public boolean saveDraftExtractionRuleGlobal(String query, String name);
	/**
	 * Overloads, chosen at compile time by argument types: a whole MetaData object, or a key and a
	 * value string. On the read side, getMetadata takes and returns MetaData, getMetadataByKey
	 * returns one string and getAllMetadata returns the whole map.
	 */
	public boolean setMetadata(MetaData meta);
	public boolean setMetadata(String key, String value);

	/**
	 * Returns a primitive double, which cannot be null, so an absent entry cannot appear as null.
	 * existsSentimentUnigramUser and existsSentimentBigramUser can be called first.
	 */
	public double getSentimentUnigramUser(String word, int userId);
	public double getSentimentBigramUser(String first, String second, int userId);
	
	public float getConceptsPerReview(JsonDataset dataset);
	
	public int getNumberOfDistinctConcepts(JsonDataset dataset);
	public int addEdgeRawByIDNoCache(int sourceNode, int targetNode, String type, int category, String comment, boolean synchronize, int qry);
	public int addNodeRaw(String name, String type);
	public int addReviewTag(String name, String type);
	/**
	 * config is typed as Object, so any argument compiles and a wrong config type shows up only at
	 * run time inside the implementation. The int result can be read against the ERROR_ codes.
	 */
	public int connect(Object config, boolean test);
	public int getNodeId(String name, String type);
	/**
	 * Unlike getNodeId, this lookup has an add flag. addNodeRaw takes the same name and type pair.
	 */
	public int getNodeRawId(String name, String type, boolean add);
	public int getNumberOfClusterTokenByName(String name, JsonDataset dataset);
	public int getNumberOfClusterConceptToken(String cluster, int conceptId, JsonDataset dataset);	
	public int getNumberOfClusterDriverToken(String cluster, int driverId, JsonDataset dataset);
	public int getNumberOfConceptTokenByNameAndType(String name, String type, boolean exactMatch, JsonDataset dataset);
	public int getNumberOfRelationTokenByNameAndType(String source, String target, String relationType, float minScore, JsonDataset dataset);
	public int getNumberOfReviewsInDataset(JsonDataset dataset);
	public int getReviewTagID(String name);
	/**
	 * The sentence's start offset is a long, but its length is an int.
	 */
	public int insertTokenSentence(int ID, int qry, long startChar, int length, int ord);

	public Concept getNodeById(int id);

	public DbUser getCurrentUser();
	
	/**
	 * The result is typed as GenData, so it supports this whole interface. The signature alone
	 * does not say whether it shares any state with the instance that created it.
	 */
	public GenData newConnection();
	
	public GraphData getGraphData(JsonDataset dataset, int minDegree, boolean displayClusterNodes, boolean displayDriverEdges, boolean displayClusterEdges);
	
	public InmapClientConfig getClientConfig();
	
	public MetaData getMetadata(MetaData meta);
	public String getMetadataByKey(String key);
	public String getBrandName();
	public String getBrandNameFromNodeRaw();
	public String getTokenConceptName(String name, String type);
	public Token getTokenByID(int id);
	public TokenSentence getTokenSentence(Token token);
	
	public List<Concept> getConceptsByDataset(JsonDataset dataset, int aggregationType);
	public List<Concept> getDrivingConceptsFromDatasetByClusterName(String nodeName, JsonDataset dataset, int minDegree);
	public List<Concept> getDrivingProductsFromDatasetByClusterName(String nodeName, JsonDataset dataset);
	public List<Concept> getDrivingSourcesFromDatasetByClusterName(String nodeName, JsonDataset dataset);
	public List<DbNode> getConceptsInDatasetByDegree(JsonDataset dataset, int direction, int id);
	public List<DbNode> getConceptsAndClusterInDatasetByDegree(JsonDataset dataset, int minDegree, int top);
	public List<DbNode> getTopNConceptsInDataset(JsonDataset dataset, int top);
	public List<Integer> getAnalysisReviewIDs(int reviewId);
	public List<Integer> getAnalysisSentenceIDs(Set<Integer> sentenceIds);
	public List<ReviewHeader> getReviewHeaderPageByDataset(JsonDataset dataset, int page, int displayHeaderRange, boolean extended);
	public List<ReviewTag> getReviewTagMapping();
	public List<String> getAvailableReviewTags();
	public List<String> getAvailableTranslations(String prefix);
	public List<String> getClusterNames();
	public List<String> getConceptAggregates(String name, String type);
	public List<Token> getAllTokensFromConceptName(String name);
	public List<Token> getArticleAnalysisToken(int id);
	public List<Token> getClusterTokenByName(String name, JsonDataset dataset, int startRow, int maxResults);
	public List<Token> getClusterConceptToken(String cluster, int conceptId, JsonDataset dataset, int startRow, int maxResults);
	public List<Token> getClusterDriverToken(String cluster, int conceptId, JsonDataset dataset, int startRow, int maxResults);
	public List<Token> getConceptrelationTokensById(int nodeId, int nodeId2, JsonDataset dataset);
	public List<Token> getConceptTokenByNameAndType(String name, String type, boolean exactMatch, JsonDataset dataset, int startRow, int maxResults);	
	public List<Token> getFirstTokensOfReviews(JsonDataset dataset);
	public List<Token> getRelationTokenByNameAndType(String source, String target, String relationType, JsonDataset dataset, int startRow, int maxResults);	
	public List<Token> getRelationTokenByName(String source, String target, JsonDataset dataset, int startRow, int maxResults);
	public List<Token> getTokenSentiments(Set<Integer> reviewIds);
	public List<Token> getTokensFromBaseform(String name);
	public List<Token> getTokensFromConceptName(String name, boolean wordCountSpecific);
	public List<TokenSentence> getReviewSentences(int reviewId);
	public List<TokenConcept> getTokenConcepts(Set<Integer> reviewIds);
	public List<TokenRelation> getTokenRelations(Set<Integer> reviewIds);
	
	public List<TableData> getTagOverlapping(JsonDataset dataset, List<Integer> mainTags, List<Integer> overlappingTags);
	
	/**
	 * Returns List<? extends Object>, so elements can be read as Object, but nothing other than
	 * null can be added through this reference.
	 */
	public List<? extends Object> listSchemata();	
	public List<List<Token>> getTokenSentencesFromBaseform(String name);
	
	/**
	 * Ignored sentences come back as Long hashes, whereas addIgnoredSentences takes Integer
	 * sentence ids, so the two sides use different keys.
	 */
	public Set<Long> getIgnoredSentenceHashes();
	public Set<Phrase> getGlobalPhrases(int type);
	public Set<ReviewTag> getReviewTags(int id);
	public Set<String> getAnalysisProducts(int reviewId);	
	public Set<String> getAvailableConceptNamesInDataset(JsonDataset dataset, int direction);
	public Set<String> getSentimentsUnigramIgnored(int userId);
	
	public Map<Long, Integer> getDatasetCounts(JsonDataset dataset);
	public Map<String, Deletion> getHiddenNodes();
	public Map<String, Integer> getPosTagTable(String locale);
	public Map<String, String> getAllMetadata();
	public Map<String, Set<String>> getLanguageVariantsMapping(String locale);
	public Map<String, Set<String>> getSentimentsBigramIgnored(int createUser);
	
	public SentimentLexicon getSentimentLexicon(int userId);
	
	public Map<Integer, String> getReviewDateMapping(int id);
	public Map<Integer, String> getReviewProductMappingByMinID(int minId);
	public int addMetadataType(String key, String value);
	public int getMetadataID(String name);
	
	/**
	 * Keys are List<Integer>, and list equality and hashCode depend on the values and their order.
	 * A lookup must therefore build a list with the same ints in the same order: [3, 7] and [7, 3]
	 * are different keys.
	 */
	public Map<List<Integer>, Integer> getGraphEdgeMap(JsonDataset dataset, List<Concept> nodes, boolean display);
	/**
	 * Returns java.sql.Date, a subclass of java.util.Date, which is the type taken by
	 * getReviewIdsByDate.
	 */
	public java.sql.Date getMinReviewDate();
	public java.sql.Date getMaxReviewDate();
	
	/**
	 * The result is nested: the outer and inner maps are both keyed by JsonDataset, so
	 * result.get(a).get(b) addresses one pair of datasets. Lookups depend on JsonDataset's equals
	 * and hashCode.
	 */
	public Map<JsonDataset, Map<JsonDataset,IntersectionDegree>> computeDatasetIntersectionDegrees(List<JsonDataset> datasets);
	public void updatePrecomputedTablesAfterAggregation();
	
	public List<WordStatistic> getTopWordStatistics(JsonDataset dataset, int wordCount);
	public List<WordStatistic> getTopNounStatistics(JsonDataset dataset, int wordCount);
	public List<WordStatistic> getTopAdjectiveStatistics(JsonDataset dataset, int wordCount);
	public List<WordStatistic> getTopVerbStatistics(JsonDataset dataset, int wordCount);
	
	public boolean existsDatasetCycleWithNewEdge(String startDatasetUuid, String endDatasetUuid);

	
//	Cluster
	
	public boolean addCluster(String compositeName);
	public boolean existsCluster(String clusterName);
	public void deleteCluster(String clusterName);
	
	/**
	 * Concepts, drivers and concept phrases each have a matching add and remove method, and each
	 * takes the cluster name and a list. recalculateAllClusterMappings takes no arguments and so
	 * acts on all clusters at once.
	 */
	public void addConceptsToCluster(String clusterName, List<TOClusterConcept> concept);
	public void addDriversToCluster(String clusterName, List<TOClusterDriver> driver);
	public void addConceptPhrasesToCluster(String clusterName, List<TOClusterConceptPhrase> conceptPhrase);
	
	public void removeConceptsFromCluster(String clusterName, List<TOClusterConcept> concepts);
	public void removeDriversFromCluster(String clusterName, List<TOClusterDriver> drivers);
	public void removeConceptPhrasesFromCluster(String clusterName, List<TOClusterConceptPhrase> conceptPhrases);
	
	public void recalculateAllClusterMappings();
	
	public List<Concept> getClusterConcepts(String clusterName, int minDegree, JsonDataset data);
	public List<Concept> getClusterDriver(String clusterName, int minDegree, JsonDataset dataset);
	public List<ConceptPhrase> getConceptPhrasesFromDataset(JsonDataset dataset, int minDegree);
	
	public List<Concept> getAllCluster(JsonDataset dataset);
	public Map<String, List<Concept>> getAllClusterByTimeinterval(JsonDataset dataset, int interval);
	public Concept getCluster(String name, JsonDataset dataset);
	
	public Map<String, List<ConceptPhrase>> getAllClusterComponents(JsonDataset dataset);
	
	public Map<ConceptPhrase, List<ConceptPhrase>> getAllClusterElementsByComponentByClustername(JsonDataset dataset, String clusterName);
	
	public boolean renameCluster(String oldClusterName, String newClusterName);
	
	/**
	 * Returns relations typed as ConceptRelation<Concept, Concept>, pairing the given cluster list
	 * with concepts from the dataset.
	 */
	public List<ConceptRelation<Concept,Concept>> computeClusterConceptRelations(JsonDataset dataset, List<Concept> clusterList);
	public String getCurrentProjectLanguage();
	
	public List<Token> getConceptAndDriverTokenByName(String name, JsonDataset dataset, int startRow, int maxResults);	
	
	public SentimentRatio getDatasetSentimentRatioBySentences(JsonDataset dataset, float minRelevance);
	public SentimentRatio getClusterSentimentRatio(String cluster, JsonDataset dataset);
	
	/**
	 * These four return RxJava Observables rather than lists, so results arrive through
	 * subscription. A caller that needs a List can gather the emissions, for example with toList.
	 */
	public Observable<Concept> getTopClusterInDataset(JsonDataset dataset);
	public Observable<Concept> getTopConceptsInDataset(JsonDataset dataset, int minNodes);
	public Observable<Concept> getTopDriverInDataset(JsonDataset dataset, int minNodes);
	public Observable<ConceptPhrase> getTopConceptPhrasesInDataset(JsonDataset dataset, int minNodes);
	
	public void exportTemporaryDatasetHash(DatasetInfo dataset);
	public List<DocumentEntity> getDocumentEntities(JsonDataset dataset);
	public List<DocumentEntity> getDocumentMetaEntities(JsonDataset dataset);
	public List<DocumentEntity> getDocumentCluster(JsonDataset dataset);
	/**
	 * The character range is given as two ints, start and end, and the result is a set of sentence
	 * ids.
	 */
	public Set<Integer> computeSentenceWindowByCharacterRange(JsonDataset dataset, int start, int end);
	public List<SentenceDatasetDocument> getSentenceDatasetDocuments(JsonDataset dataset);
	public List<ReviewTagContent> getReviewTagContents(String type);
	
	public void prepareDependencyTables();
	public void storeDependencies(List<CoNLLUDocument> pocketDocuments);
	
	public Map<Integer, List<String>> TEST_getReviewFeatures(int datasetId, int ngram, int min);
	public void prepareReviewFeatureTables();
	public void storeReviewFeatures(Map<Integer, List<String>> features);	
	
	/**
	 * Compares two tag ids over a dataset. The corrected variant below takes in and out counts
	 * instead of a dataset.
	 */
	public InterraterReliabilityResult computeInterraterReliability(int tag_1, int tag_2, JsonDataset dataset);
	
	public InterraterReliabilityResult computeCorrectedInterraterReliability(int tag_1, int tag_2, int inNum, int outNum);
	
	public void recalculateReferenceStructure();

	public List<TOCluster> getAllClusterWithComponents(JsonDataset dataset);

	public void truncateAllCluster();

	public boolean createWrapperCluster(String componentName, List<String> elementNames);

	public void clearBnmTables();
	public void updateNodesAndEdges();
	public List<Token> getSentenceTokensBySentenceIds(List<Integer> sentenceIds);

	public ReviewModelDAO getAnnotatedReviewText(int reviewId);
	
	public List<String> getMetadataTypes();
	
	/**
	 * Both create calls return an ExportResponse. getExportStatus, checkExportHandle,
	 * getUrlOfFinishedExport, reportExportFinishedOnClient and cancelRunningExport each take a
	 * uuid string, which ties the later calls to one export job.
	 * createExportFromTableDataAndGetUrl instead returns a URL string in a single call.
	 */
	public ExportResponse createBackendVisualization(List<DatasetInfo> datasets, VisualizationOptions options);
	public ExportResponse createBackendExport(List<DatasetExportColumn> columns, DatasetExportOptions options);
	public boolean checkExportHandle(String uuid);
	public ExportResponse getExportStatus(String uuid);
	public String getUrlOfFinishedExport(String uuid);
	public String createExportFromTableDataAndGetUrl(List<TableData> data, String datasetName);
	public void reportExportFinishedOnClient(String uuid);
	public ExportResponse cancelRunningExport(String uuid);
}
