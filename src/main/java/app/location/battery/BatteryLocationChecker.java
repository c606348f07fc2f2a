/*
 * Takes part in each check cycle as a PlaceEventHandler. While the battery sensor reports low,
 * attach asks the FixQueue to double the next cycle interval, and handleEvents returns false to
 * turn down the cycle's events.
 */
package app.location.battery;

import app.location.impl.FixQueue;
import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;

import com.qsl.faar.service.location.sensors.impl.BatterySensorImpl;

import java.util.List;

/**
 * On a low battery that is not charging, cycles run half as often and acquire no fix.
 */
public class BatteryLocationChecker implements PlaceEventHandler {
    public static transient boolean[] $jacocoData = new boolean[17];
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(BatteryLocationChecker.class);
    public final BatterySensorImpl batterySensor;
    public FixQueue locationCore;

    public BatteryLocationChecker(TimeProvider clock, BatterySensorImpl batterySensor) {
        this.batterySensor = batterySensor;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    @Override
    public void attach(BudgetContext context) {
        // scaleCycleInterval keeps the largest factor asked for, so a 60 s budget interval becomes
        // 120 s unless another handler asks for more.
        if (batterySensor.isLow()) {
            locationCore.scaleCycleInterval(2.0d);
        }
    }

    @Override
    public void detach(BudgetContext context) {
    }

    @Override
    public boolean handleEvents(BudgetContext context, List<PlaceEvent> list) {
        if (batterySensor.isLow()) {
            logger.logArgs("Battery low ({}%), no fix this cycle", batterySensor.percent);
            // isLow is read afresh on each call, so the refusal lasts only while the sensor still
            // reports low.
            return false;
        }
        return true;
    }
}
