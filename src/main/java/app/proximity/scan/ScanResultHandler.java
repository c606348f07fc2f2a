/*
 * Handles one BLE advertisement, given as raw bytes and an RSSI, on behalf of a
 * BluetoothScannerBase whose fields supply the detector, filtering policy and processors. The
 * scanner's beaconTypeDetector classifies the bytes, and if it throws, a byte check falls back to
 * iBeacon or unknown. Service-data adverts become a Sighting through a parser chosen by service
 * id. The Sighting gets the receiver's location, is cached on the processor's executor, and goes
 * through the notifier's filter chain. iBeacon adverts must pass a UUID allow-list; they then
 * become a SightingiBeacon that may be uploaded and checked against cached regions. The notifier
 * and the iBeacon processor are locked while shared state is touched.
 */
package app.proximity.scan;

import app.ibeacon.IBeaconAdvertisementData;
import app.ibeacon.IBeaconFilteringPolicy;
import app.ibeacon.IBeaconSightingProcessor;
import app.ibeacon.IBeaconSightingsToServerProcessor;
import app.ibeacon.SightingCallback;
import app.pickup.RuntimeUtils;
import proximity.error.ProximityInternalException;
import proximity.location.ReceiversLocation;
import app.proximity.sighting.DefaultSightingFactory;
import app.proximity.sighting.SightingCacheTask;
import app.proximity.sighting.SightingNotifier;
import sighting.parser.SightingParser;
import sighting.parser.SightingV1Parser;
import sighting.parser.SightingV2UnencryptedParser;
import sighting.parser.SightingV3Parser;
import sighting.parser.SightingV4Parser;
import app.utility.ProximityUtils;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class ScanResultHandler implements Runnable {
    public final BluetoothScannerBase scanner;
    /**
     * Raw advertisement bytes: the detector parses them, and the fallback path reads indexes 5 and
     * 6 and builds iBeacon data from the whole array.
     */
    public final byte[] advertData;
    public final int rssi;

    public ScanResultHandler(BluetoothScannerBase scanner, byte[] advertData, int rssi) {
        this.scanner = scanner;
        this.advertData = advertData;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        BeaconScanData beaconScanData;
        try {
            // detect may also return null without throwing; that case reaches the final else and
            // is only logged.
            beaconScanData = scanner.beaconTypeDetector.detect(advertData);
        } catch (ProximityInternalException e) {
            // Fall back to recognising an iBeacon by Apple's company identifier (0x004C)
            boolean isIBeacon;
            // Indexes 5 and 6 are read only when the array has more than 7 bytes, so a short
            // advert becomes UNKNOWN instead of throwing.
            if (advertData.length > 7) {
                isIBeacon = (advertData[5] & 0xff) == 76 && (advertData[6] & 0xff) == 0;
            } else {
                isIBeacon = false;
            }
            if (isIBeacon) {
                // Service data stays null because only the iBeacon branch is expected to read this
                // result, and it uses iBeaconData.
                beaconScanData = new BeaconScanData(BeaconTypeDetector.BeaconType.IBEACON, null,
                        new IBeaconAdvertisementData(advertData));
            } else {
                beaconScanData = new BeaconScanData(BeaconTypeDetector.BeaconType.UNKNOWN, null, null);
            }
        }
        if (beaconScanData != null) {
            // Dispatch on the position of the detected type within BeaconTypeDetector.BeaconType
            switch (beaconScanData.beaconType.ordinal()) {
                // Ordinal 0 is handled as a service-data advertisement that is turned into a
                // Sighting.
                case 0: {
                    BeaconAdvertisementData serviceData = beaconScanData.serviceData;
                    BluetoothScannerBase.logger.debug("Received advert data: {}", serviceData);
                    // The hex form of the service id has its character pairs reversed before the
                    // comparisons below. Example: "ABCD" becomes "CDAB".
                    String serviceId = BluetoothLEUtils.reverseServiceId(RuntimeUtils.toHex(serviceData.getServiceId()));
                    DefaultSightingFactory.LOG.debug("Creating sighting for ServiceId[{}]", serviceId);
                    SightingParser parser;
                    // The comparisons ignore case. Any service id that matches none of the three
                    // gets the V3 parser.
                    if (serviceId.equalsIgnoreCase(ProximityUtils.normalizeServiceId("0xBEEF"))) {
                        parser = new SightingV1Parser();
                    } else if (serviceId.equalsIgnoreCase(ProximityUtils.normalizeServiceId("960c4f80-244c-11e2-b299-00a0c60077ad"))) {
                        parser = new SightingV2UnencryptedParser();
                    } else if (serviceId.equalsIgnoreCase(ProximityUtils.normalizeServiceId("FEFD"))) {
                        parser = new SightingV4Parser();
                    } else {
                        parser = new SightingV3Parser();
                    }
                    // The parser receives the service data and the RSSI from the constructor. A
                    // null sighting or a null payload skips location, caching and resolution, so
                    // it is only logged.
                    Sighting sighting = parser.parse(serviceData, rssi);

                    // The proximityHandler must be a SightingProcessorImpl, or this cast throws
                    // ClassCastException.
                    SightingProcessorImpl sightingProcessor = (SightingProcessorImpl) scanner.sightingProcessors.proximityHandler;
                    SightingProcessorImpl.logger.debug("Received Sighting:" + sighting);
                    if (sighting != null && sighting.getPayload() != null) {
                        // Attach the receiver's location when it is available and allowed
                        if (sightingProcessor.locationProvider != null
                                && sightingProcessor.locationSettings.hasLocationPermission()) {
                            // currentLocation may return null, and then the sighting keeps no
                            // coordinates but is still cached and resolved.
                            ReceiversLocation location = sightingProcessor.locationProvider.currentLocation();
                            if (location != null) {
                                sighting.setLatitude(Double.toString(location.getLatitude()));
                                sighting.setLongitude(Double.toString(location.getLongitude()));
                                sighting.setAccuracy(Float.toString(location.getAccuracy()));
                                sighting.setFix_time(Long.toString(location.getTime()));
                            }
                        }
                        ExecutorService executor = sightingProcessor.executorService;
                        // The cache task is submitted only while the executor exists and is not
                        // shut down. Otherwise the sighting is not cached here but is still
                        // resolved below.
                        if (executor != null && !executor.isShutdown()) {
                            sightingProcessor.executorService.execute(new SightingCacheTask(sightingProcessor, sighting));
                        }
                        SightingNotifier notifier = sightingProcessor.sightingNotifier;
                        String receiverUUID = sightingProcessor.configStore.getRegistrationProperties().getReceiverUUID();
                        // Resolution runs while holding the notifier's monitor, so handlers on
                        // other threads never run this notifier's filter chain at the same moment.
                        synchronized (notifier) {
                            SightingNotifier.LOG.debug("Resolve and Notify Sighting [{}] with receiver UUID [{}]", sighting,
                                    receiverUUID);
                            notifier.filterChain.resolve(sighting, receiverUUID);
                        }
                    }
                    break;
                }
                // Ordinal 2 is handled as an iBeacon advertisement, using the iBeaconData filled
                // in by the detector or by the fallback.
                case 2: {
                    IBeaconAdvertisementData iBeaconData = beaconScanData.iBeaconData;
                    BluetoothScannerBase.logger.debug("Received advert data: {}", iBeaconData.toString());
                    IBeaconFilteringPolicy filteringPolicy = scanner.iBeaconFilteringPolicy;
                    UUID uuid = iBeaconData.getUuid();
                    String uuidString = uuid.toString();
                    List<String> allowedUuids = filteringPolicy.settings.getConfiguration().getUuidsToResolve();
                    // A beacon is accepted only if its UUID string differs, ignoring case, from
                    // the fixed excluded UUID and appears in a non-empty allow-list; a null or
                    // empty list rejects every beacon. contains is case-sensitive while
                    // UUID.toString yields lower-case hex, so an allow-list entry written in upper
                    // case never matches.
                    boolean accepted;
                    if (uuidString == null) {
                        accepted = false;
                    } else if ("D77657C4-52A7-426F-B9D0-D71E10798C8A".equalsIgnoreCase(uuidString)) {
                        accepted = false;
                    } else if (allowedUuids == null) {
                        accepted = false;
                    } else if (allowedUuids.size() != 0) {
                        accepted = allowedUuids.contains(uuidString);
                    } else {
                        accepted = false;
                    }
                    if (accepted) {
                        // The UUID string is stored as both identifier and uuid, and the date and
                        // timezone are taken from this device when the advert is handled.
                        SightingiBeacon beacon = new SightingiBeacon();
                        beacon.setMajor(iBeaconData.major);
                        beacon.setMinor(iBeaconData.minor);
                        beacon.setRssi(rssi);
                        beacon.setIdentifier(iBeaconData.getUuid().toString());
                        beacon.setUuid(iBeaconData.getUuid().toString());
                        beacon.setMeasuredPower(iBeaconData.measuredPower);
                        beacon.setTimezone(TimeZone.getDefault().getID());
                        beacon.setDate(new Date());
                        beacon.toString();

                        // The sightingProcessors.clock field must hold an
                        // IBeaconSightingProcessor, or this cast throws.
                        IBeaconSightingProcessor processor = (IBeaconSightingProcessor) scanner.sightingProcessors.clock;
                        if (beacon.getUuid() != null) {
                            String beaconUuid = beacon.getUuid();
                            // Upload and region monitoring are gated by separate settings flags,
                            // so either can run without the other.
                            if (processor.iBeaconSettings.sightingUploadEnabled.get()) {
                                IBeaconSightingsToServerProcessor serverProcessor = processor.serverProcessor;
                                // Attach the receiver's location when it is available and allowed
                                if (serverProcessor.locationProvider != null
                                        && serverProcessor.locationProvider.permissions.hasLocationPermission()) {
                                    ReceiversLocation location = serverProcessor.locationProvider.currentLocation();
                                    if (location != null) {
                                        beacon.setLatitude(Double.toString(location.getLatitude()));
                                        beacon.setLongitude(Double.toString(location.getLongitude()));
                                        beacon.setAccuracy(Float.toString(location.getAccuracy()));
                                        beacon.setFix_time(Long.toString(location.getTime()));
                                    }
                                }
                                // As in the service-data branch, a missing or shut-down executor
                                // means the beacon is not cached for upload.
                                ExecutorService executor = serverProcessor.executor;
                                if (executor != null && !executor.isShutdown()) {
                                    serverProcessor.executor.execute(new app.ibeacon.SightingCacheTask(serverProcessor, beacon));
                                }
                            }
                            if (processor.iBeaconSettings.regionMonitoringEnabled.get()) {
                                // Locking the processor makes the pendingUuids check and the later
                                // add one step, so two handlers seeing the same UUID at once
                                // cannot both send a resolve request.
                                synchronized (processor) {
                                    // A UUID still listed in pendingUuids is skipped entirely: no
                                    // region handling and no new server request.
                                    if (!processor.pendingUuids.contains(beaconUuid)) {
                                        // Regions are looked up under the key the repository
                                        // derives from this beacon. A null or empty array counts
                                        // as not cached.
                                        BeaconRegion[] cachedRegions = processor.repository.regionCache.get(
                                                processor.repository.cacheKey(beacon), BeaconRegion[].class);
                                        if (cachedRegions != null && cachedRegions.length != 0) {
                                            BeaconRegion[] regions = processor.repository.regionCache.get(
                                                    processor.repository.cacheKey(beacon), BeaconRegion[].class);
                                            List<BeaconRegion> regionList;
                                            // A null second read gives handleRegions a null list;
                                            // otherwise the array is wrapped as a fixed-size list.
                                            if (regions == null) {
                                                regionList = null;
                                            } else {
                                                regionList = Arrays.asList(regions);
                                            }
                                            processor.handleRegions(beacon, regionList);
                                        } else {
                                            // Regions not cached yet: remember the UUID and ask the server
                                            processor.pendingUuids.add(beaconUuid);
                                            // The callback is given the processor, the UUID and
                                            // the beacon, so the server's answer can be applied to
                                            // this same sighting.
                                            processor.serverAdapter.resolveIBeacons(beaconUuid, beacon.getMajor(),
                                                    beacon.getMinor(), new SightingCallback(processor, beaconUuid, beacon));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Any other ordinal, including the UNKNOWN type the fallback produces, is only
                // logged.
                default:
                    BluetoothScannerBase.getDebugLogger().debug("Received unknown beacon");
                    break;
            }
        }
        else {
            // Reached when the detector returns null without throwing.
            BluetoothScannerBase.getDebugLogger().debug("Received unknown beacon");
        }
    }
}
