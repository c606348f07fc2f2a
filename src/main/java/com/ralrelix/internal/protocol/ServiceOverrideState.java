package com.ralrelix.internal.protocol;

/**
 * How the server overrides a service: ON enables it whatever the app set, OFF disables it, NONE
 * leaves it to the app and the user. Callers switch on the ordinal, so keep this order.
 */
public enum ServiceOverrideState {
    ON,
    OFF,
    NONE
}
