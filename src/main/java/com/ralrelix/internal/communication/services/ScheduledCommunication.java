package com.ralrelix.internal.communication.services;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.proguard.Keep;

/**
 * A wrapper around creating a communication event
 */
public class ScheduledCommunication implements Keep {
    /**
     * All fields are public, so they can change without the setters.
     */
    public InternalPlaceEvent placeEvent;
    /**
     * Stays 0 until setScheduledTime is called or the field is assigned.
     */
    public long scheduledTime;
    public String id;
    public String communicationId;

    /**
     * Creates a new communication event.
     */
    public ScheduledCommunication(String id) {
        // Sets only the id; placeEvent and communicationId stay null and scheduledTime stays 0
        // until set.
        this.id = id;
    }

    /**
     * Every field starts as null or 0; setters or direct assignment fill them.
     */
    public ScheduledCommunication() {
    }

    /**
     * @return The id of the communication to be executed
     */
    public String getCommunicationId() {
        return communicationId;
    }

    /**
     * @return the Id of the scheduled communication
     */
    public String getId() {
        return id;
    }

    /**
     * @return The place event associated with this scheduled operation
     */
    public InternalPlaceEvent getPlaceEvent() {
        return placeEvent;
    }

    /**
     * Gets the time at which this communication should be scheduled transmitted
     *
     * @return the scheduled time
     */
    public long getScheduledTime() {
        return scheduledTime;
    }

    /**
     * Sets the Id of the communication to be executed
     */
    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    /**
     * Sets the Id of the scheduled communication
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Sets the place event
     */
    public void setPlaceEvent(InternalPlaceEvent placeEvent) {
        this.placeEvent = placeEvent;
    }

    /**
     * Sets the scheduled time for a communication event.
     */
    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }
}
