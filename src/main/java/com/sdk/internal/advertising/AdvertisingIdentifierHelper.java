package com.sdk.internal.advertising;

/**
 * The advertising identifier's helper as the components hand it out; its work comes with the
 * advertising identifier.
 */
public class AdvertisingIdentifierHelper {
}
