/*
 * Holds the start and end of a time span in two forms, minute counts as primitive ints and times
 * as nullable Longs, plus an optional time-zone offset for the start. Nothing here ties the two
 * forms together or checks that the end follows the start; every setter stores exactly what it is
 * given.
 */
package com.ralrelix.protocol.established.locations;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class WeekTimeWindow {
    public static transient boolean[] $jacocoData;
    /**
     * Primitive ints default to 0, so an unset minute reads as 0, whereas the Long and Integer
     * fields read as null.
     */
    public int endMinute;
    /**
     * Boxed Long, so a missing end time is null and unboxing it throws.
     */
    public Long endTime;
    public int startMinute;
    public Long startTime;
    /**
     * Only the start carries an offset; the class has no offset field for the end.
     */
    public Integer startTimeZoneOffset;

    /**
     * Leaves minutes at 0 and the boxed fields null.
     */
    public WeekTimeWindow() {
        boolean[] $jacocoInit = $__jacocoInit();
        $jacocoInit[0] = true;
    }

    public int getEndMinute() {
        boolean[] $jacocoInit = $__jacocoInit();
        int i = this.endMinute;
        $jacocoInit[3] = true;
        return i;
    }

    public Long getEndTime() {
        boolean[] $jacocoInit = $__jacocoInit();
        Long l = this.endTime;
        $jacocoInit[7] = true;
        return l;
    }

    public int getStartMinute() {
        boolean[] $jacocoInit = $__jacocoInit();
        int i = this.startMinute;
        $jacocoInit[1] = true;
        return i;
    }

    public Long getStartTime() {
        boolean[] $jacocoInit = $__jacocoInit();
        Long l = this.startTime;
        $jacocoInit[5] = true;
        return l;
    }

    public Integer getStartTimeZoneOffset() {
        boolean[] $jacocoInit = $__jacocoInit();
        Integer num = this.startTimeZoneOffset;
        $jacocoInit[9] = true;
        return num;
    }

    public void setEndMinute(int i) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.endMinute = i;
        $jacocoInit[4] = true;
    }

    public void setEndTime(Long l) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.endTime = l;
        $jacocoInit[8] = true;
    }

    public void setStartMinute(int i) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.startMinute = i;
        $jacocoInit[2] = true;
    }

    public void setStartTime(Long l) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.startTime = l;
        $jacocoInit[6] = true;
    }

    public void setStartTimeZoneOffset(Integer num) {
        boolean[] $jacocoInit = $__jacocoInit();
        this.startTimeZoneOffset = num;
        $jacocoInit[10] = true;
    }

    /**
     * Eleven probes, slots 0 to 10, covering the constructor and the ten accessors.
     */
    public static boolean[] $__jacocoInit() {
        boolean[] $jacocoData = WeekTimeWindow.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(-6122459273176820619L, "com/ralrelix/protocol/established/locations/WeekTimeWindow", 11);
            WeekTimeWindow.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
