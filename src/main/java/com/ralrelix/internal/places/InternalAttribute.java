/*
 * A mutable key/value pair of strings with no checks; InternalCommunication parcels each one as
 * its key followed by its value.
 */
package com.ralrelix.internal.places;

import com.ralrelix.proguard.Keep;

/**
 * One key/value attribute of a stored place or communication.
 */
public class InternalAttribute implements Keep {
    private String key;
    private String value;

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
