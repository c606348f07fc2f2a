/*
 * A mutable bean whose setters store values as given, with no checks, and whose attribute list is
 * kept and returned as the same reference. For Parcelable transport, writeToParcel flattens it
 * into strings and longs in a fixed sequence: the attribute list as a count followed by key/value
 * pairs, and the enum as its name. CREATOR rebuilds it through the Parcel constructor.
 */
package com.ralrelix.internal.communication;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.proguard.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A communication as the SDK keeps it: its content, when it may be shown and what triggered it.
 * A place-triggered one names the place, the place event ("AT"/"LEFT") and the visit.
 */
public class InternalCommunication implements Keep, Parcelable {

    /**
     * The order counts: analytics maps the first two to PLACE, then TIME, then PUSH.
     */
    public enum CommunicationType {
        PLACE_ENTRY,
        PLACE_EXIT,
        TIME_TRIGGERED,
        INSTANT_PUSH
    }

    private String identifier;
    private String title;
    private String description;
    private String contentUrl;
    private long expiryTimeInMillis;
    private long delayInSeconds;
    /**
     * Null and empty are separate states, and both survive a parcel round trip as they were.
     */
    private List<InternalAttribute> attributes;
    private CommunicationType type;
    private String triggeringPlaceIdentifier;
    private String triggeringPlaceEventType;
    private String visitID;

    /**
     * Leaves every field at its default: null references and zero times.
     */
    public InternalCommunication() {
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContentUrl() {
        return this.contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getExpiryTimeInMillis() {
        return this.expiryTimeInMillis;
    }

    public void setExpiryTimeInMillis(long expiryTimeInMillis) {
        this.expiryTimeInMillis = expiryTimeInMillis;
    }

    public long getDelayInSeconds() {
        return this.delayInSeconds;
    }

    public void setDelayInSeconds(long delayInSeconds) {
        this.delayInSeconds = delayInSeconds;
    }

    public List<InternalAttribute> getAttributes() {
        return this.attributes;
    }

    public void setAttributes(List<InternalAttribute> attributes) {
        this.attributes = attributes;
    }

    public CommunicationType getType() {
        return this.type;
    }

    public void setType(CommunicationType type) {
        this.type = type;
    }

    public String getTriggeringPlaceIdentifier() {
        return this.triggeringPlaceIdentifier;
    }

    public void setTriggeringPlaceIdentifier(String triggeringPlaceIdentifier) {
        this.triggeringPlaceIdentifier = triggeringPlaceIdentifier;
    }

    public String getTriggeringPlaceEventType() {
        return this.triggeringPlaceEventType;
    }

    public void setTriggeringPlaceEventType(String triggeringPlaceEventType) {
        this.triggeringPlaceEventType = triggeringPlaceEventType;
    }

    public String getVisitID() {
        return this.visitID;
    }

    public void setVisitID(String visitID) {
        this.visitID = visitID;
    }

    // Parcelable: the read order in the Parcel constructor matches writeToParcel.
    public static final Creator<InternalCommunication> CREATOR = new Creator<InternalCommunication>() {
        @Override
        public InternalCommunication createFromParcel(Parcel parcel) {
            return new InternalCommunication(parcel);
        }

        @Override
        public InternalCommunication[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new InternalCommunication[size];
        }
    };

    /**
     * Parcel values carry no names, so adding a field means putting its read here at the same
     * position as its write in writeToParcel; a mismatch shifts every later field.
     */
    public InternalCommunication(Parcel parcel) {
        this.identifier = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.contentUrl = parcel.readString();
        this.expiryTimeInMillis = parcel.readLong();
        this.delayInSeconds = parcel.readLong();
        int attributeCount = parcel.readInt();
        // A negative count leaves attributes null, and zero gives an empty list. For example,
        // count 2 reads key, value, key, value into two new InternalAttribute objects.
        if (attributeCount >= 0) {
            this.attributes = new ArrayList<>(attributeCount);
            for (int i = 0; i < attributeCount; i++) {
                InternalAttribute attribute = new InternalAttribute();
                attribute.setKey(parcel.readString());
                attribute.setValue(parcel.readString());
                this.attributes.add(attribute);
            }
        }
        String typeName = parcel.readString();
        // The type travels as its enum name, so reordering the constants keeps old parcels
        // readable but renaming one does not, because valueOf throws IllegalArgumentException on
        // an unknown name.
        this.type = typeName == null ? null : CommunicationType.valueOf(typeName);
        this.triggeringPlaceIdentifier = parcel.readString();
        this.triggeringPlaceEventType = parcel.readString();
        this.visitID = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.identifier);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.contentUrl);
        parcel.writeLong(this.expiryTimeInMillis);
        parcel.writeLong(this.delayInSeconds);
        // -1 stands for a null attribute list.
        if (this.attributes == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(this.attributes.size());
            for (InternalAttribute attribute : this.attributes) {
                parcel.writeString(attribute.getKey());
                parcel.writeString(attribute.getValue());
            }
        }
        // A null type is written as a null string, which the reader turns back into null.
        parcel.writeString(this.type == null ? null : this.type.name());
        parcel.writeString(this.triggeringPlaceIdentifier);
        parcel.writeString(this.triggeringPlaceEventType);
        parcel.writeString(this.visitID);
    }
}
