/*
 * One upload body: the queued sightings and the receiver_uuid they are sent under, each with a
 * plain getter and setter.
 */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;
import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.List;

/**
 * Pairs one receiver_uuid with the beacon sightings queued for upload.
 */
public class PostSightingsRequest implements Keep {
    private List<Sighting> sightings;
    /**
     * The field name (receiver_uuid) differs from its accessors (getReceiverUuid). A serializer
     * that works on fields sees receiver_uuid, so renaming the field would change that key.
     */
    private String receiver_uuid;

    public List<Sighting> getSightings() {
        return this.sightings;
    }

    public void setSightings(List<Sighting> sightings) {
        this.sightings = sightings;
    }

    public String getReceiverUuid() {
        return this.receiver_uuid;
    }

    public void setReceiverUuid(String receiverUuid) {
        this.receiver_uuid = receiverUuid;
    }
}
