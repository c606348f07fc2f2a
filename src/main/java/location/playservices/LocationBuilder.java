/*
 * Builds and connects the Play Services location pipeline in its constructor. A single
 * GeofenceStore feeds a LocationEventSource, which a PlayServicesLocationMonitor uses to turn
 * fixes into place events. The org place marker is given a composite listener, so a place change
 * updates the event source, replays the last fix through the monitor and refreshes the geofences.
 * The marker also receives the PlayServicesNotification that serves as the monitor's subscription.
 * start only starts the airplane-mode receiver, and stop does nothing.
 */
package location.playservices;

import android.content.Context;

import app.android.services.AndroidSystemServices;

import app.location.distance.AndroidDistanceCalculator;

import app.location.distance.PlaceProximityCalculatorCircle;

import app.location.distance.PlaceProximityCalculatorDelegator;

import app.location.distance.PlaceProximityCalculatorPolygon;

import app.location.geofence.FusedLocationClientWrapper;

import app.location.geofence.GeofencingClientWrapper;

import app.location.geofence.PlayServicesCurrentLocationProvider;

import app.location.impl.LocationEventSource;

import app.location.impl.LocationFilter;

import app.location.impl.LocationSettingsChecker;

import location.sensors.impl.SensorStatus;

import app.location.store.GeofenceFactory;

import app.location.store.GeofenceStore;

import app.location2.FixProvider;

import app.location2.LocationHub;

import app.location2.PlaceMonitor;

import app.organization.PlaceList;

import app.organization.PlaceMarker;

import app.organization.PlacesCallback;

import app.place.listener.CompositeOrganizationPlaceChangeListener;

import app.store.ClientConfig;

import app.store.ConfigStore;

import app.store.ListenerList;

import app.util2.AndroidPermissionChecker;

import app.util2.PermissionRequester;

import app.util3.DefaultTimeProvider;

import com.qsl.faar.service.location.airplane.AirplaneModeBroadcastReceiver;

/***
 * Wires up the Play Services based location components: the event source,
 * the place monitor, the fix provider and the place change listeners.
 *
 *
 */
public class LocationBuilder implements LocationHub {

    public Context context;
    public PlacesCallback placeChangeListener;
    public GeofenceStore store;
    public AndroidPermissionChecker permissionChecker;
    public PlaceMonitor monitor;
    public AndroidSystemServices systemServices;
    public AirplaneModeBroadcastReceiver receiver;


    /**
     * Constructor.
     *
     */
    @SuppressWarnings("WeakerAccess")
    public LocationBuilder(
            Context context,
            PlaceMarker orgMarker,
            ConfigStore configStore,
            ClientConfig config,
            AndroidPermissionChecker permissionChecker,
            AndroidSystemServices systemServices,
            PermissionRequester requester) {

        this.context = context;
        this.permissionChecker = permissionChecker;
        this.systemServices = systemServices;

        // the geofencing client is created only once, the fused location client every time
        synchronized (GeofencingClientWrapper.class) {
            // The null check is done under the class lock so concurrent builders share one
            // geofencing client. The fused client on the next line is replaced on every
            // construction, so the most recently built context wins.
            if (GeofencingClientWrapper.instance == null) {
                GeofencingClientWrapper.instance = new GeofencingClientWrapper(context);
            }
        }
        FusedLocationClientWrapper.instance = new FusedLocationClientWrapper(context);

        SensorStatus sensorStatus = new SensorStatus(systemServices, permissionChecker);

        // This one store instance goes to the event source, the monitor, the geofence update
        // listener and every FixProcessor, so they all read and write the same last location.
        store = new PlayServicesCurrentLocationProvider();

        AndroidDistanceCalculator distanceCalculator = new AndroidDistanceCalculator();
        // Circle and polygon calculators share one distance calculator. The same delegator
        // instance serves both the filter and the event source, so both measure place proximity
        // the same way.
        PlaceProximityCalculatorDelegator proximityCalculator = new PlaceProximityCalculatorDelegator(
                new PlaceProximityCalculatorCircle(distanceCalculator),
                new PlaceProximityCalculatorPolygon(distanceCalculator));

        LocationFilter filter = new LocationFilter(proximityCalculator, config);
        LocationSettingsChecker checker = new LocationSettingsChecker(context);
        LocationEventSource source = new LocationEventSource(filter, store, checker, new DefaultTimeProvider(),
                proximityCalculator, orgMarker, requester, configStore);
        monitor = new PlayServicesLocationMonitor(source, store);

        GeofenceFactory factory = new GeofenceFactory(configStore, context);
        PlayServicesNotification subscription = new PlayServicesNotification(
                context, sensorStatus, config, factory);
        monitor.subscribe(subscription);

        // The three listeners are given in this order: event source, fix replay, geofence refresh.
        // orgMarker must also be a ListenerList and a PlaceList, or the two casts below throw
        // ClassCastException.
        placeChangeListener = new CompositeOrganizationPlaceChangeListener(
                source,
                new FixAcquisitionPlaceChangeListener(monitor), // forces new fix acquisition
                new GeofenceUpdatePlaceChangeListener(getPlaceStore()));
        ((ListenerList) orgMarker).addListener(placeChangeListener);
        ((PlaceList) orgMarker).notification = subscription;
        receiver = new AirplaneModeBroadcastReceiver(configStore, context, subscription);
    }


    /***
     * {@inheritDoc}
     *
     */ @Override
    public void start() {
        // The monitor's own start is a no-op, so only the airplane-mode receiver needs starting.
        receiver.start();
    }


    /***
     * {@inheritDoc}
     *
     */ @Override
    public void stop() {
        // nothing to stop
    }


    /***
     * {@inheritDoc}
     *
     */ @Override
    public GeofenceStore getPlaceStore() {
        return store;
    }

    /***
     * {@inheritDoc}
     *
     */ @Override
    public PlaceMonitor getPlaceMonitor() {
        return monitor;
    }

    /***
     * {@inheritDoc}
     *
     */ @Override
    public FixProvider getFixProvider() {
        // Each call builds a new FixProcessor, which registers itself with the shared store.
        // Repeated calls therefore add one more store listener each time rather than returning the
        // same provider.
        return new FixProcessor(store, systemServices, permissionChecker);
    }
}
