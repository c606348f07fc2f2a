/*
 * Checks that PreferencesStore writes ints and longs straight through to the SharedPreferences it
 * wraps.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesStoreTest {

    @Test
    public void putsAreCommittedToTheSharedPreferences() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("store", Context.MODE_PRIVATE);
        PreferencesStore store = new PreferencesStore(prefs);
        store.putInt("count", 3);
        // A value above the int range checks that longs are kept whole.
        store.putLong("time", 1234567890123L);
        // Reading from prefs rather than from the store shows the values were written through at
        // once.
        assertEquals(3, prefs.getInt("count", 0));
        assertEquals(1234567890123L, prefs.getLong("time", 0));
    }
}
