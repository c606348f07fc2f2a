/*
 * Holds the record of one visit to a beacon fence: fence, transmitter, place and visit
 * identifiers, arrival, departure and last-sighting times, arrival and departure signal strengths,
 * foreground and background departure intervals, coordinates, and major and minor numbers. Callers
 * fill and read these through plain accessors. To move between Android components, writeToParcel
 * flattens fifteen of the sixteen fields into a Parcel in a fixed order, and the static CREATOR
 * rebuilds an object by reading them back in that same order through the private Parcel
 * constructor. Each accessor, constructor and Parcel method also sets one flag in a shared JaCoCo
 * coverage array fetched by $jacocoInit.
 */
package com.ralrelix.proximity.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelix.proguard.Keep;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class InternalBeaconFenceVisit implements Parcelable, Keep {

    /**
     * Created lazily by $jacocoInit and shared by all instances of this class; a slot is set to
     * true when the matching point in the code runs, and nothing here ever clears it.
     */
    private static boolean[] $jacocoData;
    /**
     * Not written by writeToParcel, so an instance rebuilt through CREATOR has a null beaconType
     * until setBeaconType is called.
     */
    private BeaconTypeDetector.BeaconType beaconType;
    private String beaconFenceIdentifier;
    /**
     * The three date fields are boxed and travel through writeSerializable, so a null here is
     * allowed and comes back as null after a parcel round trip.
     */
    private Long arrivalDate;
    private Long departureDate;
    private Long dateOfLastSighting;
    /**
     * arrivalRSSI, departureRSSI, major and minor are unboxed with intValue() when parcelled, so
     * each must be non-null before writeToParcel is called or it throws NullPointerException;
     * after a round trip all four are non-null.
     */
    private Integer arrivalRSSI;
    private Integer departureRSSI;
    /**
     * Both departure intervals are unboxed with longValue() when parcelled, so they carry the same
     * non-null precondition as the RSSI fields.
     */
    private Long departureIntervalInForeground;
    private Long departureIntervalInBackground;
    /**
     * Primitive coordinates start at 0.0 on a new instance and are always parcelled, so an unset
     * position reads back as 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    private Integer major;
    private Integer minor;
    private String transmitterIdentifier;

    /**
     * Built once in the static initializer below; Android's Parcelable contract requires this
     * public static field to rebuild instances from a Parcel.
     */
    public static final Creator<InternalBeaconFenceVisit> CREATOR;
    /**
     * Written first with writeLong(placeId.longValue()), so it must be set before parcelling.
     */
    private Long placeId;
    private String visitId;

    /**
     * Returns 0 because no field is a file descriptor or other special Parcel object.
     */
    public int describeContents() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[25] = true;
        return 0;
    }

    public Long getArrivalDate() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.arrivalDate;
        $jacocoInit[7] = true;
        return l;
    }

    public Integer getArrivalRSSI() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.arrivalRSSI;
        $jacocoInit[13] = true;
        return num;
    }

    public String getBeaconFenceIdentifier() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.beaconFenceIdentifier;
        $jacocoInit[3] = true;
        return str;
    }

    public BeaconTypeDetector.BeaconType getBeaconType() {
        boolean[] $jacocoInit = $jacocoInit();
        BeaconTypeDetector.BeaconType beaconType = this.beaconType;
        $jacocoInit[57] = true;
        return beaconType;
    }

    public Long getDateOfLastSighting() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.dateOfLastSighting;
        $jacocoInit[11] = true;
        return l;
    }

    public Long getDepartureDate() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.departureDate;
        $jacocoInit[9] = true;
        return l;
    }

    public Long getDepartureIntervalInBackground() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.departureIntervalInBackground;
        $jacocoInit[19] = true;
        return l;
    }

    public Long getDepartureIntervalInForeground() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.departureIntervalInForeground;
        $jacocoInit[17] = true;
        return l;
    }

    public Integer getDepartureRSSI() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.departureRSSI;
        $jacocoInit[15] = true;
        return num;
    }

    public double getLatitude() {
        boolean[] $jacocoInit = $jacocoInit();
        double d = this.latitude;
        $jacocoInit[21] = true;
        return d;
    }

    public double getLongitude() {
        boolean[] $jacocoInit = $jacocoInit();
        double d = this.longitude;
        $jacocoInit[23] = true;
        return d;
    }

    public Integer getMajor() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.major;
        $jacocoInit[59] = true;
        return num;
    }

    public Integer getMinor() {
        boolean[] $jacocoInit = $jacocoInit();
        Integer num = this.minor;
        $jacocoInit[61] = true;
        return num;
    }

    public Long getPlaceId() {
        boolean[] $jacocoInit = $jacocoInit();
        Long l = this.placeId;
        $jacocoInit[1] = true;
        return l;
    }

    public String getTransmitterIdentifier() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.transmitterIdentifier;
        $jacocoInit[5] = true;
        return str;
    }

    public String getVisitId() {
        boolean[] $jacocoInit = $jacocoInit();
        String str = this.visitId;
        $jacocoInit[63] = true;
        return str;
    }

    public void setArrivalDate(Long arrivalDate) {
        boolean[] $jacocoInit = $jacocoInit();
        this.arrivalDate = arrivalDate;
        $jacocoInit[8] = true;
    }

    public void setArrivalRSSI(Integer arrivalRSSI) {
        boolean[] $jacocoInit = $jacocoInit();
        this.arrivalRSSI = arrivalRSSI;
        $jacocoInit[14] = true;
    }

    public void setBeaconFenceIdentifier(String beaconFenceIdentifier) {
        boolean[] $jacocoInit = $jacocoInit();
        this.beaconFenceIdentifier = beaconFenceIdentifier;
        $jacocoInit[4] = true;
    }

    public void setBeaconType(BeaconTypeDetector.BeaconType beaconType) {
        boolean[] $jacocoInit = $jacocoInit();
        this.beaconType = beaconType;
        $jacocoInit[58] = true;
    }

    public void setDateOfLastSighting(Long dateOfLastSighting) {
        boolean[] $jacocoInit = $jacocoInit();
        this.dateOfLastSighting = dateOfLastSighting;
        $jacocoInit[12] = true;
    }

    public void setDepartureDate(Long departureDate) {
        boolean[] $jacocoInit = $jacocoInit();
        this.departureDate = departureDate;
        $jacocoInit[10] = true;
    }

    public void setDepartureIntervalInBackground(Long departureIntervalInBackground) {
        boolean[] $jacocoInit = $jacocoInit();
        this.departureIntervalInBackground = departureIntervalInBackground;
        $jacocoInit[20] = true;
    }

    public void setDepartureIntervalInForeground(Long departureIntervalInForeground) {
        boolean[] $jacocoInit = $jacocoInit();
        this.departureIntervalInForeground = departureIntervalInForeground;
        $jacocoInit[18] = true;
    }

    public void setDepartureRSSI(Integer departureRSSI) {
        boolean[] $jacocoInit = $jacocoInit();
        this.departureRSSI = departureRSSI;
        $jacocoInit[16] = true;
    }

    public void setLatitude(double latitude) {
        boolean[] $jacocoInit = $jacocoInit();
        this.latitude = latitude;
        $jacocoInit[22] = true;
    }

    public void setLongitude(double longitude) {
        boolean[] $jacocoInit = $jacocoInit();
        this.longitude = longitude;
        $jacocoInit[24] = true;
    }

    public void setMajor(Integer major) {
        boolean[] $jacocoInit = $jacocoInit();
        this.major = major;
        $jacocoInit[60] = true;
    }

    public void setMinor(Integer minor) {
        boolean[] $jacocoInit = $jacocoInit();
        this.minor = minor;
        $jacocoInit[62] = true;
    }

    public void setPlaceId(Long placeId) {
        boolean[] $jacocoInit = $jacocoInit();
        this.placeId = placeId;
        $jacocoInit[2] = true;
    }

    public void setTransmitterIdentifier(String transmitterIdentifier) {
        boolean[] $jacocoInit = $jacocoInit();
        this.transmitterIdentifier = transmitterIdentifier;
        $jacocoInit[6] = true;
    }

    public void setVisitId(String visitId) {
        boolean[] $jacocoInit = $jacocoInit();
        this.visitId = visitId;
        $jacocoInit[64] = true;
    }

    /**
     * The write order here is a contract with the Parcel constructor below: each write is matched
     * by a read of the same type at the same position, for example placeId as a long first, then
     * the two identifier strings, then the three Serializable dates. Adding, removing or
     * reordering a field means changing both methods together, or every later field is read from
     * the wrong bytes. The flags argument is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        boolean[] $jacocoInit = $jacocoInit();
        dest.writeLong(this.placeId.longValue());
        $jacocoInit[26] = true;
        dest.writeString(this.beaconFenceIdentifier);
        $jacocoInit[27] = true;
        dest.writeString(this.transmitterIdentifier);
        $jacocoInit[28] = true;
        // writeSerializable, unlike the writeLong calls used for placeId and the intervals,
        // accepts a null Long, which is why the dates may be left unset.
        dest.writeSerializable(this.arrivalDate);
        $jacocoInit[29] = true;
        dest.writeSerializable(this.departureDate);
        $jacocoInit[30] = true;
        dest.writeSerializable(this.dateOfLastSighting);
        $jacocoInit[31] = true;
        // From here to the intervals every value is unboxed, so a null in any of these six fields
        // stops the write partway through.
        dest.writeInt(this.arrivalRSSI.intValue());
        $jacocoInit[32] = true;
        dest.writeInt(this.departureRSSI.intValue());
        $jacocoInit[33] = true;
        dest.writeInt(this.major.intValue());
        $jacocoInit[34] = true;
        dest.writeInt(this.minor.intValue());
        $jacocoInit[35] = true;
        dest.writeLong(this.departureIntervalInForeground.longValue());
        $jacocoInit[36] = true;
        dest.writeLong(this.departureIntervalInBackground.longValue());
        $jacocoInit[37] = true;
        dest.writeDouble(this.latitude);
        $jacocoInit[38] = true;
        dest.writeDouble(this.longitude);
        $jacocoInit[39] = true;
        // visitId goes last as a nullable string; a new field appended to the write order must
        // also be read after it.
        dest.writeString(this.visitId);
        $jacocoInit[40] = true;
    }

    /**
     * Leaves every boxed field null and both coordinates at 0.0; callers fill the object through
     * the setters before parcelling it.
     */
    public InternalBeaconFenceVisit() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    /**
     * Private, so within this class only CREATOR.createFromParcel calls it; it reads the fields in
     * exactly the order writeToParcel wrote them.
     */
    private InternalBeaconFenceVisit(Parcel in) {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[41] = true;
        this.placeId = Long.valueOf(in.readLong());
        $jacocoInit[42] = true;
        this.beaconFenceIdentifier = in.readString();
        $jacocoInit[43] = true;
        this.transmitterIdentifier = in.readString();
        $jacocoInit[44] = true;
        // The cast matches the Long written by writeSerializable; a null written there comes back
        // as null and the cast passes it through.
        this.arrivalDate = (Long) in.readSerializable();
        $jacocoInit[45] = true;
        this.departureDate = (Long) in.readSerializable();
        $jacocoInit[46] = true;
        this.dateOfLastSighting = (Long) in.readSerializable();
        $jacocoInit[47] = true;
        // Integer.valueOf boxes each read int, so these fields are never null on a rebuilt
        // instance.
        this.arrivalRSSI = Integer.valueOf(in.readInt());
        $jacocoInit[48] = true;
        this.departureRSSI = Integer.valueOf(in.readInt());
        $jacocoInit[49] = true;
        this.major = Integer.valueOf(in.readInt());
        $jacocoInit[50] = true;
        this.minor = Integer.valueOf(in.readInt());
        $jacocoInit[51] = true;
        this.departureIntervalInForeground = Long.valueOf(in.readLong());
        $jacocoInit[52] = true;
        this.departureIntervalInBackground = Long.valueOf(in.readLong());
        $jacocoInit[53] = true;
        this.latitude = in.readDouble();
        $jacocoInit[54] = true;
        this.longitude = in.readDouble();
        $jacocoInit[55] = true;
        this.visitId = in.readString();
        $jacocoInit[56] = true;
    }

    /**
     * Fetches the probe array from JaCoCo's Offline agent on first use and caches it in
     * $jacocoData; the array has 67 entries, matching the indices 0 to 66 set across this class.
     * Later calls return the cached array.
     */
    private static boolean[] $jacocoInit() {
        boolean[] zArr = $jacocoData;
        if (zArr == null) {
            zArr = Offline.getProbes(6362833894716092306L, "com/ralrelix/proximity/impl/InternalBeaconFenceVisit", 67);
            $jacocoData = zArr;
        }
        return zArr;
    }

    static {
        boolean[] $jacocoInit = $jacocoInit();
        // An anonymous Creator with its own probe array, kept separately from the outer class's.
        CREATOR = new Creator<InternalBeaconFenceVisit>() {

            public boolean[] $jacocoData;

            public boolean[] $jacocoInit() {
                boolean[] zArr = this.$jacocoData;
                if (zArr == null) {
                    zArr = Offline.getProbes(8086002525414229310L, "com/ralrelix/proximity/impl/InternalBeaconFenceVisit$1", 5);
                    this.$jacocoData = zArr;
                }
                return zArr;
            }

            {
                boolean[] $jacocoInit = $jacocoInit();
                $jacocoInit[0] = true;
            }

            // Delegates to the private Parcel constructor; the Parcel must be positioned at data
            // produced by writeToParcel, or fields are misread.
            public InternalBeaconFenceVisit createFromParcel(Parcel in) {
                boolean[] $jacocoInit = $jacocoInit();
                InternalBeaconFenceVisit internalBeaconFenceVisit = new InternalBeaconFenceVisit(in);
                $jacocoInit[1] = true;
                $jacocoInit[4] = true;
                return internalBeaconFenceVisit;
            }

            // Returns an array of size null slots for the Parcel framework to fill; no elements
            // are created here.
            public InternalBeaconFenceVisit[] newArray(int size) {
                boolean[] $jacocoInit = $jacocoInit();
                InternalBeaconFenceVisit[] internalBeaconFenceVisitArr = new InternalBeaconFenceVisit[size];
                $jacocoInit[2] = true;
                $jacocoInit[3] = true;
                return internalBeaconFenceVisitArr;
            }
        };
        $jacocoInit[66] = true;
    }
}
