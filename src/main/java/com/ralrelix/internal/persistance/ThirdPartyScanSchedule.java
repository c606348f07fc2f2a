/*
 * A mutable pair of start and end times in public fields with no checks, so a start after the end
 * is stored as given; toString prints both raw values.
 */
package com.ralrelix.internal.persistance;

/**
 * A window in which third-party (iBeacon) advertisements are scanned for.
 */
public class ThirdPartyScanSchedule {
    public long startTimeMillis;
    public long endTimeMillis;

    public ThirdPartyScanSchedule(long startTimeMillis, long endTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    @Override
    public String toString() {
        return "ThirdPartyScanSchedule [start=" + startTimeMillis + ", end=" + endTimeMillis + "]";
    }
}
