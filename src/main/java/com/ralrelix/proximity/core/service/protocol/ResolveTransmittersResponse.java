package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.PlaceInternal;

import java.util.List;

/**
 * The transmitter the server resolved a payload to and the places its beacon belongs to, with the
 * sighting that was asked about.
 */
public class ResolveTransmittersResponse implements Keep {
    private String identifier;
    private String name;
    private Sighting sighting;
    private List<PlaceInternal> places;

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Sighting getSighting() {
        return this.sighting;
    }

    public void setSighting(Sighting sighting) {
        this.sighting = sighting;
    }

    public List<PlaceInternal> getPlaces() {
        return this.places;
    }

    public void setPlaces(List<PlaceInternal> places) {
        this.places = places;
    }
}
