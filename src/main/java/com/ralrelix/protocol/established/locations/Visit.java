/*
 * Describes one visit: how long it lasted, the id string of a previous location, and the weekly
 * time window it fell in. Unlike the sibling classes, its fields and probe helper are private, so
 * other code can change values only through the setters.
 */
package com.ralrelix.protocol.established.locations;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class Visit {
    private static transient boolean[] $jacocoData;
    /**
     * Boxed Integer, so an unknown duration is null; this class fixes no unit for it.
     */
    private Integer duration;
    /**
     * Plain string that no code here checks against any EstablishedLocation id.
     */
    private String previousLocationId;
    /**
     * Held by reference, so edits made to the returned WeekTimeWindow change this Visit too.
     */
    private WeekTimeWindow timeWindow;

    public Visit() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    public Integer getDuration() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.duration;
        $jacocoInit[3] = true;
        return num;
    }

    public String getPreviousLocationId() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.previousLocationId;
        $jacocoInit[5] = true;
        return str;
    }

    public WeekTimeWindow getTimeWindow() {
        boolean[] $jacocoInit = $jacocoInit();
        WeekTimeWindow weekTimeWindow = this.timeWindow;
        $jacocoInit[1] = true;
        return weekTimeWindow;
    }

    public void setDuration(Integer num) {
        boolean[] $jacocoInit = $jacocoInit();
        this.duration = num;
        $jacocoInit[4] = true;
    }

    public void setPreviousLocationId(String str) {
        boolean[] $jacocoInit = $jacocoInit();
        this.previousLocationId = str;
        $jacocoInit[6] = true;
    }

    public void setTimeWindow(WeekTimeWindow weekTimeWindow) {
        boolean[] $jacocoInit = $jacocoInit();
        this.timeWindow = weekTimeWindow;
        $jacocoInit[2] = true;
    }

    /**
     * Private here, unlike the public helper in the sibling classes; it caches seven probes for
     * slots 0 to 6.
     */
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = Visit.$jacocoData;
        if ($jacocoData == null) {
            $jacocoData = Offline.getProbes(1637431543395157567L, "com/ralrelix/protocol/established/locations/Visit", 7);
            Visit.$jacocoData = $jacocoData;
        }
        return $jacocoData;
    }
}
