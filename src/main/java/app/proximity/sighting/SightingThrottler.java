package app.proximity.sighting;

/**
 * The sighting tracker BeaconProcessorFactory shares with SightingNotifier; nothing reads it yet.
 */
public class SightingThrottler {
}
