/*
 * Schedules the core jobs the first time the registration properties show the device as
 * registered, and deletes every stored preference when they show it is not. The constructor
 * subscribes this object to the ConfigStore under the "Registration_Properties" key, and write()
 * is the callback that receives those updates. The configured flag limits scheduling to once per
 * instance. Because a wipe never clears the flag, a later registered update does not schedule the
 * jobs again.
 */
package jobs;

import android.content.SharedPreferences;

import app.jobs.Job;
import app.jobs.WakeupListener;
import app.util.PreferencesStore;
import json.internal.JsonMapper;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.store.ValueWriter;
import app.logging.PrivateLogger;

import com.ralrelix.internal.protocol.RegistrationProperties;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.ArrayList;
import java.util.Iterator;

public class CoreJobsRunner implements ValueWriter {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger logger;
    /**
     * Set before scheduling starts and never cleared, so the body of configureJobs runs at most
     * once.
     */
    public boolean configured;
    public CoreJobsBuilder jobsBuilder;
    public WakeupListener jobScheduler;
    public ConfigStore registrationNotifier;
    public PreferencesStore storage;

    static {
        boolean[] $jacocoInit = getProbes();
        logger = RuntimeUtils.getPrivateLogger(CoreJobsRunner.class);
        $jacocoInit[27] = true;
    }

    public CoreJobsRunner(CoreJobsBuilder coreJobsBuilder, WakeupListener wakeupListener, ConfigStore configStore, PreferencesStore preferencesStore) {
        boolean[] $jacocoInit = getProbes();
        this.jobsBuilder = coreJobsBuilder;
        this.jobScheduler = wakeupListener;
        this.registrationNotifier = configStore;
        this.storage = preferencesStore;
        $jacocoInit[0] = true;
        // From this point, changes under this key reach write(), and the key string must match the
        // one checked there.
        configStore.addListener(this, "Registration_Properties");
        $jacocoInit[1] = true;
    }

    public final void configureJobs() {
        boolean[] $jacocoInit = getProbes();
        // Repeated calls, for example from several registered updates, fall through without
        // scheduling anything.
        if (this.configured) {
            $jacocoInit[18] = true;
        } else {
            // The flag is set before any schedule call, so if one call throws, the remaining jobs
            // stay unscheduled and later calls do nothing.
            this.configured = true;
            $jacocoInit[19] = true;
            logger.logArgs("Configuring core jobs");
            $jacocoInit[20] = true;
            boolean[] builderProbes = CoreJobsBuilder.getProbes();
            // Schedules six jobs, one schedule call each, in a fixed order. visitJob is not among
            // them.
            Job visitSession = this.jobsBuilder.visitSession;
            builderProbes[23] = true;
            this.jobScheduler.schedule(new Job[]{visitSession});
            $jacocoInit[21] = true;
            builderProbes = CoreJobsBuilder.getProbes();
            Job beaconJob = this.jobsBuilder.beaconJob;
            builderProbes[26] = true;
            this.jobScheduler.schedule(new Job[]{beaconJob});
            $jacocoInit[22] = true;
            builderProbes = CoreJobsBuilder.getProbes();
            Job pushTokenJob = this.jobsBuilder.storage;
            builderProbes[24] = true;
            this.jobScheduler.schedule(new Job[]{pushTokenJob});
            $jacocoInit[23] = true;
            builderProbes = CoreJobsBuilder.getProbes();
            Job locationJob = this.jobsBuilder.locationJob;
            builderProbes[27] = true;
            this.jobScheduler.schedule(new Job[]{locationJob});
            $jacocoInit[24] = true;
            builderProbes = CoreJobsBuilder.getProbes();
            Job pingJob = this.jobsBuilder.pingJob;
            builderProbes[28] = true;
            this.jobScheduler.schedule(new Job[]{pingJob});
            $jacocoInit[25] = true;
            // Last of the six jobs; the order of these calls is the order in which the jobs are
            // handed to the WakeupListener.
            this.jobScheduler.schedule(new Job[]{this.jobsBuilder.syncJob});
        }
        $jacocoInit[26] = true;
    }

    @Override
    public void write(String str, Object obj) {
        boolean[] $jacocoInit = getProbes();
        // Updates under other keys, and values of any other type, are ignored. This includes null,
        // because instanceof is false for null.
        if (!"Registration_Properties".equals(str)) {
            $jacocoInit[9] = true;
        } else if (!(obj instanceof RegistrationProperties)) {
            $jacocoInit[10] = true;
        } else {
            RegistrationProperties registrationProperties = (RegistrationProperties) obj;
            $jacocoInit[11] = true;
            logger.logMessage("Reg changed:\n{}", JsonMapper.toJsonString(registrationProperties, 4));
            $jacocoInit[12] = true;
            // A registered update triggers scheduling, which does nothing after the first time.
            if (registrationProperties.registered()) {
                $jacocoInit[13] = true;
                configureJobs();
                $jacocoInit[14] = true;
            } else {
                // An unregistered update deletes everything in the preferences store but leaves
                // configured as it is.
                logger.logMessage("clearing data");
                $jacocoInit[15] = true;
                // Remove every stored preference key.
                PreferencesStore preferencesStore = this.storage;
                boolean[] storeProbes = PreferencesStore.$jacocoInit();
                // The keys are copied into a list before the editor removes them one at a time.
                ArrayList<String> keys = new ArrayList<>(preferencesStore.preferences.getAll().keySet());
                storeProbes[21] = true;
                SharedPreferences.Editor editor = preferencesStore.preferences.edit();
                storeProbes[22] = true;
                Iterator<String> iterator = keys.iterator();
                storeProbes[23] = true;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    storeProbes[24] = true;
                    editor.remove(key);
                    storeProbes[25] = true;
                }
                // All the removals take effect together in this single synchronous commit.
                editor.commit();
                storeProbes[26] = true;
                $jacocoInit[16] = true;
            }
        }
        $jacocoInit[17] = true;
    }

    // Lazily fetches this class's coverage probe array.
    public static boolean[] getProbes() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        // The first call creates an array of 28 probes and caches it, and later calls return the
        // cached array.
        boolean[] created = Offline.getProbes(-1089232751435156378L, "com/ralrelix/internal/jobs/CoreJobsRunner", 28);
        $jacocoData = created;
        return created;
    }
}
