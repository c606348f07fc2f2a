/*
 * Pairs a sighting with the payload string to resolve. Both are set independently, and nothing
 * here ties payload to the sighting's own getPayload value.
 */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;
import com.ralrelix.proximity.core.sighting.Sighting;

/**
 * Asks the server which transmitter sent a sighting's payload.
 */
public class ResolveTransmittersRequest implements Keep {
    private Sighting sighting;
    private String payload;

    public Sighting getSighting() {
        return this.sighting;
    }

    public void setSighting(Sighting sighting) {
        this.sighting = sighting;
    }

    public String getPayload() {
        return this.payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
