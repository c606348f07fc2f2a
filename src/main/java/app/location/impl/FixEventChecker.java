/*
 * Gates each check cycle on whether the LocationEventChecker has places. As the PlacesCallback, it
 * requests a cycle from the FixQueue whenever the place list changes, so a new list is checked
 * without waiting out the interval.
 */
package app.location.impl;

import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.organization.PlacesCallback;
import app.store.ConfigStore;
import app.util2.AndroidFeatures;

import com.qsl.faar.protocol.OrganizationPlace;

import java.util.List;

/**
 * A cycle needs a fix only while there are places to check it against; a new place list starts
 * a cycle at once.
 */
public class FixEventChecker implements PlaceEventHandler, PlacesCallback {
    public static transient boolean[] $jacocoData = new boolean[27];
    public final LocationEventChecker eventChecker;
    public FixQueue locationCore;

    public FixEventChecker(LocationEventChecker eventChecker, AndroidFeatures androidFeatures, ConfigStore configStore) {
        this.eventChecker = eventChecker;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    @Override
    public void attach(BudgetContext context) {
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> list) {
        // With no places to check against, returning false turns down the cycle's events.
        return eventChecker.hasPlaces();
    }

    @Override
    public void onPlacesChanged(List<OrganizationPlace> places) {
        // locationCore is dereferenced directly here, so it must be assigned before the first
        // place list arrives.
        locationCore.requestCycle();
    }
}
