package app.proximity.sighting;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

/**
 * Receives each resolved sighting with the transmitter it was resolved to.
 */
public interface SightingListener {
    void onSighting(Sighting sighting, TransmitterInternal transmitter);
}
