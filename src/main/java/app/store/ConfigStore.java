package app.store;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.ralrelix.internal.protocol.InstanceStatusProperties;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.internal.rest.context.AuthenticationProperties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's settings and registration, kept in the typed preferences store. Writes go through
 * {@link #put}, which tells the listeners of the written key. Callers read and fill the cached
 * base URLs and channel id while holding this object's lock.
 */
public class ConfigStore {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ConfigStore.class);

    /**
     * Probe flags that callers reading this store inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[194];

    public static final String DEFAULT_SERVER_BASE_URL = "https://sdk.vendor.example/";
    public static final String DEFAULT_API_BASE_URL = "https://api.vendor.example/";
    public static final String DEFAULT_PLATFORM_BASE_URL = "https://platform.vendor.example/";

    public final ConfigStore2 preferences;
    public final ClientConfig clientConfig;
    public final Map<String, List<ValueWriter>> listeners = new ConcurrentHashMap<>();

    public String encryptedServerBaseUrl;
    public String ordersBaseUrl;
    public String communicateSearchBaseUrl;
    public String cachedChannelId;

    public ConfigStore(ConfigStore2 preferences, ClientConfig clientConfig) {
        this.preferences = preferences;
        this.clientConfig = clientConfig;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    /**
     * The listener hears every later write of the given keys.
     */
    public void addListener(ValueWriter listener, String... keys) {
        for (String key : keys) {
            listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<ValueWriter>()).add(listener);
        }
    }

    /**
     * Saves the value (null removes the key), then tells the key's listeners. They are told after
     * the lock is released, so a listener may take its own locks and read this store.
     */
    public void put(String key, Object value) {
        synchronized (this) {
            if (value == null) {
                preferences.remove(key);
            } else if (value instanceof String) {
                preferences.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                preferences.putBoolean(key, (Boolean) value);
            } else {
                preferences.save(key, value);
            }
        }
        List<ValueWriter> keyListeners = listeners.get(key);
        if (keyListeners != null) {
            for (ValueWriter listener : keyListeners) {
                listener.write(key, value);
            }
        }
    }

    /**
     * Never null: before registration it is an empty, unregistered instance.
     */
    public synchronized RegistrationProperties getRegistrationProperties() {
        return preferences.getObject("Registration_Properties", RegistrationProperties.class, new RegistrationProperties());
    }

    public void setRegistrationProperties(RegistrationProperties registrationProperties) {
        put("Registration_Properties", registrationProperties);
    }

    public boolean isRegistered() {
        return getRegistrationProperties().registered();
    }

    /**
     * Drops the stored registration, so the registration job registers this instance again.
     */
    public void clearRegistrations() {
        put("Registration_Properties", null);
    }

    /**
     * Asks for the registration to be sent again: the registration job listens to
     * "Registration_Refresh". The stored registration stays in place meanwhile.
     */
    public void refreshRegistration() {
        put("Registration_Refresh", Boolean.TRUE);
    }

    /**
     * Registered, and communications switched on in this app.
     */
    public boolean isReady() {
        return isRegistered() && isCommunicateEnabled();
    }

    public String getApiKey() {
        return preferences.getString("Api_Key", null);
    }

    public synchronized AuthenticationProperties getCredentials() {
        return preferences.getObject("Authentication_Properties", AuthenticationProperties.class, null);
    }

    /**
     * The base URLs end with "/"; a setting of the key points them elsewhere.
     */
    public String getServerUrl() {
        return preferences.getString("Server_Base_Url", DEFAULT_SERVER_BASE_URL);
    }

    public String getBaseUrl() {
        return preferences.getString("Api_Base_Url", DEFAULT_API_BASE_URL);
    }

    public String getPlatformUrl() {
        return preferences.getString("Platform_Base_Url", DEFAULT_PLATFORM_BASE_URL);
    }

    /**
     * Never null: before anything is stored it is an empty instance.
     */
    public synchronized PushProperties getPushProperties() {
        return preferences.getObject("Push_Properties", PushProperties.class, new PushProperties());
    }

    public void setPushProperties(PushProperties pushProperties) {
        put("Push_Properties", pushProperties);
    }

    public boolean isPushEnabled() {
        return Boolean.TRUE.equals(getPushProperties().getEnabled());
    }

    public synchronized boolean isCommunicateEnabled() {
        return preferences.getBoolean("Communicate_Enabled", Boolean.FALSE);
    }

    public void setCommunicateEnabled(boolean enabled) {
        put("Communicate_Enabled", Boolean.valueOf(enabled));
    }

    /**
     * Place monitoring as the app user switched it; off until the SDK is started.
     */
    public synchronized boolean isPlacesEnabled() {
        return preferences.getBoolean("Places_Enabled", Boolean.FALSE);
    }

    public void setPlacesEnabled(boolean enabled) {
        put("Places_Enabled", Boolean.valueOf(enabled));
    }

    public synchronized boolean isEstablishedLocationsEnabled() {
        return preferences.getBoolean("Established_Locations_Enabled", Boolean.FALSE);
    }

    /**
     * Place events go to the server when it asks for place state, or when it allows communicates
     * and this app has communications and push switched on.
     */
    public boolean isPlaceStateUploadAllowed() {
        if (clientConfig.getSendPlaceState()) {
            return true;
        }
        return clientConfig.isCommunicateAllowed() && isCommunicateEnabled() && isPushEnabled();
    }

    public synchronized AdvertisingIdentifierInfo getAdvertisingIdentifierInfo() {
        return preferences.getObject("Advertising_Info_On_Server", AdvertisingIdentifierInfo.class, null);
    }

    /**
     * Geofences the app keeps for itself out of the system limit.
     */
    public synchronized int getRegionsReservedForApp() {
        return preferences.getObject("Regions_Reserved_For_App", Integer.class, 0);
    }

    /**
     * Null when there is nothing to send.
     */
    public synchronized InstanceStatusProperties getInstanceStatusProperties() {
        return preferences.getObject("Instance_Status", InstanceStatusProperties.class, null);
    }

    /**
     * Records the SDK's start and, once granted, the location permission, each at the first time
     * seen; a newly set time is written, so the instance status job hears it.
     */
    public void recordInstanceStatus(long now, boolean permitted) {
        InstanceStatusProperties status = getInstanceStatusProperties();
        if (status == null) {
            status = new InstanceStatusProperties();
            status.setEnabledAt(now);
        } else if (!permitted || status.getPermittedAt() != 0L) {
            return;
        }
        if (permitted) {
            status.setPermittedAt(now);
        }
        put("Instance_Status", status);
    }

    public void setInstanceStatusJobRun(boolean run) {
        put("Instance_Status_Job_Run", Boolean.valueOf(run));
    }

    /**
     * The sent status is dropped; its listeners hear a null value.
     */
    public void markInstanceStatusSent() {
        put("Instance_Status", null);
    }
}
