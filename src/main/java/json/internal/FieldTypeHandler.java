package json.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * An implementation of ClassHandler that simply converts the type of the field based on its name.
 */
public class FieldTypeHandler extends ClassHandler{

  public FieldTypeHandler() {

    super();
    boolean[] probes = getProbes();
    probes[0] = true;
    typesByName = 
        new HashMap<String, Class<?>>();
    probes[1] = true;
  }

  @Override
  public Class<?> resolveClass(Class<?> fieldType, String field, Object value) {

    boolean[] probes = getProbes();
    // Lookup uses the field name alone, so one mapping applies to every class this handler is
    // registered for; unmapped names keep the declared type.
    Class<?> type = this.typesByName.get(field);
    if (type != null) {
      probes[3] = true;
      fieldType = type;
    } else {
      probes[6] = true;
    }
    probes[7] = true;
    return fieldType;
  }

  /**
   * Starts empty; callers fill this map after construction to add name-to-type overrides.
   */
  public Map<String, Class<?>> typesByName;

  transient public static boolean[] probes7;

  // Lazily obtains this class's coverage probe array.
  public static boolean[] getProbes() {
    boolean[] probes = FieldTypeHandler.probes7;
    if (probes == null) {
      probes = FieldTypeHandler.probes7 = org.jacoco.agent.rt.internal_aeaf9ab.Offline
          .getProbes(8154649188277998117L, "com/ralrelix/internal/json/FieldTypeHandler", 8);
    }
    return probes;
  }
}
