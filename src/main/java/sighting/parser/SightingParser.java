/*
 * Contract for turning one scanned advertisement plus its signal strength into a Sighting.
 */
package sighting.parser;

import app.proximity.scan.BeaconAdvertisementData;

import com.ralrelix.proximity.core.sighting.Sighting;

public interface SightingParser {
    Sighting parse(BeaconAdvertisementData advertisement, int rssi);
}
