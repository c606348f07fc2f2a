/*
 * Relays the reply of the asynchronous instance-status POST back to the job's waiting JobCallback.
 * On success it casts the result to InstanceStatus and hands it to the callback. It then records
 * in the job's ConfigStore that the job has run and that the status was sent. On failure it logs
 * the reason and forwards the status code and reason unchanged.
 */
package app.registration.instance;

import com.client.api.callback.ResultCallback;
import jobs.JobCallback;
import com.ralrelix.protocol.InstanceStatus;

public class InstanceStatusCallback implements ResultCallback {

    public static transient boolean[] probes;
    public final InstanceStatusJob job;
    public final JobCallback callback;

    public InstanceStatusCallback(InstanceStatusJob job, JobCallback callback) {
        boolean[] $jacocoInit = getFlags();
        this.job = job;
        this.callback = callback;
        $jacocoInit[0] = true;
    }

    @Override
    public void onFailure(int status, String reason) {
        boolean[] $jacocoInit = getFlags();
        // The registry is left untouched on failure, so the job-run flag stays false and a later
        // status change can reschedule the job.
        InstanceStatusJob.LOG.error("Instance status failed. - {}", reason);
        $jacocoInit[4] = true;
        this.callback.onFailure(status, reason);
        $jacocoInit[5] = true;
    }

    @Override
    public void onSuccess(Object result) {
        boolean[] $jacocoInit = getFlags();
        // Throws ClassCastException if the client delivers any other type.
        InstanceStatus status = (InstanceStatus) result;
        // The callback is completed before the two registry updates below.
        this.callback.onSuccess(status);
        $jacocoInit[1] = true;
        this.job.registry.setInstanceStatusJobRun(true);
        $jacocoInit[2] = true;
        this.job.registry.markInstanceStatusSent();
        $jacocoInit[3] = true;
        $jacocoInit[6] = true;
    }

    public static boolean[] getFlags() {
        boolean[] $jacocoData = probes;
        if ($jacocoData == null) {
            // Fetches the shared flag array for this id, name and size on first use and caches it
            // in probes.
            $jacocoData = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(6613437871547527581L, "com/ralrelix/internal/registration/InstanceStatusJob$1", 7);
            probes = $jacocoData;
        }
        return $jacocoData;
    }
}
