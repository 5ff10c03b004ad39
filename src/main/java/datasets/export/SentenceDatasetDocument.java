/*
 * Represents one document of a sentence dataset: an ID, the original and trimmed text, a source, a
 * URL and a timestamp. It can be exported as a table row and sorted by dataset name, then by ID.
 * Every field has a Lombok getter and setter, so objects can be built empty and filled in
 * afterwards, or made through the content constructors.
 */
package datasets.export;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import general.SentimentRatio;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import utils.TableRowProvider;

// a single document in a dataset
@Getter
@Setter
public class SentenceDatasetDocument implements Comparable<SentenceDatasetDocument>, TableRowProvider {

    /**
     * Lets Jackson read a JSON array into a typed list of documents.
     */
    public static final TypeReference<List<SentenceDatasetDocument>> TR_LIST_SENTENCE_DATASET_DOCUMENT = new TypeReference<>() {};

    /**
     * Each column name matches, by position, the value at the same place in getRowData.
     */
    private static final List<String> exportColumnNames =
            Arrays.asList("dataset", "document ID", "original verbatim", "trimmed verbatim", "source", "url", "timestamp");

    private int documentID;
    private String datasetName;
    private String originalContent;
    private String trimmedContent;
    private String source;
    private String url;
    private String timestamp;
    private SentimentRatio sentimentRatio;

    /**
     * Marks an unfilled document with ID -1 and null for every reference field.
     */
    public SentenceDatasetDocument() {
        this.documentID = -1;
        this.datasetName = null;
        this.originalContent = null;
        this.trimmedContent = null;
        this.source = null;
        this.url = null;
        this.timestamp = null;
        this.sentimentRatio = null;
    }

    public SentenceDatasetDocument(int docId, String originalContent, String source, String URL, String timestamp) {

        // Uses the original text as the trimmed text too, so both export columns start out the
        // same.
        this(docId, originalContent, originalContent, source, URL, timestamp);

    }

    /**
     * Goes through the setters. The dataset name and sentiment ratio are not parameters and remain
     * null.
     */
    public SentenceDatasetDocument(int docId, String originalContent, String trimmedContent, String source, String URL, String timestamp) {
        
        this.setDocumentID(docId);
        this.setOriginalContent(originalContent);
        this.setTrimmedContent(trimmedContent);
        this.setSource(source);
        this.setUrl(URL);
        this.setTimestamp(timestamp);

    }

    @Override
    @JsonIgnore
    public List<String> getColumnNames() { return exportColumnNames; }

    @Override
    @JsonIgnore
    public List<Object> getRowData() {

        // The sentiment ratio has no column and is left out of the row.
        return Arrays.asList(this.getDatasetName(), 
                             this.getDocumentID(), 
                             this.getOriginalContent(), 
                             this.getTrimmedContent(), 
                             this.getSource(), 
                             this.getUrl(), 
                             this.getTimestamp());

    }

    @Override
    public int compareTo(SentenceDatasetDocument o) {

        // A null argument sorts after this object.
        if (o == null) return -1;

        int result = 0;

        // The dataset names are compared only when both are present. Otherwise the order rests on
        // the document ID alone.
        if ( (this.getDatasetName() != null) && (o.getDatasetName() != null) ) {

            result = String.CASE_INSENSITIVE_ORDER.compare(this.getDatasetName(), o.getDatasetName());
            if (result != 0) return result;

        }

        // Two documents with equal IDs, and dataset names that are equal or not comparable,
        // compare as 0.
        result = Integer.compare(this.getDocumentID(), o.getDocumentID());

        return result;

    }
}
