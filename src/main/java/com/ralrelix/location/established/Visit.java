/*
 * A Locatable that also carries a Centroid location, which the copy constructor shares by
 * reference rather than duplicating.
 */
package com.ralrelix.location.established;

public class Visit extends Locatable {
    
    private Centroid location;
    
    public Visit() {
        super();
    }
    
    public Centroid getLocation() {
        return location;
    }
    
    public void setLocation(Centroid location) {
        this.location = location;
    }
    
    @Override
    public String toString() {
        // Prints "null" instead of the bounds when there is no time range, so a missing range does
        // not throw.
        return getId() + " -- " + getLocation() + ":" 
                + ((getTimeRange() != null) ? getTimeRange().getStartTimeMillis() + ":" 
                        + getTimeRange().getEndTimeMillis() : "null");
    }
    
    public Visit(Visit other) {
        super(other);
        setLocation(other.getLocation());
        
    }

}
