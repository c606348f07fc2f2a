package com.sdk.internal.advertising;

import advertising.AdvertisingIdentifierProcessor;
import advertising.AdvertisingIdentifierProvider;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.util.PreferencesStore;
import app.util.TimeProvider;

/**
 * Holds what sending the advertising identifier takes: where it is read, how it is sent, whether the
 * server lets it be collected and the copy kept as sent. Nothing schedules it yet.
 */
public class AdvertisingIdentifierJob {

    public final PreferencesStore preferences;
    public final TimeProvider timeProvider;
    public final AdvertisingIdentifierProvider provider;
    public final AdvertisingIdentifierProcessor processor;
    public final ClientConfig clientConfig;
    public final ConfigStore configStore;

    public AdvertisingIdentifierJob(PreferencesStore preferences, TimeProvider timeProvider,
                                    AdvertisingIdentifierProvider provider, AdvertisingIdentifierProcessor processor,
                                    ClientConfig clientConfig, ConfigStore configStore) {
        this.preferences = preferences;
        this.timeProvider = timeProvider;
        this.provider = provider;
        this.processor = processor;
        this.clientConfig = clientConfig;
        this.configStore = configStore;
    }
}
