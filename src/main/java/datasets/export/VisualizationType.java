/*
 * Lists the four visualization kinds, each tagged with a fixed number from 1 to 4.
 */
package datasets.export;

public enum VisualizationType {
    CLUSTER_SCATTER(1),
    CLUSTER_COMPONENTS_SUNBURST(2),
    CLUSTER_TIMELINE_AREA(3),
    CLUSTER_ELEMENTS_SUNBURST(4);;

    /**
     * Starts at 1, while ordinal() starts at 0.
     */
    private final int value;
    
    private VisualizationType(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
