package app.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;
import com.qsl.faar.protocol.GeoFenceCircle;
import com.ralrelix.android.Pickup.PickupState;
import com.ralrelix.internal.orders.FetchPickupPlaceWorker;
import com.ralrelix.internal.orders.InternalPickup;
import com.ralrelix.internal.orders.PickupPlace;

import app.AppComponents;
import app.location.AppStart;
import c.b.f.location.ForegroundLocationServiceManagerTest.AppLocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import stubs.PlayServicesStandIn;
import stubs.StandInServer;

/**
 * Pickups through the module the SDK builds: the place fetched from the orders server, arrival from
 * the fixes handed to the pickup monitoring, and each state change synced to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.Fused.class}, instrumentedPackages = "com.google.android.gms.location")
public class PickupManagerTest {

    // Both WorkManager executors add to this queue instead of running tasks, so no work runs until
    // runWork() polls it; the concurrent queue accepts adds from any thread.
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private PickupModule module;

    @Before
    public void setUp() throws Exception {
        // WorkManager on this test's application; its work runs when runWork() drains the queue.
        Configuration config = new Configuration.Builder().setExecutor(work::add).setTaskExecutor(work::add).build();
        // Installed as the delegate, so WorkManager.getInstance(app) in fetch() and the tests
        // returns this queue-backed instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Online: the pickup work needs a connected, validated network.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Set on the active network, so a check of the current network's capabilities sees the
        // validated flag.
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // No location provider: the sync sends no current location instead of waiting for a fix.
        LocationManager locations = app.getSystemService(LocationManager.class);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A fresh server for each test, closed in tearDown; key-1 is the same key start() is given
        // below.
        server = StandInServer.start();
        server.registration.addApiKey("key-1");
        AppStart appStart = new AppStart(server);
        // The orders URL is the server's base URL less its last character, and it is put in the
        // store before start() is called.
        appStart.store.put("Orders_Base_Url", server.baseUrl().substring(0, server.baseUrl().length() - 1));
        appStart.start("key-1");
        module = AppComponents.getInstance().getPickupComponents();
        // Lets the location service run in the foreground.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.FOREGROUND_SERVICE);
        PlayServicesStandIn.reset(app);
        ServiceInfo info = new ServiceInfo();
        info.name = AppLocationService.class.getName();
        info.packageName = app.getPackageName();
        // Registers the location service with the package manager, and the next statement makes
        // binding to that component return the binder of a created service instance.
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateService(info);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppLocationService.class),
                Robolectric.buildService(AppLocationService.class).create().get().onBind(new Intent()));
        com.qsl.faar.protocol.Location center = new com.qsl.faar.protocol.Location();
        center.setLatitude(40.0);
        center.setLongitude(-75.0);
        GeoFenceCircle circle = new GeoFenceCircle();
        circle.setLocation(center);
        circle.setRadius(10);
        PickupPlace place = new PickupPlace();
        place.setIdentifier("place-1");
        place.setName("Curbside");
        place.setGeoFenceCircle(circle);
        // Only place-1 exists on the server, so the place-9 used in the failure test is unknown to
        // it.
        server.orders.addPlace(place);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aFetchedPickupArrivesWithinFiveMetresOfItsPlaceAndTheServerSeesEachState() throws Exception {
        // The server knows this pickup before the fetch, and the first state read back from it is
        // onTheWay.
        server.orders.addPickup("pickup-1");
        fetch("pickup-1", "place-1", PickupState.ON_THE_WAY);
        assertEquals("onTheWay", server.orders.state("pickup-1"));
        // Monitoring is on once the on-the-way pickup is stored; the cancelled case asserts the
        // opposite.
        assertTrue(module.getPickupMonitor().locationManager.monitoring.get());

        // 14 m from the centre is 4 m outside the 10 m circle, inside the 5 m margin in the test
        // name, so this fix arrives the pickup.
        fixMetresNorth(14);
        assertEquals("arrived", server.orders.state("pickup-1"));
        InternalPickup stored = (InternalPickup) module.getMonitoredPickupRepository().find("pickup-1");
        assertEquals(PickupState.ARRIVED, stored.getState());
        // The stored pickup is flagged in sync once its arrived state has reached the server.
        assertTrue(stored.isServerInSync());
    }

    @Test
    public void aPlaceTheServerDoesNotKnowFailsTheFetchForGood() throws Exception {
        OneTimeWorkRequest request = fetch("pickup-2", "place-9", PickupState.ON_THE_WAY);
        // fetch() has already drained the queue once; the future is read after the extra runWork()
        // below runs anything queued since.
        ListenableFuture<WorkInfo> info = WorkManager.getInstance(app).getWorkInfoById(request.getId());
        runWork();
        // FAILED rather than queued again: an unknown place ends the work.
        assertEquals(WorkInfo.State.FAILED, info.get().getState());
        // Nothing is stored for a pickup whose place could not be fetched.
        assertNull(module.getMonitoredPickupRepository().find("pickup-2"));
    }

    @Test
    public void aCancelledPickupIsClosedAndNotWatched() throws Exception {
        server.orders.addPickup("pickup-3");
        fetch("pickup-3", "place-1", PickupState.CANCELLED);
        // close is the state the server holds for a cancelled pickup, and no location watch is
        // left running.
        assertEquals("close", server.orders.state("pickup-3"));
        assertFalse(module.getPickupMonitor().locationManager.monitoring.get());
    }

    // Builds the pickup, enqueues its fetch request and runs the queued work before returning; the
    // returned request lets a caller look up the work's outcome by id.
    private OneTimeWorkRequest fetch(String pickupUuid, String placeUuid, PickupState state) {
        InternalPickup pickup = new InternalPickup();
        pickup.setPickupUuid(pickupUuid);
        pickup.setPlaceUuid(placeUuid);
        pickup.setAndEnqueueState(state);
        OneTimeWorkRequest request = FetchPickupPlaceWorker.buildRequest(pickup);
        WorkManager.getInstance(app).enqueue(request);
        runWork();
        return request;
    }

    /** A fix that many metres north of the place's centre, from the fused location provider. */
    private void fixMetresNorth(double metres) {
        Location fix = new Location("fused");
        // Converts metres to a latitude offset as metres / 111_034 degrees, so 14 m gives about
        // 0.000126 degrees north while the longitude stays on the centre.
        fix.setLatitude(40.0 + metres / 111_034);
        fix.setLongitude(-75.0);
        // 5 m accuracy, the same as the fixes in the detector test.
        fix.setAccuracy(5f);
        PlayServicesStandIn.giveFix(fix);
        ShadowLooper.idleMainLooper();
        runWork();
    }

    private void runWork() {
        // Polls until the queue is empty, so a task enqueued by a running task still runs in the
        // same call.
        for (Runnable task; (task = work.poll()) != null; ) {
            task.run();
            // Idles the main looper after each task so the main-thread callbacks it posted run
            // before the next task.
            ShadowLooper.idleMainLooper();
        }
    }
}
