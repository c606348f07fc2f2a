/*
 * Registers with the GeofenceStore at construction to receive fixes. Each onFix records the fix as
 * the last one under this object's lock and then passes it to every subscribed FixListener.
 */
package app.location.impl;

import app.android.services.AndroidSystemServices;
import app.location.store.GeofenceStore;
import app.location2.Fix;
import app.location2.FixListener;
import app.location2.FixProvider;
import app.util2.AndroidPermissionChecker;
import app.util3.WeakNotifier;

/**
 * Keeps the most recent fix of the current-location store and forwards every new fix to its
 * listeners.
 */
public class FixProviderImpl implements FixProvider {
    public final WeakNotifier<FixListener> listeners = new WeakNotifier<FixListener>();
    public Fix lastFix;

    public FixProviderImpl(GeofenceStore store, AndroidSystemServices systemServices, AndroidPermissionChecker permissionChecker) {
        store.registerListener(this);
    }

    @Override
    public void addListener(FixListener listener) {
        listeners.subscribe(listener);
    }

    @Override
    public synchronized Fix getLastFix() {
        return lastFix;
    }

    @Override
    public void onFix(Fix fix) {
        // Only the assignment is locked, so getLastFix never waits on listener work; the listeners
        // run on the caller's thread, outside the lock.
        synchronized (this) {
            lastFix = fix;
        }
        for (Object listener : listeners) {
            ((FixListener) listener).onFix(fix);
        }
    }
}
