/*
 * A mutable record of one iBeacon sighting, each field behind a plain getter and setter. Signal
 * values (rssi, measured power) are ints, the time is a Date with a separate timezone string, and
 * the position fields are all strings. clone gives a copy that can be changed apart from the
 * original, and toString prints only the uuid, major and minor, the signal values and the date.
 */
package com.ralrelix.internal.ibeacon;

import com.ralrelix.proguard.Keep;

import java.util.Date;

/**
 * One sighting of an iBeacon (uuid, major, minor) as uploaded to the server, with where the
 * receiver was (as strings) when known.
 */
public class SightingiBeacon implements Keep, Cloneable {
    private String uuid;
    private String identifier;
    private int major;
    private int minor;
    private int rssi;
    private int measuredPower;
    private Date date;
    private String timezone;
    private String payload;
    private String latitude;
    private String longitude;
    private String accuracy;
    /**
     * The underscored name is kept in the accessors too, as getFix_time and setFix_time.
     */
    private String fix_time;

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getMajor() {
        return this.major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return this.minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getMeasuredPower() {
        return this.measuredPower;
    }

    public void setMeasuredPower(int measuredPower) {
        this.measuredPower = measuredPower;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getFix_time() {
        return this.fix_time;
    }

    public void setFix_time(String fix_time) {
        this.fix_time = fix_time;
    }

    /**
     * A field-by-field copy; the date is copied too, so the two never share it.
     */
    @Override
    public Object clone() {
        try {
            // super.clone copies every field. The strings and ints can be shared because they
            // cannot change in place, so only the mutable Date needs its own copy.
            SightingiBeacon copy = (SightingiBeacon) super.clone();
            copy.date = this.date == null ? null : (Date) this.date.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the
            // AssertionError only marks that case as impossible.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Leaves out identifier, timezone, payload and all the location fields, so two sightings
        // can print alike yet differ.
        return "SightingiBeacon [uuid=" + this.uuid + ", major=" + this.major + ", minor=" + this.minor + ", rssi="
                + this.rssi + ", measuredPower=" + this.measuredPower + ", date=" + this.date + "]";
    }
}
