/*
 * Keeps an in-memory list of the places the device is currently inside, plus the last beacon
 * sighting seen for each. The constructor rebuilds the list from the place store through
 * refreshPlaces. After that, the enter and exit callbacks add and remove entries and write
 * matching events to the shared EventHistory. Sighting callbacks only update entries that are
 * already listed. Every change is announced with a broadcast on the context, so screens re-read
 * the public list instead of receiving the data in the intent.
 */
package app.events;

import android.content.Context;
import android.content.Intent;

import app.location.PlaceListener;
import app.location.PlaceManager;
import app.util2.ArrivalTimeComparator;

import c.b.f.location.PlaceMapper;
import c.b.f.location.VisitMapper;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Place;
import com.ralrelix.android.Visit;
import com.ralrelix.hello.android.model.CurrentPlace;
import com.ralrelix.hello.android.model.GimbalEvent;
import com.ralrelix.hello.android.model.Sighting;
import com.ralrelix.internal.places.InternalPlace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CurrentPlacesTracker extends PlaceListener {
    /**
     * Shared, publicly readable list that the callbacks and refreshPlaces both change;
     * refreshPlaces swaps its contents while holding this list's monitor.
     */
    public final List<CurrentPlace> places = new ArrayList<CurrentPlace>();
    public final Context context;
    public final EventHistory history;

    public CurrentPlacesTracker(Context context, EventHistory history) {
        super();
        this.context = context;
        this.history = history;
        // Runs after context and history are assigned, because refreshPlaces reads the list and
        // broadcasts through the context.
        this.refreshPlaces();
    }

    @Override
    public void onBeaconSighting(BeaconSighting sighting, List<Visit> visits) {
        // A sighting can belong to several visits; each one whose place is already listed gets its
        // own copy of the reading and its own broadcast.
        for (Visit visit : visits) {
            CurrentPlace currentPlace = findPlace(visit.getPlace().getIdentifier());

            if (currentPlace != null) {
                Sighting lastSighting = new Sighting();
                lastSighting.setRssi(sighting.getRSSI());
                lastSighting.setTemperature(sighting.getBeacon().getTemperature());
                // Maps battery level by position, so the two enums must list their constants in
                // the same order; for example, ordinal 2 picks the third Sighting constant.
                lastSighting.setBatteryLevel(Sighting.BATTERY_LEVEL.values()[sighting.getBeacon().getBatteryLevel().ordinal()]);

                currentPlace.setLastSighting(lastSighting);
                final String placeId = currentPlace.getId();
                Intent intent = new Intent();
                intent.setAction("newSightingEvent");
                intent.putExtra("placeId", placeId);
                // Only the place id travels in the intent; receivers look the sighting up again
                // with findPlace.
                context.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onPlaceExit(Visit visit) {
        // Removes only the first entry with this id, if any; the exit event is recorded and
        // broadcast even when the place was not listed.
        CurrentPlace currentPlace = findPlace(visit.getPlace().getIdentifier());
        if (currentPlace != null) {
            places.remove(currentPlace);
        }

        GimbalEvent gimbalEvent = new GimbalEvent(GimbalEvent.TYPE.PLACE_EXIT, visit.getPlace().getName(), new Date(visit.getDepartureTimeInMillis()));
        gimbalEvent.setDwell(visit.getDwellTimeInMillis());

        history.addEvent(gimbalEvent);
        broadcastPlacesChanged();
    }

    @Override
    public void onPlaceEnter(Visit visit) {
        // Each enter appends a new entry without checking for an existing one with the same id,
        // and starts without a sighting.
        CurrentPlace currentPlace = new CurrentPlace();
        currentPlace.setId(visit.getPlace().getIdentifier());
        currentPlace.setName(visit.getPlace().getName());
        places.add(currentPlace);
        history.addEvent(new GimbalEvent(GimbalEvent.TYPE.PLACE_ENTER, visit.getPlace().getName(), new Date(visit.getArrivalTimeInMillis())));
        broadcastPlacesChanged();
    }

    /**
     * Linear search that returns the first entry whose id equals the argument, or null when none
     * matches.
     */
    public CurrentPlace findPlace(String id) {
        for (CurrentPlace place : places) {
            if (place.getId().equals(id)) {
                return place;
            }
        }

        return null;
    }

    public final void broadcastPlacesChanged() {
        Intent intent = new Intent();
        intent.setAction("currentPlacesChangeEvent");
        this.context.sendBroadcast(intent);
    }

    public void refreshPlaces() {
        List<CurrentPlace> newPlaces = new ArrayList<CurrentPlace>();

        // Current visits: only places that belong to no domain
        PlaceManager placeManager = PlaceManager.getInstance();
        List<Visit> currentVisits = new ArrayList<Visit>();
        try {
            Iterator<InternalPlace> iterator = placeManager.placeStore.getCurrentPlaces();
            while (iterator.hasNext()) {
                InternalPlace internalPlace = iterator.next();
                // Places that have a domain are skipped, so only domain-less places count as
                // current.
                if (internalPlace.getDomain() == null) {
                    Place place = PlaceMapper.mapPlace(internalPlace);
                    Visit visit = VisitMapper.fromPlace(place, internalPlace);
                    currentVisits.add(visit);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; visits collected before the failure are still used
            // below.
            PlaceManager.logger.e("Error getting current visits, please try again.");
        }
        Collections.sort(currentVisits, new ArrivalTimeComparator());

        // Builds fresh entries in ArrivalTimeComparator order, keeping only id and name from the
        // store.
        for (Visit visit : currentVisits) {
            CurrentPlace newPlace = new CurrentPlace();
            newPlace.setId(visit.getPlace().getIdentifier());
            newPlace.setName(visit.getPlace().getName());

            // The old list has not been cleared yet, so the previous sighting for the same id can
            // still be carried over.
            CurrentPlace oldPlace = findPlace(newPlace.getId());

            if (oldPlace != null) {
                newPlace.setLastSighting(oldPlace.getLastSighting());
            }

            newPlaces.add(newPlace);
        }

        // Clear and refill under the list's monitor so the swap happens as one step for code that
        // locks on the same list.
        synchronized (this.places) {
            this.places.clear();
            this.places.addAll(newPlaces);
        }

        broadcastPlacesChanged();
    }
}
