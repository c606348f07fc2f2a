/*
 * Runs as a recurring job that drains the processor's sighting queue and posts clones of the
 * sightings to the "v3/ibeacon/sightings" endpoint, along with the registered receiver UUID. It
 * then waits for the result. For an empty queue, execute completes its SyncCallback at once.
 * Otherwise it hands the SyncCallback to an UploadCallback, which completes it from the server
 * command's thread, and callback.await blocks the job thread until either path has signalled.
 * getNextScheduledTime derives the due time from the queue's oldest times, the job's minimum
 * latency and the configured upload delay. SightingCacheTask calls reschedule after each queued
 * sighting, so that time is recomputed.
 */
package app.ibeacon;

import app.jobs.Job;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.jobs.SyncCallback;
import app.proximity.localstorage.ProximityCache;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import server.adapter.ServerAdapter;
import server.command.PostSightingsCommand;
import server.command.ServerCommand;
import com.ralrelix.internal.ibeacon.PostiBeaconSightingsRequest;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Recurring job that posts all queued sightings and blocks until the server replies. The queue is
 * cleared only by UploadCallback.onResponse.
 */
public class IBeaconSightingUploadJob extends Job {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger log;
    public IBeaconSightingsToServerProcessor processor;
    /**
     * Read only for the upload delay that is added in getNextScheduledTime.
     */
    public ClientConfig settings;
    
    static {
        boolean[] $jacocoInit = $jacocoInit();
        log = RuntimeUtils.getPrivateLogger(IBeaconSightingUploadJob.class);
        $jacocoInit[10] = true;
    }
    
    public IBeaconSightingUploadJob(PreferencesStore store, TimeProvider timeProvider, IBeaconSightingsToServerProcessor processor2, ClientConfig settings2) {
        super(store, timeProvider, "iBeaconSightingUploadJob");
        boolean[] $jacocoInit = $jacocoInit();
        this.processor = processor2;
        this.settings = settings2;
        $jacocoInit[0] = true;
    }
    
    @Override
    public void execute(AtomicBoolean continueRunning) {
        boolean[] $jacocoInit = $jacocoInit();
        log.logArgs("Uploading iBeacon sightings");
        $jacocoInit[3] = true;
        // Created before the branch so that both paths complete the same object that await waits
        // on at the end of execute.
        SyncCallback callback = new SyncCallback<>();
        $jacocoInit[4] = true;
        boolean[] processorProbes = IBeaconSightingsToServerProcessor.$jacocoInit();
        // With an empty queue, no request is built or sent, and the run ends at once.
        if (this.processor.sightingQueue.size() < 1) {
            processorProbes[37] = true;
            callback.onSuccess(null);
        } else {
            processorProbes[38] = true;
            // The drained list is used twice: it is the source of the posted copies, and it is
            // passed to UploadCallback.
            List<SightingiBeacon> sightings = this.processor.sightingQueue.drain();
            processorProbes[39] = true;
            // drain returns an ArrayList, so this cast holds.
            ArrayList<SightingiBeacon> sightingList = (ArrayList<SightingiBeacon>) sightings;
            IBeaconSightingsToServerProcessor.log.logInfo("Posting Sightings to server: {}", sightingList.size());
            processorProbes[40] = true;
            // the request carries copies of the queued sightings
            PostiBeaconSightingsRequest request = new PostiBeaconSightingsRequest();
            processorProbes[44] = true;
            // Cloning gives the request its own objects, so changes made to the queued sightings
            // after this point do not alter the payload being sent.
            ArrayList<SightingiBeacon> sightingCopies = new ArrayList<>();
            processorProbes[45] = true;
            Iterator<SightingiBeacon> iterator = sightingList.iterator();
            processorProbes[46] = true;
            while (iterator.hasNext()) {
                SightingiBeacon sighting = iterator.next();
                processorProbes[47] = true;
                sightingCopies.add((SightingiBeacon) sighting.clone());
                processorProbes[48] = true;
            }
            request.setIbeaconSightings(sightingCopies);
            processorProbes[49] = true;
            // The receiver UUID is read from the registration store on every run, so a changed
            // registration takes effect on the next upload.
            request.setReceiverUuid(this.processor.registrationStore.getRegistrationProperties().getReceiverUUID());
            processorProbes[50] = true;
            processorProbes[41] = true;
            ServerAdapter serverAdapter = this.processor.serverAdapter;
            UploadCallback uploadCallback = new UploadCallback(this.processor, sightings, callback);
            boolean[] adapterProbes = ServerAdapter.$jacocoInit();
            // A new command is built for each run from the adapter's settings. The EmptyResponse
            // type means a success carries no body.
            ServerCommand<PostiBeaconSightingsRequest, EmptyResponse> command = new PostSightingsCommand<PostiBeaconSightingsRequest>(serverAdapter.settings, "v3/ibeacon/sightings");
            adapterProbes[13] = true;
            // The post runs on the shared ServerCommand pool, and the reply reaches uploadCallback
            // from that thread.
            command.execute(request, uploadCallback, serverAdapter.httpClient, serverAdapter.serializer);
            adapterProbes[14] = true;
            processorProbes[42] = true;
        }
        processorProbes[43] = true;
        $jacocoInit[5] = true;
        // Returns only once the callback has been completed, either immediately above for an empty
        // queue or later by uploadCallback when the server replies or fails.
        callback.await();
        $jacocoInit[6] = true;
    }
    
    @Override
    public long getIntervalMillis() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[2] = true;
        // Sixty seconds between recurring runs, given in milliseconds.
        return 60000;
    }
    
    @Override
    public long getNextScheduledTime() {
        boolean[] $jacocoInit = $jacocoInit();
        boolean[] processorProbes = IBeaconSightingsToServerProcessor.$jacocoInit();
        ProximityCache<SightingiBeacon> sightingQueue = this.processor.sightingQueue;
        boolean[] queueProbes = ProximityCache.$jacocoInit();
        // The upload is due the upload delay after the oldest queued sighting was cached; with an
        // empty queue both times are Long.MAX_VALUE / 2, which is never.
        long when = Math.min(sightingQueue.oldestTime, sightingQueue.minTime);
        queueProbes[14] = true;
        processorProbes[36] = true;
        // The minimum latency acts as a floor. Example: with an oldest time of 1000, a minimum
        // latency of 5000 and an upload delay of 30000, the job is due at 35000.
        long delay = Math.max(when, getMinLatency());
        long uploadDelay = this.settings.getUploadDelay();
        $jacocoInit[8] = true;
        $jacocoInit[1] = true;
        return delay + uploadDelay;
    }
    
    @Override
    public boolean isRecurring() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[9] = true;
        // Always recurring, so the 60000 ms interval above applies between runs.
        return true;
    }
    
    public static boolean[] $jacocoInit() {
        boolean[] $jacocoData = IBeaconSightingUploadJob.$jacocoData;
        if ($jacocoData != null) {
            return $jacocoData;
        }
        boolean[] $jacocoInit = Offline.getProbes(-3931823951653597660L, "com/ralrelix/internal/ibeacon/IBeaconSightingUploadJob", 11);
        IBeaconSightingUploadJob.$jacocoData = $jacocoInit;
        return $jacocoInit;
    }
}
