/*
 * Handles the outcome of the place fetch that PlaceProcessor.updateMonitoringState starts when it
 * switches location monitoring on. Success only logs a fixed message and ignores the result.
 * Failure logs the error message through PlaceProcessor's public error logger. Both paths mark
 * coverage probes in this class's array and also in PlaceProcessor's shared array, at indices 80
 * and 81.
 */
package location.places.fetch;

import com.client.api.callback.ResultCallback;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PlaceFetchCallback implements ResultCallback
{
    public static transient boolean[] $jacocoData;

    public PlaceFetchCallback(PlaceProcessor processor)
    {
        boolean probes[] = _getDataAccess();
        probes[0] = true;
    }

    @Override
    public void onFailure(int statusCode, String errorMessage)
    {
        boolean probes[] = _getDataAccess();
        boolean processorProbes[] = PlaceProcessor._getDataAccess();
        PublicLogger errorLog = PlaceProcessor.errorLog;
        processorProbes[81] = true;
        errorLog.logTagged("Failed to update places: {}", errorMessage);
        probes[2] = true;
    }

    @Override
    public void onSuccess(Object result)
    {
        boolean probes[] = _getDataAccess();
        boolean processorProbes[] = PlaceProcessor._getDataAccess();
        PrivateLogger log = PlaceProcessor.log;
        processorProbes[80] = true;
        log.logArgs("Retrieved OrganizationPlaces");
        probes[1] = true;
        probes[3] = true;
    }

    // Lazily fetches the coverage probe array for this class
    public static boolean[] _getDataAccess()
    {
        boolean probes[] = $jacocoData;
        if(probes == null)
        {
            // The probe count of 4 covers indices 0 to 3 written above; the array is cached in
            // $jacocoData after the first call, so later calls skip the lookup.
            probes = Offline.getProbes(-337049069973473217L, "com/ralrelix/internal/location/services/PlaceProcessor$1", 4);
            $jacocoData = probes;
        }
        return probes;
    }
}
