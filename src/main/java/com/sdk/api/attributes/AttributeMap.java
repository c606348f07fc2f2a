package com.sdk.api.attributes;

import com.ralrelix.proguard.Keep;

import java.util.HashMap;

/**
 * The key/value attributes of a place or communication, as the app sees them.
 */
public class AttributeMap extends HashMap<String, String> implements Keep {
}
