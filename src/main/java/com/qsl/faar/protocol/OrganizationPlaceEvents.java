/*
 * Wraps the list of organization place events that one upload sends.
 */
package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a place event upload.
 */
public class OrganizationPlaceEvents implements Keep {
    /**
     * Starts as an empty list, so a new body yields an empty list rather than null until the
     * setter replaces it.
     */
    private List<OrganizationPlaceEvent> organizationPlaceEvents = new ArrayList<>();

    public List<OrganizationPlaceEvent> getOrganizationPlaceEvents() {
        return this.organizationPlaceEvents;
    }

    public void setOrganizationPlaceEvents(List<OrganizationPlaceEvent> organizationPlaceEvents) {
        this.organizationPlaceEvents = organizationPlaceEvents;
    }
}
