/*
 * One resolver in the chain; returns true once it has handled the sighting.
 */
package transmitter.resolve.strategy;

import com.ralrelix.proximity.core.sighting.Sighting;

public interface ResolveStrategy {
    boolean resolve(Sighting sighting, String uuid);
}
