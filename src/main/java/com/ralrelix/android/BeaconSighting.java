package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * One sighting of a beacon: its signal strength and when it was seen (epoch milliseconds). The
 * SDK fills it through the private setters.
 */
public class BeaconSighting implements Keep {
    private Integer RSSI;
    private Beacon beacon;
    private long timeInMillis;

    private void setRSSI(Integer RSSI) {
        this.RSSI = RSSI;
    }

    private void setBeacon(Beacon beacon) {
        this.beacon = beacon;
    }

    private void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public Integer getRSSI() {
        return this.RSSI;
    }

    public Beacon getBeacon() {
        return this.beacon;
    }

    public long getTimeInMillis() {
        return this.timeInMillis;
    }
}
