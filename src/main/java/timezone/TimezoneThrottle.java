/*
 * Keeps the recent time zone change times, in milliseconds from the shared clock, that limit how
 * often updates are sent. The constructor loads this history once from the config store, where it
 * is kept as a JSON array of longs. After that, TimezoneProcessor appends to the list, trims it
 * and saves it again directly. The window length is a static field shared by all instances.
 */
package timezone;

import app.util.TimeProvider;
import json.internal.JsonMapper;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;
import app.logging.PrivateLogger;

import java.util.ArrayList;
import java.util.List;

public class TimezoneThrottle {
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger logger;
    /**
     * 21,600,000 ms is six hours. Entries older than now minus this value are dropped when a new
     * change is recorded.
     */
    public static long windowMillis;
    public ConfigStore storage;
    public TimeProvider clock;
    public List<Long> changeTimes;

    static {
        boolean[] $jacocoInit = $jacocoInit();
        logger = RuntimeUtils.getPrivateLogger(TimezoneThrottle.class);
        windowMillis = 21600000L;
        $jacocoInit[12] = true;
    }

    public TimezoneThrottle(ConfigStore storage, TimeProvider clock) {
        boolean[] $jacocoInit = $jacocoInit();
        this.storage = storage;
        this.clock = clock;
        $jacocoInit[0] = true;
        ArrayList<Long> list;
        // Loading under the store lock keeps this read from seeing a partial write made by the
        // processor under the same lock.
        synchronized (storage) {
            boolean[] storageProbes = ConfigStore.$jacocoInit();
            list = new ArrayList<>();
            storageProbes[101] = true;
            String times = storage.preferences.getString("Time_Zone_Change_Times", null);
            // A missing key leaves the list empty, as on first use.
            if (times == null) {
                storageProbes[102] = true;
            } else {
                storageProbes[103] = true;
                JsonMapper mapper = new JsonMapper();
                try {
                    storageProbes[104] = true;
                    Long[] parsed = mapper.fromJson(Long[].class, times);
                    int length = parsed.length;
                    storageProbes[105] = true;
                    for (int i = 0; i < length; i++) {
                        Long time = parsed[i];
                        storageProbes[106] = true;
                        list.add(time);
                        storageProbes[107] = true;
                    }
                    storageProbes[108] = true;
                } catch (Exception e) {
                    storageProbes[109] = true;
                    ConfigStore.logger.logDetails("Timezone change times parse failed", e);
                    storageProbes[110] = true;
                }
            }
            storageProbes[111] = true;
        }
        this.changeTimes = list;
        $jacocoInit[1] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-869064699203614126L, "com/ralrelix/internal/timezone/TimezoneThrottle", 13);
            $jacocoData = probes;
        }
        return probes;
    }
}
