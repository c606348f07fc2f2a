/*
 * Builds the BLE scan filters and scan settings for one scan session. createScanConfig first picks
 * this device's scan configuration from the client config, or from a built-in default list. It
 * then reads the third-party scan state from ThirdPartyScanManager and turns the chosen match type
 * into manufacturer-data filters via createManufacturerFilter. Finally it maps the foreground flag
 * to a configured scan mode and bundles filters and settings into a ScanParameters. The client
 * config and scan manager are kept from construction and read again on every call, so their later
 * changes show up in the next config built.
 */
package app.proximity.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import com.ralrelix.internal.persistance.ThirdPartyScanSchedule;
import com.ralrelix.proximity.core.bluetooth.ScanParameterConfiguration;

import app.ibeacon.ThirdPartyScanManager;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.text.TextHelper;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Requires API 21, where ScanFilter and ScanSettings appeared; the API 23 settings further down
 * are also checked at run time.
 */
@TargetApi(21)
public class ScanParametersFactory implements ScanListener
{
    // coverage probes of this class, created on first use
    public static transient boolean[] probeData;
    /**
     * Shared logger for the scan-mode line, the third-party notice and malformed-regex reports.
     */
    public static final PrivateLogger log;


    public final ClientConfig                               settingsProvider;
    public final ThirdPartyScanManager                      scheduler;
    /**
     * Model string each configuration's pattern is matched against; Build.MODEL unless the
     * constructor was given another.
     */
    public final String                                     deviceModel;

    static {
        // probes() runs before the logger is set, so the flag array exists before any flag is
        // marked.
        boolean[] studyNote = probes();
        log = RuntimeUtils.getPrivateLogger(ScanParametersFactory.class);
        studyNote[70] = true;
    }

    /**
     * A non-null deviceModel replaces Build.MODEL, so pattern selection can run for a model other
     * than the running device's; null falls back to the device.
     */
    public ScanParametersFactory(ClientConfig settingsProvider, ThirdPartyScanManager manager,
                                 String          deviceModel)
    {
        boolean[] studyNote = probes();
        this.settingsProvider = settingsProvider;
        this.scheduler = manager;
        if (deviceModel != null) {
            studyNote[0] = true;
        } else {
            deviceModel = Build.MODEL;
            studyNote[1] = true;
        }
        this.deviceModel = deviceModel;
        studyNote[2] = true;
    }

    /**
     * The same zero-filled array is passed as both data and mask, so no byte content is compared.
     * Under Android's partial-data matching, the filter accepts any advertisement carrying
     * manufacturer data for manufacturerId that is at least dataLength bytes long.
     */
    public static ScanFilter createManufacturerFilter(int manufacturerId, int dataLength) {
        boolean[] studyNote = probes();
        ScanFilter.Builder builder = new ScanFilter.Builder();
        // A negative dataLength throws NegativeArraySizeException here.
        byte[] data = new byte[dataLength];
        studyNote[64] = true;
        Arrays.fill(data, (byte)0);
        studyNote[65] = true;
        builder.setManufacturerData(manufacturerId, data, data);
        studyNote[66] = true;
        ScanFilter scanFilter = builder.build();
        studyNote[67] = true;
        return scanFilter;
    }


    /**
     * No state is kept between calls; each call builds a new filter list and settings, and
     * foreground only decides which configured scan mode is read.
     */
    public ScanParameters createScanConfig(boolean foreground)
    {
        boolean[] studyNote = probes();
        boolean[] studyNote2 = probes();
        boolean[] studyNote3 = probes();
        boolean[] configProbes = ClientConfig.$jacocoInit();
        // A null array means the client config has no per-model entries, and the default list
        // below is used instead.
        ScanParameterConfiguration[] configurations = this.settingsProvider.getConfiguration()
                                                                           .getScanParameterConfiguration();
        configProbes[180] = true;
        if (configurations != null) {
            studyNote3[33] = true;
        } else {
            studyNote3[34] = true;
            boolean[] studyNote4 = probes();
            // The default list has one entry: models matching "^XT1650.*" get the FULL_LENGTH
            // match type, and every other model ends at the catch-all below.
            ScanConfigurationListBuilder builder = new ScanConfigurationListBuilder();
            studyNote4[37] = true;
            ScanParameterConfiguration.FilterMatchType full = ScanParameterConfiguration.FilterMatchType.FULL_LENGTH;
            boolean[] studyNote5 = ScanConfigurationListBuilder.probes();
            ScanParameterConfiguration config = new ScanParameterConfiguration();
            studyNote5[2] = true;
            config.setModelPattern("^XT1650.*");
            studyNote5[3] = true;
            config.setMatchType(full);
            studyNote5[4] = true;
            builder.configurations.add(config);
            studyNote5[5] = true;
            studyNote4[38] = true;
            boolean[] studyNote6 = ScanConfigurationListBuilder.probes();
            ScanParameterConfiguration[] configurationArray =
                    new ScanParameterConfiguration[builder.configurations.size()];
            studyNote6[6] = true;
            configurations = builder.configurations.toArray(configurationArray);
            studyNote6[7] = true;
            studyNote4[39] = true;
            studyNote3[35] = true;
        }
        boolean[] studyNote7 = probes();
        // Example: with the default list and model "XT1650-02", Pattern.matches needs the whole
        // string to match, ".*" covers "-02", the match type is set, so the loop breaks with that
        // entry; model "ABC123" matches nothing and gets the catch-all.
        int count = configurations.length;
        studyNote7[40] = true;
        int index = 0;
        ScanParameterConfiguration config;
        // first configuration whose model pattern matches this device and that has a match type, else a catch-all
        search:
        {
            while (index < count) {
                config = configurations[index];
                studyNote7[41] = true;
                String deviceModel = config.getModelPattern();
                // A malformed pattern is logged and only that entry is skipped; the search goes on
                // with the next one.
                try {
                    studyNote7[42] = true;
                    // Entries without a pattern are passed over.
                    if (deviceModel == null) {
                        studyNote7[43] = true;
                    } else if (!Pattern.matches(deviceModel, this.deviceModel)) {
                        studyNote7[44] = true;
                    } else {
                        studyNote7[45] = true;
                        boolean[] studyNote8 = probes();
                        boolean hasMatchType;
                        if (config.getMatchType() != null) {
                            studyNote8[53] = true;
                            hasMatchType = true;
                        } else {
                            studyNote8[54] = true;
                            hasMatchType = false;
                        }
                        studyNote8[55] = true;
                        // A matching entry without a match type is skipped too, so a later entry
                        // can still apply.
                        if (hasMatchType) {
                            studyNote7[47] = true;
                            break search;
                        }
                        studyNote7[46] = true;
                    }
                    studyNote7[48] = true;
                } catch (PatternSyntaxException e) {
                    studyNote7[49] = true;
                    log.logDetails("Malformed device pattern regex: {}", deviceModel, e);
                    studyNote7[50] = true;
                }
                // Reached on every path except the break, including after a caught
                // PatternSyntaxException.
                index++;
                studyNote7[51] = true;
            }
            boolean[] studyNote9 = probes();
            // Built only when the loop runs out; after the break, config holds the matched entry.
            // Either way its match type is non-null, which the ordinal check below relies on.
            config = new ScanParameterConfiguration();
            studyNote9[56] = true;
            config.setMatchType(ScanParameterConfiguration.FilterMatchType.ANY_LENGTH);
            studyNote9[57] = true;
            config.setModelPattern(".*");
            studyNote9[58] = true;
            studyNote7[52] = true;
        }
        studyNote3[36] = true;
        studyNote2[16] = true;
        ArrayList<ScanFilter> filters = new ArrayList<>();
        ThirdPartyScanManager manager = this.scheduler;
        studyNote2[17] = true;
        boolean[] managerProbes = ThirdPartyScanManager.probes();
        boolean[] managerProbes2 = ThirdPartyScanManager.probes();
        // The current schedule state is logged before the decision; the schedule object is logged
        // only when one is set.
        ThirdPartyScanManager.log.logObject("Is scan schedule active : {}", manager.scanScheduleActive.get());
        ThirdPartyScanSchedule schedule = manager.thirdPartyScanSchedule;
        if (schedule == null) {
            managerProbes2[53] = true;
        } else {
            managerProbes2[54] = true;
            ThirdPartyScanManager.log.logObject("Scan Schedule : {}", schedule);
            managerProbes2[55] = true;
        }
        ThirdPartyScanManager.log.logObject("Should resolve third party beacons : {}",
                                           manager.resolveThirdPartyBeacons.get());
        managerProbes2[56] = true;
        managerProbes[47] = true;
        // third party beacons are scanned for while the schedule is active or when they should be resolved
        boolean scanThirdParty;
        if (manager.scanScheduleActive.get()) {
            managerProbes[48] = true;
            managerProbes[50] = true;
            scanThirdParty = true;
        } else if (!manager.resolveThirdPartyBeacons.get()) {
            managerProbes[51] = true;
            scanThirdParty = false;
        } else {
            managerProbes[49] = true;
            managerProbes[50] = true;
            scanThirdParty = true;
        }
        managerProbes[52] = true;
        studyNote2[18] = true;
        // match type with ordinal 0 scans for fixed-length manufacturer data
        if (config.getMatchType().ordinal() != 0) {
            boolean[] filterProbes = probes();
            boolean[] filterProbes2 = probes();
            // Zero-length filters: any advertisement with manufacturer data under these IDs
            // passes, whatever its length.
            ScanFilter filter = createManufacturerFilter(140, 0);
            filterProbes2[59] = true;
            filters.add(filter);
            if (!scanThirdParty) {
                filterProbes[28] = true;
            } else {
                filterProbes[29] = true;
                boolean[] filterProbes3 = probes();
                ScanFilter thirdPartyFilter = createManufacturerFilter(76, 0);
                filterProbes3[62] = true;
                filters.add(thirdPartyFilter);
                filterProbes[30] = true;
                log.logArgs("Scanning for third party beacons.");
                filterProbes[31] = true;
            }
            filterProbes[32] = true;
            studyNote2[20] = true;
        } else {
            boolean[] filterProbes = probes();
            boolean[] filterProbes2 = probes();
            // Two filters for the same ID, 23 and 9 bytes long; a payload of 23 bytes or more
            // satisfies both, so one advertisement can match twice.
            ScanFilter filter = createManufacturerFilter(140, 23);
            filterProbes2[60] = true;
            filters.add(filter);
            filterProbes[22] = true;
            boolean[] filterProbes3 = probes();
            ScanFilter shortFilter = createManufacturerFilter(140, 9);
            filterProbes3[61] = true;
            filters.add(shortFilter);
            if (!scanThirdParty) {
                filterProbes[23] = true;
            } else {
                filterProbes[24] = true;
                boolean[] filterProbes4 = probes();
                // In this branch the third-party filter also requires at least 23 bytes.
                ScanFilter thirdPartyFilter = createManufacturerFilter(76, 23);
                filterProbes4[63] = true;
                filters.add(thirdPartyFilter);
                filterProbes[25] = true;
                log.logArgs("Scanning for third party beacons.");
                filterProbes[26] = true;
            }
            filterProbes[27] = true;
            studyNote2[19] = true;
        }
        studyNote2[21] = true;
        boolean[] settingsProbes = probes();
        android.bluetooth.le.ScanSettings.Builder builder = new ScanSettings.Builder();
        int scanMode;
        if ((foreground)) {
            settingsProbes[4] = true;
            boolean[] modeProbes = probes();
            boolean[] configModeProbes = ClientConfig.$jacocoInit();
            int foregroundMode = this.settingsProvider.getConfiguration().getForegroundScanMode();
            // The configured foreground mode is passed with 1 as the second argument; the
            // background branch passes 0. The result is logged and then applied.
            scanMode = this.settingsProvider.toScanMode(foregroundMode, 1);
            configModeProbes[178] = true;
            modeProbes[68] = true;
            settingsProbes[5] = true;
        } else {
            boolean[] modeProbes = probes();
            boolean[] configModeProbes = ClientConfig.$jacocoInit();
            int backgroundMode = this.settingsProvider.getConfiguration().getBackgroundScanMode();
            scanMode = this.settingsProvider.toScanMode(backgroundMode, 0);
            configModeProbes[179] = true;
            modeProbes[69] = true;
            settingsProbes[6] = true;
        }
        settingsProbes[7] = true;
        String scanModeString = TextHelper.concatInt("ScanSettings ScanMode ", scanMode);
        log.logArgs(scanModeString);
        settingsProbes[8] = true;
        builder.setScanMode(scanMode);
        settingsProbes[9] = true;
        // A delay of 0 delivers each result as it arrives instead of in batches.
        builder.setReportDelay(0L);
        int apiLevel = android.os.Build.VERSION.SDK_INT;
        // setCallbackType, setNumOfMatches and setMatchMode exist only from API 23; older devices
        // keep the builder's defaults.
        if (apiLevel >= 23)
        {
            settingsProbes[11] = true;
            builder.setCallbackType(1);
            settingsProbes[12] = true;
            builder.setNumOfMatches(3);
            settingsProbes[13] = true;
            builder.setMatchMode(1);
            settingsProbes[14] = true;
        } else {
            settingsProbes[10] = true;
        }
        android.bluetooth.le.ScanSettings scanSettings = builder.build();
        settingsProbes[15] = true;
        ScanParameters obj = new ScanParameters(filters, scanSettings);
        studyNote[3] = true;
        return obj;
    }

    /**
     * Lazily fetches this class's flag array and caches it in probeData, so every later call in
     * any method returns the same array.
     */
    public static boolean[] probes() {
        boolean[] data = probeData;
        if (data == null) {
            data = Offline.getProbes(1966637351699423593L, "com/ralrelix/proximity/core/bluetooth/ScanParametersFactoryImpl",
                    71);
            probeData = data;
        }
        return data;
    }

}
