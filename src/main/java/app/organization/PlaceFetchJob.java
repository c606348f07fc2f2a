/*
 * Wraps PlaceList.fetchPlaces in a one-time job whose execute blocks until the fetch's callback
 * reports back, so each run spans the whole request.
 */
package app.organization;

import app.jobs.OneTimeJob;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import jobs.JobCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the organization's places again; a failed fetch reschedules it.
 */
public class PlaceFetchJob extends OneTimeJob {

    public final PlaceList placeList;

    public PlaceFetchJob(PreferencesStore preferences, TimeProvider clock, PlaceList placeList) {
        super(preferences, clock, "PlaceFetchJob");
        this.placeList = placeList;
    }

    @Override
    public void execute(AtomicBoolean cancelled) {
        // Each run makes its own callback, so its await waits on this run's fetch only.
        JobCallback<Object> callback = new JobCallback<Object>();
        placeList.fetchPlaces(callback);
        callback.await();
    }
}
