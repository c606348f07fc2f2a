package app.proximity.sighting;

/**
 * What the resolve strategies hand resolved sightings to; SightingNotifier is the one.
 */
public interface SightingMarker {
}
