package com.sdk.reflection;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the classes whose members are read or written by reflection (JSON beans, MethodAccess).
 */
public class ReflectionRegistry {

    /**
     * Probe flags that JsonWriter sets when it registers a bean class.
     */
    public static transient boolean[] probes = new boolean[2];

    public static final Set<Class<?>> classes = ConcurrentHashMap.newKeySet();

    public static boolean[] getProbes() {
        return probes;
    }

    public static void register(Class<?> cls) {
        classes.add(cls);
    }
}
