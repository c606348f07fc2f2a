/*
 * Builds and wires the location subsystem in one constructor and exposes it through LocationHub.
 * Passive fixes enter a FixQueue, which feeds a LocationMonitorImpl wrapping a chain of ten place
 * event handlers; wifi and geofence input flows through a hotspot list and a geofence store built
 * over a sensor hub, whose listeners include some of those same handlers. Several handlers exist
 * before the FixQueue does, so the queue is pushed into their fields afterwards. The constructor
 * starts nothing: start() and stop() switch only the battery sensor, the airplane and time zone
 * receivers and the wake locker.
 */
package app.location.impl;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.ContextMonitor;
import app.activity.ActivityProcessor;
import app.android.services.AndroidSystemServices;
import app.location.battery.BatteryLocationChecker;
import app.location.budget.GpsBudgetStrategy;
import app.location.distance.AndroidDistanceCalculator;
import app.location.distance.PlaceProximityCalculatorCircle;
import app.location.distance.PlaceProximityCalculatorDelegator;
import app.location.distance.PlaceProximityCalculatorPolygon;
import app.location.params.BudgetContext;
import app.location.params.RecalcLocationParams;
import app.location.settings.PlaceDetectorHandler;
import app.location.settings.SensorSettings;
import app.location.settings.SensorSettingsUpdater;
import app.location.settings.SettingsEventHandler;
import app.location.settings.SettingsFixHandler;
import app.location2.FixProvider;
import app.location2.LocationHub;
import app.location2.LocationType;
import app.location2.Notification2;
import app.location2.PlaceEventHandler;
import app.location2.PlaceMonitor;
import app.organization.PlaceMarker;
import app.organization.PlaceList;
import app.organization.PlacesCallback;
import app.place.event.OrganizationPlaceEventProcessor;
import app.place.listener.CompositeOrganizationPlaceChangeListener;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ListenerList;
import app.util.TimeProvider;
import app.util2.AndroidFeatures;
import app.util2.AndroidPermissionChecker;
import app.util3.DefaultTimeProvider;
import app.util3.RateCalculator;
import app.util3.UserContextProperties;
import app.location.sensors.impl.LocationSensorHub;
import location.sensors.impl.PassiveFixSensor;
import location.sensors.impl.PercentageChecker;
import location.sensors.impl.PlaceDistanceChecker;
import location.sensors.impl.SensorEventDispatcher;
import location.sensors.impl.SensorStatus;
import location.sensors.impl.WifiHotspotList;
import location.sensors.impl.WifiSensor;
import app.location.sensors.impl.GeofenceStoreImpl;
import app.location.store.GeofenceStore;
import location.sensors.LocationSensor;
import location.sensors.PlaceDetector;

import com.ralrelix.internal.timezone.TimeZoneChangeBroadcastReceiver;
import com.qsl.faar.service.WakeLocker;
import com.qsl.faar.service.location.airplane.AirplaneModeBroadcastReceiver;
import com.qsl.faar.service.location.sensors.impl.BatterySensorImpl;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;

/**
 * Responsible for connecting all the location components into a working system.
 */
public class GimbalLocationBuilder implements LocationHub {
    /**
     * Probe array shared by every method of this class, filled lazily by $jacocoInit; each step
     * sets its own slot to true.
     */
    public static transient boolean[] coverageData;
    public final LocationSensor locationSource;
    public PlaceDetector locationProvider;
    public BatterySensorImpl batterySensor;
    public final WifiSensor wifiScanner;
    public final SensorStatus wifiLocator;
    /**
     * The FixQueue built near the end of the constructor and injected into six handlers that were
     * created before it.
     */
    public final FixQueue locationCore;
    public final Context appContext;
    /**
     * Shared budget context handed to the sensor policy, the sensor hub, the handler chain (as its
     * attach target) and the FixQueue.
     */
    public final BudgetContext cacheStore;
    /**
     * A RecalcLocationParams held as a BudgetContext; it is only passed to the chain as its second
     * context.
     */
    public final BudgetContext storage;
    /**
     * Always the LocationMonitorImpl built over the handler chain, so the cast to
     * LocationMonitorImpl in the constructor cannot fail.
     */
    public final PlaceMonitor eventChain;
    public final PlaceProximityCalculatorDelegator eventDispatcher;
    /**
     * One DefaultTimeProvider shared as the clock by the rate calculator, hotspot list, settings,
     * sensor hub and FixQueue.
     */
    public final TimeProvider executor;
    /**
     * Single distance calculator reused by both proximity calculators, both SensorSettings
     * instances and the sensor hub.
     */
    public final AndroidDistanceCalculator listenerRegistry;
    public final SensorPolicy dispatcher;
    public AndroidPermissionChecker settingsProvider;
    public LocationEventChecker eventChecker;
    public AndroidSystemServices wifiProvider;
    /**
     * Set once in the constructor; getPlaceStore throws if it has since been replaced with null.
     */
    public GeofenceStore locationEngine;
    /**
     * The LocationMonitorManager, which subscribes to eventChain and is also stored in the place
     * list's notification field.
     */
    public Notification2 locationListener;
    public AirplaneModeBroadcastReceiver airplaneModeReceiver;
    public TimeZoneChangeBroadcastReceiver timeZoneReceiver;
    public WakeLocker wakeLocker;
    public PlacesCallback broadcastSink;

    /**
     * All wiring happens here and nothing is started until start() runs. placeMarker must be both
     * a ListenerList and a PlaceList, or the casts below throw ClassCastException.
     */
    public GimbalLocationBuilder(Context appContext,
                                 UserContextProperties userProperties,
                                 OrganizationPlaceEventProcessor placeEventProcessor,
                                 PlaceMarker placeMarker,
                                 ActivityProcessor activityProcessor,
                                 ConfigStore configStore,
                                 ClientConfig clientConfig,
                                 AndroidPermissionChecker androidPermissionChecker,
                                 AndroidSystemServices androidSystemServices,
                                 AndroidFeatures androidFeatures) {
        boolean[] zArr = $jacocoInit();
        this.appContext = appContext;
        this.settingsProvider = androidPermissionChecker;
        this.wifiProvider = androidSystemServices;
        zArr[0] = true;
        this.executor = new DefaultTimeProvider();
        zArr[1] = true;
        this.listenerRegistry = new AndroidDistanceCalculator();
        zArr[2] = true;
        // Circle and polygon calculators share one distance calculator, and the delegator chooses
        // between them.
        PlaceProximityCalculatorCircle placeProximityCalculatorCircle = new PlaceProximityCalculatorCircle(this.listenerRegistry);
        zArr[3] = true;
        PlaceProximityCalculatorPolygon placeProximityCalculatorPolygon = new PlaceProximityCalculatorPolygon(this.listenerRegistry);
        zArr[4] = true;
        this.eventDispatcher = new PlaceProximityCalculatorDelegator(placeProximityCalculatorCircle, placeProximityCalculatorPolygon);
        zArr[5] = true;
        // This dispatcher belongs to the passive sensor alone; the sensor hub gets its own
        // instance further down.
        PassiveFixSensor passiveFixSensor = new PassiveFixSensor(new SensorEventDispatcher(androidSystemServices, androidPermissionChecker));
        this.locationSource = passiveFixSensor;
        zArr[6] = true;
        this.batterySensor = new BatterySensorImpl(appContext, configStore);
        zArr[7] = true;
        WifiManager wifiManager = androidSystemServices.getWifiManager();
        zArr[8] = true;
        this.wifiScanner = new WifiSensor(wifiManager);
        zArr[9] = true;
        this.wifiLocator = new SensorStatus(androidSystemServices, androidPermissionChecker);
        zArr[10] = true;
        this.cacheStore = new BudgetContext(userProperties, appContext, clientConfig);
        zArr[11] = true;
        this.storage = new RecalcLocationParams();
        zArr[12] = true;
        BudgetContext store = this.storage;
        // Built from the sensor status and the shared budget context; the sensor hub reads it
        // through this field.
        this.dispatcher = new SensorPolicy(this.wifiLocator, userProperties, this.cacheStore);
        zArr[13] = true;
        ContextMonitor contextMonitor = new ContextMonitor(appContext, this.executor, androidSystemServices);
        zArr[14] = true;
        // Shared by the sensor hub and GpsBudgetStrategy, so both work from one rate count.
        RateCalculator rateCalculator = new RateCalculator(60, this.executor);
        zArr[15] = true;
        WifiHotspotList wifiHotspotList = new WifiHotspotList(this.executor);
        zArr[16] = true;
        // First of two SensorSettings instances, both listening to the hotspot list; this one goes
        // only to the sensor hub.
        SensorSettings sensorSettings = new SensorSettings(this.executor, this.listenerRegistry);
        zArr[17] = true;
        wifiHotspotList.addListener(sensorSettings);
        zArr[18] = true;
        BudgetContext budgetContext = this.cacheStore;
        // The second instance is the one the updater, the geofence store, SettingsEventHandler and
        // SettingsFixHandler all share.
        SensorSettings sensorSettings2 = new SensorSettings(this.executor, this.listenerRegistry);
        zArr[19] = true;
        wifiHotspotList.addListener(sensorSettings2);
        zArr[20] = true;
        SensorSettingsUpdater sensorSettingsUpdater = new SensorSettingsUpdater(this.executor, sensorSettings2, this.listenerRegistry, clientConfig);
        zArr[21] = true;
        SensorStatus sensorStatus = this.wifiLocator;
        WifiSensor wifiSensor = this.wifiScanner;
        LocationSensor locationSensor = this.locationSource;
        PlaceProximityCalculatorDelegator placeProximityCalculatorDelegator = this.eventDispatcher;
        AndroidDistanceCalculator androidDistanceCalculator = this.listenerRegistry;
        TimeProvider timeProvider = this.executor;
        // The place detector listens to the hotspot list and the geofence store, and is wrapped by
        // PlaceDetectorHandler and WifiLocationEventChecker.
        PlaceDistanceChecker placeDistanceChecker = new PlaceDistanceChecker(this.executor, this.eventDispatcher, sensorSettingsUpdater, placeEventProcessor, placeMarker, androidFeatures, configStore);
        this.locationProvider = placeDistanceChecker;
        zArr[22] = true;
        wifiHotspotList.addListener(placeDistanceChecker);
        zArr[23] = true;
        WifiScanListener wifiScanListener = new WifiScanListener(wifiSensor);
        zArr[78] = true;
        // The sensor hub's event sources; here the list holds only the wifi scan listener.
        ArrayList<SensorEventSource> arrayList = new ArrayList<>();
        zArr[79] = true;
        arrayList.add(wifiScanListener);
        zArr[80] = true;
        zArr[24] = true;
        SystemStateMonitor systemStateMonitor = new SystemStateMonitor(appContext);
        zArr[25] = true;
        PlaceProximityChecker placeProximityChecker = new PlaceProximityChecker(placeProximityCalculatorDelegator, clientConfig);
        zArr[26] = true;
        SensorEventDispatcher sensorEventDispatcher = new SensorEventDispatcher(this.wifiProvider, this.settingsProvider);
        zArr[76] = true;
        LocationSensorHub locationSensorHub = new LocationSensorHub(sensorEventDispatcher, androidDistanceCalculator, dispatcher, timeProvider, arrayList, rateCalculator, sensorSettings, budgetContext);
        zArr[77] = true;
        zArr[27] = true;
        // The geofence store wraps the hub; its listeners are added in this order: settings, wifi
        // checker, then the place detector.
        GeofenceStoreImpl geofenceStoreImpl = new GeofenceStoreImpl(locationSensorHub);
        zArr[75] = true;
        this.locationEngine = geofenceStoreImpl;
        zArr[28] = true;
        geofenceStoreImpl.registerListener(sensorSettings2);
        zArr[29] = true;
        // The central checker: it is wrapped by three handlers, sits last in the handler list, is
        // the chain's checker and receives place changes.
        LocationEventChecker locationEventChecker = new LocationEventChecker(placeProximityChecker, this.locationEngine, systemStateMonitor, executor, placeProximityCalculatorDelegator, placeMarker, androidFeatures, configStore);
        this.eventChecker = locationEventChecker;
        zArr[30] = true;
        BatteryEventHandler batteryEventHandler = new BatteryEventHandler(this.batterySensor, locationEventChecker);
        zArr[31] = true;
        // Wires wifi scans, the hotspot list and the place detector together, then is registered
        // as a geofence listener and as a handler.
        WifiLocationEventChecker wifiLocationEventChecker = new WifiLocationEventChecker(wifiSensor, wifiHotspotList, new PercentageChecker(5), androidDistanceCalculator, this.locationProvider, this.executor);
        zArr[81] = true;
        zArr[32] = true;
        this.locationEngine.registerListener(wifiLocationEventChecker);
        zArr[33] = true;
        PlaceDetectorHandler placeDetectorHandler = new PlaceDetectorHandler(this.locationProvider);
        zArr[34] = true;
        SettingsEventHandler settingsEventHandler = new SettingsEventHandler(sensorSettings2, this.eventChecker);
        zArr[35] = true;
        FixEventChecker fixEventChecker = new FixEventChecker(this.eventChecker, androidFeatures, configStore);
        zArr[36] = true;
        BatteryLocationChecker batteryLocationChecker = new BatteryLocationChecker(this.executor, this.batterySensor);
        zArr[37] = true;
        GpsBudgetStrategy gpsBudgetStrategy = new GpsBudgetStrategy(rateCalculator);
        zArr[38] = true;
        SettingsFixHandler settingsFixHandler = new SettingsFixHandler(sensorSettings2);
        zArr[39] = true;
        PermissionEventHandler permissionEventHandler = new PermissionEventHandler(androidPermissionChecker, androidFeatures);
        zArr[40] = true;
        // Handler order matters: the chain attaches from the end of this list backwards and
        // detaches from the start forwards.
        ArrayList<PlaceEventHandler> arrayList2 = new ArrayList<>();
        zArr[41] = true;
        arrayList2.add(permissionEventHandler);
        zArr[42] = true;
        arrayList2.add(fixEventChecker);
        zArr[43] = true;
        arrayList2.add(settingsEventHandler);
        zArr[44] = true;
        arrayList2.add(gpsBudgetStrategy);
        zArr[45] = true;
        arrayList2.add(batteryLocationChecker);
        zArr[46] = true;
        arrayList2.add(batteryEventHandler);
        zArr[47] = true;
        arrayList2.add(settingsFixHandler);
        zArr[48] = true;
        arrayList2.add(placeDetectorHandler);
        zArr[49] = true;
        arrayList2.add(wifiLocationEventChecker);
        zArr[50] = true;
        arrayList2.add(this.eventChecker);
        zArr[51] = true;
        EventTimer eventTimer = new EventTimer(timeProvider);
        zArr[52] = true;
        // The chain attaches and detaches handlers with cacheStore, while storage is only held as
        // its second context.
        LocationEventCheckerChain locationEventCheckerChain = new LocationEventCheckerChain(arrayList2, this.eventChecker, eventTimer, budgetContext, store);
        zArr[53] = true;
        this.eventChain = new LocationMonitorImpl(locationEventCheckerChain);
        zArr[54] = true;
        // The FixQueue needs eventChain, which already contains the handlers, so it cannot be
        // given to them at their construction.
        FixQueue fixQueue = new FixQueue(this.eventChain, this.locationSource, activityProcessor, contextMonitor, this.executor, this.cacheStore, androidSystemServices);
        zArr[74] = true;
        this.locationCore = fixQueue;
        zArr[55] = true;
        zArr[86] = true;
        // Receives the FixQueue and is subscribed below, so chain results reach it; it also serves
        // the airplane mode receiver.
        LocationMonitorManager locationMonitorManager = new LocationMonitorManager(appContext, this.locationCore, sensorStatus, locationSensor, clientConfig);
        zArr[73] = true;
        this.locationListener = locationMonitorManager;
        zArr[56] = true;
        ((LocationMonitorImpl) this.eventChain).subscribe(locationMonitorManager);
        zArr[57] = true;
        // Hand the fix queue to every handler that needs it
        boolean[] fixEventCheckerProbes = FixEventChecker.$jacocoInit();
        // Handlers created before the queue get it by field assignment, closing the loop; a
        // handler used before this point would see no queue.
        fixEventChecker.locationCore = fixQueue;
        fixEventCheckerProbes[26] = true;
        zArr[58] = true;
        boolean[] placeDetectorHandlerProbes = PlaceDetectorHandler.$jacocoInit();
        placeDetectorHandler.locationCore = fixQueue;
        placeDetectorHandlerProbes[9] = true;
        zArr[59] = true;
        boolean[] batteryEventHandlerProbes = BatteryEventHandler.$jacocoInit();
        batteryEventHandler.locationCore = fixQueue;
        batteryEventHandlerProbes[12] = true;
        zArr[60] = true;
        boolean[] batteryLocationCheckerProbes = BatteryLocationChecker.$jacocoInit();
        batteryLocationChecker.locationCore = fixQueue;
        batteryLocationCheckerProbes[16] = true;
        zArr[61] = true;
        boolean[] gpsBudgetStrategyProbes = GpsBudgetStrategy.$jacocoInit();
        // GpsBudgetStrategy keeps the queue in a field named scheduler rather than locationCore.
        gpsBudgetStrategy.scheduler = fixQueue;
        gpsBudgetStrategyProbes[9] = true;
        zArr[62] = true;
        boolean[] settingsFixHandlerProbes = SettingsFixHandler.$jacocoInit();
        settingsFixHandler.locationCore = fixQueue;
        settingsFixHandlerProbes[9] = true;
        zArr[63] = true;
        // PermissionEventHandler gets no queue; only its probe slot is marked.
        PermissionEventHandler.$jacocoInit()[10] = true;
        zArr[64] = true;
        // Place list changes fan out to the central checker and the fix checker through one
        // composite listener.
        CompositeOrganizationPlaceChangeListener compositeListener = new CompositeOrganizationPlaceChangeListener(new PlacesCallback[]{this.eventChecker, fixEventChecker});
        this.broadcastSink = compositeListener;
        zArr[65] = true;
        ((ListenerList) placeMarker).addListener(compositeListener);
        zArr[66] = true;
        Notification2 notificationListener = this.locationListener;
        PlaceList placeMarkerImpl = (PlaceList) placeMarker;
        boolean[] placeMarkerProbes = PlaceList.$jacocoInit();
        // Writes straight into the place list's field, so the place list notifies the monitor
        // manager directly.
        placeMarkerImpl.notification = notificationListener;
        placeMarkerProbes[2] = true;
        zArr[67] = true;
        // The place detector is the last geofence listener registered, after the settings and wifi
        // checker.
        this.locationEngine.registerListener(this.locationProvider);
        zArr[85] = true;
        zArr[68] = true;
        // The receivers and the wake locker are only built here; none of them runs until start().
        this.airplaneModeReceiver = new AirplaneModeBroadcastReceiver(configStore, this.appContext, this.locationListener);
        zArr[70] = true;
        this.timeZoneReceiver = new TimeZoneChangeBroadcastReceiver(configStore, this.appContext);
        zArr[71] = true;
        // The wake locker drives the FixQueue for LOCATION type and also uses the system services.
        this.wakeLocker = new WakeLocker(this.locationCore, LocationType.LOCATION, configStore, this.appContext, this.wifiProvider);
        zArr[72] = true;
        zArr[69] = true;
    }

    @Override
    public void start() {
        boolean[] zArr = $jacocoInit();
        // Starts components in order: battery sensor, airplane receiver, time zone receiver, wake
        // locker.
        this.batterySensor.start();
        zArr[89] = true;
        this.airplaneModeReceiver.start();
        zArr[90] = true;
        this.timeZoneReceiver.start();
        zArr[91] = true;
        this.wakeLocker.start();
        zArr[92] = true;
    }

    @Override
    public void stop() {
        boolean[] zArr = $jacocoInit();
        // Stops in the same order as start(), not in reverse.
        this.batterySensor.stop();
        zArr[93] = true;
        this.airplaneModeReceiver.stop();
        zArr[94] = true;
        this.timeZoneReceiver.stop();
        zArr[95] = true;
        this.wakeLocker.stop();
        zArr[96] = true;
    }

    @Override
    public FixProvider getFixProvider() {
        boolean[] $jacocoInit = $jacocoInit();
        // Each call builds a new FixProviderImpl over the current geofence store and services;
        // nothing is cached.
        FixProviderImpl fixProviderImpl = new FixProviderImpl(this.locationEngine, this.wifiProvider, this.settingsProvider);
        $jacocoInit[88] = true;
        return fixProviderImpl;
    }

    @Override
    public PlaceMonitor getPlaceMonitor() {
        boolean[] $jacocoInit = $jacocoInit();
        // Returns the same monitor every time, the LocationMonitorImpl built in the constructor.
        PlaceMonitor placeMonitor = this.eventChain;
        $jacocoInit[87] = true;
        return placeMonitor;
    }

    @Override
    public GeofenceStore getPlaceStore() {
        boolean[] $jacocoInit = $jacocoInit();
        GeofenceStore geofenceStore = this.locationEngine;
        // The constructor always sets this field, so the exception only appears if the public
        // field is later set to null.
        if (geofenceStore == null) {
            $jacocoInit[82] = true;
            IllegalStateException illegalStateException = new IllegalStateException("Current Location must be initialized when GimbalLocationBuilder is created");
            $jacocoInit[83] = true;
            throw illegalStateException;
        }
        $jacocoInit[84] = true;
        return geofenceStore;
    }

    public static boolean[] $jacocoInit() {
        // Reuses the cached array after the first call; the first call fetches a 97-slot array and
        // caches it in coverageData.
        boolean[] zArr = coverageData;
        if (zArr != null) {
            return zArr;
        }
        boolean[] probes = Offline.getProbes(-8990796628293013049L, "com/qsl/faar/service/location/impl/GimbalLocationBuilder", 97);
        coverageData = probes;
        return probes;
    }
}
