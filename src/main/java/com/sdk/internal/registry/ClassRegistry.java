package com.sdk.internal.registry;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the SDK classes that have been put to use.
 */
public class ClassRegistry {

    public static final Set<Class<?>> classes = ConcurrentHashMap.newKeySet();

    public static void register(Class<?> cls) {
        classes.add(cls);
    }
}
