/*
 * Serializable record of one sighting: signal strength, temperature and a four-step battery level.
 */
package com.ralrelix.hello.android.model;

import com.ralrelix.proguard.Keep;

import java.io.Serializable;

public class Sighting implements Serializable, Keep {
    /**
     * Declared from LOW to HIGH, so ordinal() runs 0 through 3 in that order.
     */
    public enum BATTERY_LEVEL implements Keep {
        LOW,
        MEDIUM_LOW,
        MEDIUM_HIGH,
        HIGH
    }

    /**
     * Boxed so that a missing signal reading can stay null, while temperature defaults to 0.
     */
    private Integer rssi;
    private int temperature;
    private BATTERY_LEVEL batteryLevel;

    public BATTERY_LEVEL getBatteryLevel() {
        return batteryLevel;
    }

    public Integer getRssi() {
        return rssi;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setBatteryLevel(BATTERY_LEVEL batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
