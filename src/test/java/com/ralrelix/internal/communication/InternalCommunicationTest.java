/*
 * Writes an InternalCommunication into an Android Parcel and reads it back through its CREATOR.
 * The checks are that the set fields come back equal, that an unset description comes back null,
 * and that null attributes and a null type stay null rather than becoming empty or default values.
 */
package com.ralrelix.internal.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.ralrelix.internal.places.InternalAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InternalCommunicationTest {

    private static InternalCommunication roundTrip(InternalCommunication communication) {
        Parcel parcel = Parcel.obtain();
        try {
            communication.writeToParcel(parcel, 0);
            // Rewinds the parcel so reading starts where writing began; otherwise the read would
            // start past the written data.
            parcel.setDataPosition(0);
            return InternalCommunication.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally so the parcel goes back to the pool even when reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void survivesAParcel() {
        InternalCommunication communication = new InternalCommunication();
        communication.setIdentifier("c1");
        communication.setTitle("Welcome");
        communication.setContentUrl("https://example.org");
        communication.setDelayInSeconds(30L);
        communication.setExpiryTimeInMillis(1_500L);
        InternalAttribute attribute = new InternalAttribute();
        attribute.setKey("k");
        attribute.setValue("v");
        // One attribute is enough to show the list is written and read; only its value is
        // compared.
        communication.setAttributes(Collections.singletonList(attribute));
        communication.setType(InternalCommunication.CommunicationType.TIME_TRIGGERED);
        communication.setVisitID("visit");

        InternalCommunication copy = roundTrip(communication);
        assertEquals("c1", copy.getIdentifier());
        assertEquals("Welcome", copy.getTitle());
        assertNull(copy.getDescription());
        assertEquals("https://example.org", copy.getContentUrl());
        assertEquals(30L, copy.getDelayInSeconds());
        assertEquals(1_500L, copy.getExpiryTimeInMillis());
        assertEquals("v", copy.getAttributes().get(0).getValue());
        assertEquals(InternalCommunication.CommunicationType.TIME_TRIGGERED, copy.getType());
        assertEquals("visit", copy.getVisitID());
    }

    @Test
    public void keepsMissingAttributesAndTypeMissing() {
        InternalCommunication copy = roundTrip(new InternalCommunication());
        assertNull(copy.getAttributes());
        assertNull(copy.getType());
    }
}
