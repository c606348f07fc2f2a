/*
 * Drives iBeacon advertisements through the scan pipeline into IBeaconSightingProcessor against a
 * StandInServer, checking that sightings are batched and uploaded, that region lookups are fetched
 * once, cached and turned into visits, and that a configuration arriving after start adds an
 * iBeacon scan filter. setUp wires the chain by hand: a ServerAdapter on the "v3/ibeacon/resolve"
 * path feeds a to-server processor with its own upload job, a visit processor and a
 * CallbackBluetoothScanner that ScanResultHandler calls. Singletons are cleared first so each test
 * builds from fresh state, and the server is closed after each test.
 */
package app.ibeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import app.AppComponents;
import app.location.AppStart;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.proximity.factory.BeaconProcessorFactory;
import app.proximity.scan.CallbackBluetoothScanner;
import app.proximity.scan.ProximityScanCallbackImpl;
import app.proximity.scan.ScanResultHandler;
import app.proximity.sighting.DefaultSightingFactory;
import app.session.SessionStore;
import app.settings.core.Settings;
import app.store.ClientConfig;
import app.store.ConfigStore;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.proximity.core.bluetooth.PendingIntentBluetoothScanReceiver;
import proximity.context.ProximityAppContext;
import proximity.location.android.AndroidLocationClientFacade;
import server.adapter.ServerAdapter;
import stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class IBeaconSightingUploadJobTest {
    /**
     * The same UUID is listed in uuidsToResolve and embedded in ADVERTISEMENT, so the scanned
     * beacon matches the configuration; keys derived from it append major and minor, giving UUID +
     * "_1_2".
     */
    static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
    // flags, Apple manufacturer data: iBeacon type, uuid, major 1, minor 2, measured power
    static final byte[] ADVERTISEMENT = RuntimeUtils.fromHex("0201061AFF4C000215"
            + UUID.replace("-", "") + "0001" + "0002" + "C5");

    private StandInServer server;
    private IBeaconSightingProcessor processor;
    private CallbackBluetoothScanner scanner;
    private AppComponents components;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Clearing these three static instances before initializing makes each test build new
        // singletons rather than reuse those of an earlier test.
        AppComponents.instance = null;
        ProximityAppContext.instance = null;
        BeaconProcessorFactory._instance = null;
        Application application = RuntimeEnvironment.getApplication();
        AppComponents.initialize(application);
        ProximityAppContext.initialize(application);
        components = AppComponents.getInstance();
        ConfigStore configStore = components.getConfigStore();
        configStore.put("Server_Base_Url", server.baseUrl());
        RegistrationProperties registration = new RegistrationProperties();
        // "receiver-1" is the value the upload test expects back as receiver_uuid in the posted
        // body.
        registration.setReceiverUUID("receiver-1");
        configStore.setRegistrationProperties(registration);
        ClientConfig config = components.getClientConfig();
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        // Both the upload and the region test share this configuration, which lists UUID for
        // resolving and sets the third-party reporting flag.
        configuration.uuidsToResolve = Collections.singletonList(UUID);
        configuration.reportThirdPartySightingOnResolveWhenScheduleIsoff = true;
        config.setConfiguration(configuration);
        ServerAdapter serverAdapter = new ServerAdapter(new HttpURLConnectionWrapper(), new Settings(configStore),
                RuntimeUtils.getTransportRuntime(), configStore, "v3/ibeacon/resolve", new SessionStore(configStore));
        IBeaconSightingsToServerProcessor toServer = new IBeaconSightingsToServerProcessor(serverAdapter, configStore, config,
                new AndroidLocationClientFacade(components.getAndroidSystemServices(), components.getPermissionChecker()),
                new IBeaconSightingCompressor(config));
        // The upload job is built around this toServer, so a test can call uploadJob.execute
        // directly instead of waiting for a scheduled run.
        toServer.uploadJob = new IBeaconSightingUploadJob(components.getPreferencesStore(),
                components.getSystemTimeProvider(), toServer, config);
        IbeaconVisitProcessor visits = new IbeaconVisitProcessor();
        // Visits are enabled so the region test can find a visit created from the fetched place.
        visits.enabled.set(true);
        processor = new IBeaconSightingProcessor(toServer, new IBeaconRepository(), serverAdapter, visits, config);
        scanner = new CallbackBluetoothScanner(BeaconProcessorFactory.getInstance().beaconDetector,
                new ProximityScanCallbackImpl(null, processor), DefaultSightingFactory.getInstance(),
                components.getAndroidSystemServices(), new IBeaconFilteringPolicy(config), config, processor);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void twoSightingsInsideTheIntervalAreUploadedAsOneAndTheQueueEmpties() throws Exception {
        // With region monitoring off, this test looks only at the sighting queue and the upload.
        processor.iBeaconSettings.regionMonitoringEnabled.set(false);
        new ScanResultHandler(scanner, ADVERTISEMENT, -70).run();
        new ScanResultHandler(scanner, ADVERTISEMENT, -71).run();
        // Shutting the executor down and waiting up to five seconds lets queued handling tasks
        // finish before the queue is counted; the two sightings at -70 and -71 dBm end up as one
        // entry.
        processor.serverProcessor.executor.shutdown();
        processor.serverProcessor.executor.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(1, processor.serverProcessor.sightingQueue.size());

        // A fresh AtomicBoolean is an unset cancel flag, so the run is not cancelled and posts the
        // queued sighting.
        processor.serverProcessor.uploadJob.execute(new AtomicBoolean());

        assertEquals(1, server.proximity.iBeaconSightings.size());
        JsonObject posted = server.proximity.iBeaconSightings.get(0);
        // The single request carries one sighting, showing the two scans were merged rather than
        // sent separately.
        assertEquals(1, posted.getAsJsonArray("ibeacon_sightings").size());
        // the advertisement's measured power byte C5 is -59 dBm
        assertEquals(-59, posted.getAsJsonArray("ibeacon_sightings").get(0).getAsJsonObject().get("measured_power").getAsInt());
        assertEquals("receiver-1", posted.get("receiver_uuid").getAsString());
        assertEquals(0, processor.serverProcessor.sightingQueue.size());
        // an empty queue ends the run without a request
        processor.serverProcessor.uploadJob.execute(new AtomicBoolean());
        assertEquals(1, server.proximity.iBeaconSightings.size());
    }

    @Test
    public void anUnknownIBeaconsRegionsAreFetchedOnceCachedAndMappedToAPlace() throws Exception {
        // With sighting upload off, server.requests() below counts only region fetches.
        processor.iBeaconSettings.sightingUploadEnabled.set(false);
        server.proximity.regions.add(JsonParser.parseString("{\"ibeaconUuid\": \"" + UUID + "\", \"name\": \"Lobby\","
                + " \"places\": [{\"id\": 7, \"name\": \"Store 7\"}]}").getAsJsonObject());
        new ScanResultHandler(scanner, ADVERTISEMENT, -70).run();
        new ScanResultHandler(scanner, ADVERTISEMENT, -70).run();
        // Polls up to 100 times at 50 ms, about five seconds, until pendingUuids empties, meaning
        // the fetch started by the first two scans has finished before the third scan runs.
        for (int i = 0; i < 100 && !processor.pendingUuids.isEmpty(); i++) {
            Thread.sleep(50);
        }
        new ScanResultHandler(scanner, ADVERTISEMENT, -70).run();

        // One request across three scans shows that the second scan did not fetch while the first
        // was pending and the third was served from the cache.
        assertEquals(1, server.requests().size());
        // The cache key is uuid_major_minor, here major 1 and minor 2 from the advertisement.
        BeaconRegion[] cached = processor.repository.regionCache.get(UUID + "_1_2", BeaconRegion[].class);
        assertEquals("Lobby", cached[0].getName());
        // The visit key adds the place id to the region key, giving UUID + "_1_2_7".
        assertNotNull(processor.visitProcessor.getRepository().getVisit(UUID + "_1_2_7"));
        assertEquals(Long.valueOf(7), processor.visitProcessor.getRepository().getIBeaconVisits().get(0).getPlaceId());
    }

    @Test
    public void aConfigurationTurningIBeaconsOnAfterTheStartAddsTheirScanFilterAndUploadsThem() throws Exception {
        // the stored configuration of a new install names no iBeacons
        components.getClientConfig().setConfiguration(new ApplicationConfiguration());
        server.registration.addApiKey("key-1");
        Application application = RuntimeEnvironment.getApplication();
        // Granting BLUETOOTH_SCAN and enabling the adapter allow the SDK start to begin an LE scan
        // that the shadow scanner records.
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        AppStart appStart = new AppStart(server);
        appStart.store.put("Server_Base_Url", server.baseUrl());
        appStart.store.put("Api_Base_Url", server.baseUrl());
        appStart.start("key-1");
        ShadowBluetoothLeScanner leScanner = Shadows.shadowOf(adapter.getBluetoothLeScanner());
        // Right after start the active scan has a single filter, since no iBeacon is configured
        // yet.
        assertEquals(1, leScanner.getActiveScans().get(0).scanFilters().size());

        // The background configuration served from now on names UUID, turns on third-party
        // reporting and sets a zero upload interval.
        server.background.configuration.add("uuids_to_resolve", JsonParser.parseString("[\"" + UUID + "\"]"));
        server.background.configuration.addProperty("report_third_party_sighting_on_resolve_when_schedule_isoff", true);
        server.background.configuration.addProperty("sightings_upload_interval_in_millis", 0);
        // Running the visit-session job directly instead of waiting for its schedule; afterwards
        // the active scan has a second filter with manufacturer id 76.
        AppComponents.getInstance().coreJobsBuilder.visitSession.execute(new AtomicBoolean());
        assertEquals(76, leScanner.getActiveScans().get(0).scanFilters().get(1).getManufacturerId());

        ArrayList<ScanResult> results = new ArrayList<>();
        // The scan result is built from the advertisement bytes at -70 dBm and delivered through
        // the intent extra that the pending-intent receiver reads, as a system scan delivery would
        // be.
        results.add(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(ADVERTISEMENT),
                -70, System.nanoTime()));
        new PendingIntentBluetoothScanReceiver().onReceive(application,
                new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        // Calls onWakeup every 50 ms, up to 100 times, until the server records a sighting, giving
        // the upload job chances to run.
        for (int i = 0; i < 100 && server.proximity.iBeaconSightings.isEmpty(); i++) {
            AppComponents.getInstance().wakeupListener.onWakeup();
            Thread.sleep(50);
        }
        assertEquals(UUID, server.proximity.iBeaconSightings.get(0).getAsJsonArray("ibeacon_sightings").get(0)
                .getAsJsonObject().get("uuid").getAsString());
    }
}
