package com.ralrelix.hello.android.model;

import com.ralrelix.proguard.Keep;

import java.io.Serializable;

/**
 * An application of the organization as the manager lists it (GET api/v2/applications).
 */
public class Application implements Serializable, Keep {
    private String id;
    private String name;
    private String identifier;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }
}
