package com.ralrelix.hello.android.model;

import com.ralrelix.proguard.Keep;

import java.io.Serializable;

/**
 * An organization of the signed-in user, with the server API key that the manager calls use.
 */
public class Organization implements Serializable, Keep {
    private String name;
    private String apiKey;

    public String getName() {
        return name;
    }

    public String getApiKey() {
        return apiKey;
    }
}
