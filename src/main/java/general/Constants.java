package general;

/**
 * Shared constants
 * 
 */
public class Constants {

  /**
   * URL for querying word embeddings
   */
  public static final String WORD_EMBEDDINGS_SERVICE_URL = "https://services.example/embeddings-service/v3/";

  /**
   * URL for querying hashtag embeddings
   */
  public static final String HASHTAG_EMBEDDINGS_SERVICE_URL = "https://services.example/hashembeddings-service/v1/";

  /**
   * File path of configuration folder
   */
  public static final String CONFIG_FOLDER_NAME = "config";

}
