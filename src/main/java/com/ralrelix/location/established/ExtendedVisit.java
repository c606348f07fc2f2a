/*
 * Protocol Visit that also carries a location id and a creation time, fixed at construction and
 * read back through accessors named after the fields.
 */
package com.ralrelix.location.established;

import com.ralrelix.proguard.Keep;

public class ExtendedVisit
extends com.ralrelix.protocol.established.locations.Visit
implements Keep {
    private String locationId;
    private Long createdAt;

    public ExtendedVisit(String locationId, Long createdAt) {
        this.locationId = locationId;
        this.createdAt = createdAt;
    }

    public Long createdAt() {
        return this.createdAt;
    }

    public String locationId() {
        return this.locationId;
    }
}
