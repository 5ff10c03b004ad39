/*
 * Describes one requested visualization: its name, its kind, the clusters to show, an optional
 * date interval and an identifier string. Both public constructors lead to a private one. Each
 * step adds a default: a null interval, then an identifier from UuidUtils.randomUUID(). The
 * identifier, the kind and the cluster list have no setters, so only the name can change after
 * construction.
 */
package datasets.export;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

import utils.UuidUtils;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class VisualizationOptions {

    public static final TypeReference<VisualizationOptions> TR_VISUALIZATION_OPTIONS = new TypeReference<>() {};
    
    public VisualizationOptions(String visualizationName, VisualizationType visualizationType, List<String> clusterNamesToVisualize ) {
        // Leaves the interval null.
        this(visualizationName, visualizationType, clusterNamesToVisualize, null);
    }
    
    public VisualizationOptions(String visualizationName, VisualizationType visualizationType, List<String> clusterNamesToVisualize, DateInterval interval) {
        // A new identifier is requested on every call, so callers cannot supply their own.
        this(visualizationName, visualizationType, clusterNamesToVisualize, interval, UuidUtils.randomUUID());
    }
    
    /**
     * Lombok null checks make a null name or type throw NullPointerException here.
     */
    private VisualizationOptions(@NonNull String visualizationName, @NonNull VisualizationType visualizationType, List<String> clusterNamesToVisualize, DateInterval interval, String uuid) {

        this.visualizationName = visualizationName;
        this.visualizationType = visualizationType;
        this.clusterNamesToVisualize = clusterNamesToVisualize;
        this.interval= interval;
        this.uuid = uuid;
        
    }
    
    @NonNull
    @Setter
    private String visualizationName;
    
    @NonNull
    private VisualizationType visualizationType;

    /**
     * Stored as passed, which may be null, and not copied.
     */
    private List<String> clusterNamesToVisualize;

    private DateInterval interval;
    
    private String uuid;
    
}
