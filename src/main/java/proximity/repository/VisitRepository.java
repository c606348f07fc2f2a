/*
 * Stores beacon fence visits in a persistent key-value store whose name is built from a fixed
 * prefix and the constructor argument. Callers put and read single visits and pull all stored
 * visits filtered by beacon type. A visit's close time is its last sighting plus its background
 * departure interval. nextCloseTime finds the earliest close time in a list. closeExpired deletes
 * from the store each listed visit whose close time has been reached and returns those visits.
 */
package proximity.repository;

import app.text.TextHelper;
import app.proximity.localstorage.KeyValueStore;
import app.proximity.localstorage.PersistentKeyValueStore;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.impl.InternalBeaconFenceVisit;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VisitRepository {
    public KeyValueStore<InternalBeaconFenceVisit> visits;


    public static transient boolean[] $jacocoData;

    public VisitRepository(String name) {
        boolean[] zArr = $jacocoInit();
        this.visits = null;
        zArr[0] = true;
        // The store name comes from TextHelper.concatTwo applied to the "VisitRepository." prefix
        // and the given name.
        this.visits = new PersistentKeyValueStore<>(TextHelper.concatTwo("VisitRepository.", name));
        zArr[1] = true;
    }

    public InternalBeaconFenceVisit getVisit(String visitIdentifier) {
        boolean[] zArr = $jacocoInit();
        InternalBeaconFenceVisit internalBeaconFenceVisit = this.visits.get(visitIdentifier, InternalBeaconFenceVisit.class);
        zArr[4] = true;
        return internalBeaconFenceVisit;
    }

    /**
     * The caller chooses the key. removeVisits later deletes by getBeaconFenceIdentifier, so a
     * visit must be stored under that identifier to be removable.
     */
    public void putVisit(String key, InternalBeaconFenceVisit visit) {
        boolean[] zArr = $jacocoInit();
        this.visits.put(key, visit);
        zArr[5] = true;
    }

    // Visits without a beacon type count as Gimbal visits
    public List<InternalBeaconFenceVisit> getGimbalVisits() {
        // Types are compared by enum name. A visit with no type is included here but skipped by
        // getIBeaconVisits.
        boolean[] zArr = $jacocoInit();
        List<InternalBeaconFenceVisit> gimbalVisits = new ArrayList<>();
        zArr[16] = true;
        List<InternalBeaconFenceVisit> allVisits = this.visits.getAll(InternalBeaconFenceVisit.class);
        zArr[6] = true;
        Iterator<InternalBeaconFenceVisit> iterator = allVisits.iterator();
        zArr[17] = true;
        while (iterator.hasNext()) {
            InternalBeaconFenceVisit visit = iterator.next();
            zArr[18] = true;
            if (visit.getBeaconType() == null) {
                zArr[19] = true;
                gimbalVisits.add(visit);
                zArr[22] = true;
            } else if (!visit.getBeaconType().name().equals(BeaconTypeDetector.BeaconType.GIMBAL.name())) {
                zArr[20] = true;
            } else {
                zArr[21] = true;
                gimbalVisits.add(visit);
                zArr[22] = true;
            }
            zArr[23] = true;
        }
        zArr[24] = true;
        return gimbalVisits;
    }

    /**
     * Returns only visits whose type name equals IBEACON's; visits with a null type are left out.
     */
    public List<InternalBeaconFenceVisit> getIBeaconVisits() {
        boolean[] zArr = $jacocoInit();
        List<InternalBeaconFenceVisit> iBeaconVisits = new ArrayList<>();
        zArr[7] = true;
        List<InternalBeaconFenceVisit> allVisits = this.visits.getAll(InternalBeaconFenceVisit.class);
        zArr[6] = true;
        Iterator<InternalBeaconFenceVisit> iterator = allVisits.iterator();
        zArr[8] = true;
        while (iterator.hasNext()) {
            InternalBeaconFenceVisit visit = iterator.next();
            zArr[9] = true;
            if (visit.getBeaconType() == null) {
                zArr[10] = true;
            } else if (!visit.getBeaconType().name().equals(BeaconTypeDetector.BeaconType.IBEACON.name())) {
                zArr[11] = true;
            } else {
                zArr[12] = true;
                iBeaconVisits.add(visit);
                zArr[13] = true;
            }
            zArr[14] = true;
        }
        zArr[15] = true;
        return iBeaconVisits;
    }

    public void removeVisits(List<InternalBeaconFenceVisit> list) {
        boolean[] $jacocoInit = $jacocoInit();
        // Deletes each visit by its beacon fence identifier. The given list is not changed, and an
        // empty list deletes nothing.
        Iterator<InternalBeaconFenceVisit> iterator = list.iterator();
        $jacocoInit[28] = true;
        while (iterator.hasNext()) {
            InternalBeaconFenceVisit visit = iterator.next();
            $jacocoInit[29] = true;
            String key = visit.getBeaconFenceIdentifier();
            this.visits.remove(key);
            $jacocoInit[32] = true;
            $jacocoInit[30] = true;
        }
        $jacocoInit[31] = true;
    }

    /**
     * A visit closes once its departure interval has passed without a sighting.
     */
    public static long closeTime(InternalBeaconFenceVisit visit) {
        // A last sighting of 1000 and an interval of 300 give a close time of 1300. The two values
        // are added as they are, so they must share a unit.
        return visit.getDateOfLastSighting() + visit.getDepartureIntervalInBackground();
    }

    /**
     * Long.MAX_VALUE for no visits.
     */
    public static long nextCloseTime(List<InternalBeaconFenceVisit> list) {
        // Starting from Long.MAX_VALUE lets any visit lower the result; close times of 1300 and
        // 900 give 900.
        long next = Long.MAX_VALUE;
        for (InternalBeaconFenceVisit visit : list) {
            next = Math.min(next, closeTime(visit));
        }
        return next;
    }

    /**
     * Removes the visits of the list whose close time is not after now, and returns them.
     */
    public List<InternalBeaconFenceVisit> closeExpired(List<InternalBeaconFenceVisit> list, long now) {
        List<InternalBeaconFenceVisit> expired = new ArrayList<>();
        for (InternalBeaconFenceVisit visit : list) {
            // The comparison is inclusive: with now at 1300, a visit closing at 1300 is expired
            // and one closing at 1301 is not.
            if (closeTime(visit) <= now) {
                expired.add(visit);
            }
        }
        // Removal runs after the scan, so the caller's list is never changed while it is iterated.
        // The returned list tells the caller which visits were closed.
        removeVisits(expired);
        return expired;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(7905163079127165502L, "com/ralrelix/proximity/core/repository/VisitRepository", 34);
        $jacocoData = zArr;
        return zArr;
    }
}
