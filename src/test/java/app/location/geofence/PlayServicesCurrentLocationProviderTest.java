/*
 * Checks that PlayServicesCurrentLocationProvider has no last location until the fused client
 * delivers one. The location given through PlayServicesStandIn must then be both the provider's
 * last location and the single Fix passed to a listener registered beforehand.
 */
package app.location.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.location.Location;

import app.AppComponents;
import app.location2.Fix;
import app.location2.FixListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.PlayServicesStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesStandIn.Fused.class}, instrumentedPackages = "com.google.android.gms.location")
public class PlayServicesCurrentLocationProviderTest {

    @Test
    public void theLastLocationIsTheDevicesFixOnceItHasOneAndGoesToTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        PlayServicesStandIn.reset(app);
        AppComponents.instance = null;
        AppComponents.initialize(app);
        PlayServicesCurrentLocationProvider provider = new PlayServicesCurrentLocationProvider();
        List<Fix> heard = new ArrayList<>();
        FixListener listener = heard::add;
        // The listener is registered before any location is given, so the one delivered location
        // must be the only entry in the list.
        provider.registerListener(listener);

        assertNull(provider.getLastLocation());
        Location location = new Location("fused");
        location.setLatitude(1.5);
        location.setLongitude(2.5);
        PlayServicesStandIn.giveFix(location);
        Fix fix = provider.getLastLocation();

        // A delta of 0 requires the latitude to come through exactly.
        assertEquals(1.5, fix.getLatitude(), 0);
        assertEquals(1, heard.size());
        assertEquals(fix, heard.get(0));
    }
}
