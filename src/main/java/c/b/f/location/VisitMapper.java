/*
 * Builds a public Visit for a Place from one of two internal sources, writing the place, arrival
 * time, departure time and visit ID by property name through a shared MethodAccess. fromEvent
 * takes the times from an InternalPlaceEvent and the ID from that event's InternalPlace. fromPlace
 * takes the entry and exit times and the ID straight from an InternalPlace.
 */
package c.b.f.location;

import com.ralrelix.android.Place;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;
import app.util2.MethodAccess;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class VisitMapper {
    public static transient boolean[] $jacocoData;

    public static final MethodAccess<Visit> visitWriter;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        visitWriter = new MethodAccess<>(Visit.class);
        $jacocoInit[26] = true;
    }

    /**
     * Nothing is caught here: a null event, or an event whose getInternalPlace returns null,
     * throws. The place argument is not checked.
     */
    public static Visit fromEvent(Place place, InternalPlaceEvent internalPlaceEvent) {
        boolean[] $jacocoInit = $jacocoInit();
        Visit visit = new Visit();
        $jacocoInit[1] = true;
        visitWriter.setProperty(visit, "place", place);
        $jacocoInit[2] = true;
        visitWriter.setProperty(visit, "arrivalTimeInMillis", Long.valueOf(internalPlaceEvent.getArrivalTimeMillis()));
        $jacocoInit[3] = true;
        visitWriter.setProperty(visit, "departureTimeInMillis", Long.valueOf(internalPlaceEvent.getDepartureTimeMillis()));
        $jacocoInit[4] = true;
        visitWriter.setProperty(visit, "visitID", internalPlaceEvent.getInternalPlace().getVisitID());
        $jacocoInit[5] = true;
        return visit;
    }

    /**
     * Sets the same four properties as fromEvent, but arrival and departure come from the place's
     * entry and exit times; a null internalPlace throws.
     */
    public static Visit fromPlace(Place place, InternalPlace internalPlace) {
        boolean[] $jacocoInit = $jacocoInit();
        Visit visit = new Visit();
        $jacocoInit[6] = true;
        visitWriter.setProperty(visit, "place", place);
        $jacocoInit[7] = true;
        visitWriter.setProperty(visit, "arrivalTimeInMillis", Long.valueOf(internalPlace.getEntryTimeMillis()));
        $jacocoInit[8] = true;
        visitWriter.setProperty(visit, "departureTimeInMillis", Long.valueOf(internalPlace.getExitTimeMillis()));
        $jacocoInit[9] = true;
        visitWriter.setProperty(visit, "visitID", internalPlace.getVisitID());
        $jacocoInit[10] = true;
        return visit;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-7038450344886966309L, "com/ralrelix/internal/location/VisitMapper", 27);
            $jacocoData = probes;
        }
        return probes;
    }
}
