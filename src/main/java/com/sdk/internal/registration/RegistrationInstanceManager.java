package com.sdk.internal.registration;

import app.jobs.Job;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.store.ValueWriter;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import com.client.api.callback.ResultCallback;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.rest.context.AuthenticationProperties;

import java.util.Objects;

/**
 * Registers this application instance with the server for the app's API key and stores the ids
 * the server issues as the Registration_Properties, and the user id with the issued password as
 * the credentials (Authentication_Properties). It registers when the stored registration is
 * removed (each start removes it) and when a refresh is asked for (Registration_Refresh), then
 * resets that flag. A refusal (4xx) stores an unregistered instance; any other failure leaves the
 * stored registration as it was.
 */
public class RegistrationInstanceManager implements ValueWriter, ResultCallback<RegistrationProperties> {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(RegistrationInstanceManager.class);

    public final ConfigStore configStore;
    public final TimeProvider timeProvider;
    public final String senderId;
    public final UrlBuilder urlBuilder;
    public final WorkerFactory workerFactory;
    public final RegistrationInstanceSettings settings;
    public boolean registering;

    /**
     * The client config, the job preferences and the push token job come with the other core
     * jobs' parts; registering needs none of them (the push token job follows the registration
     * itself).
     */
    public RegistrationInstanceManager(ConfigStore configStore, ClientConfig clientConfig, PreferencesStore preferencesStore,
                                       TimeProvider timeProvider, String senderId, UrlBuilder urlBuilder,
                                       WorkerFactory workerFactory, Job pushTokenJob,
                                       RegistrationInstanceSettings settings) {
        this.configStore = configStore;
        this.timeProvider = timeProvider;
        this.senderId = senderId;
        this.urlBuilder = urlBuilder;
        this.workerFactory = workerFactory;
        this.settings = settings;
        configStore.addListener(this, "Registration_Properties", "Registration_Refresh");
    }

    @Override
    public void write(String key, Object value) {
        // A stored registration and the refresh flag's reset (false) ask for nothing.
        if ("Registration_Properties".equals(key) && value == null) {
            register();
        } else if ("Registration_Refresh".equals(key) && Boolean.TRUE.equals(value)) {
            register();
        }
    }

    /**
     * Sends the registration unless one is on its way, whose answer serves this request too.
     */
    public void register() {
        String apiKey = configStore.getApiKey();
        if (apiKey == null) {
            log.logWarning("No API key set, not registering");
            return;
        }
        synchronized (this) {
            if (registering) {
                return;
            }
            registering = true;
        }
        RegistrationRequest request = new RegistrationRequest();
        request.setApiKey(apiKey);
        request.setApplicationIdentifier(settings.applicationIdentifier);
        request.setApplicationInstanceIdentifier(configStore.getRegistrationProperties().getApplicationInstanceIdentifier());
        request.setSenderId(senderId);
        String url = ((UrlBuilderImpl) urlBuilder).buildPlatformUrl("v10/registration/instance");
        new RestPostWorker<RegistrationProperties>(workerFactory.context)
                .sendAsync(url, request, RegistrationProperties.class, this);
    }

    /**
     * An answer with the ids already stored changes nothing, so a refresh asked for because a
     * registration was stored ends with its answer. The manager is ready for the next
     * registration before its listeners hear of this one.
     */
    @Override
    public void onSuccess(RegistrationProperties registration) {
        finish(true);
        RegistrationProperties stored = configStore.getRegistrationProperties();
        if (Objects.equals(stored.getUserId(), registration.getUserId())
                && Objects.equals(stored.getApplicationInstanceIdentifier(), registration.getApplicationInstanceIdentifier())
                && Objects.equals(stored.getOrganizationId(), registration.getOrganizationId())
                && Objects.equals(stored.getReceiverUUID(), registration.getReceiverUUID())) {
            log.logArgs("Registration unchanged");
        } else {
            log.logArgs("Registered as user {}", registration.getUserId());
            registration.setRegistrationTimestamp(timeProvider.getCurrentTimeMillis());
            AuthenticationProperties credentials = new AuthenticationProperties();
            credentials.setUserName(registration.getUserId());
            credentials.setUserPassword(registration.getPassword());
            configStore.put("Authentication_Properties", credentials);
            configStore.setRegistrationProperties(registration);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        log.logWarning("Registration failed: {} {}", statusCode, errorMessage);
        boolean refused = statusCode >= 400 && statusCode < 500;
        finish(refused);
        if (refused) {
            configStore.setRegistrationProperties(new RegistrationProperties());
        }
    }

    private void finish(boolean answered) {
        synchronized (this) {
            registering = false;
        }
        if (answered && configStore.preferences.getBoolean("Registration_Refresh", Boolean.FALSE)) {
            configStore.put("Registration_Refresh", Boolean.FALSE);
        }
    }
}
