/*
 * Checks KeyedSightingSmoother against a clock the test moves by hand. Small RSSI steps are
 * averaged, and jumps of 5 dB or more repeat the last accepted value until the third jump in a
 * row. Readings that are too strong are not accepted, a gap in time starts the window over, and
 * each key keeps its own window.
 */
package app.proximity.sighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.store.ClientConfig;
import app.store.ConfigStore2;
import app.util.TimeProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class KeyedSightingSmootherTest {

    /**
     * The clock the smoother reads; the gap test moves it forward 2000 ms.
     */
    private long now = 1000L;
    private KeyedSightingSmoother smoother;

    @Before
    public void setUp() {
        ClientConfig config = new ClientConfig(new ConfigStore2(RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE)));
        smoother = new KeyedSightingSmoother(new TimeProvider() {
            @Override
            public long getCurrentTimeMillis() {
                return now;
            }

            @Override
            public TimeZone getTimeZone() {
                return TimeZone.getDefault();
            }
        }, config);
    }

    @Test
    public void smallStepsAreAveragedAndJumpsHeldUntilTheThirdInARowPerBeacon() {
        assertEquals(-60, (int) smoother.smooth(-60, "a"));
        // The mean of -60 and -62.
        assertEquals(-61, (int) smoother.smooth(-62, "a"));
        // jumps of 5 dB or more repeat the last accepted value
        assertEquals(-61, (int) smoother.smooth(-70, "a"));
        assertEquals(-61, (int) smoother.smooth(-71, "a"));
        // the third jump in a row is a real change: the recent readings count raw
        assertEquals(-67, (int) smoother.smooth(-72, "a"));
        // another beacon has its own window
        assertEquals(-80, (int) smoother.smooth(-80, "b"));
    }

    @Test
    public void strongReadingsGiveTheLastAcceptedValueAndAGapStartsAfresh() {
        // With no accepted value yet, a too-strong reading gives null.
        assertNull(smoother.smooth(-20, "a"));
        assertEquals(-60, (int) smoother.smooth(-60, "a"));
        assertEquals(-60, (int) smoother.smooth(-20, "a"));
        now += 2000L;
        // After 2000 ms with no reading, -70 is taken as it is, not averaged with -60.
        assertEquals(-70, (int) smoother.smooth(-70, "a"));
    }
}
