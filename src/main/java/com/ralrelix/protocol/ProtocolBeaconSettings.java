/*
 * Holds four beacon settings as boxed Integers, so a setting that was never set stays null instead
 * of becoming 0. Each field has a plain getter and setter and no other logic.
 */
package com.ralrelix.protocol;

import com.ralrelix.proguard.Keep;

/**
 * A place's beacon arrival and departure settings as the server sends and receives them.
 */
public class ProtocolBeaconSettings implements Keep {
    /**
     * Code that unboxes these values must check for null first, because auto-unboxing a null
     * Integer throws NullPointerException. Nothing here checks the ranges or units of the values.
     */
    private Integer arrivalRssi;
    private Integer backgroundDepartureInterval;
    private Integer departureInterval;
    private Integer departureRssi;

    public Integer getArrivalRssi() {
        return this.arrivalRssi;
    }

    public void setArrivalRssi(Integer arrivalRssi) {
        this.arrivalRssi = arrivalRssi;
    }

    public Integer getBackgroundDepartureInterval() {
        return this.backgroundDepartureInterval;
    }

    public void setBackgroundDepartureInterval(Integer backgroundDepartureInterval) {
        this.backgroundDepartureInterval = backgroundDepartureInterval;
    }

    public Integer getDepartureInterval() {
        return this.departureInterval;
    }

    public void setDepartureInterval(Integer departureInterval) {
        this.departureInterval = departureInterval;
    }

    public Integer getDepartureRssi() {
        return this.departureRssi;
    }

    public void setDepartureRssi(Integer departureRssi) {
        this.departureRssi = departureRssi;
    }
}
