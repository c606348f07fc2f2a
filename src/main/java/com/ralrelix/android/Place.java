package com.ralrelix.android;

import com.ralrelix.proguard.Keep;
import com.sdk.api.attributes.AttributeMap;

/**
 * A place as the app sees it. The SDK fills it through the private setters.
 */
public class Place implements Keep {
    private String identifier;
    private String name;
    private AttributeMap attributes;

    private void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setAttributes(AttributeMap attributes) {
        this.attributes = attributes;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.name;
    }

    public AttributeMap getAttributes() {
        return this.attributes;
    }
}
