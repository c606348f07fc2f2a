/*
 * Holds a fixed, ordered copy of the place event handlers and moves them in and out of one budget
 * context. runAll attaches every handler to that context from the last to the first, and stop
 * detaches them from the first to the last, so the handler that attaches first detaches last. The
 * LocationEventChecker, the timer and the second context are kept in fields but not used by these
 * methods.
 */
package app.location.impl;

import app.location.params.BudgetContext;
import app.location2.PlaceEventHandler;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ordered list of location event handlers and attaches the location cache to each of them.
 */
public class LocationEventCheckerChain {
    public static transient boolean[] coverageData;
    /**
     * Shared by the whole class and created once in the static initializer.
     */
    public static final PrivateLogger logger;
    public final LocationEventChecker checker;
    public final EventTimer timer;
    public BudgetContext locationCache;
    public BudgetContext locationStore;
    public final ArrayList<PlaceEventHandler> checkers;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(LocationEventCheckerChain.class);
        $jacocoInit[29] = true;
    }

    public LocationEventCheckerChain(List<PlaceEventHandler> list, LocationEventChecker locationEventChecker, EventTimer eventTimer, BudgetContext budgetContext, BudgetContext budgetContext2) {
        boolean[] $jacocoInit = $jacocoInit();
        this.checker = locationEventChecker;
        this.timer = eventTimer;
        this.locationCache = budgetContext;
        this.locationStore = budgetContext2;
        $jacocoInit[0] = true;
        // Copying means later changes to the caller's list do not change the handler order.
        this.checkers = new ArrayList<>(list);
        $jacocoInit[1] = true;
    }

    public void runAll() {
        boolean[] $jacocoInit = $jacocoInit();
        // Starts at the last index; with an empty list this is -1 and the loop does nothing.
        int size = this.checkers.size() - 1;
        $jacocoInit[15] = true;
        // Walk the handlers from last to first
        while (size >= 0) {
            $jacocoInit[16] = true;
            PlaceEventHandler placeEventHandler = this.checkers.get(size);
            $jacocoInit[17] = true;
            // With the builder's ten handlers, index 9 (the central LocationEventChecker) attaches
            // first and index 0 (PermissionEventHandler) last.
            placeEventHandler.attach(this.locationCache);
            size--;
            $jacocoInit[18] = true;
        }
        $jacocoInit[19] = true;
    }

    /**
     * Ends a cycle: detaches the handlers from first to last.
     */
    public void stop() {
        for (PlaceEventHandler placeEventHandler : this.checkers) {
            placeEventHandler.detach(this.locationCache);
        }
    }

    @Override
    public String toString() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[25] = true;
        $jacocoInit[26] = true;
        // Returns only "Chain:" plus the platform line separator, naming no handlers.
        String property = System.getProperty("line.separator");
        $jacocoInit[27] = true;
        String str = "Chain:" + property;
        $jacocoInit[28] = true;
        return str;
    }

    public static boolean[] $jacocoInit() {
        // Reuses the cached array after the first call; the first call fetches a 30-slot array and
        // caches it.
        boolean[] zArr = coverageData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-8239814470519248941L, "com/qsl/faar/service/location/impl/LocationEventCheckerChain", 30);
        coverageData = probes;
        return probes;
    }
}
