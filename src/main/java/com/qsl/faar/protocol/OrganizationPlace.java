package com.qsl.faar.protocol;

/**
 * A place of the organization the app belongs to.
 */
public class OrganizationPlace extends BasePlace {
    private Long organizationId;

    public Long getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
