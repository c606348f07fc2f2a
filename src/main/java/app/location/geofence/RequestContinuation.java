package app.location.geofence;

/**
 * Chained after an ApiRequest's task. Turns that task's outcome into the shared permissionGranted
 * flag and a task of its own.
 */
public class RequestContinuation implements c.c.a.b.l.a_2 {

    public static transient boolean[] $jacocoData;

    public final BaseClientWrapper.ApiRequest apiRequest;

    public RequestContinuation(BaseClientWrapper.ApiRequest apiRequest) {
        boolean[] zArr = $jacocoInit();
        this.apiRequest = apiRequest;
        zArr[0] = true;
    }

    @Override
    public Object a(c.c.a.b.l.i_2 outerTask) {
        boolean[] zArr = $jacocoInit();
        c.c.a.b.l.i_2 resultTask;
        try {
            outerTask.j();
            zArr[1] = true;
            boolean[] requestProbes = BaseClientWrapper.ApiRequest.$jacocoInit();
            boolean checkPermission = this.apiRequest.checkPermission;
            requestProbes[26] = true;
            // On success this stores the request's checkPermission value. A CancelRequest is built
            // with false, so its success leaves the flag false.
            BaseClientWrapper.permissionGranted = checkPermission;
            zArr[2] = true;
            // The outer task's result is dropped; completedTask() passes null instead.
            resultTask = this.apiRequest.getWrapper().completedTask();
        } catch (c.c.a.b.l.g_2 e) {
            zArr[4] = true;
            // Only g_2 is caught here; any other exception propagates out of a().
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
