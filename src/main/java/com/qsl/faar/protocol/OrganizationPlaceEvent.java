package com.qsl.faar.protocol;

/**
 * A place event of one of the organization's places.
 */
public class OrganizationPlaceEvent extends BasePlaceEvent {
    private Long organizationId;

    public Long getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
