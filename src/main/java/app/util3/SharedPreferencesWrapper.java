/*
 * Construction only creates a logger and opens the private "FaarPrefs" preferences, and neither
 * result is kept.
 */
package app.util3;

import android.content.Context;

import app.pickup.RuntimeUtils;

public class SharedPreferencesWrapper {
    public SharedPreferencesWrapper(Context context) {
        RuntimeUtils.getPrivateLogger(SharedPreferencesWrapper.class);
        context.getSharedPreferences("FaarPrefs", Context.MODE_PRIVATE);
    }
}
