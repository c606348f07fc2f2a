package transmitter.resolve.strategy;

import proximity.repository.ProximityUnresolvedSightingsQueue;

import com.ralrelix.proximity.core.sighting.Sighting;

/**
 * Claims a sighting whose payload is already queued unresolved (asked about in the last 15
 * minutes), so the server is not asked again.
 */
public class UnresolvedSightingStrategy implements ResolveStrategy {
    public final ProximityUnresolvedSightingsQueue unresolvedSightings;

    public UnresolvedSightingStrategy(ProximityUnresolvedSightingsQueue unresolvedSightings) {
        this.unresolvedSightings = unresolvedSightings;
    }

    @Override
    public boolean resolve(Sighting sighting, String uuid) {
        return unresolvedSightings.contains(sighting);
    }
}
