/*
 * Receives the outcome of the asynchronous place-event POST made in
 * PlaceEventUploadProcessor.uploadPlaceEvent. Success only logs. Failure logs the status code and
 * message through the processor's public logger and, when the processor's placeManager job is set,
 * asks it to reschedule. Coverage is recorded both in this class's array and in the processor's
 * array, at indices 35 to 37.
 */
package location.places.upload;

import com.client.api.callback.ResultCallback;
import app.jobs.Job;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PlaceEventUploadCallback implements ResultCallback<Object>
{
    public static transient boolean[] $jacocoData;
    /**
     * Kept so that onFailure reads placeManager when the response arrives rather than when the
     * upload was sent.
     */
    public final PlaceEventUploadProcessor processor;

    public PlaceEventUploadCallback(PlaceEventUploadProcessor processor)
    {
        boolean probes[] = _getDataAccess();
        this.processor = processor;
        probes[0] = true;
    }

    @Override
    public void onFailure(int statusCode, String errorMessage)
    {
        boolean probes[] = _getDataAccess();
        boolean processorProbes[] = PlaceEventUploadProcessor._getDataAccess();
        PublicLogger errorLog = PlaceEventUploadProcessor.errorLog;
        processorProbes[36] = true;
        errorLog.logDetails("Error during uploading to the server statusCode [{}], errorMessage [{}]", Integer.valueOf(statusCode), errorMessage);
        probes[2] = true;
        Job job = processor.placeManager;
        processorProbes[37] = true;
        // A null job means the failed upload is only logged and nothing retries it.
        if(job == null)
        {
            probes[3] = true;
        } else
        {
            probes[4] = true;
            Job pendingJob = processor.placeManager;
            processorProbes[37] = true;
            pendingJob.reschedule();
            probes[5] = true;
        }
        probes[6] = true;
    }

    @Override
    public void onSuccess(Object result)
    {
        boolean probes[] = _getDataAccess();
        boolean processorProbes[] = PlaceEventUploadProcessor._getDataAccess();
        PrivateLogger log = PlaceEventUploadProcessor.log;
        processorProbes[35] = true;
        log.logArgs("Uploaded place state to the server ");
        probes[1] = true;
    }

    // Lazily fetches the coverage probe array for this class
    public static boolean[] _getDataAccess()
    {
        boolean probes[] = $jacocoData;
        if(probes == null)
        {
            // Sized 7, covering probe indices 0 to 6.
            probes = Offline.getProbes(-3747715186951421257L, "com/ralrelix/internal/location/state/PlaceEventUploadProcessor$1", 7);
            $jacocoData = probes;
        }
        return probes;
    }
}
