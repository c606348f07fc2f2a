package json.internal;

public class ClassHandler {
  public ClassHandler(Class<?>... classes) {

    // Constructor ignores its classes argument and only records the probe.
    getProbes()[0] = true;
  }

  /**
   * Base rule keeps the declared field type; subclasses override this to substitute another class.
   */
  public Class<?> resolveClass(Class<?> fieldType, String field, Object value) {

    getProbes()[15] = true;return fieldType;
  }

  /**
   * Method to determine if a field should be ignored based on its class and name.
   * 
   * @param cls the class declaring the field
   * @param fieldname the name of the field
   * @return True if the field should be ignored.
   */
  public boolean isIgnored(Class<?> cls, String fieldname) {

    // Nothing is ignored by default, so subclasses that fall back here add no extra exclusions.
    getProbes()[12] = true;return false;
  }

  transient public static boolean[] probes;

  // Lazily obtains this class's coverage probe array.
  public static boolean[] getProbes() {
    boolean[] probes = ClassHandler.probes;
    if (probes == null) {
      probes = ClassHandler.probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(
          -1932381595571295373L, "com/ralrelix/internal/json/ClassHandler", 16);
    }
    return probes;
  }
}
