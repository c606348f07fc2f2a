package app.context;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;

import app.AppComponents;
import app.diagnostic.DiagnosticManager;
import app.sdk.internal.SdkManager;
import proximity.context.ProximityAppContext;
import sdk.core.lifecycle.activity.ActivityLifecycleTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H6TmpInitTest {
    @Test
    public void initializes() {
        Application app = RuntimeEnvironment.getApplication();
        SupportUtils.initialize(app);
        AppComponents c = AppComponents.getInstance();
        assertNotNull(c);
        assertNotNull(SdkManager.getInstance().activityTracker);
        assertSame(ActivityLifecycleTracker.instance, SdkManager.getInstance().activityTracker);
        assertNotNull(ProximityAppContext.instance);
        assertNotNull(DiagnosticManager.instance);
        SupportUtils.initialize(app);
        assertSame(c, AppComponents.getInstance());
        assertNotNull(c.getPushSyncService());
        assertFalse(c.getConfigStore().isRegistered());
        Robolectric.buildActivity(Activity.class).setup();
    }
}
