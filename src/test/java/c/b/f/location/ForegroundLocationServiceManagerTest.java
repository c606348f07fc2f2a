/*
 * Binds a listener to a foreground location service through ForegroundLocationServiceManager and
 * checks that fixes reach it, that the service runs in the foreground with the subclass's
 * notification id and that unbinding stops the location updates. The fused location client is
 * shadowed by PlayServicesStandIn.Fused, and the service is registered with the package manager
 * and its binder handed to the bind by hand.
 */
package c.b.f.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.ralrelix.android.ForegroundLocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.PlayServicesStandIn;

/**
 * instrumentedPackages lets the shadow apply to classes in that library package, which Robolectric
 * otherwise leaves uninstrumented.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.Fused.class}, instrumentedPackages = "com.google.android.gms.location")
public class ForegroundLocationServiceManagerTest {

    /** The app's subclass, as the manifest would declare it. */
    public static class AppLocationService extends ForegroundLocationService {
        @Override
        public int getNotificationId() {
            // Checked against the last foreground notification id in the test.
            return 7;
        }

        @Override
        public Notification createNotification() {
            return new Notification.Builder(this, "location").setSmallIcon(android.R.drawable.ic_dialog_map).build();
        }
    }

    @Test
    public void aBoundListenerGetsTheForegroundServicesUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.FOREGROUND_SERVICE);
        // Called before binding so the fused client starts from its reset state for this
        // application.
        PlayServicesStandIn.reset(app);
        ComponentName component = new ComponentName(app, AppLocationService.class);
        ServiceInfo info = new ServiceInfo();
        info.name = component.getClassName();
        info.packageName = app.getPackageName();
        // Registering the service info lets the package manager resolve the bind to
        // AppLocationService.
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        // What the system does on the bind: creates the service and hands its binder to the client.
        ServiceController<AppLocationService> service = Robolectric.buildService(AppLocationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(new Intent()));
        List<Location> received = new ArrayList<>();
        // Keeps only the last location of each result.
        LocationCallback listener = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                received.add(result.getLastLocation());
            }
        };

        ServiceConnection connection = ForegroundLocationServiceManager.getInstance().bind(app, listener);
        // Idling the main looper delivers the service connection, so the listener is attached
        // before the fix is given.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location("fused");
        fix.setLatitude(1.5);
        PlayServicesStandIn.giveFix(fix);
        // Idled again to run the callback posted for the fix, after which received holds it.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(connection);
        assertEquals(7, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(1, received.size());
        assertEquals(1.5, received.get(0).getLatitude(), 0);
        // Unbinding must remove the fused location updates the service requested.
        service.get().onUnbind(new Intent());
        assertTrue(!PlayServicesStandIn.hasLocationUpdates());
    }
}
