/*
 * Tells a mapper to skip named fields of one class. The constructor stores the class and a set of
 * names, and isIgnored returns true only for that exact class and a listed name; otherwise it
 * defers to the base handler, which returns false.
 */
package json.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * An implementation of ClassHandler which ignores a list of given fields for a class.
 */
public class IgnoreFieldClassHandler extends ClassHandler{

  public IgnoreFieldClassHandler(Class<?> cls, String ... fieldsToIgnore) {

    super();
    boolean[] probes = getProbes();
    this.targetClass = cls;
    probes[0] = true;
    // Duplicate names collapse in the set, and with no names given it stays empty, so nothing is
    // ignored.
    this.ignoredFields = 
        new HashSet<>();
    probes[1] = true; for(
      String ignore : fieldsToIgnore) {
      probes[2] = true;
      this.ignoredFields.add(ignore);
      probes[3] = true;
    }
    probes[4] = true;
  }

  @Override
  public boolean isIgnored(Class<?> cls, String fieldname) {

    boolean[] probes = getProbes();
    // The match uses equals, so a subclass of targetClass does not match and falls through to the
    // base check.
    if (!cls.equals(targetClass)) { probes[5] = true;
    }
    else{ probes[6] = true;
      if (this.ignoredFields.contains(fieldname)) {
        probes[8] = true;
        return true;
      }
      probes[7] = true;
    }
    boolean ignored = super.isIgnored(cls, fieldname);
    probes[9] = true;
    return ignored;
  }

  public Class<?> targetClass;
  public Set<String> ignoredFields;

  transient public static boolean[] probes8;

  // Lazily obtains this class's coverage probe array.
  public static boolean[] getProbes() {
    boolean[] probes = IgnoreFieldClassHandler.probes8;
    if (probes == null) {
      probes = IgnoreFieldClassHandler.probes8 = org.jacoco.agent.rt.internal_aeaf9ab.Offline
          .getProbes(-7475935914755442533L, "com/ralrelix/internal/json/IgnoreFieldClassHandler", 10);
    }
    return probes;
  }
}
