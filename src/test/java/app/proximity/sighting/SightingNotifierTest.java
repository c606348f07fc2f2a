package app.proximity.sighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import app.AppComponents;
import app.beacon.ApiClient;
import app.beacon.AppContext;
import app.events.CurrentPlacesTracker;
import app.location.AppStart;
import app.location.PlaceListener;
import app.location.PlaceManager;
import app.pickup.RuntimeUtils;
import app.proximity.factory.BeaconProcessorFactory;
import app.sdk.internal.SdkManager;
import com.google.gson.JsonObject;
import com.ralrelix.hello.android.model.GimbalEvent;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;
import com.ralrelix.proximity.core.bluetooth.PendingIntentBluetoothScanReceiver;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import proximity.context.ProximityAppContext;
import proximity.repository.PayloadTransmitterRepository;
import proximity.repository.ProximityPayloadDataMaskRepository;
import stubs.ManagerEndpoints;
import stubs.StandInServer;
import transmitter.resolve.strategy.CompositeResolveStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sightings through the SDK the app starts: the place monitoring switch turns the visit processor
 * on, which starts the scan; scan results come in through the PendingIntent receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class SightingNotifierTest {

    /**
     * Registered on the server in setUp with the name Front door, so it resolves.
     */
    private static final String KNOWN = "00112233445566778899AABBCCDDEEFF";
    /**
     * Never registered, so its lookup finds nothing.
     */
    private static final String UNKNOWN = "FFEEDDCCBBAA99887766554433221100";
    /**
     * Only the place test registers it, through ApiClient, as a place's beacon.
     */
    private static final String PLACED = "0102030405060708090A0B0C0D0E0F10";

    private StandInServer server;
    private AppStart appStart;
    private SightingNotifier notifier;
    /**
     * Filled by the place listener and polled by nextSighting().
     */
    private final BlockingQueue<BeaconSighting> sightings = new LinkedBlockingQueue<>();
    /** The places of each sighting the listener heard, by beacon. */
    private final Map<String, List<String>> sightingPlaces = new ConcurrentHashMap<>();
    /** Held strongly: PlaceManager keeps its listeners weakly. */
    private PlaceListener placeListener;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The key that start("key-1") uses.
        server.registration.addApiKey("key-1");
        ManagerEndpoints.Organization org = server.manager.addOrganization("org", "server-key");
        JsonObject beacon = new JsonObject();
        beacon.addProperty("factory_id", KNOWN);
        beacon.addProperty("name", "Front door");
        org.beacons.add(beacon);
        server.transmitters.organizations.add(org);
        // The content endpoints serve the same organization as the transmitter endpoints.
        server.content.organizations.add(org);
        // The ApiClient calls in the place test go to this server.
        ApiClient.managerUrl = server.baseUrl();

        // Cleared before start() so instances left by earlier tests are not reused.
        ProximityAppContext.instance = null;
        BeaconProcessorFactory._instance = null;
        PayloadTransmitterRepository.instance = null;
        ProximityPayloadDataMaskRepository.instance = null;
        Application application = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        // The permission and an enabled adapter are in place before start(), so the scan can
        // already be running when a test begins; the first sighting test asserts that it is.
        Shadows.shadowOf(((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setEnabled(true);
        appStart = new AppStart(server);
        appStart.store.put("Server_Base_Url", server.baseUrl());
        appStart.store.put("Communicate_Search_Base_Url", server.baseUrl());
        appStart.start("key-1");

        // the app's place listener, registered as AppContext registers its own
        placeListener = new PlaceListener() {
            @Override
            public void onBeaconSighting(BeaconSighting beaconSighting, List<Visit> visits) {
                List<String> names = new ArrayList<>();
                for (Visit visit : visits) {
                    names.add(visit.getPlace().getName());
                }
                // Replaces any earlier entry for the beacon, so only the places of its latest
                // sighting are kept.
                sightingPlaces.put(beaconSighting.getBeacon().getIdentifier(), names);
                sightings.add(beaconSighting);
            }
        };
        PlaceManager placeManager = PlaceManager.getInstance();
        // The handler is put in the listener map and also subscribed to the place store.
        PlaceManager.PlaceEventHandler handler = placeManager.new PlaceEventHandler(placeListener, placeManager.locationSource);
        placeManager.listeners.put(placeListener, handler);
        placeManager.placeStore.addListener(handler);
        // The notifier used by the started SDK's sighting processor, so the checks on its scanner
        // and filter chain see live state.
        notifier = SdkManager.getInstance().sightingProcessor.sightingNotifier;
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** A V4 advertisement (service FEFD, manufacturer 0x008C) of the payload, as the PendingIntent scan delivers it. */
    private void scan(String payload, int rssi) {
        Application application = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The payload fills the 16 bytes between the version byte and the six trailing bytes; the
        // rest of the advertisement is fixed.
        byte[] advertisement = RuntimeUtils.fromHex("020106" + "0303FDFE" + "1AFF8C00" + "01" + payload + "A1A2A3A4A5A6");
        ArrayList<ScanResult> results = new ArrayList<>();
        // Timestamped with System.nanoTime(), so a later scan carries a later timestamp.
        results.add(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(advertisement),
                rssi, System.nanoTime()));
        // Delivered as a PendingIntent scan delivers a batch: a list extra under
        // EXTRA_LIST_SCAN_RESULT on the receiver's intent.
        new PendingIntentBluetoothScanReceiver().onReceive(application,
                new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
    }

    @Test
    public void theScanStartsWhenTheAdapterTurnsOnAfterTheStart() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is off before monitoring is switched off and on again, so the restart
        // happens while Bluetooth is down.
        Shadows.shadowOf(adapter).setEnabled(false);
        appStart.monitoring.setChecked(false);
        appStart.monitoring.setChecked(true);
        // Waits up to 10 s each for the removal from switching off and then for the next
        // registration from switching on.
        assertEquals("removed", appStart.registrations.poll(10, TimeUnit.SECONDS));
        assertNotNull(appStart.registrations.poll(10, TimeUnit.SECONDS));
        // With the adapter off, the restart leaves the scanner idle.
        assertFalse(notifier.scanner.isScanning());

        Shadows.shadowOf(adapter).setEnabled(true);
        // The state-changed broadcast carries STATE_ON, and idling the main looper delivers it
        // before the check.
        application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(notifier.scanner.isScanning());
    }

    private boolean queuedUnresolved(String payload) {
        Sighting sighting = new Sighting();
        sighting.setPayload(payload);
        // contains goes through Sighting.equals, so a sighting carrying only the payload finds a
        // queued one with that payload.
        return ((CompositeResolveStrategy) notifier.filterChain).unresolvedSightings.contains(sighting);
    }

    private BeaconSighting nextSighting() throws InterruptedException {
        // Up to 100 rounds of idling the main looper and waiting 100 ms, about 10 s in all, before
        // giving up with null.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            BeaconSighting sighting = sightings.poll(100, TimeUnit.MILLISECONDS);
            if (sighting != null) {
                return sighting;
            }
        }
        return null;
    }

    @Test
    public void aSightingOfABeaconCreatedOnTheServerReachesTheAppsPlaceListener() throws Exception {
        // Scanning is already running after setUp's start, without any toggle.
        assertTrue(notifier.scanner.isScanning());
        scan(KNOWN, -60);

        BeaconSighting sighting = nextSighting();
        assertNotNull(sighting);
        assertEquals(KNOWN, sighting.getBeacon().getIdentifier());
        assertEquals("Front door", sighting.getBeacon().getName());
        assertEquals(-60, (int) sighting.getRSSI());
        // A resolved beacon is not left in the unresolved queue.
        assertFalse(queuedUnresolved(KNOWN));
    }

    @Test
    public void anUnknownPayloadIsQueuedUnresolvedAndNotAskedAboutAgain() throws Exception {
        scan(UNKNOWN, -60);
        // Waits up to about 5 s (100 × 50 ms) for the first lookup request.
        for (int i = 0; i < 100 && resolveRequests() == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, resolveRequests());
        assertTrue(queuedUnresolved(UNKNOWN));

        // A second sighting of the same payload at a different RSSI.
        scan(UNKNOWN, -70);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // After 300 ms and a looper idle the count is still one: the queued payload is not looked
        // up again, and no sighting reaches the listener.
        assertEquals(1, resolveRequests());
        assertTrue(queuedUnresolved(UNKNOWN));
        assertTrue(sightings.isEmpty());
    }

    @Test
    public void aBeaconsSightingsMakeItsPlaceCurrentAndItIsLeftAfterTheDepartureIntervalWithoutOne() throws Exception {
        // as the app's beacon setup makes them: the beacon, its place and an "at" communication
        String placeId = ApiClient.createPlace("server-key", ApiClient.createBeacon("server-key", PLACED));
        // The beacon is created first and its id is given to the new place; the communication is
        // then triggered by that place's geofence, given a notification and published.
        String communication = ApiClient.createCommunication("server-key");
        ApiClient.triggerGeofence("server-key", placeId, communication);
        ApiClient.sendNotification("server-key", communication);
        ApiClient.publishCommunication("server-key", communication);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        // A 1500 ms departure interval lets the place be left within the wait loop below; with
        // place state sent to the server, the test expects AT and LEFT events there.
        configuration.departureIntervalInBackgroundInMillis = 1500L;
        configuration.sendPlaceStateToServer = true;
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);
        CurrentPlacesTracker tracker = AppContext.instance.currentPlacesTracker;

        scan(PLACED, -60);
        assertEquals(PLACED, nextSighting().getBeacon().getIdentifier());
        // The listener heard the one place the setup created, and the tracker now holds it with
        // the -60 reading.
        assertEquals(List.of("Hello Gimbal Place"), sightingPlaces.get(PLACED));
        assertEquals("Hello Gimbal Place", tracker.places.get(0).getName());
        assertEquals(-60, (int) tracker.places.get(0).getLastSighting().getRssi());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The communication's notification appears asynchronously; waits up to about 5 s.
        for (int i = 0; i < 100 && Shadows.shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Hello Gimbal Communicate", Shadows.shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // a beacon of no place changes no place
        scan(KNOWN, -50);
        assertEquals(KNOWN, nextSighting().getBeacon().getIdentifier());
        assertEquals(List.of(), sightingPlaces.get(KNOWN));
        // The tracked place still shows the -60 reading, not KNOWN's -50.
        assertEquals(-60, (int) tracker.places.get(0).getLastSighting().getRssi());

        // With no further PLACED sighting, the place is left once the 1500 ms interval passes;
        // waits up to about 5 s.
        for (int i = 0; i < 100 && !tracker.places.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(tracker.places.isEmpty());
        List<GimbalEvent.TYPE> history = new ArrayList<>();
        AppContext.instance.eventHistory.events.forEach(event -> history.add(event.getType()));
        // Exactly enter, the communication, then exit, in that order.
        assertEquals(List.of(GimbalEvent.TYPE.PLACE_ENTER, GimbalEvent.TYPE.COMMUNICATION, GimbalEvent.TYPE.PLACE_EXIT), history);
        // Waits for both place events: AT on entry, then LEFT on exit.
        for (int i = 0; i < 100 && server.places.placeEvents().size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals("AT", server.places.placeEvents().get(0).get("type").getAsString());
        assertEquals("LEFT", server.places.placeEvents().get(1).get("type").getAsString());
    }

    private long resolveRequests() {
        // Counts the transmitter lookups among all requests the server recorded.
        return server.requests().stream().filter(request -> request.path.contains("/v3/transmitters/")).count();
    }

    @Test
    public void theUploadJobPostsTheQueuedSightingsAndEmptiesTheQueueOnlyWhenTheServerTookThem() throws Exception {
        SightingProcessorImpl processor = SdkManager.getInstance().sightingProcessor;
        scan(KNOWN, -60);
        // Waits until the sighting is cached for upload.
        for (int i = 0; i < 100 && processor.sightingCache.size() == 0; i++) {
            Thread.sleep(50);
        }
        AppComponents components = AppComponents.getInstance();
        // The server is closed so the first upload attempt fails.
        server.close();
        // A next-run time of 0 makes the upload job due at this wakeup.
        components.getPreferencesStore().putLong("sightingsUploadJob_next_run", 0);
        components.wakeupListener.onWakeup();
        // A failed attempt shows as a nonzero retry count, and the cached sighting stays.
        for (int i = 0; i < 100 && components.getPreferencesStore().getInt("sightingsUploadJob_retries", 0) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, processor.sightingCache.size());

        // A new server has a new base URL, so the config store is pointed at it.
        server = StandInServer.start();
        AppComponents.getInstance().getConfigStore().put("Server_Base_Url", server.baseUrl());
        // Retries and next run are reset so the job is due again at this wakeup.
        components.getPreferencesStore().putInt("sightingsUploadJob_retries", 0);
        components.getPreferencesStore().putLong("sightingsUploadJob_next_run", 0);
        components.wakeupListener.onWakeup();
        for (int i = 0; i < 100 && server.proximity.sightings.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.proximity.sightings.get(0).toString().contains(KNOWN));
        // The cache empties only after the server has taken the posted sighting.
        for (int i = 0; i < 100 && processor.sightingCache.size() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, processor.sightingCache.size());
    }
}
