package app.proximity.sighting;

/**
 * The processor the scanners hand this SDK's beacon sightings to (SightingProcessorImpl).
 */
public interface SightingSink {
}
