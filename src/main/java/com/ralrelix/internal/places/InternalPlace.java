/*
 * Holds one place's identity and visit fields plus four id collections: beacon ids mapped to the
 * millisecond time they were last added, configured geofence ids, and the beacon and geofence ids
 * the device is currently inside. The add methods for beacon ids record a timestamp, and
 * validBeaconIds and getAgedBeaconIds first drop entries older than MAX_BEACON_AGE. The
 * currently-in sets are changed through the add and remove methods and read by isAtAnyFence, the
 * isCurrentlyAt checks and status. Only the methods on the timestamped beacon map are
 * synchronized, all on this instance.
 */
package com.ralrelix.internal.places;

import com.ralrelix.proguard.Keep;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InternalPlace implements Keep {
    /**
     * Cached probe array; null until $jacocoInit first runs, then reused by every later call.
     */
    private static transient boolean[] $jacocoData;

    // Beacon ids older than three days (in milliseconds) are purged.
    public static final long MAX_BEACON_AGE = 259200000;

    /**
     * Key is a beacon id and value its last-added time in epoch milliseconds; the age check in
     * cleanupOldBeaconIds compares these values against the current clock.
     */
    private Map<String, Long> agedBeaconIds;
    /**
     * Kept apart from geofenceIdsCurrentlyIn; nothing in this class moves ids between the two
     * sets.
     */
    private Set<Long> geofenceIds;
    private Long id;
    private String uuid;
    private String name;
    private List<InternalAttribute> attributes;
    private long entryTimeMillis;
    private long exitTimeMillis;
    private String visitID;
    private String domain;
    /**
     * Setters may replace this with null; the add methods then rebuild an empty set, while remove
     * and the contains checks treat null as empty.
     */
    private Set<String> beaconIdsCurrentlyIn;
    private Set<Long> geofenceIdsCurrentlyIn;
    private int entryDelayInSeconds;

    /**
     * Creates the four collections empty so add, contains, cleanup and status work straight away;
     * id, name, attributes and the other plain fields start as null or zero.
     */
    public InternalPlace() {
        $jacocoInit()[0] = true;
        this.agedBeaconIds = new HashMap<>();
        $jacocoInit()[1] = true;
        this.geofenceIds = new HashSet<>();
        $jacocoInit()[2] = true;
        this.beaconIdsCurrentlyIn = new HashSet<>();
        $jacocoInit()[3] = true;
        this.geofenceIdsCurrentlyIn = new HashSet<>();
        $jacocoInit()[4] = true;
    }

    public Long getId() {
        $jacocoInit()[5] = true;
        return this.id;
    }

    public void setId(Long value) {
        this.id = value;
        $jacocoInit()[6] = true;
    }

    public String getName() {
        $jacocoInit()[9] = true;
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
        $jacocoInit()[10] = true;
    }

    public List<InternalAttribute> getAttributes() {
        $jacocoInit()[11] = true;
        return this.attributes;
    }

    public void setAttributes(List<InternalAttribute> value) {
        this.attributes = value;
        $jacocoInit()[12] = true;
    }

    public long getEntryTimeMillis() {
        $jacocoInit()[13] = true;
        return this.entryTimeMillis;
    }

    public void setEntryTimeMillis(long value) {
        this.entryTimeMillis = value;
        $jacocoInit()[14] = true;
    }

    public long getExitTimeMillis() {
        $jacocoInit()[15] = true;
        return this.exitTimeMillis;
    }

    public void setExitTimeMillis(long value) {
        this.exitTimeMillis = value;
        $jacocoInit()[16] = true;
    }

    public String getVisitID() {
        $jacocoInit()[17] = true;
        return this.visitID;
    }

    public void setVisitID(String value) {
        this.visitID = value;
        $jacocoInit()[18] = true;
    }

    public String getDomain() {
        $jacocoInit()[19] = true;
        return this.domain;
    }

    public void setDomain(String value) {
        this.domain = value;
        $jacocoInit()[20] = true;
    }

    public Set<String> getBeaconIdsCurrentlyIn() {
        $jacocoInit()[21] = true;
        return this.beaconIdsCurrentlyIn;
    }

    /**
     * Stores the given set itself with no copy, so later add and remove calls here change the
     * caller's set too.
     */
    public void setBeaconIdsCurrentlyIn(Set<String> value) {
        this.beaconIdsCurrentlyIn = value;
        $jacocoInit()[22] = true;
    }

    public Set<Long> getGeofenceIdsCurrentlyIn() {
        $jacocoInit()[67] = true;
        return this.geofenceIdsCurrentlyIn;
    }

    public void setGeofenceIdsCurrentlyIn(Set<Long> geofenceIdsCurrentlyIn) {
        this.geofenceIdsCurrentlyIn = geofenceIdsCurrentlyIn;
        $jacocoInit()[68] = true;
    }

    /**
     * Returns true if at least one beacon or geofence id is currently held; a null set counts as
     * empty, and beacons are checked before geofences.
     */
    public boolean isAtAnyFence() {
        if (this.beaconIdsCurrentlyIn != null) {
            $jacocoInit()[86] = true;
            if (this.beaconIdsCurrentlyIn.size() > 0) {
                $jacocoInit()[88] = true;
                return true;
            }
            $jacocoInit()[87] = true;
        } else {
            $jacocoInit()[85] = true;
        }
        if (this.geofenceIdsCurrentlyIn != null) {
            $jacocoInit()[90] = true;
            if (this.geofenceIdsCurrentlyIn.size() > 0) {
                $jacocoInit()[92] = true;
                return true;
            }
            $jacocoInit()[91] = true;
        } else {
            $jacocoInit()[89] = true;
        }
        $jacocoInit()[93] = true;
        return false;
    }

    /**
     * Adding an id that is already present leaves the set unchanged.
     */
    public void addBeaconIdCurrentlyIn(String beaconIdCurrentlyIn) {
        if (this.beaconIdsCurrentlyIn == null) {
            $jacocoInit()[58] = true;
            this.beaconIdsCurrentlyIn = new HashSet<>();
            $jacocoInit()[59] = true;
        } else {
            $jacocoInit()[57] = true;
        }
        this.beaconIdsCurrentlyIn.add(beaconIdCurrentlyIn);
        $jacocoInit()[60] = true;
    }

    /**
     * Does nothing when the set is null or the id is absent.
     */
    public void removeBeaconIdCurrentlyIn(String beaconIdCurrentlyIn) {
        if (this.beaconIdsCurrentlyIn == null) {
            $jacocoInit()[61] = true;
        } else {
            $jacocoInit()[62] = true;
            this.beaconIdsCurrentlyIn.remove(beaconIdCurrentlyIn);
            $jacocoInit()[63] = true;
        }
        $jacocoInit()[64] = true;
    }

    public void addGeofenceIdCurrentlyIn(Long geofenceIdCurrentlyIn) {
        if (this.geofenceIdsCurrentlyIn == null) {
            $jacocoInit()[76] = true;
            this.geofenceIdsCurrentlyIn = new HashSet<>();
            $jacocoInit()[77] = true;
        } else {
            $jacocoInit()[75] = true;
        }
        this.geofenceIdsCurrentlyIn.add(geofenceIdCurrentlyIn);
        $jacocoInit()[78] = true;
    }

    public void removeGeofenceIdCurrentlyIn(Long geofenceIdCurrentlyIn) {
        if (this.geofenceIdsCurrentlyIn == null) {
            $jacocoInit()[79] = true;
        } else {
            $jacocoInit()[80] = true;
            this.geofenceIdsCurrentlyIn.remove(geofenceIdCurrentlyIn);
            $jacocoInit()[81] = true;
        }
        $jacocoInit()[82] = true;
    }

    /**
     * Returns false rather than failing when the set is null.
     */
    public boolean isCurrentlyAtBeacon(String currentBeaconId) {
        boolean contains;
        if (this.beaconIdsCurrentlyIn == null) {
            $jacocoInit()[65] = true;
            return false;
        }
        contains = this.beaconIdsCurrentlyIn.contains(currentBeaconId);
        $jacocoInit()[66] = true;
        return contains;
    }

    /**
     * The primitive argument is boxed to Long before contains, so it matches the Long elements in
     * the set.
     */
    public boolean isCurrentlyAtGeofence(long currentGeofenceId) {
        boolean contains;
        if (this.geofenceIdsCurrentlyIn == null) {
            $jacocoInit()[83] = true;
            return false;
        }
        contains = this.geofenceIdsCurrentlyIn.contains(currentGeofenceId);
        $jacocoInit()[84] = true;
        return contains;
    }

    public Set<Long> getGeofenceIds() {
        $jacocoInit()[69] = true;
        return this.geofenceIds;
    }

    public void setGeofenceIds(Set<Long> value) {
        this.geofenceIds = value;
        $jacocoInit()[70] = true;
    }

    /**
     * Creates the set on first use if a caller has set it to null.
     */
    public void addGeofenceId(Long geofenceId) {
        if (this.geofenceIds == null) {
            $jacocoInit()[72] = true;
            this.geofenceIds = new HashSet<>();
            $jacocoInit()[73] = true;
        } else {
            $jacocoInit()[71] = true;
        }
        this.geofenceIds.add(geofenceId);
        $jacocoInit()[74] = true;
    }

    /**
     * Purges entries whose timestamp is older than now minus MAX_BEACON_AGE. It is not
     * synchronized itself; the synchronized methods call it while holding the lock.
     */
    public void cleanupOldBeaconIds() {
        $jacocoInit()[25] = true;
        Set<String> beaconIdsToPurge = null;
        $jacocoInit()[26] = true;
        // Keys are gathered first and removed in a second loop, because removing from the map
        // during this entrySet iteration would throw ConcurrentModificationException.
        for (Map.Entry<String, Long> entrySet : this.agedBeaconIds.entrySet()) {
            $jacocoInit()[27] = true;
            // The comparison is strict: with now = 1,000,000,000 the cutoff is 740,800,000, so an
            // entry at 740,799,999 is purged and one at exactly 740,800,000 is kept. The clock is
            // read again for each entry.
            if (entrySet.getValue().longValue() < System.currentTimeMillis() - MAX_BEACON_AGE) {
                if (beaconIdsToPurge == null) {
                    $jacocoInit()[30] = true;
                    beaconIdsToPurge = new HashSet<>();
                    $jacocoInit()[31] = true;
                } else {
                    $jacocoInit()[29] = true;
                }
                beaconIdsToPurge.add(entrySet.getKey());
                $jacocoInit()[32] = true;
            } else {
                $jacocoInit()[28] = true;
            }
            $jacocoInit()[33] = true;
        }
        // The purge set is created lazily, so when nothing has expired no set is allocated and the
        // map is left untouched.
        if (beaconIdsToPurge != null) {
            $jacocoInit()[35] = true;
            $jacocoInit()[36] = true;
            for (String beaconId : beaconIdsToPurge) {
                $jacocoInit()[38] = true;
                this.agedBeaconIds.remove(beaconId);
                $jacocoInit()[39] = true;
            }
            $jacocoInit()[37] = true;
        } else {
            $jacocoInit()[34] = true;
        }
        $jacocoInit()[40] = true;
    }

    /**
     * Purges expired ids, then returns the ids still within MAX_BEACON_AGE.
     */
    public synchronized Set<String> validBeaconIds() {
        Set<String> keySet;
        cleanupOldBeaconIds();
        $jacocoInit()[47] = true;
        // keySet is a live view of the map, so later additions show up in it and removing from it
        // removes the map entry.
        keySet = this.agedBeaconIds.keySet();
        $jacocoInit()[48] = true;
        return keySet;
    }

    /**
     * Merges rather than replaces: existing ids stay, and every given id, new or already present,
     * is stamped with the current time, which restarts its age.
     */
    public synchronized void setBeaconIds(Set<String> beaconIds) {
        $jacocoInit()[41] = true;
        for (String beaconId : beaconIds) {
            $jacocoInit()[42] = true;
            this.agedBeaconIds.put(beaconId, System.currentTimeMillis());
            $jacocoInit()[43] = true;
        }
        $jacocoInit()[44] = true;
    }

    /**
     * Returns the map itself after purging, so callers see and can change the stored timestamps
     * directly.
     */
    public synchronized Map<String, Long> getAgedBeaconIds() {
        Map<String, Long> map;
        cleanupOldBeaconIds();
        map = this.agedBeaconIds;
        $jacocoInit()[46] = true;
        return map;
    }

    /**
     * Replaces the map without copying; entries in it are not purged until the next cleanup.
     */
    public synchronized void setAgedBeaconIds(Map<String, Long> beaconIds) {
        this.agedBeaconIds = beaconIds;
        $jacocoInit()[45] = true;
    }

    /**
     * Uses the caller's timestamp, so an old value such as one read back from storage keeps its
     * age; a timestamp already older than MAX_BEACON_AGE is dropped at the next purge. Overwrites
     * any earlier time for the same id.
     */
    public synchronized void addBeaconId(String beaconId, long timestamp) {
        if (this.agedBeaconIds == null) {
            $jacocoInit()[54] = true;
            this.agedBeaconIds = new HashMap<>();
            $jacocoInit()[55] = true;
        } else {
            $jacocoInit()[53] = true;
        }
        this.agedBeaconIds.put(beaconId, timestamp);
        $jacocoInit()[56] = true;
    }

    /**
     * Same as the timestamped overload but stamps the id with the current time, restarting its
     * age.
     */
    public synchronized void addBeaconId(String beaconId) {
        if (this.agedBeaconIds == null) {
            $jacocoInit()[50] = true;
            this.agedBeaconIds = new HashMap<>();
            $jacocoInit()[51] = true;
        } else {
            $jacocoInit()[49] = true;
        }
        this.agedBeaconIds.put(beaconId, System.currentTimeMillis());
        $jacocoInit()[52] = true;
    }

    public String getUuid() {
        $jacocoInit()[7] = true;
        return this.uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
        $jacocoInit()[8] = true;
    }

    public int getEntryDelayInSeconds() {
        $jacocoInit()[23] = true;
        return this.entryDelayInSeconds;
    }

    public void setEntryDelayInSeconds(int entryDelayInSeconds) {
        this.entryDelayInSeconds = entryDelayInSeconds;
        $jacocoInit()[24] = true;
    }

    /**
     * Joins current beacon ids and then current geofence ids with ", ", for example beacon "b1"
     * and geofence 7 give "b1, 7". Order within each set follows HashSet iteration and is not
     * fixed.
     */
    public String status() {
        StringBuilder statusBuilder = new StringBuilder();
        $jacocoInit()[94] = true;
        $jacocoInit()[95] = true;
        for (String beaconId : this.beaconIdsCurrentlyIn) {
            $jacocoInit()[96] = true;
            statusBuilder.append(beaconId);
            $jacocoInit()[97] = true;
            statusBuilder.append(", ");
            $jacocoInit()[98] = true;
        }
        $jacocoInit()[99] = true;
        for (Long geofenceId : this.geofenceIdsCurrentlyIn) {
            $jacocoInit()[100] = true;
            statusBuilder.append(geofenceId);
            $jacocoInit()[101] = true;
            statusBuilder.append(", ");
            $jacocoInit()[102] = true;
        }
        // An empty builder means neither set held any id, so the "--NONE--" marker is returned
        // instead.
        if (statusBuilder.length() > 0) {
            $jacocoInit()[103] = true;
            // Drop the trailing ", " separator.
            statusBuilder.setLength(statusBuilder.length() - 2);
            $jacocoInit()[104] = true;
            String stringBuilder = statusBuilder.toString();
            $jacocoInit()[105] = true;
            return stringBuilder;
        }
        $jacocoInit()[106] = true;
        return "--NONE--";
    }

    // Lazily fetches the coverage probe array for this class.
    private static boolean[] $jacocoInit() {
        // Reads the static field once into a local so the null check and the return use the same
        // reference.
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(-5686277026817914986L, "com/ralrelix/internal/places/InternalPlace", 107);
            $jacocoData = probes;
        }
        return probes;
    }
}
