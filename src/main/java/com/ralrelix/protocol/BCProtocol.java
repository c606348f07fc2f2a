/*
 * Copies the latitude, longitude, accuracy and time of an Android Location into a plain object.
 * fromLocation is the only code here that sets the fields, and toString lists all four for
 * logging.
 */
package com.ralrelix.protocol;

import android.location.Location;

import com.ralrelix.proguard.Keep;

/**
 * The wire form of one location fix that a BCFix carries.
 */
public class BCProtocol implements Keep {
    private double latitude;
    private double longitude;
    private float accuracy;
    private long time;

    /**
     * As Location defines them, accuracy is in meters and time is UTC epoch milliseconds.
     */
    public static BCProtocol fromLocation(Location location) {
        BCProtocol fix = new BCProtocol();
        fix.latitude = location.getLatitude();
        fix.longitude = location.getLongitude();
        fix.accuracy = location.getAccuracy();
        fix.time = location.getTime();
        return fix;
    }

    @Override
    public String toString() {
        return "BCProtocol{latitude=" + latitude + ", longitude=" + longitude + ", accuracy=" + accuracy + ", time=" + time + '}';
    }
}
