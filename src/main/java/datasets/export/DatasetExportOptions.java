/*
 * Holds the settings for one dataset export: a name, a set of on/off flags that choose which kinds
 * of data go into it, and two numeric limits. The public constructor sets the name and every flag
 * at once. After that, only the name and the two limits can change, through their setters. The
 * TypeReference constant lets Jackson read a whole options object from JSON.
 */
package datasets.export;

import com.fasterxml.jackson.core.type.TypeReference;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class DatasetExportOptions {
    
    /**
     * The anonymous subclass keeps the full generic type at runtime, so Jackson read calls can
     * take it in place of the class.
     */
    public static final TypeReference<DatasetExportOptions> TR_DATASET_EXPORT_OPTIONS = new TypeReference<>() {};
    
    /**
     * Lombok inserts a null check for exportName, so a null name throws NullPointerException
     * before any field is assigned. The two numeric limits are not parameters here and keep their
     * field defaults.
     */
    public DatasetExportOptions(@NonNull String exportName, @NonNull boolean exportMetrics,
                                @NonNull boolean exportConcepts, @NonNull boolean exportDrivers,
                                @NonNull boolean exportPhrases, @NonNull boolean exportCluster,
                                @NonNull boolean exportClusterComponents, @NonNull boolean exportEntityRelations,
                                @NonNull boolean exportDocuments, @NonNull boolean exportDocumentPhrases,
                                @NonNull boolean exportDocumentEntities) {

        this.exportName              = exportName;
        this.exportMetrics           = exportMetrics;
        this.exportConcepts          = exportConcepts;
        this.exportDrivers           = exportDrivers;
        this.exportPhrases           = exportPhrases;
        this.exportCluster           = exportCluster;
        this.exportClusterComponents = exportClusterComponents;
        this.exportEntityRelations   = exportEntityRelations;
        this.exportDocuments         = exportDocuments;
        this.exportDocumentPhrases   = exportDocumentPhrases;
        this.exportDocumentEntities  = exportDocumentEntities;
        
    }
    
    /**
     * The Lombok setter carries the same null check, so the name can be replaced but never set to
     * null.
     */
    @NonNull
    @Setter
    private String exportName;
    
    @NonNull
    private boolean exportMetrics;
    
    @NonNull
    private boolean exportConcepts;
    
    @NonNull
    private boolean exportDrivers;
    
    @NonNull
    private boolean exportPhrases;
    
    @NonNull
    private boolean exportCluster;
    
    @NonNull
    private boolean exportClusterComponents;
    
    @NonNull
    private boolean exportEntityRelations;
    
    @NonNull
    private boolean exportDocuments;
    
    @NonNull
    private boolean exportDocumentPhrases;
    
    @NonNull
    private boolean exportDocumentEntities;
       
    /**
     * No constructor sets this, so it stays 1000 unless the setter changes it.
     */
    @Setter
    private int maxEntitesInExport = 1000;
    /**
     * Like the limit above, this starts at 1 and changes only through its setter.
     */
    @Setter
    private int minCooccurrence = 1;
    
}
