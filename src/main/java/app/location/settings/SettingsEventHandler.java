package app.location.settings;

import app.location.impl.LocationEventChecker;
import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;

import java.util.List;

/**
 * Applies the cycle's budget to the sensor settings: a fix stays recent for one cycle interval.
 */
public class SettingsEventHandler implements PlaceEventHandler {
    public final SensorSettings settings;

    public SettingsEventHandler(SensorSettings settings, LocationEventChecker eventChecker) {
        this.settings = settings;
    }

    @Override
    public void attach(BudgetContext context) {
        settings.maxFixAge = context.getInterval() * 1000L;
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> list) {
        return true;
    }
}
