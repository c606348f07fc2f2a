package app.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.AppComponents;
import app.ibeacon.IbeaconVisitProcessor;
import app.proximity.factory.BeaconProcessorFactory;
import app.sdk.internal.SdkManager;
import com.ralrelix.protocol.ApplicationConfiguration;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;
import proximity.context.ProximityAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisitCloserTest {

    @Test
    public void aBeaconVisitOpensOnASightingAndClosesAfterItsIntervalWithoutOne() throws Exception {
        AppComponents.instance = null;
        SdkManager.instance = new SdkManager();
        ProximityAppContext.instance = null;
        BeaconProcessorFactory._instance = null;
        Application application = RuntimeEnvironment.getApplication();
        AppComponents.initialize(application);
        ProximityAppContext.initialize(application);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.departureIntervalInBackgroundInMillis = 300L;
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);
        VisitProcessor visits = new VisitProcessor();
        visits.enabled.set(true);
        visits.visitListener = new VisitCloser(AppComponents.getInstance().getSystemTimeProvider(), visits,
                new IbeaconVisitProcessor(), "VisitCloser");
        TransmitterInternal transmitter = new TransmitterInternal();
        transmitter.setIdentifier("beacon-1");

        visits.onSighting(new Sighting(), transmitter);

        assertNotNull(visits.getRepository().getVisit("beacon-1"));
        for (int i = 0; i < 40 && visits.hasOpenVisits(); i++) {
            Thread.sleep(50);
        }
        assertNull(visits.getRepository().getVisit("beacon-1"));
        assertEquals(Long.MAX_VALUE, visits.getNextCloseTime());
    }
}
