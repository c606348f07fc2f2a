/*
 * Reacts to a budget context being attached or detached by reading the rate calculator's total.
 * When that total divided by 60 is above 1, it logs the values and scales the scheduler's cycle
 * interval by that factor. handleEvents accepts every event list without acting on it, and detach
 * only repeats the attach check. The scheduler field must be assigned from outside before attach
 * sees a high total, and it must then be a FixQueue, because attach casts it to one.
 */
package app.location.budget;

import app.location.impl.FixQueue;
import app.location.params.BudgetContext;
import app.location2.PlaceEvent;
import app.location2.PlaceEventHandler;
import app.location2.PollTask;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util3.RateCalculator;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public class GpsBudgetStrategy implements PlaceEventHandler {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger LOGGER;
    /**
     * The constructor never sets this field. It is assigned from outside and cast to FixQueue only
     * on the scaling path of attach.
     */
    public PollTask scheduler;
    public final RateCalculator rateCalculator;

    public GpsBudgetStrategy(RateCalculator gpsBudgetChecker) {
        boolean[] probes = $jacocoInit();
        this.rateCalculator = gpsBudgetChecker;
        probes[0] = true;
    }

    /**
     * Always reports the events as handled and ignores both the context and the list.
     */
    @Override
    public boolean handleEvents(BudgetContext placeRequest, List<PlaceEvent> list) {
        boolean[] probes = $jacocoInit();
        boolean handled = true;
        probes[1] = true;
        return handled;
    }

    @Override
    public void attach(BudgetContext placeRequest) {
        boolean[] probes = $jacocoInit();
        // The total divided by 60 is the scale factor. For example, a total of 180 gives 3.0 and
        // triggers scaling, while a total of exactly 60 gives 1.0 and leaves the interval alone,
        // because the test is strict.
        double totalTimeInMinutes = this.rateCalculator.total() / 60.0d;
        if (totalTimeInMinutes > 1.0d) {
            probes[3] = true;
            PrivateLogger privateLogger = LOGGER;
            Double boxedScale = Double.valueOf(totalTimeInMinutes);
            RateCalculator calculator = this.rateCalculator;
            probes[4] = true;
            // The calculator is read a second time here, so the log shows the raw total next to
            // the derived scale.
            Double boxedRate = Double.valueOf(calculator.total());
            probes[5] = true;
            privateLogger.logTwoObjects("Scaling cycle interval by {} because of high GPS rate: {}", boxedScale, boxedRate);
            probes[6] = true;
            ((FixQueue) this.scheduler).scaleCycleInterval(Double.valueOf(totalTimeInMinutes).doubleValue());
            probes[7] = true;
        } else {
            probes[2] = true;
        }
        probes[8] = true;
    }

    @Override
    public void detach(BudgetContext placeRequest) {
        boolean[] probes = $jacocoInit();
        // Detaching reruns the same check, so a high total scales the interval again.
        attach(placeRequest);
        probes[10] = true;
    }

    static {
        boolean[] probes = $jacocoInit();
        LOGGER = RuntimeUtils.getPrivateLogger(GpsBudgetStrategy.class);
        probes[11] = true;
    }

    /**
     * Creates the flag array on first use through Offline.getProbes and caches it in the static
     * field, so every later call returns the same array. The static block and each method call
     * this first and then mark their own slot.
     */
    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] created = Offline.getProbes(-6726231823156372241L, "com/qsl/faar/service/location/budget/GPSBudgetStrategy", 12);
        $jacocoData = created;
        return created;
    }
}
