package app.push;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.RestDeleteWorker;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilder;
import app.store.ConfigStore;
import com.ralrelix.internal.protocol.PushProperties;
import com.qsl.faar.protocol.UserPushDetail;

/**
 * Keeps the device push token in PushProperties either as the registration id or as a provisional
 * token. A provisional token stays pending until it is synced to the backend.
 */
public class PushSyncService {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(PushSyncService.class);
    public static final PublicLogger verboseLog = RuntimeUtils.getPublicLogger(PushSyncService.class);

    public final RestPostWorker<UserPushDetail> pushDetailClient;
    public final RestDeleteWorker pushService;
    public final UrlBuilder preferences;
    public FirebaseMessagingWrapper tokenProvider;
    public ConfigStore settings;

    /**
     * Constructor for PushSyncService
     *
     * @param settings Application preferences
     * @param pushDetailClient Network client to communicate with registration URL
     * @param pushService network client used to delete the listed push provider id.
     * @param preferences used to create the registration URL
     * @param tokenProvider used to fetch the current push token
     */
    public PushSyncService(ConfigStore settings,
                           RestPostWorker<UserPushDetail> pushDetailClient,
                           RestDeleteWorker pushService,
                           UrlBuilder preferences,
                           FirebaseMessagingWrapper tokenProvider) {
        this.settings = settings;
        this.pushDetailClient = pushDetailClient;
        this.preferences = preferences;
        this.pushService = pushService;
        this.tokenProvider = tokenProvider;
    }

    /**
     * Fetches the current push token and stores it if it differs from the stored one.
     */
    public void syncToken() {
        // Asks isPushAvailable with false here, while isReadyToSync asks with true. A null token
        // from fetchToken leaves the stored properties untouched.
        if (tokenProvider.isPushAvailable(false)) {

            String token = tokenProvider.fetchToken();

            if (token != null) {
                PushProperties properties = settings.getPushProperties();

                //if communicate is not enabled or push is not ready, the token has to go in the registration id
                if (!settings.isCommunicateEnabled() || !isReadyToSync()) {
                    /*
                     * Store the token as the registration id.
                     */
                    if (isDifferent(token, properties.getPushRegistrationId())) {
                        log.logArgs("Received updated token.");
                        // Only the registration id is replaced here. Any provisional token already
                        // stored is kept as it is.
                        properties.setPushRegistrationId(token);
                        settings.setPushProperties(properties);
                    } else {
                        log.logArgs("Received same token, ignoring.");
                    }
                } else {
                    /*
                     * Store the token as a provisional token until it has been synced.
                     */
                    if (isDifferent(token, properties.getProvisionalToken())) {
                        log.logArgs("Received updated token.");
                        properties.setProvisionalToken(token);
                        properties.setPushRegistrationId(null);
                        settings.setPushProperties(properties);
                    } else {
                        log.logArgs("Received same token, ignoring.");
                    }
                }
            }
        }
    }

    /**
     * Compares two values to determine if they are different.
     *
     * @param a The first value to be compared against the second. Maybe null.
     * @param b The second value to be compared against the first. Maybe null.
     * @return True if a and b are different, otherwise false.
     */
    public final boolean isDifferent(Object a, Object b) {
        // Null-safe inequality. Two nulls or the same reference give false, so isDifferent(null,
        // null) is false. isDifferent(null, "x") and isDifferent("x", null) are both true.
        return a != b && (a == null || !a.equals(b));
    }

    /**
     * Returns the push token that is currently in use. A provisional token is preferred over a
     * registration id.
     *
     * @param properties CacheType containing the latest token information. Maybe null.
     * @return The push token that has been currently in use. Null if there isn't one.
     */
    public String getActiveToken(PushProperties properties) {
        // A synced and an unsynced provisional token both win over the registration id. The id is
        // returned only when no provisional token exists. Null properties, or both fields null,
        // give null.
        if (properties != null) {
            if (hasUnsyncedProvisionalToken(properties)) {
                return properties.getProvisionalToken();
            } else if (isProvisionalTokenSynced(properties)) {
                return properties.getProvisionalToken();
            } else if (hasOnlyRegistrationId(properties)) {
                return properties.getPushRegistrationId();
            }
        }
        return null;
    }

    /**
     * Checks the settings and whether a push token is available.
     *
     * @return true if environment is ready to begin the push syncing process.
     */
    public boolean isReadyToSync() {
        boolean ready = false;
        // Checks run in order and stop at the first failure. The token provider is asked only once
        // the user is registered and push is enabled.
        if (!settings.isRegistered()) {
            // not ready
        } else if (!settings.isPushEnabled()) {
            // not ready
        } else if (tokenProvider.isPushAvailable(true)) {
            ready = true;
        }
        return ready;
    }
    
    /**
     * Checks if the provisional token has been synced as the registration id.
     *
     * @param properties CacheType containing the latest token information.
     * @return true if the provisional token is set and equals the registration id.
     */
    public boolean isProvisionalTokenSynced(PushProperties properties) {
        // Both fields null gives false. A set provisional token only counts as synced when the
        // registration id holds the same string.
        final String provisionalToken = properties.getProvisionalToken();
        final String registrationId = properties.getPushRegistrationId();
        return provisionalToken != null && provisionalToken.equals(registrationId);
    }

    /**
     * Checks if there is a provisional token that has not been set as a registration id
     *
     * @param properties CacheType containing the latest token information.
     * @return true if the provisional token is set and differs from the registration id.
     */
    public boolean hasUnsyncedProvisionalToken(PushProperties properties) {
        // Also true when the registration id is null, which is the state syncToken leaves after
        // storing a new provisional token.
        final String provisionalToken = properties.getProvisionalToken();
        final String registrationId = properties.getPushRegistrationId();
        return provisionalToken != null && !provisionalToken.equals(registrationId);
    }

    /**
     * Confirms that the only a push registration id is set.
     *
     * @param properties CacheType containing the latest token information.
     * @return true if only a registration id is set.
     */
    public boolean hasOnlyRegistrationId(PushProperties properties) {
        // Both fields set gives false, even when they match.
        final String provisionalToken = properties.getProvisionalToken();
        final String registrationId = properties.getPushRegistrationId();
        return provisionalToken == null && registrationId != null;
    }

    /**
     * Checks whether a senderId is set.
     *
     * @return true if a senderId is set.
     */
    public boolean hasSenderId() {
        // Expects getPushProperties to return a non-null object; a null one throws here.
        final PushProperties properties = settings.getPushProperties();
        return properties.getSenderId() != null;
    }
}
