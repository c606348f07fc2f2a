/*
 * Holds one pickup's identifiers, current state, string attributes and a first-in-first-out queue
 * of timestamped state changes. setAndEnqueueState changes the state and appends to the queue;
 * peek, dequeue and the oldest-timestamp query read from its head, and isServerInSync reports true
 * only once the queue is empty. These queue methods synchronize on the instance; the plain getters
 * and setters do not. A pickup travels either as WorkManager Data holding one JSON string, or as a
 * Parcel whose read order mirrors its write order.
 */
package com.ralrelix.internal.orders;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.Data;

import com.ralrelix.android.Pickup;
import com.ralrelix.proguard.Keep;

import json.internal.JsonMapper;
import json.internal.JsonReadException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InternalPickup implements Keep, Parcelable
{
    /**
     * Key of the pending-change list inside the first Bundle written to the parcel.
     */
    private static final String PARCEL_PENDING_STATE_CHANGES = "pendingStateChanges";
    private String pickupUuid;
    private Pickup.PickupState state;
    private String placeUuid;
    private String customerId;
    /**
     * Starts as an empty map, so a pickup made by the no-argument constructor has no null
     * attributes.
     */
    private Map<String, String> attributes = new HashMap<String, String>();
    private ArrayList<PendingStateChange> pendingStateChanges = new ArrayList<PendingStateChange>();

    public InternalPickup()
    {
    }

    /**
     * Reads the JSON string stored by asData under the same key and maps it back to an object; a
     * JsonReadException gives null instead of an exception, so callers must check the result.
     */
    public static InternalPickup fromData(Data dataBag)
    {
        InternalPickup ret;
        try
        {
            JsonMapper mapper = new JsonMapper();
            String asString = dataBag.getString("STRING_INTERNAL_PICKUP_JSON");
            ret = mapper.fromJson(InternalPickup.class, asString);
        }
        catch (JsonReadException e)
        {
            ret = null;
        }
        return ret;
    }

    public Data asData()
    {
        Map<String, Object> data = new HashMap<String, Object>();
        // The whole pickup, pending queue included, is stored as one JSON string, so fromData
        // needs only this key to rebuild it.
        data.put("STRING_INTERNAL_PICKUP_JSON", JsonMapper.toJsonString(this, 0));
        Data bag = new Data.Builder().putAll(data).build();
        // Serializing the bag checks its size before it is returned.
        bag.toByteArray();
        return bag;
    }

    public String getPickupUuid()
    {
        return pickupUuid;
    }

    public void setPickupUuid(String pickupUuid)
    {
        this.pickupUuid = pickupUuid;
    }

    public String getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    public String getPlaceUuid()
    {
        return placeUuid;
    }

    public void setPlaceUuid(String placeUuid)
    {
        this.placeUuid = placeUuid;
    }

    public Pickup.PickupState getState()
    {
        return state;
    }

    public void setState(Pickup.PickupState state)
    {
        this.state = state;
    }

    /**
     * Returns the live map, so changes through it alter this pickup, unlike setAttributes, which
     * stores a copy.
     */
    public Map<String, String> getAttributes()
    {
        return attributes;
    }

    public void setAttributes(Map<String, String> attributes)
    {
        this.attributes = new HashMap<String, String>(attributes);
    }

    /**
     * Returns the live list without holding the lock that the queue methods take.
     */
    public List<PendingStateChange> getPendingStateChanges()
    {
        return pendingStateChanges;
    }

    /**
     * Copies the given list so later changes to the caller's list do not reach this queue.
     */
    public void setPendingStateChanges(List<PendingStateChange> pendingStateChanges)
    {
        this.pendingStateChanges = new ArrayList<PendingStateChange>(pendingStateChanges);
    }

    /**
     * Set the pickup's state and enqueue a pending state change
     */
    public synchronized void setAndEnqueueState(Pickup.PickupState newPickupState)
    {
        this.state = newPickupState;
        // Appends at the tail with the current wall-clock time, so the queue stays in the order
        // the states were set.
        this.pendingStateChanges.add(new PendingStateChange(this.state, System.currentTimeMillis()));
    }

    /**
     * Get the head of the pending state queue, but don't remove it from the list
     */
    public synchronized PendingStateChange peekPendingStateChange()
    {
        if (pendingStateChanges.isEmpty())
        {
            return null;
        }
        else
        {
            // Index 0 is the oldest entry, since new entries are only appended.
            return pendingStateChanges.get(0);
        }
    }

    /**
     * Get the head of the pending state queue and remove it from the list
     */
    public synchronized PendingStateChange dequeuePendingStateChange()
    {
        if (pendingStateChanges.isEmpty())
        {
            return null;
        }
        else
        {
            // Removing index 0 shifts the rest down, so the next call returns the following
            // change.
            return pendingStateChanges.remove(0);
        }
    }

    public boolean isArrived()
    {
        return state == Pickup.PickupState.ARRIVED || state == Pickup.PickupState.ARRIVAL_CONFIRMED;
    }

    public boolean isClosed()
    {
        return state == Pickup.PickupState.COMPLETED || state == Pickup.PickupState.CANCELLED;
    }

    public boolean isServerInSync()
    {
        return pendingStateChanges.isEmpty();
    }

    public static class PendingStateChange implements Keep, Parcelable
    {
        /**
         * Lets a Bundle rebuild the elements of the pending list when an InternalPickup is read
         * from a parcel.
         */
        public static final Creator<PendingStateChange> CREATOR = new Creator<PendingStateChange>()
        {
            @Override
            public PendingStateChange createFromParcel(Parcel parcel)
            {
                return new PendingStateChange(parcel);
            }

            @Override
            public PendingStateChange[] newArray(int size)
            {
                return new PendingStateChange[size];
            }
        };

        public Pickup.PickupState pendingState;
        public long timestamp;

        public PendingStateChange()
        {
        }

        public PendingStateChange(Pickup.PickupState pickupState, long timestamp)
        {
            this.pendingState = pickupState;
            this.timestamp = timestamp;
        }

        /**
         * Reads the timestamp before the state name, matching the order writeToParcel uses.
         */
        public PendingStateChange(Parcel parcel)
        {
            this.timestamp = parcel.readLong();
            // valueOf needs a name written by writeToParcel; a name with no matching constant
            // throws IllegalArgumentException.
            this.pendingState = Pickup.PickupState.valueOf(parcel.readString());
        }

        public Pickup.PickupState getPendingState()
        {
            return pendingState;
        }

        public void setPendingState(Pickup.PickupState pendingState)
        {
            this.pendingState = pendingState;
        }

        public long getTimestamp()
        {
            return timestamp;
        }

        public void setTimestamp(long timestamp)
        {
            this.timestamp = timestamp;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }

            PendingStateChange that = (PendingStateChange) o;

            // Two changes match only when both the timestamp and the state match, so the same
            // state set at two times gives two distinct entries.
            if (timestamp != that.timestamp)
            {
                return false;
            }
            return pendingState == that.pendingState;

        }

        @Override
        public int hashCode()
        {
            int result = pendingState != null ? pendingState.hashCode() : 0;
            // Folds the 64-bit timestamp into 32 bits: for 0x100000001 the shifted high word is 1,
            // the XOR gives 0x100000000, and the int cast keeps the low 32 bits, 0, leaving only
            // the state's hash times 31.
            result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
            return result;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags)
        {
            parcel.writeLong(this.timestamp);
            // Calls name() on the state, so a change must have a state before it is parceled.
            parcel.writeString(this.pendingState.name());
        }

        @Override
        public String toString()
        {
            return "PendingStateChange{" +
                    "pendingState=" + pendingState +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    /**
     * Relies on the declaration order of PickupState, so reordering or inserting constants changes
     * which states return true; the state must be non-null because ordinal() is called on it.
     */
    public boolean requiresLocation()
    {
        // states at ordinals 1, 2 and 3 need a location
        switch (state.ordinal())
        {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Get the timestamp of the oldest pending state change, or 0 when none is pending
     */
    public synchronized long getTimeOfLastPendingServerChangeRequest()
    {
        if (pendingStateChanges.isEmpty())
        {
            return 0;
        }
        else
        {
            // Gives the oldest queued change's time, not the newest, because the head is the first
            // entry appended.
            return pendingStateChanges.get(0).timestamp;
        }
    }

    //----------------------------------------------
    // Parcelable interface methods
    //----------------------------------------------
    public static final Creator<InternalPickup> CREATOR = new Creator<InternalPickup>()
    {
        @Override
        public InternalPickup createFromParcel(Parcel parcel)
        {
            return new InternalPickup(parcel);
        }

        @Override
        public InternalPickup[] newArray(int size)
        {
            return new InternalPickup[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The constructor that takes a Parcel reads these fields back in this exact order;
        // changing one side without the other mixes fields up.
        parcel.writeString(this.pickupUuid);
        parcel.writeString(this.customerId);
        parcel.writeString(this.placeUuid);
        // state must be set before parceling, since name() is called on it.
        parcel.writeString(this.state.name());
        Bundle bundle = new Bundle();
        // The pending list is wrapped in a Bundle so each element is written through its own
        // writeToParcel.
        bundle.putParcelableArrayList(PARCEL_PENDING_STATE_CHANGES, this.pendingStateChanges);
        parcel.writeBundle(bundle);
        Bundle bundle2 = new Bundle();
        // Attributes go into a second Bundle, one string entry per key, read back in the same
        // position.
        for (Map.Entry<String, String> entry : this.attributes.entrySet())
        {
            bundle2.putString(entry.getKey(), entry.getValue());
        }
        parcel.writeBundle(bundle2);
    }

    public InternalPickup(Parcel parcel)
    {
        this.pickupUuid = parcel.readString();
        this.customerId = parcel.readString();
        this.placeUuid = parcel.readString();
        this.state = Pickup.PickupState.valueOf(parcel.readString());
        // Passing this class's loader lets the Bundle find PendingStateChange when it unpacks the
        // list.
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        this.pendingStateChanges = bundle.getParcelableArrayList(PARCEL_PENDING_STATE_CHANGES);
        Bundle bundle2 = parcel.readBundle(getClass().getClassLoader());
        // Sizes the map to the number of stored attributes; each key is then copied back as a
        // string.
        this.attributes = new HashMap<String, String>(bundle2.size());
        for (String key : bundle2.keySet())
        {
            this.attributes.put(key, bundle2.getString(key));
        }
    }

    /**
     * Gives the copy its own map and list, but the PendingStateChange objects in the list are
     * shared with the source pickup.
     */
    public InternalPickup(InternalPickup pickup)
    {
        attributes = new HashMap<String, String>();
        pendingStateChanges = new ArrayList<PendingStateChange>();
        pickupUuid = pickup.pickupUuid;
        customerId = pickup.customerId;
        placeUuid = pickup.placeUuid;
        state = pickup.state;
        attributes = new HashMap<String, String>(pickup.attributes);
        pendingStateChanges = new ArrayList<PendingStateChange>(pickup.pendingStateChanges);
    }
    //----------------------------------------------
    // End of Parcelable interface methods
    //----------------------------------------------

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        InternalPickup pickup = (InternalPickup) o;

        // Identity rests only on pickupUuid, so two pickups with the same uuid but different
        // states or queues are equal; two with null uuids are also equal.
        return pickupUuid != null ? pickupUuid.equals(pickup.pickupUuid) : pickup.pickupUuid == null;

    }

    @Override
    public int hashCode()
    {
        // Uses only pickupUuid, matching equals, so hashed collections key a pickup by its uuid
        // alone.
        return pickupUuid != null ? pickupUuid.hashCode() : 0;
    }
}
