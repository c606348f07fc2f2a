package com.sdk.internal.registration;

import android.content.Context;

/**
 * What this application instance tells the server about itself when it registers.
 */
public class RegistrationInstanceSettings {

    public final String applicationIdentifier;

    public RegistrationInstanceSettings(Context context) {
        this.applicationIdentifier = context.getPackageName();
    }
}
