/*
 * Serializable holder for a place's id, its name and its most recent sighting; the accessors store
 * and return values as given, with no checks, so any of the three may be null.
 */
package com.ralrelix.hello.android.model;

import com.ralrelix.proguard.Keep;

import java.io.Serializable;

public class CurrentPlace implements Serializable, Keep {
    private String id;
    private String name;
    private Sighting lastSighting;

    public String getId() {
        return id;
    }

    public Sighting getLastSighting() {
        return lastSighting;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastSighting(Sighting lastSighting) {
        this.lastSighting = lastSighting;
    }

    public void setName(String name) {
        this.name = name;
    }
}
