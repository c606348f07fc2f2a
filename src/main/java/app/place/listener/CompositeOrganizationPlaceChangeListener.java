/*
 * Fans one places-changed callback out to a fixed set of callbacks, passing the same list to each
 * of them in the order they were given.
 */
package app.place.listener;

import app.organization.PlacesCallback;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.ArrayList;
import java.util.List;

public class CompositeOrganizationPlaceChangeListener implements PlacesCallback {
    public final List<PlacesCallback> listeners;

    public CompositeOrganizationPlaceChangeListener(PlacesCallback... listeners) {
        // The varargs are copied into a new list, so later writes to the caller's array do not
        // change the membership.
        this.listeners = new ArrayList<>();
        for (PlacesCallback callback : listeners) {
            this.listeners.add(callback);
        }
    }

    @Override
    public void onPlacesChanged(final List<OrganizationPlace> newPlaces) {
        // An exception from one callback stops the callbacks after it from running.
        for (PlacesCallback listener : listeners) {
            listener.onPlacesChanged(newPlaces);
        }
    }
}
