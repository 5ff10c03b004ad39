package general;

import api.DefaultJavaTypeReferences;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import utils.SerializeUtils;

/**
 * Simple bean for concept relations
 * 
 */
public class GraphData {

  public final static TypeReference<GraphData> TR_GRAPHDATA = new TypeReference<GraphData>() {
  };

  // Marks the graph as holding inverted relations
  private boolean isInverted = false;

  // Connection Map
  @JsonDeserialize(keyUsing = MapKeyD.class)
  private Map<List<Integer>, Integer> edgeMap = null;

  // Concepts
  private List<Concept> concepts = null;

  /**
   * Stays -1 until setNumberOfReviews is called.
   */
  private int numberOfReviews = -1;

  /**
   * Serialisable constructor
   */
  public GraphData() {
  }

  /**
   * Serialisable constructor
   */
  public GraphData(Map<List<Integer>, Integer> edges, List<Concept> concepts) {
    // The graph is not inverted unless stated otherwise.
    this(edges, concepts, false);
  }

  /**
   * Serialisable constructor
   */
  public GraphData(Map<List<Integer>, Integer> edges, List<Concept> concepts, boolean inverted) {
    // The map and list are stored without copying, so later changes by the caller show through.
    edgeMap = edges;
    this.concepts = concepts;
    isInverted = inverted;
  }

  /**
   * Deserializes edge map keys from their serialized integer list form.
   */
  public static class MapKeyD extends StdKeyDeserializer {
    protected MapKeyD() {
      super(5, new ArrayList<>().getClass());
    }

    /**
     * JSON object keys are always strings, so each edge key arrives as a serialized integer list.
     * It is parsed back here using TR_LIST_INTEGER.
     */
    @Override
    protected Object _parse(String key, DeserializationContext dc) throws Exception {
      return SerializeUtils.deserializeObject(key,
          DefaultJavaTypeReferences.TR_LIST_INTEGER);
    }
  };

  /**
   * Returns the live key set, so removing an element from it removes that edge from the map.
   * Returns null when no edge map is set. JsonIgnore keeps it out of JSON because edgeMap already
   * carries the edges.
   */
  @JsonIgnore
  public Set<List<Integer>> getEdgeSet() {
    if (edgeMap == null) {
      return null;
    }
    return edgeMap.keySet();
  }

  public int getNumberOfReviews() {
    return numberOfReviews;
  }

  public void setNumberOfReviews(int numberOfReviews) {
    this.numberOfReviews = numberOfReviews;
  }

  /**
   * @return the concepts
   */
  public List<Concept> getConcepts() {
    return concepts;
  }

  /**
   * @param concepts the concepts to set
   */
  public void setConcepts(List<Concept> concepts) {
    this.concepts = concepts;
  }

  /**
   * @return the edgeMap
   */
  public Map<List<Integer>, Integer> getEdgeMap() {
    return edgeMap;
  }

  /**
   * @param edgeMap the edgeMap to set
   */
  public void setEdgeMap(Map<List<Integer>, Integer> edgeMap) {
    this.edgeMap = edgeMap;
  }

  /**
   * @param isInverted the isInverted to set
   */
  public void setInverted(boolean isInverted) {
    this.isInverted = isInverted;
  }

  /**
   * @return the isInverted
   */
  public boolean isInverted() {
    return isInverted;
  }
}
