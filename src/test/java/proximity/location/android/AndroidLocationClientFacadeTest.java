/*
 * Checks under Robolectric that the location facade's first currentLocation call uses the passive
 * last-known fix when it is accurate enough and otherwise the network one. It drives the choice
 * only through the accuracies the shadow LocationManager reports.
 */
package proximity.location.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.android.services.AndroidSystemServices;
import app.util2.AndroidPermissionChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidLocationClientFacadeTest {

    @Test
    public void theFirstCallAlreadyGivesAnAccuratePassiveFixElseTheNetworkOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The facade and its system services are built on one permission checker over this same
        // application, so this grant is what both of them see.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location passive = new Location("passive");
        passive.setLatitude(1.5);
        passive.setAccuracy(20f);
        Location network = new Location("network");
        network.setLatitude(2.5);
        network.setAccuracy(500f);
        // The shadow answers getLastKnownLocation per provider name, so each fix is stored under
        // the provider string it was created with.
        shadowOf(locationManager).setLastKnownLocation("passive", passive);
        shadowOf(locationManager).setLastKnownLocation("network", network);
        AndroidPermissionChecker permissions = new AndroidPermissionChecker(app);
        AndroidLocationClientFacade facade = new AndroidLocationClientFacade(new AndroidSystemServices(app, permissions), permissions);

        // With 20 m accuracy the passive fix wins, giving latitude 1.5; a delta of 0 demands the
        // exact value.
        assertEquals(1.5, facade.currentLocation().location.getLatitude(), 0);
        passive.setAccuracy(300f);
        // Stored again so the shadow is sure to report the worse accuracy, whether it kept this
        // object or a copy of it.
        shadowOf(locationManager).setLastKnownLocation("passive", passive);
        // At 300 m the passive fix is refused and the network fix (latitude 2.5) is returned, even
        // though its 500 m accuracy is worse, so the choice is not simply the more accurate of the
        // two.
        assertEquals(2.5, facade.currentLocation().location.getLatitude(), 0);
    }
}
