/*
 * Wraps a delegate key-value store so that values expire a fixed number of seconds after they were
 * first stored. Write times are kept as millisecond Long stamps in a second store, under the same
 * key. Writes go to both stores. Reads check the stamp first, and an expired or unstamped key is
 * deleted from both stores before null is returned. Subclasses supply both backing stores through
 * the constructor.
 */
package app.proximity.localstorage;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.List;

public abstract class TimeBasedKeyValueStore<T> implements KeyValueStore<T> {
    /**
     * A value below one disables expiry in get; otherwise it is compared with whole elapsed
     * seconds.
     */
    public long maxAgeSeconds;
    /**
     * Holds System.currentTimeMillis() from the time of put, keyed like the delegate; a key with
     * no stamp reads as absent.
     */
    public KeyValueStore<Long> timestamps;
    public KeyValueStore<T> delegate;
    public Class<T> valueType;


    public static transient boolean[] $jacocoData;

    public TimeBasedKeyValueStore(Class<T> valueType, long maxAgeSeconds, KeyValueStore<T> delegate, KeyValueStore<Long> timestamps) {
        boolean[] zArr = $jacocoInit();
        this.maxAgeSeconds = maxAgeSeconds;
        this.delegate = delegate;
        this.timestamps = timestamps;
        this.valueType = valueType;
        zArr[0] = true;
    }

    @Override
    public void remove(String key) {
        boolean[] zArr = $jacocoInit();
        this.delegate.remove(key);
        zArr[8] = true;
        this.timestamps.remove(key);
        zArr[9] = true;
    }

    @Override
    public void put(String key, T value) {
        boolean[] zArr = $jacocoInit();
        this.delegate.put(key, value);
        zArr[2] = true;
        // The stamp is written after the value, so every put restarts the entry's age.
        this.timestamps.put(key, Long.valueOf(System.currentTimeMillis()));
        zArr[3] = true;
    }

    @Override
    public T get(String key, Class<T> cls) {
        boolean[] zArr = $jacocoInit();
        // The cls argument is not used; the delegate is read with valueType further down.
        Long aLong = this.timestamps.get(key, Long.class);
        zArr[13] = true;
        if (aLong == null) {
            zArr[14] = true;
        } else {
            Long now = Long.valueOf(System.currentTimeMillis());
            zArr[1] = true;
            boolean expired = false;
            // A max age below one second means entries never expire
            if (this.maxAgeSeconds < 1) {
                zArr[20] = true;
                zArr[23] = true;
            } else {
                if (now == null) {
                    zArr[22] = true;
                    zArr[23] = true;
                } else {
                    // A stamp at or after the current time counts as fresh.
                    if (now.longValue() <= aLong.longValue()) {
                        zArr[24] = true;
                        zArr[27] = true;
                    } else {
                        // Milliseconds are truncated to whole seconds. With maxAgeSeconds 900 and
                        // a stamp of 1,000,000, a now of 1,900,000 gives 900 and the entry
                        // expires, while a now of 1,899,999 gives 899 and the value is returned.
                        Integer diffInSeconds = Integer.valueOf((int) ((now.longValue() - aLong.longValue()) / 1000));
                        zArr[29] = true;
                        if (diffInSeconds.intValue() >= this.maxAgeSeconds) {
                            zArr[26] = true;
                            expired = true;
                        } else {
                            zArr[25] = true;
                            zArr[27] = true;
                        }
                    }
                    zArr[28] = true;
                }
            }
            if (!expired) {
                T value = this.delegate.get(key, this.valueType);
                zArr[18] = true;
                return value;
            }
            zArr[15] = true;
        }
        // Reached for a missing stamp or an expired entry; clearing both stores makes the key read
        // as absent from then on.
        this.timestamps.remove(key);
        zArr[16] = true;
        this.delegate.remove(key);
        zArr[17] = true;
        return null;
    }

    @Override
    public List<T> getAll(Class<T> cls) {
        boolean[] $jacocoInit = $jacocoInit();
        // Returns the delegate's values as they are, without reading any stamps.
        List<T> all = this.delegate.getAll(this.valueType);
        $jacocoInit[19] = true;
        return all;
    }

    /**
     * When the key already has a stamp, only the value is replaced and its age is not reset. Only
     * a first write goes through put and stamps the current time.
     */
    public void putValue(String key, T value) {
        boolean[] zArr = $jacocoInit();
        if (this.timestamps.get(key, Long.class) != null) {
            zArr[4] = true;
            this.delegate.put(key, value);
            zArr[5] = true;
        } else {
            put(key, value);
            zArr[6] = true;
        }
        zArr[7] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] zArr = Offline.getProbes(-8234901976052463227L, "com/ralrelix/proximity/core/localstorage/TimeBasedKeyValueStore", 30);
        $jacocoData = zArr;
        return zArr;
    }
}
