/*
 * Wraps the time zone check as a background job. When the job runs, execute logs and passes all
 * the work to the held processor. The job reports that it needs the network because the processor
 * may send the new zone to the server, and it passes null as the third base-class argument.
 */
package timezone;

import app.jobs.Job;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeZoneChangeJob extends Job {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger logger;
    public TimezoneProcessor processor;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(TimeZoneChangeJob.class);
        $jacocoInit[5] = true;
    }

    public TimeZoneChangeJob(PreferencesStore preferences, TimeProvider clock, TimezoneProcessor processor) {
        super(preferences, clock, null);
        boolean[] $jacocoInit = $jacocoInit();
        this.processor = processor;
        $jacocoInit[0] = true;
    }

    @Override
    public String getName() {
        $jacocoInit()[3] = true;
        return "TimeZoneChangeJob";
    }

    /**
     * The cancellation flag is never read. Once started, processTimeZone runs to the end, and any
     * send it starts finishes through a callback after this returns.
     */
    @Override
    public void execute(AtomicBoolean jobIsCancelled) {
        boolean[] $jacocoInit = $jacocoInit();
        logger.logArgs("Running timezone update job");
        $jacocoInit[1] = true;
        this.processor.processTimeZone();
        $jacocoInit[2] = true;
    }

    /**
     * Returns true because the processor's update is an HTTP PUT to the server.
     */
    @Override
    public boolean isNetworkRequired() {
        $jacocoInit()[4] = true;
        return true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-1131724116214291253L, "com/ralrelix/internal/timezone/TimeZoneChangeJob", 6);
            $jacocoData = probes;
        }
        return probes;
    }
}
