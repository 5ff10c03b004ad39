package logging;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Keeps strong references to objects so that they are not garbage collected
 * for the life time of the class loader, until allowGarbageCollection is
 * called for them.
 */
final class ReferenceHolder {
  /**
   * Keyed by identity, so objects with custom equals are each held on their own. Access is
   * synchronized for calls from any thread.
   */
  private static final Map<Object, Object> REFERENCES = Collections.synchronizedMap (
          new IdentityHashMap<>());

  static void preventGarbageCollectionForLifeOfClassLoader(Object objectToBeMaintained) {
    REFERENCES.put(objectToBeMaintained, objectToBeMaintained);
  }

  static void allowGarbageCollection (Object objectBeingMaintained) {
    // Removing an object that is not held does nothing.
    REFERENCES.remove(objectBeingMaintained);
  }

  private ReferenceHolder () {
    throw new UnsupportedOperationException ("Not instantiable");
  }
}
