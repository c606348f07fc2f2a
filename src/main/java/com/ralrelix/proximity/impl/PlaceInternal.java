/*
 * Holds one place: a numeric id, uuid, name and domain strings, arrival and departure signal
 * strengths, and foreground and background departure intervals, all set and read through plain
 * accessors. As a Parcelable it flattens all eight fields into a Parcel in writeToParcel and
 * rebuilds them in the same order through the private Parcel constructor that the static CREATOR
 * calls. Each accessor, constructor and Parcel method also sets a flag in a shared JaCoCo coverage
 * array fetched by $jacocoInit.
 */
package com.ralrelix.proximity.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelix.proguard.Keep;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class PlaceInternal implements Parcelable, Keep {

    /**
     * Created lazily by $jacocoInit and shared by all instances; each slot is set to true when its
     * point in the code runs.
     */
    private static boolean[] $jacocoData;
    /**
     * The four Integer fields are unboxed with intValue() when parcelled, so each must be non-null
     * before writeToParcel or it throws NullPointerException; after a round trip all four are
     * non-null.
     */
    private Integer arrivalRssi;
    private Integer backgroundDepartureInterval;
    private Integer departureInterval;
    private Integer departureRssi;
    /**
     * uuid, name and domain are written with writeString, which accepts null, so they may stay
     * unset and come back null.
     */
    private String domain;
    /**
     * Unboxed with longValue() as the first value written, so it must be set before parcelling.
     */
    private Long id;
    private String name;

    /**
     * Built once in the static initializer below; Android's Parcelable contract requires this
     * public static field.
     */
    public static final Creator<PlaceInternal> CREATOR;
    private String uuid;

    /**
     * Returns 0 because no field is a file descriptor or other special Parcel object.
     */
    public int describeContents() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
        return 0;
    }

    public Integer getArrivalRssi() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.arrivalRssi;
        $jacocoInit[25] = true;
        return num;
    }

    public Integer getBackgroundDepartureInterval() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.backgroundDepartureInterval;
        $jacocoInit[31] = true;
        return num;
    }

    public Integer getDepartureInterval() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.departureInterval;
        $jacocoInit[29] = true;
        return num;
    }

    public Integer getDepartureRssi() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.departureRssi;
        $jacocoInit[27] = true;
        return num;
    }

    public String getDomain() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.domain;
        $jacocoInit[33] = true;
        return str;
    }

    public Long getId() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.id;
        $jacocoInit[19] = true;
        return l;
    }

    public String getName() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.name;
        $jacocoInit[23] = true;
        return str;
    }

    public String getUuid() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.uuid;
        $jacocoInit[21] = true;
        return str;
    }

    public void setArrivalRssi(Integer arrivalRssi) {
        boolean[] $jacocoInit = $jacocoInit();
        this.arrivalRssi = arrivalRssi;
        $jacocoInit[26] = true;
    }

    public void setBackgroundDepartureInterval(Integer backgroundDepartureInterval) {
        boolean[] $jacocoInit = $jacocoInit();
        this.backgroundDepartureInterval = backgroundDepartureInterval;
        $jacocoInit[32] = true;
    }

    public void setDepartureInterval(Integer departureInterval) {
        boolean[] $jacocoInit = $jacocoInit();
        this.departureInterval = departureInterval;
        $jacocoInit[30] = true;
    }

    public void setDepartureRssi(Integer departureRssi) {
        boolean[] $jacocoInit = $jacocoInit();
        this.departureRssi = departureRssi;
        $jacocoInit[28] = true;
    }

    public void setDomain(String domain) {
        boolean[] $jacocoInit = $jacocoInit();
        this.domain = domain;
        $jacocoInit[34] = true;
    }

    public void setId(Long id) {
        boolean[] $jacocoInit = $jacocoInit();
        this.id = id;
        $jacocoInit[20] = true;
    }

    public void setName(String name) {
        boolean[] $jacocoInit = $jacocoInit();
        this.name = name;
        $jacocoInit[24] = true;
    }

    public void setUuid(String uuid) {
        boolean[] $jacocoInit = $jacocoInit();
        this.uuid = uuid;
        $jacocoInit[22] = true;
    }

    /**
     * Writes one long, three strings and four ints in a fixed order that the Parcel constructor
     * reads back one for one; id is a long at the front, so the constructor must start with
     * readLong. Changing the set or order of fields here requires the same change there. The flags
     * argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        boolean[] $jacocoInit = $jacocoInit();
        dest.writeLong(this.id.longValue());
        $jacocoInit[1] = true;
        dest.writeString(this.uuid);
        $jacocoInit[2] = true;
        dest.writeString(this.name);
        $jacocoInit[3] = true;
        dest.writeString(this.domain);
        $jacocoInit[4] = true;
        dest.writeInt(this.arrivalRssi.intValue());
        $jacocoInit[5] = true;
        dest.writeInt(this.departureRssi.intValue());
        $jacocoInit[6] = true;
        dest.writeInt(this.departureInterval.intValue());
        $jacocoInit[7] = true;
        dest.writeInt(this.backgroundDepartureInterval.intValue());
        $jacocoInit[8] = true;
    }

    /**
     * Leaves every field null; setters must fill at least id and the four Integer fields before
     * the object can be parcelled.
     */
    public PlaceInternal() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[9] = true;
    }

    /**
     * Private, so within this class only CREATOR builds from a Parcel; the reads mirror
     * writeToParcel step for step.
     */
    private PlaceInternal(Parcel in) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[10] = true;
        this.id = Long.valueOf(in.readLong());
        $jacocoInit[11] = true;
        this.uuid = in.readString();
        $jacocoInit[12] = true;
        this.name = in.readString();
        $jacocoInit[13] = true;
        this.domain = in.readString();
        $jacocoInit[14] = true;
        // Integer.valueOf boxes each read int, so these fields are never null on a rebuilt
        // instance.
        this.arrivalRssi = Integer.valueOf(in.readInt());
        $jacocoInit[15] = true;
        this.departureRssi = Integer.valueOf(in.readInt());
        $jacocoInit[16] = true;
        this.departureInterval = Integer.valueOf(in.readInt());
        $jacocoInit[17] = true;
        this.backgroundDepartureInterval = Integer.valueOf(in.readInt());
        $jacocoInit[18] = true;
    }

    /**
     * Fetches this class's probe array from JaCoCo's Offline agent on first use and caches it in
     * $jacocoData; its 37 entries match the indices 0 to 36 set across this class.
     */
    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(9011329335224088077L, "com/ralrelix/proximity/impl/PlaceInternal", 37);
            $jacocoData = zArr;
        }
        return zArr;
    }

    static {
        boolean[] $jacocoInit = $jacocoInit();
        CREATOR = new Creator<PlaceInternal>() {

            public boolean[] $jacocoData;

            public boolean[] $jacocoInit() {
                boolean[] zArr = this.$jacocoData;
                if (zArr == null) {
                    zArr = Offline.getProbes(4648403160672121242L, "com/ralrelix/proximity/impl/PlaceInternal$1", 5);
                    this.$jacocoData = zArr;
                }
                return zArr;
            }

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            // Delegates to the private Parcel constructor; the Parcel must be positioned at data
            // produced by writeToParcel.
            public PlaceInternal createFromParcel(Parcel in) {
                boolean[] $jacocoInit = $jacocoInit();
                PlaceInternal placeInternal = new PlaceInternal(in);
                $jacocoInit[1] = true;
                $jacocoInit[4] = true;
                return placeInternal;
            }

            // Returns an array of size null slots for the Parcel framework to fill; no elements
            // are created here.
            public PlaceInternal[] newArray(int size) {
                boolean[] $jacocoInit = $jacocoInit();
                PlaceInternal[] placeInternalArr = new PlaceInternal[size];
                $jacocoInit[2] = true;
                $jacocoInit[3] = true;
                return placeInternalArr;
            }
        };
        $jacocoInit[36] = true;
    }
}
