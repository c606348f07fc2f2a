package com.sdk.internal.advertising;

import advertising.AdvertisingIdentifierProcessor;
import advertising.AdvertisingIdentifierProvider;
import app.jobs.PeriodicJob;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import jobs.JobCallback;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Daily job that reads the device's advertising identifier and, when it differs from the copy kept
 * as sent ("Advertising_Info_On_Server"), sends it and keeps the new copy. It runs only for a
 * registered user while the server allows collecting the identifier.
 */
public class AdvertisingIdentifierJob extends PeriodicJob {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(AdvertisingIdentifierJob.class);

    public AdvertisingIdentifierProvider provider;
    public final AdvertisingIdentifierProcessor processor;
    public final ClientConfig clientConfig;
    public final ConfigStore configStore;

    public AdvertisingIdentifierJob(PreferencesStore preferences, TimeProvider timeProvider,
                                    AdvertisingIdentifierProvider provider, AdvertisingIdentifierProcessor processor,
                                    ClientConfig clientConfig, ConfigStore configStore) {
        super(preferences, timeProvider, "AdvertisingIdentifierJob", 86400000L);
        this.provider = provider;
        this.processor = processor;
        this.clientConfig = clientConfig;
        this.configStore = configStore;
    }

    @Override
    public boolean canRun() {
        return configStore.isRegistered() && clientConfig.isCollectIdfaAllowed();
    }

    @Override
    public boolean isNetworkRequired() {
        return true;
    }

    @Override
    public void execute(AtomicBoolean cancelled) {
        // Null when the device has no advertising-id service; then there is nothing to send.
        AdvertisingIdClient.Info deviceInfo = provider.getAdvertisingIdInfo();
        if (deviceInfo == null) {
            return;
        }
        AdvertisingIdentifierInfo info = new AdvertisingIdentifierInfo();
        info.setAdvertisingIdentifier(deviceInfo.getId());
        info.setAdvertisingTrackingEnabled(!deviceInfo.isLimitAdTrackingEnabled());
        AdvertisingIdentifierInfo onServer = configStore.getAdvertisingIdentifierInfo();
        if (onServer != null && info.isAdvertisingTrackingEnabled() == onServer.isAdvertisingTrackingEnabled()
                && Objects.equals(info.getAdvertisingIdentifier(), onServer.getAdvertisingIdentifier())) {
            logger.logArgs("Advertising identifier unchanged");
            return;
        }
        JobCallback callback = new JobCallback();
        processor.sendAdvertisingIdentifier(info, callback);
        // A failed send throws here, so the copy is kept only once the server has it.
        callback.await();
        configStore.put("Advertising_Info_On_Server", info);
    }
}
