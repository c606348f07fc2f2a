/*
 * A mutable data holder for a pickup place: its address, string attributes, beacon settings and
 * beacon list, entry delay, circle and polygon geofences, identifier, name and organization id.
 * Each field is read and written through a plain getter and setter that stores or returns the
 * reference as is, so callers share the same map and list objects. equals and hashCode both cover
 * all ten fields and treat two nulls as matching. Because both depend on mutable fields, changing
 * a field while an instance is a key in a hash-based collection leaves it in the wrong bucket.
 */
package com.ralrelix.internal.orders;

import com.ralrelix.android.Beacon;
import com.ralrelix.proguard.Keep;
import com.ralrelix.protocol.ibeacon.BeaconSettings;
import com.qsl.faar.protocol.GeoFenceCircle;
import com.qsl.faar.protocol.GeoFencePolygon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupPlace implements Keep {
    private String address;
    /**
     * Starts as an empty map so a new instance has non-null attributes; setAttributes can still
     * set it to null, which equals and hashCode handle.
     */
    private Map<String, String> attributes = new HashMap<>();
    private BeaconSettings beaconSettings;
    private List<Beacon> beacons;
    private int entryDelayInSeconds;
    private GeoFenceCircle geoFenceCircle;
    private GeoFencePolygon geoFencePolygon;
    private String identifier;
    private String name;
    private int organizationId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals a PickupPlace, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PickupPlace other = (PickupPlace) obj;
        // The two int fields are compared first because they need no null checks or method calls.
        if (this.entryDelayInSeconds != other.entryDelayInSeconds) {
            return false;
        }
        if (this.organizationId != other.organizationId) {
            return false;
        }
        // Each reference field follows the same null-safe pattern: both null counts as a match,
        // one null as a mismatch, otherwise the field's own equals decides.
        if (this.name != null) {
            if (!this.name.equals(other.name)) {
                return false;
            }
        } else if (other.name != null) {
            return false;
        }
        if (this.identifier != null) {
            if (!this.identifier.equals(other.identifier)) {
                return false;
            }
        } else if (other.identifier != null) {
            return false;
        }
        if (this.attributes != null) {
            if (!this.attributes.equals(other.attributes)) {
                return false;
            }
        } else if (other.attributes != null) {
            return false;
        }
        if (this.geoFenceCircle != null) {
            if (!this.geoFenceCircle.equals(other.geoFenceCircle)) {
                return false;
            }
        } else if (other.geoFenceCircle != null) {
            return false;
        }
        if (this.geoFencePolygon != null) {
            if (!this.geoFencePolygon.equals(other.geoFencePolygon)) {
                return false;
            }
        } else if (other.geoFencePolygon != null) {
            return false;
        }
        if (this.beaconSettings != null) {
            if (!this.beaconSettings.equals(other.beaconSettings)) {
                return false;
            }
        } else if (other.beaconSettings != null) {
            return false;
        }
        // List equality is order-sensitive, so the same beacons in a different order make the
        // places unequal; element matching relies on Beacon.equals.
        if (this.beacons != null) {
            if (!this.beacons.equals(other.beacons)) {
                return false;
            }
        } else if (other.beacons != null) {
            return false;
        }
        if (this.address != null) {
            return this.address.equals(other.address);
        }
        return other.address == null;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Returns the stored map itself, typed as Object, so callers must cast to read entries, and
     * any change they make alters this place's equality and hash.
     */
    public Object getAttributes() {
        return this.attributes;
    }

    public BeaconSettings getBeaconSettings() {
        return this.beaconSettings;
    }

    /**
     * The list is returned without copying, so edits by the caller change this instance.
     */
    public List<Beacon> getBeacons() {
        return this.beacons;
    }

    public int getEntryDelayInSeconds() {
        return this.entryDelayInSeconds;
    }

    public GeoFenceCircle getGeoFenceCircle() {
        return this.geoFenceCircle;
    }

    public GeoFencePolygon getGeoFencePolygon() {
        return this.geoFencePolygon;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.name;
    }

    public int getOrganizationId() {
        return this.organizationId;
    }

    @Override
    public int hashCode() {
        int hashCode = this.name != null ? this.name.hashCode() : 0;
        int hashCode2 = this.identifier != null ? this.identifier.hashCode() : 0;
        int hashCode3 = this.attributes != null ? this.attributes.hashCode() : 0;
        int hashCode4 = this.geoFenceCircle != null ? this.geoFenceCircle.hashCode() : 0;
        int hashCode5 = this.geoFencePolygon != null ? this.geoFencePolygon.hashCode() : 0;
        int hashCode6 = this.beaconSettings != null ? this.beaconSettings.hashCode() : 0;
        int hashCode7 = this.beacons != null ? this.beacons.hashCode() : 0;
        // Folds the seven reference hashes in equals order using the multiplier 31, with null
        // counting as 0; int overflow simply wraps. Example: with every reference field null,
        // entry delay 5 and organization id 7, combined is 0, withCounts is (0*31+5)*31+7 = 162,
        // and the result is 162*31 = 5022.
        int combined = (((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + hashCode7;
        int withCounts = (((combined * 31) + this.entryDelayInSeconds) * 31) + this.organizationId;
        int addressHash = this.address != null ? this.address.hashCode() : 0;
        return (withCounts * 31) + addressHash;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Keeps the caller's map reference without copying; null is accepted.
     */
    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setBeaconSettings(BeaconSettings beaconSettings) {
        this.beaconSettings = beaconSettings;
    }

    public void setBeacons(List<Beacon> beacons) {
        this.beacons = beacons;
    }

    /**
     * No range check is made, so zero or negative delays are stored as given.
     */
    public void setEntryDelayInSeconds(int entryDelayInSeconds) {
        this.entryDelayInSeconds = entryDelayInSeconds;
    }

    public void setGeoFenceCircle(GeoFenceCircle geoFenceCircle) {
        this.geoFenceCircle = geoFenceCircle;
    }

    public void setGeoFencePolygon(GeoFencePolygon geoFencePolygon) {
        this.geoFencePolygon = geoFencePolygon;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(int organizationId) {
        this.organizationId = organizationId;
    }
}
