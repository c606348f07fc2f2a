/*
 * Answers through the context's package manager whether the device declares the location feature;
 * each call asks again, and nothing is cached.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The hardware features the device declares.
 */
public class AndroidFeatures {
    public final Context context;

    public AndroidFeatures(Context context) {
        this.context = context;
    }

    public boolean hasLocation() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }
}
