/*
 * Checks that a new place event has no type string, and that its string then reads AT after an
 * arrival type is set and LEFT after a departure type is set.
 */
package com.ralrelix.internal.location.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class InternalPlaceEventTest {

    @Test
    public void eventTypeReadsInTheServersWords() {
        InternalPlaceEvent event = new InternalPlaceEvent();
        assertNull(event.getEventTypeAsString());
        event.setEventType(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT);
        assertEquals("AT", event.getEventTypeAsString());
        event.setEventType(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT);
        assertEquals("LEFT", event.getEventTypeAsString());
    }
}
