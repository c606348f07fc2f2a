package app.proximity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import app.AppComponents;
import app.config.rssi.RssiConfig;
import app.ibeacon.IBeaconFilteringPolicy;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.proximity.factory.BeaconProcessorFactory;
import app.proximity.sighting.DefaultSightingFactory;
import app.proximity.sighting.SightingNotifier;
import app.sdk.internal.SdkManager;
import app.session.SessionStore;
import app.settings.core.Settings;
import app.store.ConfigStore;
import com.google.gson.JsonObject;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import com.ralrelix.proximity.impl.TransmitterInternal;
import proximity.context.ProximityAppContext;
import proximity.location.android.AndroidLocationClientFacade;
import proximity.repository.PayloadTransmitterRepository;
import proximity.repository.ProximityUnresolvedSightingsQueue;
import server.adapter.ServerAdapter;
import stubs.ManagerEndpoints;
import stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallbackBluetoothScannerTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Singletons are cleared before each test so instances left by earlier tests are not
        // reused.
        AppComponents.instance = null;
        SdkManager.instance = null;
        ProximityAppContext.instance = null;
        BeaconProcessorFactory._instance = null;
        PayloadTransmitterRepository.instance = null;
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aScanResultOfABeaconCreatedOnTheServerReachesTheListenerResolved() throws Exception {
        ManagerEndpoints.Organization org = server.manager.addOrganization("org", "server-key");
        JsonObject beacon = new JsonObject();
        beacon.addProperty("factory_id", "00112233445566778899AABBCCDDEEFF");
        beacon.addProperty("name", "Front door");
        // The factory_id is the payload the advertisement below carries, and the name is what the
        // resolved transmitter must report.
        org.beacons.add(beacon);
        server.transmitters.organizations.add(org);

        Application application = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN);
        AppComponents.initialize(application);
        AppComponents components = AppComponents.getInstance();
        ProximityAppContext.initialize(application);
        ConfigStore configStore = components.getConfigStore();
        // The server URL is in the store before the ServerAdapter is created over that same store.
        configStore.put("Server_Base_Url", server.baseUrl());
        SdkManager.instance = new SdkManager();
        SdkManager.instance.rssiConfig = new RssiConfig(false, false, null);
        SdkManager.instance.serverAdapter = new ServerAdapter(new HttpURLConnectionWrapper(), new Settings(configStore),
                RuntimeUtils.getTransportRuntime(), configStore, "v3/ibeacon/resolve", new SessionStore(configStore));
        SightingNotifier notifier = new SightingNotifier(new ProximityUnresolvedSightingsQueue(), new HashMap<>());
        SightingProcessorImpl processor = new SightingProcessorImpl(application, notifier, configStore,
                new AndroidLocationClientFacade(components.getAndroidSystemServices(), components.getPermissionChecker()),
                components.getPermissionChecker(), components.getSystemTimeProvider());
        // Results from the scan callback go to processor, which was built with notifier, so a
        // resolved sighting comes back to the listener added below.
        notifier.setScanner(new CallbackBluetoothScanner(BeaconProcessorFactory.getInstance().beaconDetector,
                new ProximityScanCallbackImpl(processor, null), DefaultSightingFactory.getInstance(),
                components.getAndroidSystemServices(), new IBeaconFilteringPolicy(components.getClientConfig()),
                components.getClientConfig(), null));
        BluetoothAdapter adapter = ((BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is switched on after the scanner is set; the assertion below shows the scan
        // is running by then.
        Shadows.shadowOf(adapter).setEnabled(true);

        // add() throws IllegalStateException once four transmitters are held.
        BlockingQueue<TransmitterInternal> resolved = new ArrayBlockingQueue<>(4);
        // A blocking queue lets the test wait for a delivery that may come from another thread.
        notifier.addListener((Sighting sighting, TransmitterInternal transmitter) -> resolved.add(transmitter));

        assertTrue(notifier.scanner.isScanning());
        // Takes the first callback registered on the shadow LE scanner.
        ScanCallback callback = Shadows.shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        // flags, service FEFD, manufacturer 0x008C: packet version, 16-byte payload, masked data
        byte[] advertisement = RuntimeUtils.fromHex("020106" + "0303FDFE" + "1AFF8C00" + "01"
                + "00112233445566778899AABBCCDDEEFF" + "A1A2A3A4A5A6");
        callback.onScanResult(ScanSettingsCallbackType.ALL_MATCHES,
                new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(advertisement), -60, 0L));

        // Waits up to 10 s; poll returns null on timeout, so the next line would then fail with a
        // NullPointerException instead of an assertion.
        TransmitterInternal transmitter = resolved.poll(10, TimeUnit.SECONDS);
        assertEquals("00112233445566778899AABBCCDDEEFF", transmitter.getIdentifier());
        assertEquals("Front door", transmitter.getName());
        // The first request the server recorded is the lookup of this payload under
        // /v3/transmitters/.
        assertTrue(server.requests().get(0).path.endsWith("/v3/transmitters/00112233445566778899AABBCCDDEEFF"));
    }

    /** ScanSettings.CALLBACK_TYPE_ALL_MATCHES. */
    static class ScanSettingsCallbackType {
        static final int ALL_MATCHES = 1;
    }
}
