/*
 * Subscribes to the battery sensor's listeners at construction and asks the FixQueue for an
 * immediate cycle when the device starts charging; as a PlaceEventHandler it changes nothing and
 * passes every cycle's events.
 */
package app.location.impl;

import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;

import com.qsl.faar.service.location.sensors.impl.BatterySensorImpl;

import java.util.List;

/**
 * Plugging the device in starts a cycle at once, since fixes no longer cost battery.
 */
public class BatteryEventHandler implements PlaceEventHandler, BatterySensorImpl.BatteryListener {
    public static transient boolean[] $jacocoData = new boolean[13];
    public FixQueue locationCore;

    public BatteryEventHandler(BatterySensorImpl batterySensor, LocationEventChecker eventChecker) {
        batterySensor.listeners.addListener(this);
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    @Override
    public void onChargingChanged(boolean charging) {
        // A change to not charging does nothing, and a change reported before locationCore is
        // assigned is dropped.
        if (charging && locationCore != null) {
            locationCore.requestCycle();
        }
    }

    @Override
    public void attach(BudgetContext context) {
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> list) {
        return true;
    }
}
