/*
 * Records how often one entity of a given type appears in one document, and turns that record into
 * an export table row and a sort order. The constructor fills the document, type, name and count.
 * The dataset name has no setter and stays null unless set by other means, such as Jackson filling
 * the fields. The column list and getRowData must stay in the same order for the table output to
 * line up.
 */
package datasets.export;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Arrays;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

import utils.TableRowProvider;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DocumentEntity implements Comparable<DocumentEntity>, TableRowProvider {
    
    /**
     * Lets Jackson read a JSON array straight into a typed list of these records.
     */
    public static final TypeReference<List<DocumentEntity>> TR_LIST_DOCUMENT_ENTITY = new TypeReference<>() {};
    
    private int documentID = -1;
    private int entityFrequency = 0;
    private String entityType = null;
    private String entityName = null;
    private String datasetName = null;
    private String sentence = null;

    /**
     * Shared by every instance. Each position names the matching element returned by getRowData.
     */
    private final static List<String> exportColumnNames =
            Arrays.asList("dataset name", "document ID", "entity type", "entity name", "entity count");
    
    public DocumentEntity(int documentID, String entityType, String entityName, int entityFrequency) {
        
        this.documentID = documentID;
        this.entityType = entityType;
        this.entityName = entityName;
        this.entityFrequency = entityFrequency;
        this.sentence = null;
        
    }
    
    @Override
    @JsonIgnore
    public List<String> getColumnNames() { return exportColumnNames; }
    
    @Override
    @JsonIgnore
    public List<Object> getRowData() {
        
        // The entity-name column holds the type and name joined by an underscore, so type "ORG"
        // with name "foo" is exported as "ORG_foo".
        return Arrays.asList(getDatasetName(), getDocumentID(), getEntityType(),
                             getEntityType() + "_" + getEntityName(), getEntityFrequency());
        
    }
    
    @Override
    public int compareTo(DocumentEntity o) {
        
        // A null argument counts as larger, so this object sorts before it.
        if (o == null) return -1;
        
        int result = 0;
        
        // When either dataset name is null, this key is skipped and the comparison goes straight
        // to the document ID.
        if ( (this.getDatasetName() != null) && (o.getDatasetName() != null) ) {
            
            result = String.CASE_INSENSITIVE_ORDER.compare(this.getDatasetName(), o.getDatasetName());
            if (result != 0) return result;
            
        }
        
        result = Integer.compare(this.documentID, o.documentID);
        if (result != 0) return result;
        
        result = String.CASE_INSENSITIVE_ORDER.compare(this.entityType, o.entityType);
        if (result != 0) return result;
        
        result = String.CASE_INSENSITIVE_ORDER.compare(this.entityName, o.entityName);
        if (result != 0) return result;
        
        // higher frequency first
        result = Integer.compare(o.entityFrequency, this.entityFrequency);
        return result;
        
    }
    
    @Override
    @JsonIgnore
    public String toString() {
        
        StringBuilder sb = new StringBuilder();
        
        // Prints the form "12) [ORG] foo => 3", which leaves out the dataset name.
        sb.append(this.documentID).append(") [").append(this.entityType).append("] ").append(this.entityName).append(" => ").append(this.entityFrequency);
        
        return sb.toString();
        
    }

}
