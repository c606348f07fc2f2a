package com.qsl.faar.protocol;

/**
 * Whether a place event is an arrival (AT) or a departure (LEFT).
 */
public enum PlaceEventType {
    AT,
    LEFT
}
