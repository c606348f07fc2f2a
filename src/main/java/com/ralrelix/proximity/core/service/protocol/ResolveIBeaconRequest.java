package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;

/**
 * Asks the server for the regions of an iBeacon uuid, optionally narrowed by major and minor.
 */
public class ResolveIBeaconRequest implements Keep {
    private String uuid;
    private Integer major;
    private Integer minor;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getMajor() {
        return this.major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return this.minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }
}
