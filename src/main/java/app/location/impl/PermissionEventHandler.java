/*
 * Acts as a gate in the place-event handler chain. attach and detach do nothing, and handleEvents
 * answers false, so the cycle stops, unless the device has location hardware and the app holds
 * location permission.
 */
package app.location.impl;

import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.util2.AndroidFeatures;
import app.util2.AndroidPermissionChecker;

import java.util.List;

/**
 * A cycle goes on only on a device with location and while the app may use it.
 */
public class PermissionEventHandler implements PlaceEventHandler {
    public static transient boolean[] $jacocoData = new boolean[11];
    public final AndroidPermissionChecker permissionChecker;
    public final AndroidFeatures androidFeatures;

    public PermissionEventHandler(AndroidPermissionChecker permissionChecker, AndroidFeatures androidFeatures) {
        this.permissionChecker = permissionChecker;
        this.androidFeatures = androidFeatures;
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
        // Permission is checked only on devices that have location; the event list is never
        // touched.
        return androidFeatures.hasLocation() && permissionChecker.hasLocationPermission();
    }
}
