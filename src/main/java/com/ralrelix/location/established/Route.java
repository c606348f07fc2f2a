/*
 * Groups trips and sums them up with two centroids, one of the trips' start fixes and one of their
 * end fixes. Each centroid is computed on first access and cached. put clears both, so the next
 * call rebuilds them from the current trip list.
 */
package com.ralrelix.location.established;

import java.util.ArrayList;
import java.util.List;

public class Route extends com.ralrelix.location.established.Aggregation {

	/**
	 * Changing this list directly leaves cached centroids stale, because only put clears them.
	 */
	public List<ActiveTrip> trips = new ArrayList<ActiveTrip>();

	private Centroid start;
	private Centroid end;

	@Override
	public List<ActiveTrip> locatables()
	{
		return trips;
	}

	@Override
	public String toString() {
		if (trips.isEmpty()) {
			return getId()+" -- no trips";
		}
		return getId()+" -- "+getStart()+" : "+getEnd();
	}

	private void setTrips(List<ActiveTrip> trips) {
		this.trips = trips;
	}

	public void put(ActiveTrip trip) {
		// Removing an equal trip first keeps it in the list once, now at the end.
		this.trips.remove(trip); // re-add
		this.trips.add(trip);
		this.start = null;
		this.end = null;
		this.duration = null;
	}

	public Centroid getStart() {
		if (this.start == null) {
			ArrayList stops = new ArrayList<Fix>();
			for(ActiveTrip trip : trips) {
				stops.add(trip.getStartFix());
			}
			start = new Centroid(stops);
		}
		return this.start;
	}

	public Centroid getEnd() {
		if (this.end == null) {
			ArrayList stops = new ArrayList<Fix>();
			for(ActiveTrip trip : trips) {
				stops.add(trip.getEndFix());
			}
			end = new Centroid(stops);
		}
		return this.end;
	}

}
