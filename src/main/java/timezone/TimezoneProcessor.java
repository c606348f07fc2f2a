/*
 * Decides whether the device's current time zone must be reported to the server, and sends it if
 * so. The last zone the server accepted is read from the config store. When it differs from the
 * clock's zone, the change time is recorded in the shared TimezoneThrottle list, which is then
 * trimmed, saved and used to decide whether a send is allowed. An allowed update goes out as a
 * PUT, and only its success callback writes the new zone back, so a failed send leaves the stored
 * zone unchanged and the next run tries again.
 */
package timezone;

import app.util.TimeProvider;
import json.internal.JsonMapper;
import json.internal.JsonWriteException;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.RestPutWorker;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import app.store.ConfigStore;
import app.logging.PrivateLogger;

import com.client.api.callback.ResultCallback;

import java.util.List;
import java.util.TimeZone;

public class TimezoneProcessor {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger logger;
    public final HttpWrapper apiClient;
    public final UrlBuilder apiService;
    public ConfigStore storage;
    public TimeProvider clock;
    /**
     * processTimeZone changes this throttle's list in place through its fields. The list is loaded
     * from storage only when a throttle is constructed.
     */
    public TimezoneThrottle throttle;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(TimezoneProcessor.class);
        $jacocoInit[22] = true;
    }

    public TimezoneProcessor(HttpWrapper apiClient, UrlBuilder apiService, ConfigStore storage, TimeProvider clock, TimezoneThrottle throttle) {
        boolean[] $jacocoInit = $jacocoInit();
        this.apiClient = apiClient;
        this.apiService = apiService;
        this.storage = storage;
        this.clock = clock;
        this.throttle = throttle;
        $jacocoInit[0] = true;
    }

    public void processTimeZone() {
        boolean[] $jacocoInit = $jacocoInit();
        ConfigStore storage = this.storage;
        String id;
        // The value is null when the server has never confirmed a zone. isZonesEqual treats null
        // as different, so the first run always records a change and tries to send.
        synchronized (storage) {
            boolean[] storageProbes = ConfigStore.$jacocoInit();
            id = storage.preferences.getString("User_Time_Zone", null);
            storageProbes[120] = true;
        }
        $jacocoInit[1] = true;
        TimeZone current = this.clock.getTimeZone();
        $jacocoInit[2] = true;
        if (!isZonesEqual(id, current)) {
            $jacocoInit[3] = true;
            TimezoneThrottle throttle = this.throttle;
            boolean[] throttleProbes = TimezoneThrottle.$jacocoInit();
            // Every detected change is recorded, including one the throttle then blocks, so
            // repeated changes keep counting against the window.
            throttle.changeTimes.add(Long.valueOf(throttle.clock.getCurrentTimeMillis()));
            throttleProbes[2] = true;
            // Drop the oldest change times while more than four are kept or the oldest lies outside the throttle window
            while (true) {
                if (throttle.changeTimes.size() > 4) {
                    throttleProbes[3] = true;
                } else if (throttle.changeTimes.size() <= 0) {
                    throttleProbes[4] = true;
                    break;
                } else {
                    long oldest = throttle.changeTimes.get(0).longValue();
                    boolean[] windowProbes = TimezoneThrottle.$jacocoInit();
                    long now = throttle.clock.getCurrentTimeMillis();
                    windowProbes[11] = true;
                    // windowMillis is 21,600,000 ms, which is six hours. For example, at now =
                    // 30,000,000 the cutoff is 8,400,000, so an entry at 8,000,000 is dropped
                    // while one at 9,000,000 is kept.
                    if (oldest < now - TimezoneThrottle.windowMillis) {
                        throttleProbes[6] = true;
                    } else {
                        throttleProbes[5] = true;
                        break;
                    }
                }
                // This line is reached when more than four entries remain or when the oldest entry
                // is outside the window. Removing index 0 relies on entries being appended in time
                // order, with the oldest first.
                throttle.changeTimes.remove(0);
                throttleProbes[7] = true;
            }
            ConfigStore throttleStorage = throttle.storage;
            List<Long> changeTimes = throttle.changeTimes;
            // Saves the trimmed list as a JSON array so that a newly constructed throttle reloads
            // it. If serialization fails, the failure is logged and the in-memory list still
            // decides this run.
            synchronized (throttleStorage) {
                boolean[] storageProbes = ConfigStore.$jacocoInit();
                JsonMapper mapper = new JsonMapper();
                try {
                    storageProbes[112] = true;
                    String times = mapper.toJson(changeTimes.toArray());
                    storageProbes[113] = true;
                    ConfigStore.logger.logObject("TZ change times: {}", times);
                    storageProbes[114] = true;
                    throttleStorage.preferences.putString("Time_Zone_Change_Times", times);
                    storageProbes[115] = true;
                } catch (JsonWriteException e) {
                    storageProbes[116] = true;
                    ConfigStore.logger.logDetails("TZ zone change write failed", e);
                    storageProbes[117] = true;
                }
                storageProbes[118] = true;
            }
            throttleProbes[8] = true;
            boolean canSend;
            // A send is allowed with at most three entries, the current change included. For
            // example, changes one, two and three hours ago plus now make four entries within six
            // hours, so this update is skipped but still recorded.
            if (throttle.changeTimes.size() <= 3) {
                throttleProbes[9] = true;
                canSend = true;
            } else {
                TimezoneThrottle.logger.logObject("Too many timezone changes: {}", throttle.changeTimes);
                throttleProbes[10] = true;
                canSend = false;
            }
            if (canSend) {
                $jacocoInit[4] = true;
                // Stored in a final local so the success callback saves exactly the ID that was
                // sent, even if the device zone changes again before the response.
                final String zoneId = current.getID();
                $jacocoInit[5] = true;
                logger.logArgs("Updating client time zone");
                $jacocoInit[6] = true;
                // The cast requires the injected builder to be a UrlBuilderImpl, otherwise a
                // ClassCastException is thrown. The URL is built from a version segment plus a
                // single timezone path segment.
                String url = ((UrlBuilderImpl) this.apiService).buildUserUrl("v4", new String[]{"timezone"});
                $jacocoInit[7] = true;
                RestPutWorker work = new RestPutWorker(this.apiClient);
                $jacocoInit[8] = true;
                // The outcome is handled through the callback below, not through a return value.
                work.sendAsync(url, zoneId, new ResultCallback() {
                    public static transient boolean[] $jacocoData;

                    {
                        boolean[] $jacocoInit = $jacocoInit();
                        $jacocoInit[0] = true;
                    }

                    // Failure is only logged. The stored zone stays as it was, so the next run
                    // sees the same mismatch and records another change time.
                    @Override
                    public void onFailure(int i, String info) {
                        boolean[] $jacocoInit = $jacocoInit();
                        TimezoneProcessor.$jacocoInit()[21] = true;
                        TimezoneProcessor.logger.logDetails("Failed to update time zone: " + info);
                        $jacocoInit[3] = true;
                    }

                    // Saving the sent ID under the key that processTimeZone reads makes later runs
                    // compare against the zone the server accepted.
                    @Override
                    public void onSuccess(Object result) {
                        boolean[] $jacocoInit = $jacocoInit();
                        ConfigStore callbackStorage = TimezoneProcessor.this.storage;
                        TimezoneProcessor.$jacocoInit()[20] = true;
                        synchronized (callbackStorage) {
                            boolean[] storageProbes = ConfigStore.$jacocoInit();
                            callbackStorage.preferences.putString("User_Time_Zone", zoneId);
                            storageProbes[119] = true;
                        }
                        $jacocoInit[1] = true;
                        TimezoneProcessor.$jacocoInit()[21] = true;
                        TimezoneProcessor.logger.logMessage("Updated client time zone successfully to {}", zoneId);
                        $jacocoInit[2] = true;
                        $jacocoInit[4] = true;
                    }

                    public static boolean[] $jacocoInit() {
                        boolean[] probes = $jacocoData;
                        if (probes == null) {
                            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(3697258034462196568L,
                                    "com/ralrelix/internal/timezone/TimezoneProcessor$1", 5);
                            $jacocoData = probes;
                        }
                        return probes;
                    }
                });
                $jacocoInit[9] = true;
            } else {
                logger.logArgs("Ignoring time zone update request");
                $jacocoInit[10] = true;
            }
        } else {
            logger.logArgs("Same timezone no update sent to server.");
            $jacocoInit[11] = true;
        }
        $jacocoInit[12] = true;
    }

    /**
     * Two zones count as equal when the stored ID matches exactly, or else when both have the same
     * UTC offset at the current instant. For example, two different IDs that are both one hour
     * ahead of UTC right now count as equal, so no update is sent. TimeZone.getTimeZone resolves
     * an unrecognized stored ID to GMT, so such an ID compares as offset zero.
     */
    private boolean isZonesEqual(String id, TimeZone current) {
        boolean z;
        boolean[] $jacocoInit = $jacocoInit();
        if (id == null) {
            $jacocoInit[13] = true;
            z = false;
        } else if (id.equals(current.getID())) {
            $jacocoInit[14] = true;
            z = true;
        } else {
            TimeZone storedZone = TimeZone.getTimeZone(id);
            $jacocoInit[15] = true;
            long now = this.clock.getCurrentTimeMillis();
            $jacocoInit[16] = true;
            if (storedZone.getOffset(now) == current.getOffset(now)) {
                $jacocoInit[17] = true;
                z = true;
            } else {
                $jacocoInit[18] = true;
                z = false;
            }
            $jacocoInit[19] = true;
        }
        return z;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-6414516113332444768L, "com/ralrelix/internal/timezone/TimezoneProcessor", 23);
            $jacocoData = probes;
        }
        return probes;
    }
}
