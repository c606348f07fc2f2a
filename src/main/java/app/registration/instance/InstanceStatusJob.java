/*
 * A one-time job that sends the instance's enabled and permitted timestamps to the registration
 * status endpoint and blocks until the reply arrives. The constructor subscribes the job to the
 * ConfigStore's "Instance_Status" key. When that key gets a non-null value and the
 * "Instance_Status_Job_Run" preference is still false, write reschedules the job. execute reads
 * the properties from the registry, builds an InstanceStatus and posts it with an
 * InstanceStatusCallback, which sets the job-run flag on success, so later changes no longer
 * reschedule.
 */
package app.registration.instance;

import app.jobs.OneTimeJob;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import jobs.JobCallback;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import c.b.f.rest.context.WorkerFactory;
import app.store.ConfigStore;
import app.store.ConfigStore2;
import app.store.ValueWriter;
import app.logging.PrivateLogger;

import com.ralrelix.internal.protocol.InstanceStatusProperties;
import com.ralrelix.protocol.InstanceStatus;

import java.util.concurrent.atomic.AtomicBoolean;

public class InstanceStatusJob extends OneTimeJob implements ValueWriter {

    public static transient boolean[] probes;
    public static final PrivateLogger LOG;
    public final ConfigStore registry;
    public final UrlBuilder endpoints;
    public final WorkerFactory restClient;

    static {
        boolean[] $jacocoInit = getFlags();
        LOG = RuntimeUtils.getPrivateLogger(InstanceStatusJob.class);
        $jacocoInit[24] = true;
    }

    public InstanceStatusJob(PreferencesStore preferencesStore, TimeProvider timeProvider, ConfigStore registry, UrlBuilder endpoints, WorkerFactory restClient) {
        super(preferencesStore, timeProvider, "InstanceStatusJob");
        boolean[] $jacocoInit = getFlags();
        this.registry = registry;
        this.endpoints = endpoints;
        this.restClient = restClient;
        $jacocoInit[0] = true;
        // Makes the store call write on changes to this key.
        registry.addListener(this, "Instance_Status");
        $jacocoInit[1] = true;
    }

    @Override
    public void execute(final AtomicBoolean cancelled) {
        boolean[] $jacocoInit = getFlags();
        // Shared with InstanceStatusCallback on the send path; the await at the end of execute
        // waits on it for both branches.
        final JobCallback callback = new JobCallback();
        $jacocoInit[10] = true;
        InstanceStatusProperties properties = this.registry.getInstanceStatusProperties();
        // With nothing to send, the callback completes at once with null and no request is made.
        if (properties == null) {
            $jacocoInit[13] = true;
            LOG.error("{} should not have triggered if there are no status properties to send", getName());
            $jacocoInit[14] = true;
            callback.onSuccess(null);
            $jacocoInit[15] = true;
        } else {
            InstanceStatus result = new InstanceStatus();
            $jacocoInit[16] = true;
            result.setEnabledAt(properties.getEnabledAt());
            $jacocoInit[17] = true;
            result.setPermittedAt(properties.getPermittedAt());
            $jacocoInit[18] = true;
            // Requires endpoints to be a UrlBuilderImpl; any other implementation fails here with
            // ClassCastException.
            String url = ((UrlBuilderImpl) this.endpoints).buildBaseUrl("v10/registration/instance/status");
            $jacocoInit[19] = true;
            boolean[] factoryFlags = WorkerFactory.$jacocoInit();
            // A fresh worker is built from the factory's context on each execution.
            RestPostWorker worker = new RestPostWorker<>(this.restClient.context);
            factoryFlags[2] = true;
            $jacocoInit[20] = true;
            // Passing this job lets the callback reach registry after a successful send.
            worker.sendAsync(url, result, InstanceStatus.class, new InstanceStatusCallback(this, callback));
            $jacocoInit[21] = true;
        }
        $jacocoInit[11] = true;
        callback.await();
        $jacocoInit[12] = true;
    }

    @Override
    public void write(String preferenceKey, Object value) {
        boolean[] $jacocoInit = getFlags();
        // Values for other keys and null values are ignored.
        if (!"Instance_Status".equals(preferenceKey)) {
            $jacocoInit[2] = true;
        } else if (value == null) {
            $jacocoInit[3] = true;
        } else {
            $jacocoInit[4] = true;
            LOG.info("{} changed", "Instance_Status");
            $jacocoInit[5] = true;
            Boolean jobRun;
            synchronized (this.registry) {
                boolean[] storeFlags = ConfigStore.$jacocoInit();
                // Read under the registry's monitor; an unset preference counts as false.
                jobRun = this.registry.preferences.getBoolean("Instance_Status_Job_Run", Boolean.FALSE);
                storeFlags[27] = true;
            }
            // Example: the first status change after startup finds the flag unset (false) and
            // reschedules; after a successful send the flag is true, so later changes are skipped.
            if (jobRun) {
                $jacocoInit[6] = true;
            } else {
                $jacocoInit[7] = true;
                reschedule();
                $jacocoInit[8] = true;
            }
        }
        $jacocoInit[9] = true;
    }

    public static boolean[] getFlags() {
        boolean[] $jacocoData = probes;
        if ($jacocoData == null) {
            // Same lazy lookup as in InstanceStatusCallback, with an array of 25 flags.
            $jacocoData = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-1335579660044201734L, "com/ralrelix/internal/registration/InstanceStatusJob", 25);
            probes = $jacocoData;
        }
        return $jacocoData;
    }
}
