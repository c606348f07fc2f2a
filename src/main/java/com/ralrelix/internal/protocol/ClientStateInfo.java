/*
 * Holds a snapshot of client state as a mutable bean: identifiers, versions, permission and
 * provider flags, per-service allowed flags and ServiceOverrideState values, coordinates and
 * registration data, each with a plain getter and setter. Fields declared with wrapper types
 * (Boolean, Integer, Long, Double) start as null and can be set back to null, while primitive
 * fields start at false or 0 and always hold a value. cloneState makes a field-by-field shallow
 * copy, and clone delegates to it. Every method first gets the shared JaCoCo probe array through
 * $jacocoInit and sets its own slot, so each probe index must stay below the 106 slots requested
 * there.
 */
package com.ralrelix.internal.protocol;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ClientStateInfo implements Cloneable {
    public static transient boolean[] $jacocoData;
    public String advertisingIdentifier;
    /**
     * This Boolean can be null as well as true or false, so callers can tell an unknown state
     * apart from false. The primitive field of the same name in AdvertisingIdentifierInfo cannot
     * be null.
     */
    public Boolean advertisingTrackingEnabled;
    public String apiKey;
    public String appVersion;
    public String applicationIdentifier;
    public String applicationInstanceIdentifier;
    public Integer backgroundLocationPermission;
    public Boolean beaconManagerEnabled;
    public Boolean bluetoothPermission;
    public Integer bluetoothState;
    /**
     * The field is a primitive boolean, but its getter returns Boolean and its setter takes
     * Boolean, so values are boxed on the way out and unboxed on the way in.
     */
    public boolean breadcrumbsEnabled;
    /**
     * cloneState copies this reference and the other three ServiceOverrideState references without
     * duplicating the objects they point to, so a clone and its original share those objects.
     */
    public ServiceOverrideState collectIDFAOverride;
    /**
     * The collectIDFA, established-locations, geofencing and proximity allowed flags each sit
     * beside a matching ServiceOverrideState field. The class stores both independently and
     * enforces no rule that links them.
     */
    public boolean collectIDFAAllowed;
    public boolean communicateAllowed;
    public boolean communicateEnabled;
    public Boolean communicationManagerEnabled;
    public String deviceName;
    public Integer establishLocationCount;
    public Boolean establishedLocationManagerEnabled;
    public ServiceOverrideState establishedLocationsOverride;
    public boolean establishedLocationsAllowed;
    public boolean establishedLocationsEnabled;
    public boolean firebaseMessagingAvailable;
    public Boolean fusedLocationProviderEnabled;
    public ServiceOverrideState geofencingOverride;
    public boolean geofencingAllowed;
    public String gimbalVersion;
    public boolean googlePlayServicesAvailable;
    public Boolean gpsLocationProviderEnabled;
    /**
     * Latitude and longitude are nullable Doubles, so a snapshot can carry no position at all,
     * unlike the primitive coordinates in LocationUpdate.
     */
    public Double latitude;
    public Integer locationMode;
    public Integer locationPermission;
    public Boolean locationWifiScanModeEnabled;
    public Double longitude;
    public Boolean networkLocationProviderEnabled;
    public Boolean notificationPermission;
    public String osVersion;
    public Boolean passiveLocationProviderEnabled;
    public Boolean pendingApiKeyChange;
    public Boolean placeManagerEnabled;
    public boolean placesEnabled;
    public ServiceOverrideState proximityOverride;
    public boolean proximityAllowed;
    public boolean pushEnabled;
    public String pushRegistrationId;
    /**
     * registered defaults to false and registrationTimestamp to 0, and nothing here keeps the two
     * consistent; setting one leaves the other untouched.
     */
    public boolean registered;
    public long registrationTimestamp;
    /**
     * This stays null until setSupportsBackgroundPermission is first called. Because that setter
     * takes a primitive, it cannot be reset to null afterwards.
     */
    public Boolean supportsBackgroundPermission;
    public Integer timeZoneOffset;
    /**
     * This timestamp is a nullable Long, unlike the primitive registrationTimestamp, so it reads
     * null rather than 0 until it is set.
     */
    public Long timestamp;
    public Integer wifiState;

    public String getAdvertisingIdentifier() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.advertisingIdentifier;
        probeFlags[79] = true;
        return str;
    }

    public String getApiKey() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.apiKey;
        probeFlags[57] = true;
        return str;
    }

    public String getAppVersion() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.appVersion;
        probeFlags[43] = true;
        return str;
    }

    public String getApplicationIdentifier() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.applicationIdentifier;
        probeFlags[71] = true;
        return str;
    }

    public String getApplicationInstanceIdentifier() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.applicationInstanceIdentifier;
        probeFlags[73] = true;
        return str;
    }

    /**
     * Returns the boxed value as stored, which may be null. A caller that assigns it to an int
     * unboxes it and gets a NullPointerException when it is unset; the other Integer getters
     * behave the same way.
     */
    public Integer getBackgroundLocationPermission() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.backgroundLocationPermission;
        probeFlags[15] = true;
        return num;
    }

    public Boolean getBeaconManagerEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.beaconManagerEnabled;
        probeFlags[25] = true;
        return bool;
    }

    public Boolean getBluetoothPermission() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.bluetoothPermission;
        probeFlags[61] = true;
        return bool;
    }

    public Integer getBluetoothState() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.bluetoothState;
        probeFlags[11] = true;
        return num;
    }

    /**
     * The primitive field is autoboxed into Boolean.TRUE or Boolean.FALSE, so unlike the other
     * Boolean getters this one never returns null.
     */
    public Boolean getBreadcrumbsEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.breadcrumbsEnabled;
        probeFlags[32] = true;
        return bool;
    }

    public ServiceOverrideState getCollectIDFAOverride() {
        boolean[] probeFlags = $jacocoInit();
        ServiceOverrideState serviceOverrideState = this.collectIDFAOverride;
        probeFlags[99] = true;
        return serviceOverrideState;
    }

    public Boolean getCommunicationManagerEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.communicationManagerEnabled;
        probeFlags[27] = true;
        return bool;
    }

    public String getDeviceName() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.deviceName;
        probeFlags[45] = true;
        return str;
    }

    /**
     * Returns null until a count is set, so callers must check for null before doing arithmetic;
     * setEstablishLocationCount also accepts null.
     */
    public Integer getEstablishLocationCount() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.establishLocationCount;
        probeFlags[31] = true;
        return num;
    }

    public Boolean getEstablishedLocationManagerEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.establishedLocationManagerEnabled;
        probeFlags[29] = true;
        return bool;
    }

    public ServiceOverrideState getEstablishedLocationsOverride() {
        boolean[] probeFlags = $jacocoInit();
        ServiceOverrideState serviceOverrideState = this.establishedLocationsOverride;
        probeFlags[97] = true;
        return serviceOverrideState;
    }

    public Boolean getFusedLocationProviderEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.fusedLocationProviderEnabled;
        probeFlags[53] = true;
        return bool;
    }

    public ServiceOverrideState getGeofencingOverride() {
        boolean[] probeFlags = $jacocoInit();
        ServiceOverrideState serviceOverrideState = this.geofencingOverride;
        probeFlags[93] = true;
        return serviceOverrideState;
    }

    public String getGimbalVersion() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.gimbalVersion;
        probeFlags[39] = true;
        return str;
    }

    public Boolean getGpsLocationProviderEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.gpsLocationProviderEnabled;
        probeFlags[49] = true;
        return bool;
    }

    /**
     * Returns null until setLatitude stores a value. Unboxing to double, for example to fill a
     * LocationUpdate, throws a NullPointerException in that case, and getLongitude behaves the
     * same way.
     */
    public Double getLatitude() {
        boolean[] probeFlags = $jacocoInit();
        Double d = this.latitude;
        probeFlags[5] = true;
        return d;
    }

    public Integer getLocationMode() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.locationMode;
        probeFlags[37] = true;
        return num;
    }

    public Integer getLocationPermission() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.locationPermission;
        probeFlags[13] = true;
        return num;
    }

    public Boolean getLocationWifiScanModeEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.locationWifiScanModeEnabled;
        probeFlags[55] = true;
        return bool;
    }

    public Double getLongitude() {
        boolean[] probeFlags = $jacocoInit();
        Double d = this.longitude;
        probeFlags[7] = true;
        return d;
    }

    public Boolean getNetworkLocationProviderEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.networkLocationProviderEnabled;
        probeFlags[47] = true;
        return bool;
    }

    public Boolean getNotificationPermission() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.notificationPermission;
        probeFlags[19] = true;
        return bool;
    }

    public String getOsVersion() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.osVersion;
        probeFlags[41] = true;
        return str;
    }

    public Boolean getPassiveLocationProviderEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.passiveLocationProviderEnabled;
        probeFlags[51] = true;
        return bool;
    }

    public Boolean getPendingApiKeyChange() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.pendingApiKeyChange;
        probeFlags[35] = true;
        return bool;
    }

    public Boolean getPlaceManagerEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.placeManagerEnabled;
        probeFlags[23] = true;
        return bool;
    }

    public ServiceOverrideState getProximityOverride() {
        boolean[] probeFlags = $jacocoInit();
        ServiceOverrideState serviceOverrideState = this.proximityOverride;
        probeFlags[95] = true;
        return serviceOverrideState;
    }

    public String getPushRegistrationId() {
        boolean[] probeFlags = $jacocoInit();
        String str = this.pushRegistrationId;
        probeFlags[77] = true;
        return str;
    }

    /**
     * Reads 0 on a fresh instance because the field is a primitive long, so 0 is the only sign
     * that no registration time has been recorded.
     */
    public long getRegistrationTimestamp() {
        boolean[] probeFlags = $jacocoInit();
        long j = this.registrationTimestamp;
        probeFlags[69] = true;
        return j;
    }

    /**
     * Returns null until setSupportsBackgroundPermission has run once; after that it is always
     * TRUE or FALSE.
     */
    public Boolean getSupportsBackgroundpermission() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.supportsBackgroundPermission;
        probeFlags[18] = true;
        return bool;
    }

    public Integer getTimeZoneOffset() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.timeZoneOffset;
        probeFlags[9] = true;
        return num;
    }

    public Long getTimestamp() {
        boolean[] probeFlags = $jacocoInit();
        Long l = this.timestamp;
        probeFlags[3] = true;
        return l;
    }

    public Integer getWifiState() {
        boolean[] probeFlags = $jacocoInit();
        Integer num = this.wifiState;
        probeFlags[21] = true;
        return num;
    }

    /**
     * Despite the "is" prefix this returns a nullable Boolean. Using it directly in a condition
     * unboxes it and throws a NullPointerException when it is unset.
     */
    public Boolean isAdvertisingTrackingEnabled() {
        boolean[] probeFlags = $jacocoInit();
        Boolean bool = this.advertisingTrackingEnabled;
        probeFlags[81] = true;
        return bool;
    }

    public boolean isCollectIDFAAllowed() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.collectIDFAAllowed;
        probeFlags[91] = true;
        return z;
    }

    public boolean isCommunicateAllowed() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.communicateAllowed;
        probeFlags[87] = true;
        return z;
    }

    public boolean isCommunicateEnabled() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.communicateEnabled;
        probeFlags[63] = true;
        return z;
    }

    public boolean isEstablishedLocationsAllowed() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.establishedLocationsAllowed;
        probeFlags[89] = true;
        return z;
    }

    public boolean isEstablishedLocationsEnabled() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.establishedLocationsEnabled;
        probeFlags[65] = true;
        return z;
    }

    public boolean isFirebaseMessagingAvailable() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.firebaseMessagingAvailable;
        probeFlags[103] = true;
        return z;
    }

    public boolean isGeofencingAllowed() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.geofencingAllowed;
        probeFlags[83] = true;
        return z;
    }

    public boolean isGooglePlayServicesAvailable() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.googlePlayServicesAvailable;
        probeFlags[101] = true;
        return z;
    }

    public boolean isPlacesEnabled() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.placesEnabled;
        probeFlags[59] = true;
        return z;
    }

    public boolean isProximityAllowed() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.proximityAllowed;
        probeFlags[85] = true;
        return z;
    }

    public boolean isPushEnabled() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.pushEnabled;
        probeFlags[75] = true;
        return z;
    }

    public boolean isRegistered() {
        boolean[] probeFlags = $jacocoInit();
        boolean z = this.registered;
        probeFlags[67] = true;
        return z;
    }

    public void setAdvertisingIdentifier(String advertisingIdentifier) {
        boolean[] probeFlags = $jacocoInit();
        this.advertisingIdentifier = advertisingIdentifier;
        probeFlags[80] = true;
    }

    public void setAdvertisingTrackingEnabled(Boolean advertisingTrackingEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.advertisingTrackingEnabled = advertisingTrackingEnabled;
        probeFlags[82] = true;
    }

    public void setApiKey(String apiKey) {
        boolean[] probeFlags = $jacocoInit();
        this.apiKey = apiKey;
        probeFlags[58] = true;
    }

    public void setAppVersion(String appVersion) {
        boolean[] probeFlags = $jacocoInit();
        this.appVersion = appVersion;
        probeFlags[44] = true;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        boolean[] probeFlags = $jacocoInit();
        this.applicationIdentifier = applicationIdentifier;
        probeFlags[72] = true;
    }

    public void setApplicationInstanceIdentifier(String applicationInstanceIdentifier) {
        boolean[] probeFlags = $jacocoInit();
        this.applicationInstanceIdentifier = applicationInstanceIdentifier;
        probeFlags[74] = true;
    }

    public void setBackgroundLocationPermission(Integer backgroundLocationPermission) {
        boolean[] probeFlags = $jacocoInit();
        this.backgroundLocationPermission = backgroundLocationPermission;
        probeFlags[16] = true;
    }

    public void setBeaconManagerEnabled(Boolean beaconManagerEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.beaconManagerEnabled = beaconManagerEnabled;
        probeFlags[26] = true;
    }

    public void setBluetoothPermission(Boolean bluetoothPermission) {
        boolean[] probeFlags = $jacocoInit();
        this.bluetoothPermission = bluetoothPermission;
        probeFlags[62] = true;
    }

    public void setBluetoothState(Integer bluetoothState) {
        boolean[] probeFlags = $jacocoInit();
        this.bluetoothState = bluetoothState;
        probeFlags[12] = true;
    }

    /**
     * The Boolean argument is unboxed when assigned to the primitive field. Passing null therefore
     * throws a NullPointerException before the field changes or probe 33 is set.
     */
    public void setBreadcrumbsEnabled(Boolean breadcrumbsEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.breadcrumbsEnabled = breadcrumbsEnabled;
        probeFlags[33] = true;
    }

    public void setCollectIDFAAllowed(boolean allowed) {
        boolean[] probeFlags = $jacocoInit();
        this.collectIDFAAllowed = allowed;
        probeFlags[92] = true;
    }

    public void setCollectIDFAOverride(ServiceOverrideState collectIDFAOverride) {
        boolean[] probeFlags = $jacocoInit();
        this.collectIDFAOverride = collectIDFAOverride;
        probeFlags[100] = true;
    }

    public void setCommunicateAllowed(boolean communicateAllowed) {
        boolean[] probeFlags = $jacocoInit();
        this.communicateAllowed = communicateAllowed;
        probeFlags[88] = true;
    }

    public void setCommunicateEnabled(boolean communicateEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.communicateEnabled = communicateEnabled;
        probeFlags[64] = true;
    }

    public void setCommunicationManagerEnabled(Boolean communicationManagerEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.communicationManagerEnabled = communicationManagerEnabled;
        probeFlags[28] = true;
    }

    public void setDeviceName(String deviceName) {
        boolean[] probeFlags = $jacocoInit();
        this.deviceName = deviceName;
        probeFlags[46] = true;
    }

    public void setEstablishLocationCount(Integer establishLocationCount) {
        boolean[] probeFlags = $jacocoInit();
        this.establishLocationCount = establishLocationCount;
        probeFlags[34] = true;
    }

    public void setEstablishedLocationManagerEnabled(Boolean establishedLocationManagerEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.establishedLocationManagerEnabled = establishedLocationManagerEnabled;
        probeFlags[30] = true;
    }

    public void setEstablishedLocationsAllowed(boolean allowed) {
        boolean[] probeFlags = $jacocoInit();
        this.establishedLocationsAllowed = allowed;
        probeFlags[90] = true;
    }

    public void setEstablishedLocationsEnabled(boolean establishedLocationsEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.establishedLocationsEnabled = establishedLocationsEnabled;
        probeFlags[66] = true;
    }

    public void setEstablishedLocationsOverride(ServiceOverrideState establishedLocationsOverride) {
        boolean[] probeFlags = $jacocoInit();
        this.establishedLocationsOverride = establishedLocationsOverride;
        probeFlags[98] = true;
    }

    public void setFirebaseMessagingAvailable(boolean firebaseMessagingAvailable) {
        boolean[] probeFlags = $jacocoInit();
        this.firebaseMessagingAvailable = firebaseMessagingAvailable;
        probeFlags[104] = true;
    }

    public void setFusedLocationProviderEnabled(Boolean fusedLocationProviderEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.fusedLocationProviderEnabled = fusedLocationProviderEnabled;
        probeFlags[54] = true;
    }

    public void setGeofencingAllowed(boolean allowed) {
        boolean[] probeFlags = $jacocoInit();
        this.geofencingAllowed = allowed;
        probeFlags[84] = true;
    }

    public void setGeofencingOverride(ServiceOverrideState geofencingOverride) {
        boolean[] probeFlags = $jacocoInit();
        this.geofencingOverride = geofencingOverride;
        probeFlags[94] = true;
    }

    public void setGimbalVersion(String gimbalVersion) {
        boolean[] probeFlags = $jacocoInit();
        this.gimbalVersion = gimbalVersion;
        probeFlags[40] = true;
    }

    public void setGooglePlayServicesAvailable(boolean googlePlayServicesAvailable) {
        boolean[] probeFlags = $jacocoInit();
        this.googlePlayServicesAvailable = googlePlayServicesAvailable;
        probeFlags[102] = true;
    }

    public void setGpsLocationProviderEnabled(Boolean gpsLocationProviderEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.gpsLocationProviderEnabled = gpsLocationProviderEnabled;
        probeFlags[50] = true;
    }

    /**
     * Stores any Double, including null or NaN, with no range check on latitude; setLongitude is
     * equally unchecked.
     */
    public void setLatitude(Double latitude) {
        boolean[] probeFlags = $jacocoInit();
        this.latitude = latitude;
        probeFlags[6] = true;
    }

    public void setLocationMode(Integer locationMode) {
        boolean[] probeFlags = $jacocoInit();
        this.locationMode = locationMode;
        probeFlags[38] = true;
    }

    public void setLocationPermission(Integer locationPermission) {
        boolean[] probeFlags = $jacocoInit();
        this.locationPermission = locationPermission;
        probeFlags[14] = true;
    }

    public void setLocationWifiScanModeEnabled(Boolean locationWifiScanModeEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.locationWifiScanModeEnabled = locationWifiScanModeEnabled;
        probeFlags[56] = true;
    }

    public void setLongitude(Double longitude) {
        boolean[] probeFlags = $jacocoInit();
        this.longitude = longitude;
        probeFlags[8] = true;
    }

    public void setNetworkLocationProviderEnabled(Boolean networkLocationProviderEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.networkLocationProviderEnabled = networkLocationProviderEnabled;
        probeFlags[48] = true;
    }

    public void setNotificationPermission(Boolean notificationPermission) {
        boolean[] probeFlags = $jacocoInit();
        this.notificationPermission = notificationPermission;
        probeFlags[20] = true;
    }

    public void setOsVersion(String osVersion) {
        boolean[] probeFlags = $jacocoInit();
        this.osVersion = osVersion;
        probeFlags[42] = true;
    }

    public void setPassiveLocationProviderEnabled(Boolean passiveLocationProviderEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.passiveLocationProviderEnabled = passiveLocationProviderEnabled;
        probeFlags[52] = true;
    }

    public void setPendingApiKeyChange(Boolean pendingApiKeyChange) {
        boolean[] probeFlags = $jacocoInit();
        this.pendingApiKeyChange = pendingApiKeyChange;
        probeFlags[36] = true;
    }

    public void setPlaceManagerEnabled(Boolean placeManagerEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.placeManagerEnabled = placeManagerEnabled;
        probeFlags[24] = true;
    }

    public void setPlacesEnabled(boolean placesEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.placesEnabled = placesEnabled;
        probeFlags[60] = true;
    }

    public void setProximityAllowed(boolean allowed) {
        boolean[] probeFlags = $jacocoInit();
        this.proximityAllowed = allowed;
        probeFlags[86] = true;
    }

    public void setProximityOverride(ServiceOverrideState proximityOverride) {
        boolean[] probeFlags = $jacocoInit();
        this.proximityOverride = proximityOverride;
        probeFlags[96] = true;
    }

    public void setPushEnabled(boolean pushEnabled) {
        boolean[] probeFlags = $jacocoInit();
        this.pushEnabled = pushEnabled;
        probeFlags[76] = true;
    }

    public void setPushRegistrationId(String pushRegistrationId) {
        boolean[] probeFlags = $jacocoInit();
        this.pushRegistrationId = pushRegistrationId;
        probeFlags[78] = true;
    }

    public void setRegistered(boolean registered) {
        boolean[] probeFlags = $jacocoInit();
        this.registered = registered;
        probeFlags[68] = true;
    }

    /**
     * Takes a primitive long, so this field cannot be cleared to null; writing 0 is the only way
     * back to the default.
     */
    public void setRegistrationTimestamp(long timestamp) {
        boolean[] probeFlags = $jacocoInit();
        this.registrationTimestamp = timestamp;
        probeFlags[70] = true;
    }

    /**
     * Boolean.valueOf returns the shared TRUE or FALSE instance. Because the parameter is
     * primitive, this setter never stores null.
     */
    public void setSupportsBackgroundPermission(boolean supported) {
        boolean[] probeFlags = $jacocoInit();
        this.supportsBackgroundPermission = Boolean.valueOf(supported);
        probeFlags[17] = true;
    }

    public void setTimeZoneOffset(Integer timeZoneOffset) {
        boolean[] probeFlags = $jacocoInit();
        this.timeZoneOffset = timeZoneOffset;
        probeFlags[10] = true;
    }

    /**
     * Accepts null, which returns the timestamp to its unset state; getTimestamp then returns null
     * again.
     */
    public void setTimestamp(Long timestamp) {
        boolean[] probeFlags = $jacocoInit();
        this.timestamp = timestamp;
        probeFlags[4] = true;
    }

    public void setWifiState(Integer wifiState) {
        boolean[] probeFlags = $jacocoInit();
        this.wifiState = wifiState;
        probeFlags[22] = true;
    }

    /**
     * Overrides Object.clone with the same Object return type and delegates to cloneState, so the
     * two always give the same copy. Callers that want a typed ClientStateInfo without a cast
     * should call cloneState directly.
     */
    @Override // java.lang.Object
    public Object clone() {
        boolean[] probeFlags = $jacocoInit();
        ClientStateInfo cloneState = cloneState();
        probeFlags[105] = true;
        return cloneState;
    }

    /**
     * Object.clone copies every field value into a new instance without running the constructor.
     * Strings and wrapper values are immutable, so sharing them is harmless, but
     * ServiceOverrideState references are shared. Object.clone throws CloneNotSupportedException
     * only for classes that do not implement Cloneable, and this class does, so the null branch
     * (probe 2) is reached only if Cloneable is removed from the declaration.
     */
    public ClientStateInfo cloneState() {
        boolean[] probeFlags = $jacocoInit();
        try {
            // Because the constructor is skipped, probe slot 0 is not set for copies made here;
            // only slot 1 records the call.
            ClientStateInfo objectClone = (ClientStateInfo) super.clone();
            probeFlags[1] = true;
            return objectClone;
        } catch (CloneNotSupportedException e) {
            probeFlags[2] = true;
            return null;
        }
    }

    public ClientStateInfo() {
        boolean[] probeFlags = $jacocoInit();
        probeFlags[0] = true;
    }

    /**
     * On the first call this requests a 106-slot array from the JaCoCo runtime and caches it in
     * $jacocoData, and later calls return that same array. Slots 0 through 105 are all in use, so
     * a new method needs a larger count here or it will index past the end.
     */
    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(4034890262757969151L, "com/ralrelix/internal/protocol/ClientStateInfo", 106);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
