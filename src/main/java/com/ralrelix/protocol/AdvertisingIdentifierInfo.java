/*
 * Holds an advertising identifier and a tracking-enabled flag kept as a string, with public fields
 * alongside getters and setters.
 */
package com.ralrelix.protocol;

public class AdvertisingIdentifierInfo {
    /**
     * These constants are mutable static strings, and nothing here restricts the flag to them.
     */
    public static String ENABLED = "ENABLED";
    public static String DISABLED = "DISABLED";
    
    public String advertisingTrackingEnabled;
    public String advertisingIdentifier;

    public String getAdvertisingIdentifier() {
        return advertisingIdentifier;
    }

    public String getAdvertisingTrackingEnabled() {
        return advertisingTrackingEnabled;
    }

    public void setAdvertisingIdentifier(String advertisingIdentifier) {
        this.advertisingIdentifier = advertisingIdentifier;
    }

    public void setAdvertisingTrackingEnabled(String advertisingTrackingEnabled) {
        this.advertisingTrackingEnabled = advertisingTrackingEnabled;
    }
}
