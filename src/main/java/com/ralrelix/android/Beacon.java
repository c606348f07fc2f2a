/*
 * Holds a beacon's identifier, name, temperature and battery level. Only the getters read them,
 * since the private setters are callable only from inside the class or by reflection. Equality and
 * hashing use all four fields.
 */
package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

import java.util.Objects;

/**
 * A beacon as the app sees it; temperature in degrees Celsius.
 */
public class Beacon implements Keep {

    /**
     * From lowest to highest; the app maps these by ordinal.
     */
    public enum BatteryLevel {
        /**
         * Declared from lowest to highest, so reordering or inserting constants changes the
         * ordinals the app maps.
         */
        LOW,
        MEDIUM_LOW,
        MEDIUM_HIGH,
        HIGH
    }

    private String identifier;
    private String name;
    /**
     * A primitive int, so an unset temperature reads as 0.
     */
    private int temperature;
    private BatteryLevel batteryLevel;

    private void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    private void setBatteryLevel(BatteryLevel batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.name;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public BatteryLevel getBatteryLevel() {
        return this.batteryLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Beacon other = (Beacon) obj;
        // Enum constants are singletons, so == on batteryLevel is enough, and it also treats two
        // nulls as equal.
        return this.temperature == other.temperature && Objects.equals(this.identifier, other.identifier)
                && Objects.equals(this.name, other.name) && this.batteryLevel == other.batteryLevel;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal beacons always hash alike.
        return Objects.hash(this.identifier, this.name, this.temperature, this.batteryLevel);
    }
}
