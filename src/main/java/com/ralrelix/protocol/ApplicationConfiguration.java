/*
 * Holds a set of configuration values as nullable wrapper-typed public fields, each with a getter
 * and a setter that only read or write that one field. The constructor assigns no field, so every
 * value starts null, and a null read means the value was never set through either the field or its
 * setter. The constructor and each accessor first call jacocoInit, which loads the shared static
 * coverage probe array on first use. Each then marks its own slot in that array true once its
 * field access is done. No method depends on another being called first, and no accessor
 * validates, copies or converts what it handles.
 */
package com.ralrelix.protocol;

import com.ralrelix.proximity.core.bluetooth.ScanParameterConfiguration;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

/**
 * Fields are public as well as exposed through accessors. Code that touches a field directly
 * changes the same state but marks no probe. A value written one way reads back unchanged the
 * other way.
 */
public class ApplicationConfiguration {
    /**
     * Shared by every instance; it stays null until the first jacocoInit call fills it, then holds
     * the one array that all probes write into. The transient modifier changes nothing here,
     * because Java serialization never writes static fields.
     */
    public static transient boolean[] jacocoData;
    /**
     * The four override fields are plain strings with no checked format; this class only stores
     * and returns them and never parses or compares them.
     */
    public String overrideProximity;
    public String overrideGeofence;
    public String overrideCollectIDFA;
    public String overrideEstablishedLocations;
    public String diagnosticsKey;
    /**
     * Breadcrumb settings mix Boolean, Long and Float wrappers, and any of them may be null;
     * unboxing a null one at a caller, as in if (config.isCollectBreadcrumbs()), throws
     * NullPointerException.
     */
    public Boolean collectBreadcrumbs;
    public Long breadcrumbsUploadIntervalInMillis;
    public Long breadcrumbsMinFixInterval;
    public Float breadcrumbsBigDelta;
    public Float breadcrumbsMaxAllowableAccuracy;
    public Float breadcrumbsBigAccuracyImprovementAbsolute;
    public Float breadcrumbsBigAccuracyImprovementPercentage;
    /**
     * Small, medium and large sizes each pair with a Float multiplier; no ordering is kept between
     * the three, so a small size larger than the large size is stored as given.
     */
    public Integer androidPlaceSmallSize;
    public Float androidPlaceSmallMultiplier;
    public Integer androidPlaceMediumSize;
    public Float androidPlaceMediumMultiplier;
    public Integer androidPlaceLargeSize;
    public Float androidPlaceLargeMultiplier;
    /**
     * These Integer thresholds accept any int or null; no range such as non-negative is enforced
     * on them here.
     */
    public Integer androidMinAccuracy;
    public Integer androidMaxEntryAccuracy;
    public Integer androidExitHysteresis;
    public Integer androidEntryBuffer;
    public Integer androidAssumedMinSpeed;
    public Integer androidPlaceDefaultExitDelay;
    public Integer androidLocationDefaultCycleInterval;
    public Integer androidLocationNotTravelingInterval;
    public Long departureIntervalInForegroundInMillis;
    public Long androidFlpUpdateIntervalMillis;
    public Long departureIntervalInBackgroundInMillis;
    /**
     * Holds whatever LocationRequestPriority was last assigned; null is stored like any other
     * value.
     */
    public LocationRequestPriority androidLocationRequestPriority;
    public Boolean allowKitKat;
    public Integer smoothingWindow;
    public Long configFetchIntervalInMillis;
    /**
     * The allow flags are independent Booleans; nothing in this class makes one depend on another,
     * so each must be set on its own.
     */
    public Boolean allowGeofence;
    public Boolean allowEstablishedLocations;
    public Boolean allowProximity;
    public Boolean allowCommunicate;
    public Boolean collectSightingsLocationData;
    public Boolean sendPlaceStateToServer;
    public Boolean allowCollectIDFA;
    public Long establishedLocationsUploadIntervalInMillis;
    /**
     * Unlike the Long InMillis fields, this one is an Integer, so its largest value is 2147483647,
     * which read as milliseconds is about 24.8 days (2147483647 / 86400000).
     */
    public Integer establishedLocationsMinDurationInMillis;
    public Integer establishedLocationsMaxCountToSend;
    /**
     * The list reference itself is stored and handed out, so edits through the caller's list
     * appear in this object and the reverse; null is allowed.
     */
    public List<String> uuidsToResolve;
    /**
     * Scan modes are raw Integers; the class does not map them or check them against any set of
     * allowed values.
     */
    public Integer foregroundScanMode;
    public Integer backgroundScanMode;
    /**
     * Stored by reference like the list above, so element changes made by any holder of the array
     * are shared.
     */
    public ScanParameterConfiguration[] scanParameterConfiguration;
    /**
     * A free-form string that this class never parses, so a malformed schedule is not detected
     * here.
     */
    public String thirdPartyBeaconScanSchedule;
    public Long thirdPartySightingIntervalInMillis;
    public Boolean reportThirdPartySightingOnResolveWhenScheduleIsoff;
    public Boolean androidPlaceGeofencingEnabled;
    public String androidUserLocationGeofenceMode;
    /**
     * Arrival and departure RSSI are separate Integers; no relation between them, such as one
     * being higher than the other, is enforced.
     */
    public Integer arrivalRSSI;
    public Integer departureRSSI;
    public Long sightingsUploadIntervalInMillis;
    public Long clientStateUploadIntervalInMillis;
    public Boolean allowPlaceCommunicates;
    public Boolean allowPushCommunicates;
    public Boolean captureAnalytics;
    public Boolean captureSightingLocations;
    /**
     * Another nullable Boolean, where null differs from false; code that reads it must decide how
     * to treat an unset value.
     */
    public Boolean gdprOptInRequired;

    /**
     * Assigns no field, leaving every setting null, and records probe 0; the object gets its
     * values afterward only through setters or the public fields.
     */
    public ApplicationConfiguration() {
        boolean[] zArr = jacocoInit();
        zArr[0] = true;
    }

    /**
     * Every getter takes the same steps: fetch the probe array, read the field into a local, mark
     * the getter's probe, then return that local. The result is the field as it stood at the
     * moment it was read.
     */
    public Boolean getAllowPlaceCommunicates() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowPlaceCommunicates;
        // Probe 119; this getter and its setter use neighbouring slots, 119 and 120.
        zArr[119] = true;
        return bool;
    }

    public Boolean getAllowPushCommunicates() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowPushCommunicates;
        zArr[121] = true;
        return bool;
    }

    public Integer getAndroidAssumedMinSpeed() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidAssumedMinSpeed;
        zArr[77] = true;
        return num;
    }

    public Integer getAndroidEntryBuffer() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidEntryBuffer;
        zArr[79] = true;
        return num;
    }

    public Integer getAndroidExitHysteresis() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidExitHysteresis;
        zArr[81] = true;
        return num;
    }

    public Long getAndroidFlpUpdateIntervalMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.androidFlpUpdateIntervalMillis;
        zArr[109] = true;
        return l;
    }

    public Integer getAndroidLocationDefaultCycleInterval() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidLocationDefaultCycleInterval;
        zArr[101] = true;
        return num;
    }

    public Integer getAndroidLocationNotTravelingInterval() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidLocationNotTravelingInterval;
        zArr[103] = true;
        return num;
    }

    /**
     * Returns the last assigned priority, or null if none was ever set.
     */
    public LocationRequestPriority getAndroidLocationRequestPriority() {
        boolean[] zArr = jacocoInit();
        LocationRequestPriority locationRequestPriority = this.androidLocationRequestPriority;
        zArr[111] = true;
        return locationRequestPriority;
    }

    public Integer getAndroidMaxEntryAccuracy() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidMaxEntryAccuracy;
        zArr[83] = true;
        return num;
    }

    public Integer getAndroidMinAccuracy() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidMinAccuracy;
        zArr[85] = true;
        return num;
    }

    public Integer getAndroidPlaceDefaultExitDelay() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidPlaceDefaultExitDelay;
        zArr[99] = true;
        return num;
    }

    public Float getAndroidPlaceLargeMultiplier() {
        boolean[] zArr = jacocoInit();
        Float f = this.androidPlaceLargeMultiplier;
        zArr[87] = true;
        return f;
    }

    public Integer getAndroidPlaceLargeSize() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidPlaceLargeSize;
        zArr[89] = true;
        return num;
    }

    public Float getAndroidPlaceMediumMultiplier() {
        boolean[] zArr = jacocoInit();
        Float f = this.androidPlaceMediumMultiplier;
        zArr[91] = true;
        return f;
    }

    public Integer getAndroidPlaceMediumSize() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidPlaceMediumSize;
        zArr[93] = true;
        return num;
    }

    public Float getAndroidPlaceSmallMultiplier() {
        boolean[] zArr = jacocoInit();
        Float f = this.androidPlaceSmallMultiplier;
        zArr[95] = true;
        return f;
    }

    public Integer getAndroidPlaceSmallSize() {
        boolean[] zArr = jacocoInit();
        Integer num = this.androidPlaceSmallSize;
        zArr[97] = true;
        return num;
    }

    public String getAndroidUserLocationGeofenceMode() {
        boolean[] zArr = jacocoInit();
        String str = this.androidUserLocationGeofenceMode;
        zArr[105] = true;
        return str;
    }

    /**
     * Returns a boxed Integer. Comparing two of these with == compares references, so RSSI values
     * outside the Integer cache range of -128 to 127 can compare unequal even when they are
     * numerically equal.
     */
    public Integer getArrivalRSSI() {
        boolean[] zArr = jacocoInit();
        Integer num = this.arrivalRSSI;
        zArr[3] = true;
        return num;
    }

    /**
     * Here the getter holds probe 44 and the setter 43, the reverse of the allowPlaceCommunicates
     * pair's order.
     */
    public Integer getBackgroundScanMode() {
        boolean[] zArr = jacocoInit();
        Integer num = this.backgroundScanMode;
        zArr[44] = true;
        return num;
    }

    public Float getBreadcrumbsBigAccuracyImprovementAbsolute() {
        boolean[] zArr = jacocoInit();
        Float f = this.breadcrumbsBigAccuracyImprovementAbsolute;
        zArr[73] = true;
        return f;
    }

    public Float getBreadcrumbsBigAccuracyImprovementPercentage() {
        boolean[] zArr = jacocoInit();
        Float f = this.breadcrumbsBigAccuracyImprovementPercentage;
        zArr[75] = true;
        return f;
    }

    public Float getBreadcrumbsBigDelta() {
        boolean[] zArr = jacocoInit();
        Float f = this.breadcrumbsBigDelta;
        zArr[69] = true;
        return f;
    }

    public Float getBreadcrumbsMaxAllowableAccuracy() {
        boolean[] zArr = jacocoInit();
        Float f = this.breadcrumbsMaxAllowableAccuracy;
        zArr[71] = true;
        return f;
    }

    public Long getBreadcrumbsMinFixInterval() {
        boolean[] zArr = jacocoInit();
        Long l = this.breadcrumbsMinFixInterval;
        zArr[67] = true;
        return l;
    }

    public Long getBreadcrumbsUploadIntervalInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.breadcrumbsUploadIntervalInMillis;
        zArr[65] = true;
        return l;
    }

    public Boolean getCaptureAnalytics() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.captureAnalytics;
        zArr[115] = true;
        return bool;
    }

    public Boolean getCaptureSightingLocations() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.captureSightingLocations;
        zArr[117] = true;
        return bool;
    }

    public Long getClientStateUploadIntervalInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.clientStateUploadIntervalInMillis;
        zArr[15] = true;
        return l;
    }

    public Long getConfigFetchIntervalInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.configFetchIntervalInMillis;
        zArr[17] = true;
        return l;
    }

    public Long getDepartureIntervalInBackgroundInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.departureIntervalInBackgroundInMillis;
        zArr[9] = true;
        return l;
    }

    /**
     * The foreground and background departure intervals are stored separately; nothing in this
     * class chooses between them.
     */
    public Long getDepartureIntervalInForegroundInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.departureIntervalInForegroundInMillis;
        zArr[7] = true;
        return l;
    }

    public Integer getDepartureRSSI() {
        boolean[] zArr = jacocoInit();
        Integer num = this.departureRSSI;
        zArr[5] = true;
        return num;
    }

    public String getDiagnosticsKey() {
        boolean[] zArr = jacocoInit();
        String str = this.diagnosticsKey;
        zArr[61] = true;
        return str;
    }

    public Integer getEstablishedLocationsMaxCountToSend() {
        boolean[] zArr = jacocoInit();
        Integer num = this.establishedLocationsMaxCountToSend;
        zArr[39] = true;
        return num;
    }

    public Integer getEstablishedLocationsMinDurationInMillis() {
        boolean[] zArr = jacocoInit();
        Integer num = this.establishedLocationsMinDurationInMillis;
        zArr[37] = true;
        return num;
    }

    public Long getEstablishedLocationsUploadIntervalInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.establishedLocationsUploadIntervalInMillis;
        zArr[35] = true;
        return l;
    }

    public Integer getForegroundScanMode() {
        boolean[] zArr = jacocoInit();
        Integer num = this.foregroundScanMode;
        zArr[42] = true;
        return num;
    }

    public Boolean getGdprOptInRequired() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.gdprOptInRequired;
        zArr[113] = true;
        return bool;
    }

    public String getOverrideCollectIDFA() {
        boolean[] zArr = jacocoInit();
        String str = this.overrideCollectIDFA;
        zArr[59] = true;
        return str;
    }

    public String getOverrideEstablishedLocations() {
        boolean[] zArr = jacocoInit();
        String str = this.overrideEstablishedLocations;
        zArr[57] = true;
        return str;
    }

    public String getOverrideGeofence() {
        boolean[] zArr = jacocoInit();
        String str = this.overrideGeofence;
        zArr[53] = true;
        return str;
    }

    public String getOverrideProximity() {
        boolean[] zArr = jacocoInit();
        String str = this.overrideProximity;
        zArr[55] = true;
        return str;
    }

    public Boolean getReportThirdPartySightingOnResolveWhenScheduleIsoff() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.reportThirdPartySightingOnResolveWhenScheduleIsoff;
        zArr[51] = true;
        return bool;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its elements changes this
     * configuration.
     */
    public ScanParameterConfiguration[] getScanParameterConfiguration() {
        boolean[] zArr = jacocoInit();
        ScanParameterConfiguration[] scanParameterConfigurationArr = this.scanParameterConfiguration;
        zArr[46] = true;
        return scanParameterConfigurationArr;
    }

    public Long getSightingsUploadIntervalInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.sightingsUploadIntervalInMillis;
        zArr[13] = true;
        return l;
    }

    public Integer getSmoothingWindow() {
        boolean[] zArr = jacocoInit();
        Integer num = this.smoothingWindow;
        zArr[19] = true;
        return num;
    }

    public String getThirdPartyBeaconScanSchedule() {
        boolean[] zArr = jacocoInit();
        String str = this.thirdPartyBeaconScanSchedule;
        zArr[47] = true;
        return str;
    }

    public Long getThirdPartySightingIntervalInMillis() {
        boolean[] zArr = jacocoInit();
        Long l = this.thirdPartySightingIntervalInMillis;
        zArr[49] = true;
        return l;
    }

    /**
     * Returns the same list object that was stored; it is null if never set, so check for null
     * before iterating.
     */
    public List<String> getUuidsToResolve() {
        boolean[] zArr = jacocoInit();
        List<String> list = this.uuidsToResolve;
        zArr[1] = true;
        return list;
    }

    /**
     * Named with is but returning a Boolean wrapper, so the result can be null and must be checked
     * before use in a condition.
     */
    public Boolean isAllowCollectIDFA() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowCollectIDFA;
        zArr[33] = true;
        return bool;
    }

    public Boolean isAllowCommunicate() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowCommunicate;
        zArr[29] = true;
        return bool;
    }

    public Boolean isAllowEstablishedLocations() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowEstablishedLocations;
        zArr[23] = true;
        return bool;
    }

    public Boolean isAllowGeofence() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowGeofence;
        zArr[21] = true;
        return bool;
    }

    public Boolean isAllowKitKat() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowKitKat;
        zArr[11] = true;
        return bool;
    }

    public Boolean isAllowProximity() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.allowProximity;
        zArr[25] = true;
        return bool;
    }

    public Boolean isAndroidPlaceGeofencingEnabled() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.androidPlaceGeofencingEnabled;
        zArr[107] = true;
        return bool;
    }

    public Boolean isCollectBreadcrumbs() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.collectBreadcrumbs;
        zArr[63] = true;
        return bool;
    }

    public Boolean isCollectSightingsLocationData() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.collectSightingsLocationData;
        zArr[27] = true;
        return bool;
    }

    public Boolean isSendPlaceStateToServer() {
        boolean[] zArr = jacocoInit();
        Boolean bool = this.sendPlaceStateToServer;
        zArr[31] = true;
        return bool;
    }

    /**
     * Every setter fetches the probe array, assigns the argument exactly as given, null included,
     * then marks its probe; any earlier value is simply overwritten.
     */
    public void setAllowCollectIDFA(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowCollectIDFA = bool;
        zArr[34] = true;
    }

    public void setAllowCommunicate(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowCommunicate = bool;
        zArr[30] = true;
    }

    public void setAllowEstablishedLocations(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowEstablishedLocations = bool;
        zArr[24] = true;
    }

    public void setAllowGeofence(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowGeofence = bool;
        zArr[22] = true;
    }

    public void setAllowKitKat(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowKitKat = bool;
        zArr[12] = true;
    }

    public void setAllowPlaceCommunicates(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowPlaceCommunicates = bool;
        zArr[120] = true;
    }

    public void setAllowProximity(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowProximity = bool;
        zArr[26] = true;
    }

    public void setAllowPushCommunicates(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.allowPushCommunicates = bool;
        zArr[122] = true;
    }

    public void setAndroidAssumedMinSpeed(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidAssumedMinSpeed = num;
        zArr[78] = true;
    }

    public void setAndroidEntryBuffer(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidEntryBuffer = num;
        zArr[80] = true;
    }

    public void setAndroidExitHysteresis(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidExitHysteresis = num;
        zArr[82] = true;
    }

    public void setAndroidFlpUpdateIntervalMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.androidFlpUpdateIntervalMillis = l;
        zArr[110] = true;
    }

    public void setAndroidLocationDefaultCycleInterval(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidLocationDefaultCycleInterval = num;
        zArr[102] = true;
    }

    public void setAndroidLocationNotTravelingInterval(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidLocationNotTravelingInterval = num;
        zArr[104] = true;
    }

    public void setAndroidLocationRequestPriority(LocationRequestPriority locationRequestPriority) {
        boolean[] zArr = jacocoInit();
        this.androidLocationRequestPriority = locationRequestPriority;
        zArr[112] = true;
    }

    public void setAndroidMaxEntryAccuracy(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidMaxEntryAccuracy = num;
        zArr[84] = true;
    }

    public void setAndroidMinAccuracy(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidMinAccuracy = num;
        zArr[86] = true;
    }

    public void setAndroidPlaceDefaultExitDelay(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceDefaultExitDelay = num;
        zArr[100] = true;
    }

    public void setAndroidPlaceGeofencingEnabled(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceGeofencingEnabled = bool;
        zArr[108] = true;
    }

    public void setAndroidPlaceLargeMultiplier(Float f) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceLargeMultiplier = f;
        zArr[88] = true;
    }

    public void setAndroidPlaceLargeSize(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceLargeSize = num;
        zArr[90] = true;
    }

    public void setAndroidPlaceMediumMultiplier(Float f) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceMediumMultiplier = f;
        zArr[92] = true;
    }

    public void setAndroidPlaceMediumSize(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceMediumSize = num;
        zArr[94] = true;
    }

    public void setAndroidPlaceSmallMultiplier(Float f) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceSmallMultiplier = f;
        zArr[96] = true;
    }

    public void setAndroidPlaceSmallSize(Integer num) {
        boolean[] zArr = jacocoInit();
        this.androidPlaceSmallSize = num;
        zArr[98] = true;
    }

    public void setAndroidUserLocationGeofenceMode(String str) {
        boolean[] zArr = jacocoInit();
        this.androidUserLocationGeofenceMode = str;
        zArr[106] = true;
    }

    /**
     * Accepts any Integer including null; passing null clears the value back to unset.
     */
    public void setArrivalRSSI(Integer num) {
        boolean[] zArr = jacocoInit();
        this.arrivalRSSI = num;
        zArr[4] = true;
    }

    public void setBackgroundScanMode(Integer num) {
        boolean[] zArr = jacocoInit();
        this.backgroundScanMode = num;
        zArr[43] = true;
    }

    public void setBreadcrumbsBigAccuracyImprovementAbsolute(Float f) {
        boolean[] zArr = jacocoInit();
        this.breadcrumbsBigAccuracyImprovementAbsolute = f;
        zArr[74] = true;
    }

    public void setBreadcrumbsBigAccuracyImprovementPercentage(Float f) {
        boolean[] zArr = jacocoInit();
        this.breadcrumbsBigAccuracyImprovementPercentage = f;
        zArr[76] = true;
    }

    public void setBreadcrumbsBigDelta(Float f) {
        boolean[] zArr = jacocoInit();
        this.breadcrumbsBigDelta = f;
        zArr[70] = true;
    }

    public void setBreadcrumbsMaxAllowableAccuracy(Float f) {
        boolean[] zArr = jacocoInit();
        this.breadcrumbsMaxAllowableAccuracy = f;
        zArr[72] = true;
    }

    public void setBreadcrumbsMinFixInterval(Long l) {
        boolean[] zArr = jacocoInit();
        this.breadcrumbsMinFixInterval = l;
        zArr[68] = true;
    }

    public void setBreadcrumbsUploadIntervalInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.breadcrumbsUploadIntervalInMillis = l;
        zArr[66] = true;
    }

    public void setCaptureAnalytics(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.captureAnalytics = bool;
        zArr[116] = true;
    }

    public void setCaptureSightingLocations(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.captureSightingLocations = bool;
        zArr[118] = true;
    }

    public void setClientStateUploadIntervalInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.clientStateUploadIntervalInMillis = l;
        zArr[16] = true;
    }

    public void setCollectBreadcrumbs(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.collectBreadcrumbs = bool;
        zArr[64] = true;
    }

    public void setCollectSightingsLocationData(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.collectSightingsLocationData = bool;
        zArr[28] = true;
    }

    /**
     * Accepts zero or negative values without complaint; any check on the interval has to happen
     * where it is read.
     */
    public void setConfigFetchIntervalInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.configFetchIntervalInMillis = l;
        zArr[18] = true;
    }

    public void setDepartureIntervalInBackgroundInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.departureIntervalInBackgroundInMillis = l;
        zArr[10] = true;
    }

    public void setDepartureIntervalInForegroundInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.departureIntervalInForegroundInMillis = l;
        zArr[8] = true;
    }

    public void setDepartureRSSI(Integer num) {
        boolean[] zArr = jacocoInit();
        this.departureRSSI = num;
        zArr[6] = true;
    }

    public void setDiagnosticsKey(String str) {
        boolean[] zArr = jacocoInit();
        this.diagnosticsKey = str;
        zArr[62] = true;
    }

    public void setEstablishedLocationsMaxCountToSend(Integer num) {
        boolean[] zArr = jacocoInit();
        this.establishedLocationsMaxCountToSend = num;
        zArr[40] = true;
    }

    /**
     * Takes an Integer, so a caller holding a long must narrow it first; casting 3000000000L to
     * int, for example, yields -1294967296 instead of the intended value.
     */
    public void setEstablishedLocationsMinDurationInMillis(Integer num) {
        boolean[] zArr = jacocoInit();
        this.establishedLocationsMinDurationInMillis = num;
        zArr[38] = true;
    }

    public void setEstablishedLocationsUploadIntervalInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.establishedLocationsUploadIntervalInMillis = l;
        zArr[36] = true;
    }

    public void setForegroundScanMode(Integer num) {
        boolean[] zArr = jacocoInit();
        this.foregroundScanMode = num;
        zArr[41] = true;
    }

    public void setGdprOptInRequired(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.gdprOptInRequired = bool;
        zArr[114] = true;
    }

    public void setOverrideCollectIDFA(String str) {
        boolean[] zArr = jacocoInit();
        this.overrideCollectIDFA = str;
        zArr[60] = true;
    }

    public void setOverrideEstablishedLocations(String str) {
        boolean[] zArr = jacocoInit();
        this.overrideEstablishedLocations = str;
        zArr[58] = true;
    }

    public void setOverrideGeofence(String str) {
        boolean[] zArr = jacocoInit();
        this.overrideGeofence = str;
        zArr[54] = true;
    }

    public void setOverrideProximity(String str) {
        boolean[] zArr = jacocoInit();
        this.overrideProximity = str;
        zArr[56] = true;
    }

    public void setReportThirdPartySightingOnResolveWhenScheduleIsoff(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.reportThirdPartySightingOnResolveWhenScheduleIsoff = bool;
        zArr[52] = true;
    }

    /**
     * Keeps the caller's array, so later writes by the caller to its elements show up here.
     */
    public void setScanParameterConfiguration(ScanParameterConfiguration[] scanParameterConfigurationArr) {
        boolean[] zArr = jacocoInit();
        this.scanParameterConfiguration = scanParameterConfigurationArr;
        zArr[45] = true;
    }

    public void setSendPlaceStateToServer(Boolean bool) {
        boolean[] zArr = jacocoInit();
        this.sendPlaceStateToServer = bool;
        zArr[32] = true;
    }

    public void setSightingsUploadIntervalInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.sightingsUploadIntervalInMillis = l;
        zArr[14] = true;
    }

    public void setSmoothingWindow(Integer num) {
        boolean[] zArr = jacocoInit();
        this.smoothingWindow = num;
        zArr[20] = true;
    }

    public void setThirdPartyBeaconScanSchedule(String str) {
        boolean[] zArr = jacocoInit();
        this.thirdPartyBeaconScanSchedule = str;
        zArr[48] = true;
    }

    public void setThirdPartySightingIntervalInMillis(Long l) {
        boolean[] zArr = jacocoInit();
        this.thirdPartySightingIntervalInMillis = l;
        zArr[50] = true;
    }

    /**
     * Keeps the passed list itself; if the caller later clears it, getUuidsToResolve returns the
     * emptied list.
     */
    public void setUuidsToResolve(List<String> list) {
        boolean[] zArr = jacocoInit();
        this.uuidsToResolve = list;
        // Probe 2, paired with the getter's 1; slot 0 belongs to the constructor.
        zArr[2] = true;
    }

    // Lazily fetches this class's coverage probe array.
    public static boolean[] jacocoInit() {
        // Reads the static field once into a local, so the null check and the return use the same
        // reference.
        boolean[] zArr = jacocoData;
        // Taken on the first call; no lock is held, so two threads arriving together may both
        // fetch and both store, and the later store is the one that stays.
        if (zArr == null) {
            // Asks the JaCoCo offline runtime for this class's probe array, passing the class id,
            // the internal class name with slashes, and a probe count of 123. Every zArr index
            // used above, 0 through 122, must stay below that count, or the write throws
            // ArrayIndexOutOfBoundsException.
            zArr = Offline.getProbes(6516415631535298807L, "com/ralrelix/protocol/ApplicationConfiguration", 123);
            // Caching the array lets later calls skip the runtime lookup and go straight to the
            // return.
            jacocoData = zArr;
        }
        return zArr;
    }
}
