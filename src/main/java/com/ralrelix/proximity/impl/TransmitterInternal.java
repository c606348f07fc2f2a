/*
 * A mutable record of a resolved transmitter: its identifier and name, its latest temperature and
 * battery readings, the BeaconTypeDetector type and the places it belongs to. Each field has a
 * plain getter and setter, and toString covers every field except places.
 */
package com.ralrelix.proximity.impl;

import com.ralrelix.proguard.Keep;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import java.util.List;

/**
 * A resolved transmitter (beacon), the places its beacon belongs to and its latest readings.
 */
public class TransmitterInternal implements Keep {
    private String identifier;
    private String name;
    /**
     * temperature and battery are primitives, so a transmitter whose readings were never set
     * reports 0. That cannot be told apart from a real zero reading.
     */
    private int temperature;
    private int battery;
    /**
     * beaconType is null until it is set. Switching on a null enum, or calling ordinal() on it,
     * throws NullPointerException, so code that dispatches on it must check for null first.
     */
    private BeaconTypeDetector.BeaconType beaconType;
    private List<PlaceInternal> places;

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getBattery() {
        return this.battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public BeaconTypeDetector.BeaconType getBeaconType() {
        return this.beaconType;
    }

    public void setBeaconType(BeaconTypeDetector.BeaconType beaconType) {
        this.beaconType = beaconType;
    }

    /**
     * Null when the server named none.
     */
    public List<PlaceInternal> getPlaces() {
        return this.places;
    }

    /**
     * Stores the list reference as given, so later changes to that list also show through
     * getPlaces.
     */
    public void setPlaces(List<PlaceInternal> places) {
        this.places = places;
    }

    @Override
    public String toString() {
        return "TransmitterInternal [identifier=" + this.identifier + ", name=" + this.name + ", temperature="
                + this.temperature + ", battery=" + this.battery + ", beaconType=" + this.beaconType + "]";
    }
}
