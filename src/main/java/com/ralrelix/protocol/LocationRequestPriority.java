package com.ralrelix.protocol;

/**
 * Location request priorities, in the order callers map them to Android's values (100, 102, 104,
 * 105).
 */
public enum LocationRequestPriority {
    HIGH_ACCURACY,
    BALANCED_POWER_ACCURACY,
    LOW_POWER,
    NO_POWER
}
