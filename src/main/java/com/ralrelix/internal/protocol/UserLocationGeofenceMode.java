package com.ralrelix.internal.protocol;

/**
 * Which geofences are laid around the user's own location: both the tight (50 m) and the safety
 * (2250 m) fence, one of them, or none. Callers switch on the ordinal, so keep this order.
 */
public enum UserLocationGeofenceMode {
    BOTH,
    TIGHT,
    SAFETY,
    OFF
}
