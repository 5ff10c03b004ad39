package general;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager for {@link GenData} objects.
 * 
 * Manage connections by registering specified keys.
 * 
 */
public class ConnectionManager {

  /**
   * Created on the first registration. Until then every getter returns null and getKeys returns
   * null rather than an empty list.
   */
  private static Map<String, GenData> mapConnections = null;
  private static final String global = "GLOBAL";
  private static final String export = "EXPORT";

  /**
   * Set global default connection for all modules.
   * 
   * @param db
   *          Database connection.
   */
  public static void setGlobalConnection(GenData db) {
    // A null or disconnected connection is ignored, and any earlier global connection stays in
    // place.
    if (db == null || !db.isConnected()) {
      return;
    } else {
      addConnectionToMap(global, db);
    }
  }

  /**
   * Returns the default global connection.
   * 
   * @return not null if global connection exists.
   */
  public static GenData getGlobalConnection() {
    return getConnectionFromMap(global);
  }

  /**
   * Returns the export connection. If no export connection exists a new one is
   * created if possible.
   * 
   * @return export connection or null
   */
  public static GenData getExportConnection() {
    // A stored export connection is returned without checking whether it is still connected. Only
    // a missing one triggers creation.
    GenData exportConnection = getConnectionFromMap(export);
    if (exportConnection == null) {
      exportConnection = createNewExportConnection();
    }
    return exportConnection;
  }

  /**
   * Creates a new export connection from the global.
   * 
   * @return new export connection if possible else null
   */
  private static GenData createNewExportConnection() {
    GenData globalConnection = getGlobalConnection();
    if (globalConnection == null) {
      return null;
    } // no global connection for creation
    // Derived from the global connection and cached under its own key, so later calls reuse it.
    GenData exportConnection = globalConnection.newConnection();
    if (exportConnection == null) {
      return null;
    }// creation failed
    addConnectionToMap(export, exportConnection);// set and return
    return exportConnection;
  }

  /**
   * Set connection to given key string.
   * 
   * @param key
   *          Key name for connection.
   * @param db
   *          Database connection.
   */
  public static void setConnection(String key, GenData db) {
    if (db == null || !db.isConnected()) {
      return;
    }
    // Blank keys are rejected, but keys are stored untrimmed, so " a" and "a" are separate
    // entries. The keys "GLOBAL" and "EXPORT" would replace those connections.
    if (key == null || key.trim().length() == 0) {
      return;
    }
    addConnectionToMap(key, db);
  }

  /**
   * Returns the the connection of the given key.
   * 
   * @param key
   *          Key which object should be returned.
   * @return not null if connection exists.
   */
  public static GenData getConnection(String key) {
    if (key == null || key.trim().length() == 0) {
      return null;
    }
    return getConnectionFromMap(key);
  }

  /**
   * Returns the connection for given key.
   * 
   * @param key
   *          Key name of connection.
   * @return connection object or null
   */
  private static GenData getConnectionFromMap(String key) {
    if (mapConnections == null) {
      return null;
    }
    return mapConnections.get(key);
  }

  /**
   * Add connection objects to map by given key name.
   * 
   * Init map if not already initialized.
   * 
   * @param key
   *          key for connection.
   * @param value
   *          connection object.
   */
  private static void addConnectionToMap(String key, GenData value) {
    if (mapConnections == null) {
      mapConnections = new HashMap<>();
    }
    mapConnections.put(key, value);
  }

  /**
   * Returns all set keys of registered connections.
   * 
   * @return List of key strings or null if none
   *         exists.
   */
  public static List<String> getKeys() {
    if (mapConnections == null) {
      return null;
    }
    // Returns a copy, so changing the list does not affect the registry.
    return new ArrayList<>(mapConnections.keySet());
  }

}
