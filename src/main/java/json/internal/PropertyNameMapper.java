/*
 * Defines the two-way naming contract: toJsonName maps a Java property name to a JSON key, and
 * toJavaName maps it back. JsonWriter.propertyName treats a null result from toJsonName as "no
 * mapping".
 */
package json.internal;

public abstract class PropertyNameMapper {
    // Coverage probes, filled lazily by the constructor
    public static transient boolean[] probes;

    public PropertyNameMapper(Class<?> ... classes) {
        boolean[] $jacocoData = PropertyNameMapper.probes;
        if ($jacocoData == null) {
            $jacocoData = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-4140093422073396277L, "com/ralrelix/internal/json/PropertyNameMapper", 2);
            PropertyNameMapper.probes = $jacocoData;
        }
        $jacocoData[0] = true;
    }

    public abstract String toJsonName(Class<?> cls, String value);

    public abstract String toJavaName(Class<?> cls, String value);

}
