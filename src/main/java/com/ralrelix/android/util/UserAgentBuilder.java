package com.ralrelix.android.util;

import android.content.Context;
import android.os.Build;

/**
 * Builds the User-Agent value of the SDK's REST requests: the SDK release, the app's package, the
 * Android release and device model, then the text the caller adds.
 */
public class UserAgentBuilder {

    private static final String SDK_RELEASE_VERSION = "1.0";

    private final Context context;

    public UserAgentBuilder(Context context) {
        this.context = context;
    }

    public static String getGimbalSDKReleaseVersion() {
        return SDK_RELEASE_VERSION;
    }

    /**
     * For example "sdk-android/1.0 (com.example.app; Android 15; Pixel) app-instance/abc".
     */
    public String getUserAgent(String suffix) {
        return "sdk-android/" + SDK_RELEASE_VERSION + " (" + context.getPackageName() + "; Android "
                + Build.VERSION.RELEASE + "; " + Build.MODEL + ") " + suffix;
    }
}
