/*
 * Decides, on whatever thread runs it, whether one new sighting is queued for upload or dropped as
 * a repeat of a recent sighting of the same beacon. It looks the beacon up in the compressor's
 * cache by its UUID, major and minor key. A first sighting is cached and queued. A repeat is
 * cached and queued only if the cached sighting has no date, or if the new sighting is dated after
 * the cached one plus the third-party sighting interval, which defaults to 10000 ms. Each queued
 * sighting triggers uploadJob.reschedule, so the upload time is recomputed from the queue.
 */
package app.ibeacon;

import app.jobs.Job;
import app.store.ClientConfig;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.Date;

public class SightingCacheTask implements Runnable {
    public static transient boolean[] $jacocoData;
    public final IBeaconSightingsToServerProcessor processor;
    public final SightingiBeacon sighting;
    
    public SightingCacheTask(IBeaconSightingsToServerProcessor iBeaconSightingsToServerProcessor, SightingiBeacon sightingiBeacon) {
        boolean[] $jacocoInit = $jacocoInit();
        this.processor = iBeaconSightingsToServerProcessor;
        this.sighting = sightingiBeacon;
        $jacocoInit[0] = true;
    }
    
    @Override
    public void run() {
        boolean[] $jacocoInit = $jacocoInit();
        boolean[] processorProbes = IBeaconSightingsToServerProcessor.$jacocoInit();
        IBeaconSightingCompressor compressor = this.processor.compressor;
        boolean[] compressorProbes = IBeaconSightingCompressor.$jacocoInit();
        // The key has the form uuid_major_minor, the same format IBeaconRepository uses.
        String key = compressor.cacheKey(this.sighting);
        compressorProbes[2] = true;
        SightingiBeacon cached = compressor.cache.get(key);
        SightingiBeacon checkedSighting;
        if (cached != null) {
            compressorProbes[3] = true;
            // a repeated sighting is only kept once the third-party sighting interval has passed
            boolean intervalPassed;
            // If the cached sighting has no date, no interval can be measured from it, so the new
            // sighting is kept and replaces the cached entry.
            if (cached.getDate() != null) {
                compressorProbes[19] = true;
                long cachedTime = cached.getDate().getTime();
                ClientConfig settings = compressor.settings;
                boolean[] settingsProbes = ClientConfig.$jacocoInit();
                // Uses the configured interval, or 10000 ms when valueOrDefault finds no
                // configured value.
                Long interval = settings.valueOrDefault(settings.getConfiguration().getThirdPartySightingIntervalInMillis(), 10000L);
                settingsProbes[139] = true;
                // Example: a sighting cached at 1000 with the default interval gives a threshold
                // of 11000. A new sighting dated exactly 11000 is not after the threshold and is
                // dropped; one dated 11001 is kept.
                long threshold = interval + cachedTime;
                compressorProbes[20] = true;
                Date thresholdDate = new Date(threshold);
                compressorProbes[21] = true;
                Date sightingDate = this.sighting.getDate();
                // A new sighting without a date cannot be placed against the threshold, so it is
                // treated as a repeat and dropped.
                if (sightingDate == null) {
                    compressorProbes[24] = true;
                    compressorProbes[26] = true;
                    intervalPassed = false;
                } else {
                    intervalPassed = sightingDate.after(thresholdDate);
                    compressorProbes[27] = true;
                }
                compressorProbes[22] = true;
            } else {
                compressorProbes[23] = true;
                intervalPassed = true;
            }
            if (intervalPassed) {
                compressorProbes[14] = true;
                IBeaconSightingCompressor.log.logWarning(new StringBuilder().append("Updating cached compressed payload ibeacon sighting:[").append(this.sighting.getPayload()).append("/").append(this.sighting.getDate()).append("]").toString());
                compressorProbes[15] = true;
                // Replacing the entry moves the reference point, so the next interval is measured
                // from this sighting.
                compressor.cache.put(compressor.cacheKey(this.sighting), this.sighting);
                compressorProbes[28] = true;
                compressorProbes[16] = true;
                checkedSighting = this.sighting;
            } else {
                // The cached entry stays as it was, so later repeats are still measured from the
                // last kept sighting, not from the latest one seen.
                IBeaconSightingCompressor.log.logWarning(new StringBuilder().append("Compressed payload ibeacon sighting:[").append(this.sighting.getPayload()).append("/").append(this.sighting.getDate()).append("]").toString());
                compressorProbes[17] = true;
                compressorProbes[29] = true;
                compressorProbes[18] = true;
                checkedSighting = null;
            }
            compressorProbes[4] = true;
        } else {
            IBeaconSightingCompressor.log.logArgs(new StringBuilder().append("First payload ibeacon sighting:[").append(this.sighting.getPayload()).append("/").append(this.sighting.getDate()).append("]").toString());
            compressorProbes[5] = true;
            // A beacon that is not yet in the cache is always kept, whatever its date.
            compressor.cache.put(key, this.sighting);
            compressorProbes[6] = true;
            checkedSighting = this.sighting;
        }
        processorProbes[32] = true;
        if (checkedSighting != null) {
            processorProbes[27] = true;
            // The original object is queued here; the upload job clones it only when it builds the
            // request.
            this.processor.sightingQueue.add(this.sighting);
            processorProbes[33] = true;
            IBeaconSightingsToServerProcessor.log.logWarning("cache size after add: {}", this.processor.sightingQueue.size());
            processorProbes[34] = true;
            Job uploadJob = this.processor.uploadJob;
            boolean[] uploadJobProbes = IBeaconSightingUploadJob.$jacocoInit();
            // Rescheduling lets the job recompute getNextScheduledTime now that the queue holds a
            // new entry.
            uploadJob.reschedule();
            uploadJobProbes[7] = true;
            processorProbes[35] = true;
            processorProbes[28] = true;
            new StringBuilder().append("New iBeacon sighting for payload: [").append(this.sighting.getUuid()).append("/").append(this.sighting.getDate()).append("]").toString();
            processorProbes[29] = true;
        } else {
            // A dropped sighting is only logged; neither the queue nor the upload schedule
            // changes.
            IBeaconSightingsToServerProcessor.log.logWarning(new StringBuilder().append("Compressed iBeacon sighting for payload: [").append(this.sighting.getUuid()).append("/").append(this.sighting.getDate()).append("]").toString());
            processorProbes[30] = true;
        }
        processorProbes[31] = true;
        $jacocoInit[1] = true;
    }
    
    private static boolean[] $jacocoInit() {
        boolean[] $jacocoData = SightingCacheTask.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(4661243542066502377L, "com/ralrelix/internal/ibeacon/IBeaconSightingsToServerProcessor$1", 2);
        SightingCacheTask.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
