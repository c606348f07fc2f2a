/*
 * Trip that also keeps its fixes in its own list: add() passes each fix to Trip and appends it
 * here. Start and end fixes are the first and last entries of that list, which is ordered only
 * when setStartFix or setEndFix sorts it by Fix's natural ordering.
 */
package com.ralrelix.location.established;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActiveTrip
extends Trip {
    public List<Fix> fixes = new ArrayList<Fix>();

    private String fixTimeString(Fix fix) {
        return (fix != null ? Long.toString(fix.getTime()) : "null");
    }

    private void setEndFix(Fix endFix) {
        this.add(endFix);
        Collections.sort(this.fixes);
    }

    private void setStartFix(Fix startFix) {
        this.add(startFix);
        Collections.sort(this.fixes);
    }

    @Override
    public void add(Fix fix) {
        super.add(fix);
        this.fixes.add(fix);
    }

    public List<Fix> fixes() {
        return this.fixes;
    }

    /**
     * Returns null for an empty list; otherwise the last entry, which is the latest fix only after
     * a sort.
     */
    public Fix getEndFix() {
        if (this.fixes.size() > 0) {
            return this.fixes.get(this.fixes.size() - 1);
        }
        return null;
    }

    public Fix getStartFix() {
        if (this.fixes.size() > 0) {
            return this.fixes.get(0);
        }
        return null;
    }

    public int size() {
        return this.fixes.size();
    }

    public String toString() {
        // Renders the id, then the start and end fix times, e.g. "t1 -- 1000:2000", with "null"
        // for a missing fix.
        return String.valueOf(this.getId()) + " -- " + this.fixTimeString(this.getStartFix()) + ":" + this.fixTimeString(this.getEndFix());    }
}
