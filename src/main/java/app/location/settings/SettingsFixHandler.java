/*
 * Acts as a cycle gate on SensorSettings. handleEvents answers false while the last fix is still
 * recent, which ends the cycle before a new fix is acquired; otherwise it answers true.
 */
package app.location.settings;

import app.location.impl.FixQueue;
import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import java.util.List;

/**
 * The lastFixWasRecent strategy: while the last fix is recent, the cycle acquires no new fix.
 */
public class SettingsFixHandler implements PlaceEventHandler {
    public static transient boolean[] $jacocoData = new boolean[10];
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(SettingsFixHandler.class);
    public final SensorSettings settings;
    public FixQueue locationCore;

    public SettingsFixHandler(SensorSettings settings) {
        this.settings = settings;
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
        // The recent window is maxFixAge, set to one interval by SettingsEventHandler, or a
        // quarter of it near a place. A 300 s interval gives 300000 ms, or 75000 ms near a place.
        if (settings.isLastFixRecent()) {
            logger.logArgs("Last fix is recent, no new fix needed");
            return false;
        }
        return true;
    }
}
