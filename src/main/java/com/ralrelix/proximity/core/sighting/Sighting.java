/*
 * A mutable holder for one advertisement's parsed values, with a getter and setter per field. The
 * receiver's position and fix time are strings that stay null when unknown. The numeric readings
 * are primitives, so a reading that was never set reads 0 and cannot be told apart from a real
 * zero.
 */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proguard.Keep;

import java.util.Date;

/**
 * One received beacon advertisement, as parsed from its packet format: the payload that
 * identifies the transmitter, its readings, and where the receiver was (as strings) when known.
 */
public class Sighting implements Keep {
    private String payload;
    private String serviceId;
    private int rssi;
    /**
     * The setter stores the given Date reference, so a later change to that Date object also
     * changes this sighting.
     */
    private Date date;
    private String timezone;
    private int temperature;
    private int batteryLevel;
    /**
     * version and packetFormat are Java bytes, which are signed: a packet value above 127 shows up
     * here as negative, for example 0x80 as -128. Mask with 0xff to get the unsigned value.
     */
    private byte version;
    /**
     * Being a long, sequenceNumber can hold counters above Integer.MAX_VALUE without going
     * negative.
     */
    private long sequenceNumber;
    private byte packetFormat;
    private String gen4PacketVersion;
    private String gen4MaskedData;
    /**
     * The four position fields are strings rather than numbers, so their format and precision are
     * whatever the setter was given. They are compared and sent as text.
     */
    private String latitude;
    private String longitude;
    private String accuracy;
    private String fix_time;

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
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

    public int getTemperature() {
        return this.temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public byte getVersion() {
        return this.version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public long getSequenceNumber() {
        return this.sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public byte getPacketFormat() {
        return this.packetFormat;
    }

    public void setPacketFormat(byte packetFormat) {
        this.packetFormat = packetFormat;
    }

    public String getGen4PacketVersion() {
        return this.gen4PacketVersion;
    }

    public void setGen4PacketVersion(String gen4PacketVersion) {
        this.gen4PacketVersion = gen4PacketVersion;
    }

    public String getGen4MaskedData() {
        return this.gen4MaskedData;
    }

    public void setGen4MaskedData(String gen4MaskedData) {
        this.gen4MaskedData = gen4MaskedData;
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

    /**
     * The accessor names follow the snake_case field, so bean-style naming derives the property
     * name fix_time from getFix_time.
     */
    public String getFix_time() {
        return this.fix_time;
    }

    public void setFix_time(String fix_time) {
        this.fix_time = fix_time;
    }

    /**
     * Lists only payload, serviceId, rssi, date, temperature, batteryLevel and packetFormat. The
     * timezone, version, sequence number, gen4 fields and receiver position are left out of this
     * output.
     */
    @Override
    public String toString() {
        return "Sighting [payload=" + this.payload + ", serviceId=" + this.serviceId + ", rssi=" + this.rssi
                + ", date=" + this.date + ", temperature=" + this.temperature + ", batteryLevel=" + this.batteryLevel
                + ", packetFormat=" + this.packetFormat + "]";
    }
}
