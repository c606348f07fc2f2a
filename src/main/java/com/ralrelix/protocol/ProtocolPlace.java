/*
 * Mirrors a place as the server sends it: identifiers, name, domain, entry delay, key/value
 * attributes and beacon settings, each behind a plain getter and setter. Setters store the list
 * and settings object they are given by reference, so a change made through either side shows on
 * the other.
 */
package com.ralrelix.protocol;

import com.ralrelix.proguard.Keep;

import java.util.List;

/**
 * A place as the server sends and receives it.
 */
public class ProtocolPlace implements Keep {
    /**
     * id is a boxed Long and can be null, while the primitive entryDelayInSeconds reads 0 when it
     * was never set.
     */
    private Long id;
    private String uuid;
    private String name;
    private String domain;
    private int entryDelayInSeconds;
    private List<ProtocolPlaceAttribute> attributes;
    private ProtocolBeaconSettings beaconSettings;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getEntryDelayInSeconds() {
        return this.entryDelayInSeconds;
    }

    public void setEntryDelayInSeconds(int entryDelayInSeconds) {
        this.entryDelayInSeconds = entryDelayInSeconds;
    }

    /**
     * Returns the stored list itself, not a copy, and null until it has been set.
     */
    public List<ProtocolPlaceAttribute> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(List<ProtocolPlaceAttribute> attributes) {
        this.attributes = attributes;
    }

    public ProtocolBeaconSettings getBeaconSettings() {
        return this.beaconSettings;
    }

    public void setBeaconSettings(ProtocolBeaconSettings beaconSettings) {
        this.beaconSettings = beaconSettings;
    }
}
