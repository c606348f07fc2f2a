/*
 * Visit that keeps its own list of fixes and derives its location from them on demand. add()
 * stores a fix both in Visit and here and clears the cached location. getLocation() then rebuilds
 * a Centroid from all fixes and caches it.
 */
package com.ralrelix.location.established;

import java.util.ArrayList;
import java.util.List;

public class ActiveVisit
extends Visit {
    public List<Fix> fixes = new ArrayList<Fix>();

    private void setFixes(List<Fix> fixes) {
        // Only this class's list is cleared; each fix is then re-added through add(), which also
        // passes it to Visit.
        this.fixes.clear();
        for (Fix fix : fixes) {
            this.add(fix);
        }
    }

    @Override
    public void add(Fix fix) {
        super.add(fix);
        this.fixes.add(fix);
        // Clearing the cache makes the next getLocation() include the new fix.
        this.setLocation(null);
    }

    public Point firstFix() {
        if (this.fixes.size() > 0) {
            return this.fixes.get(0);
        }
        return null;
    }

    public List<Fix> getFixes() {
        return this.fixes;
    }

    @Override
    public Centroid getLocation() {
        Centroid location = super.getLocation();
        // With no fixes it returns null instead of building a Centroid, whose constructor rejects
        // an empty list.
        if (location == null && this.fixes.size() > 0) {
            location = new Centroid(this.fixes);
            this.setLocation(location);
        }
        return location;
    }

    public int size() {
        return this.fixes.size();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString()).append(' ').append('[');
        for (Fix fix : this.fixes) {
            builder.append((Object)fix).append(',');
        }
        if (this.fixes.size() > 0) {
            // Drops the trailing comma, so two fixes print as "[a,b]".
            builder.setLength(builder.length() - 1);
        }
        return builder.append(']').toString();
    }
}
