package utils;

/**
 * Each value is the key string itself, formed as a section prefix, a dot and an upper-case name,
 * such as "ANALYSIS.MAIN_LANGUAGE". Changing a value means entries written under the old string no
 * longer match.
 */
public class MetadataUtils {
	
	/**
	 * all metadata used for the "Analysis" are available under "ANALYSIS"
	 */
	
	public static final String METADATA_TOKENIZATION_DATE = "ANALYSIS.TOKENIZED_AT";
	public static final String METADATA_POS_TAGGING_DATE = "ANALYSIS.POS_TAGGED_AT";
	public static final String METADATA_ANALYZATION_DATE = "ANALYSIS.ANALYZED_AT";
	public static final String METADATA_DEDUPLICATION_DATE = "ANALYSIS.DEDUPLICATED_AT";
	public static final String METADATA_COLLECTION_DATE = "ANALYSIS.COLLECTED_AT";
	public static final String METADATA_LANGUAGE = "ANALYSIS.MAIN_LANGUAGE";
	public static final String METADATA_SENTIMENT_ANALYSIS_DATE = "ANALYSIS.SENTIMENTS_DERIVED_AT";
	public static final String METADATA_BNM_CREATION_DATE = "ANALYSIS.BNM_CREATED_AT";
	public static final String METADATA_SENTENCE_HASHED = "ANALYSIS.SENTENCES_HASHED_AT";
	

	/**
	 * all metadata connected with the state of the database are available under "GENERAL"
	 */
	public static final String METADATA_STATUS = "GENERAL.STATUS";
	/**
	 * The "_AT" keys hold the time a step happened. The other keys hold names, states or settings.
	 */
	public static final String METADATA_DATABASE_CREATION_DATE = "GENERAL.DB_CREATED_AT";
	public static final String METADATA_DATABASE_NAME = "GENERAL.DB_NAME";
	public static final String METADATA_DATABASE_DESCRIPTION = "GENERAL.DB_DESCRIPTION";
	public static final String METADATA_VERSION_LOCK = "GENERAL.VERSION_LOCK";
	
	/**
	 * all metadata regarding the features in the db is available under "FEATURE"
	 */
	public static final String METADATA_FEATURE_HASHTAG_EMBEDDINGS_MODEL = "FEATURE.HASHTAG_EMBEDDINGS_MODEL";
	
}
