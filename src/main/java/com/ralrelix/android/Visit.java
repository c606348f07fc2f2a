package com.ralrelix.android;

import com.ralrelix.proguard.Keep;

/**
 * A stay at a place. Times are epoch milliseconds; a departure time of 0 means the device is
 * still there. The SDK fills it through the private setters.
 */
public class Visit implements Keep {
    private Place place;
    private long arrivalTimeInMillis;
    private long departureTimeInMillis;
    private String visitID;

    private void setPlace(Place place) {
        this.place = place;
    }

    private void setArrivalTimeInMillis(long arrivalTimeInMillis) {
        this.arrivalTimeInMillis = arrivalTimeInMillis;
    }

    private void setDepartureTimeInMillis(long departureTimeInMillis) {
        this.departureTimeInMillis = departureTimeInMillis;
    }

    private void setVisitID(String visitID) {
        this.visitID = visitID;
    }

    public Place getPlace() {
        return this.place;
    }

    public long getArrivalTimeInMillis() {
        return this.arrivalTimeInMillis;
    }

    public long getDepartureTimeInMillis() {
        return this.departureTimeInMillis;
    }

    public String getVisitID() {
        return this.visitID;
    }

    /**
     * Time spent at the place: up to the departure, or up to now while the visit goes on.
     */
    public long getDwellTimeInMillis() {
        long end = this.departureTimeInMillis > 0 ? this.departureTimeInMillis : System.currentTimeMillis();
        return end - this.arrivalTimeInMillis;
    }
}
