/*
 * Receives the outcome of one sighting upload and passes it on to the SyncCallback the upload job
 * is blocked on. On a response, it calls clear on the processor's sighting queue and then reports
 * success. On an error, it logs the status and message, reports failure and leaves the queue as it
 * is. Both methods are called from the server command's thread, not from the job thread.
 */
package app.ibeacon;

import proximity.ResponseCallback;
import app.proximity.jobs.SyncCallback;
import app.proximity.localstorage.ProximityCache;
import app.logging.PrivateLogger;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public class UploadCallback implements ResponseCallback<EmptyResponse> {
    public static transient boolean[] $jacocoData;
    public final IBeaconSightingsToServerProcessor processor;
    public final List sightings;
    /**
     * The SyncCallback that IBeaconSightingUploadJob.execute is awaiting; completing it lets that
     * run finish.
     */
    public final SyncCallback delegate;
    
    public UploadCallback(IBeaconSightingsToServerProcessor iBeaconSightingsToServerProcessor, List list, SyncCallback syncCallback) {
        boolean[] $jacocoInit = $jacocoInit();
        this.processor = iBeaconSightingsToServerProcessor;
        this.sightings = list;
        this.delegate = syncCallback;
        $jacocoInit[0] = true;
    }
    
    @Override
    public void onResponse(EmptyResponse emptyResponse) {
        boolean[] $jacocoInit = $jacocoInit();
        boolean[] processorProbes = IBeaconSightingsToServerProcessor.$jacocoInit();
        ProximityCache<SightingiBeacon> sightingQueue = this.processor.sightingQueue;
        processorProbes[51] = true;
        // Drops only the drained sightings that were posted; those queued since the drain stay for
        // the next upload.
        sightingQueue.clear();
        $jacocoInit[5] = true;
        PrivateLogger log = IBeaconSightingsToServerProcessor.log;
        processorProbes[52] = true;
        log.logArgs("postToServerIfNecessary success");
        $jacocoInit[6] = true;
        $jacocoInit[1] = true;
        // Success is signalled only after the clear, so the clear has already happened by the time
        // the waiting job thread resumes.
        this.delegate.onSuccess(null);
        $jacocoInit[2] = true;
        $jacocoInit[8] = true;
    }
    
    @Override
    public void onError(int statusCode, String message) {
        boolean[] $jacocoInit = $jacocoInit();
        boolean[] processorProbes = IBeaconSightingsToServerProcessor.$jacocoInit();
        PrivateLogger log = IBeaconSightingsToServerProcessor.log;
        processorProbes[52] = true;
        // The status code and message are logged together in the form "[status/message]" before
        // the failure is passed on.
        log.logDetails(new StringBuilder().append("Sightings upload failure:[").append(statusCode).append("/").append(message).append("]").toString());
        $jacocoInit[7] = true;
        $jacocoInit[3] = true;
        // No queue change is made on error; the delegate receives the same status code and
        // message.
        this.delegate.onFailure(statusCode, message);
        $jacocoInit[4] = true;
    }
    
    /**
     * Returns this class's 9-slot probe array, created on the first call and cached in $jacocoData
     * after that.
     */
    public static boolean[] $jacocoInit() {
        boolean[] $jacocoData = UploadCallback.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(2488891665745389371L, "com/ralrelix/internal/ibeacon/IBeaconSightingsToServerProcessor$2", 9);
        UploadCallback.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
