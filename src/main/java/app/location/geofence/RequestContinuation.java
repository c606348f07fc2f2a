/*
 * Turns the outcome of an ApiRequest's task into the task callers receive, and updates the shared
 * permission flag. startRequest attaches it with continueWithTask. On success it copies the
 * request's checkPermission into BaseClientWrapper.permissionGranted and returns a completed task
 * with a null result. On a RuntimeExecutionException it clears the flag and returns the failed
 * task built by handleApiException.
 */
package app.location.geofence;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public class RequestContinuation implements Continuation {

    public static transient boolean[] $jacocoData;

    /**
     * Supplies both the checkPermission value and, through getWrapper, the wrapper that builds the
     * resulting task.
     */
    public final BaseClientWrapper.ApiRequest apiRequest;

    public RequestContinuation(BaseClientWrapper.ApiRequest apiRequest) {
        boolean[] zArr = $jacocoInit();
        this.apiRequest = apiRequest;
        zArr[0] = true;
    }

    @Override
    public Object then(Task outerTask) {
        boolean[] zArr = $jacocoInit();
        Task resultTask;
        try {
            // getResult throws RuntimeExecutionException for a failed task, which selects the
            // failure branch; the value it returns is discarded.
            outerTask.getResult();
            zArr[1] = true;
            boolean[] requestProbes = BaseClientWrapper.ApiRequest.$jacocoInit();
            boolean checkPermission = this.apiRequest.checkPermission;
            requestProbes[26] = true;
            BaseClientWrapper.permissionGranted = checkPermission;
            zArr[2] = true;
            resultTask = this.apiRequest.getWrapper().completedTask();
        } catch (RuntimeExecutionException e) {
            zArr[4] = true;
            // Only RuntimeExecutionException is caught here; any other exception propagates out of then().
            BaseClientWrapper.getLogger().logError("ApiRequest failed:", e);
            BaseClientWrapper.permissionGranted = false;
            zArr[5] = true;
            resultTask = this.apiRequest.handleApiException(e);
            zArr[6] = true;
            zArr[7] = true;
            return resultTask;
        }
        zArr[3] = true;
        zArr[7] = true;
        return resultTask;
    }

    public static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-6266088871167835819L, "com/qsl/faar/service/location/sensors/playservices/BaseClientWrapper$ApiRequest$1", 8);
            $jacocoData = zArr;
        }
        return zArr;
    }
}
