/*
 * Copies device, radio, permission, account and configuration state into a caller-supplied
 * ClientStateInfo through separate update methods, each of which writes only its own group of
 * fields. The collaborators are injected once through the constructor and kept in final fields.
 * The only mutable state is the LocationManager, which is fetched lazily and reused by later
 * calls. The Bluetooth, device-info and fused-provider lookups catch exceptions, log them, and
 * leave the affected fields null or unset. The account, permission and Wi-Fi methods let
 * exceptions propagate to the caller.
 */
package app.clientstate;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Build;

import app.android.services.AndroidSystemServices;
import app.logging.PrivateLogger;
import app.locations.LocationStore;
import app.pickup.RuntimeUtils;
import app.push.FirebaseMessagingWrapper;
import app.push.GooglePlayServicesWrapper;
import app.push.PushSyncService;
import app.store.ClientConfig;
import app.store.ConfigStore;
import app.util.TimeProvider;
import app.util2.AndroidNotificationChecker;
import app.util2.AndroidPermissionChecker;
import app.util2.VersionSupportChecker;

import com.ralrelix.android.util.UserAgentBuilder;
import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.ralrelix.internal.protocol.ClientStateInfo;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.established.locations.EstablishedLocations;

/**
 * Fills a {@link ClientStateInfo} with the current device, permission
 * and configuration state.
 */
public class ClientStateUpdater {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(ClientStateUpdater.class);
    public final Context context;
    public final ConfigStore settings;
    public final TimeProvider scheduler;
    public final LocationStore locationCache;
    public final AndroidPermissionChecker permissions;
    public final AndroidNotificationChecker connectivity;
    public final AndroidSystemServices systemServices;
    public final VersionSupportChecker backgroundSupport;
    public final ClientConfig permissionPolicy;
    public final GooglePlayServicesWrapper playServices;
    public final FirebaseMessagingWrapper firebase;
    public final PushSyncService pushMapper;
    /**
     * Null until updateLocationProviders first fetches it; if the system service returns null it
     * stays null, so every later call tries the lookup again.
     */
    public LocationManager locationManager;

    /**
     * Stores each collaborator without checking it and leaves locationManager null so it is
     * resolved on first use.
     */
    public ClientStateUpdater(Context context,
                              TimeProvider scheduler,
                              ConfigStore settings,
                              AndroidPermissionChecker permissions,
                              AndroidNotificationChecker connectivity,
                              AndroidSystemServices systemServices,
                              LocationStore locationCache,
                              VersionSupportChecker backgroundSupport, ClientConfig permissionPolicy, GooglePlayServicesWrapper playServices, PushSyncService pushMapper, FirebaseMessagingWrapper firebase) {
        this.settings = settings;
        this.permissions = permissions;
        this.connectivity = connectivity;
        this.systemServices = systemServices;
        this.locationCache = locationCache;
        this.context = context;
        this.scheduler = scheduler;
        this.backgroundSupport = backgroundSupport;
        this.permissionPolicy = permissionPolicy;
        this.playServices = playServices;
        this.pushMapper = pushMapper;
        this.firebase = firebase;
    }

    /**
     * Asks for the adapter twice, once for its state and once for its enabled flag, each inside
     * its own try block, so a failure in one read still lets the other field be written. A missing
     * adapter or a failed read stores null rather than a default.
     */
    public final void updateBluetoothState(ClientStateInfo clientState) {
        Integer state;
        try {
            BluetoothAdapter adapter = systemServices.getBluetoothAdapter();
            if (adapter != null) {
                state = adapter.getState();
            } else {
                state = null;
            }
        } catch (Exception e) {
            log.logObject("Getting current Bluetooth state failed", e);
            state = null;
        }
        clientState.setBluetoothState(state);
        Boolean isEnabled;
        try {
            BluetoothAdapter adapter = systemServices.getBluetoothAdapter();
            if (adapter != null) {
                isEnabled = adapter.isEnabled();
            } else {
                isEnabled = null;
            }
        } catch (Exception e) {
            log.logDetails("Getting current Bluetooth enabled state failed", e);
            isEnabled = null;
        }
        // The adapter's enabled flag, or null, is what gets stored through setBluetoothPermission.
        clientState.setBluetoothPermission(isEnabled);
    }

    /**
     * All four fields share one try block, so if getPackageInfo throws, the SDK and OS versions
     * already set remain but the app version and device name are skipped.
     */
    public final void updateDeviceInfo(ClientStateInfo clientState) {
        try {
            clientState.setGimbalVersion(UserAgentBuilder.getGimbalSDKReleaseVersion());
            clientState.setOsVersion(String.valueOf(Build.VERSION.RELEASE));
            // Flags 0 asks the package manager for the basic package info only.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The integer versionCode is stored as its decimal text, so 42 becomes "42".
            clientState.setAppVersion(String.valueOf(packageInfo.versionCode));
            clientState.setDeviceName(String.valueOf(Build.MODEL));
        } catch (Exception e) {
            log.logDetails("Populating device info failed", e);
        }
    }
    
    /**
     * Copies values from the settings store, the permission policy and the push wrappers with no
     * exception handling, so a getter that throws stops the method and leaves the later fields
     * unwritten.
     */
    public final void updateAccountState(ClientStateInfo clientState) {
        clientState.setApiKey(settings.getApiKey());
        clientState.setPlacesEnabled(settings.isPlacesEnabled());
        clientState.setCommunicateEnabled(settings.isCommunicateEnabled());
        clientState.setEstablishedLocationsEnabled(settings.isEstablishedLocationsEnabled());

        RegistrationProperties registration = settings.getRegistrationProperties();
        boolean registered = settings.isRegistered();
        clientState.setRegistered(registered);
        // The registration timestamp is written only for a registered client; otherwise any value
        // already in clientState is left as it was.
        if (registered) {
            clientState.setRegistrationTimestamp(registration.getRegistrationTimestamp());
        }
        clientState.setApplicationIdentifier(registration.getApplicationIdentifier());
        clientState.setApplicationInstanceIdentifier(registration.getApplicationInstanceIdentifier());

        PushProperties pushProperties = settings.getPushProperties();
        // The push registration id is whichever token the push sync service selects from the
        // stored push properties.
        clientState.setPushRegistrationId(pushMapper.getActiveToken(pushProperties));
        clientState.setPushEnabled(settings.isPushEnabled());
        AdvertisingIdentifierInfo advertisingInfo = settings.getAdvertisingIdentifierInfo();
        // A missing advertising info record sets both advertising fields to null instead of
        // failing.
        clientState.setAdvertisingIdentifier(advertisingInfo == null ? null : advertisingInfo.getAdvertisingIdentifier());
        clientState.setAdvertisingTrackingEnabled(advertisingInfo == null ? null : advertisingInfo.isAdvertisingTrackingEnabled());

        clientState.setGeofencingAllowed(permissionPolicy.isGeofencingAllowed());
        clientState.setProximityAllowed(permissionPolicy.isProximityAllowed());
        clientState.setCommunicateAllowed(permissionPolicy.isCommunicateAllowed());
        clientState.setEstablishedLocationsAllowed(permissionPolicy.isEstablishedLocationsAllowed());
        clientState.setCollectIDFAAllowed(permissionPolicy.isCollectIdfaAllowed());
        clientState.setGeofencingOverride(permissionPolicy.getGeofencingOverride());
        clientState.setProximityOverride(permissionPolicy.getProximityOverride());
        clientState.setEstablishedLocationsOverride(permissionPolicy.getEstablishedLocationsOverride());
        clientState.setCollectIDFAOverride(permissionPolicy.getCollectIdfaOverride());
        clientState.setBreadcrumbsEnabled(permissionPolicy.isBreadcrumbsEnabled());

        clientState.setGooglePlayServicesAvailable(playServices.isPlayServicesAvailable());
        // Firebase availability is always queried with background use allowed set to true.
        boolean backgroundAllowed = true;
        boolean firebaseMessagingAvailable = firebase.isPushAvailable(backgroundAllowed);
        clientState.setFirebaseMessagingAvailable(firebaseMessagingAvailable);
    }

    /**
     * Counts the stored established locations while holding the locationCache monitor, which
     * excludes any other block that synchronizes on the same object. A null container or null list
     * counts as 0, and three stored locations give 3.
     */
    public final void updateEstablishedLocationCount(ClientStateInfo clientState) {
        int locationCount;
        synchronized (locationCache) {
            EstablishedLocations stored = locationCache.settings.getLocations();
            locationCount = stored != null && stored.getLocations() != null ? stored.getLocations().size() : 0;
        }
        log.logObject("Est-Loc Count: {}", locationCount);
        clientState.setEstablishLocationCount(locationCount);
    }

    /**
     * Fine location is always checked. Background location is checked only on Android 10 or later;
     * on older versions that field is left untouched and supportsBackgroundPermission is set to
     * false.
     */
    public final void updatePermissions(ClientStateInfo clientState) {
        clientState.setLocationPermission(permissions.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        if (backgroundSupport.isAndroid10OrLater()) {
            clientState.setBackgroundLocationPermission(permissions.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
            clientState.setSupportsBackgroundPermission(true);
        } else {
            clientState.setSupportsBackgroundPermission(false);
        }
    }

    public final void updateLocationProviders(ClientStateInfo clientState) {
        // The location manager is looked up lazily on first use
        if (locationManager == null) {
            locationManager = systemServices.getLocationManager();
        }

        // Without a location manager the method returns early and all four provider flags stay
        // unset.
        if (locationManager == null) {
            return;
        }

        clientState.setNetworkLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        clientState.setGpsLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        clientState.setPassiveLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER));

        // The fused provider is queried in its own try block, so if that query throws, the
        // network, GPS and passive flags are already written and only the fused flag is missing.
        try {
            clientState.setFusedLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER));
        } catch (Exception e) {
            log.logObject("Getting location manager provider status failed", e);
        }
    }

    /**
     * Gets the WifiManager once for each read, with no handling for a failed or absent service.
     */
    public final void updateWifiState(ClientStateInfo clientState) {
        clientState.setLocationWifiScanModeEnabled(systemServices.getWifiManager().isScanAlwaysAvailable());
        clientState.setWifiState(systemServices.getWifiManager().getWifiState());
    }

}
