package location.playservices;

import app.android.services.AndroidSystemServices;

import app.location.store.GeofenceStore;

import app.location2.Fix;

import app.location2.FixListener;

import app.location2.FixProvider;

import app.util2.AndroidPermissionChecker;

import app.util3.WeakNotifier;

/**
 * Keeps the most recent fix and forwards every new fix to the subscribed
 * listeners.
 *
 */
public class FixProcessor implements FixProvider {

    /**
     * Only listeners subscribed through addListener receive fixes.
     */
    public WeakNotifier<FixListener> listeners;
    /**
     * Null until the first onFix call, so getLastFix can return null.
     */
    public volatile Fix place;

    /***
     * Constructor.
     *
     */ public FixProcessor(
            GeofenceStore store,
            AndroidSystemServices systemServices,
            AndroidPermissionChecker permissionChecker) {
        super();
        // Only the store is used: every fix it accepts reaches onFix.
        listeners = new WeakNotifier<>();
        store.registerListener(this);
    }

    /***
     * {@inheritDoc}
     *
     */ @Override
    public void addListener(FixListener listener) {
        listeners.subscribe(listener);
    }


    /***
     * {@inheritDoc}
     *
     */ @Override
    public synchronized Fix getLastFix() {
        return place;
    }

    /***
     * {@inheritDoc}
     *
     */ @Override
    public void onFix(Fix place) {
        // Stored before notifying, so a listener that calls getLastFix sees this fix.
        this.place = place;
        for (FixListener l : (Iterable<FixListener>) listeners) {
            l.onFix(place);
        }
    }

}
