/*
 * Resolves a sighting by trying a fixed chain of strategies in turn and stopping at the first that
 * reports success. The constructor builds the chain from the given dispatcher, beacon repository,
 * unresolved-sightings queue and payload map. It also passes in the process-wide
 * ProximityPayloadDataMaskRepository, which the notify and server strategies share. The server
 * strategy also receives the server adapter, client config and status monitor from the SDK
 * singletons. After construction, resolve only walks the list.
 */
package transmitter.resolve.strategy;

import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingMarker;
import app.AppComponents;
import app.sdk.internal.SdkManager;
import proximity.repository.BeaconRepository;
import proximity.repository.ProximityPayloadDataMaskRepository;
import proximity.repository.ProximityUnresolvedSightingsQueue;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeResolveStrategy implements ResolveStrategy {

    public final static PublicLogger logger = RuntimeUtils.createPublicLogger(CompositeResolveStrategy.class.getSimpleName());

    public ProximityUnresolvedSightingsQueue unresolvedSightings;
    public BeaconRepository beaconRepository;
    public Map<String, String> payloadMap;
    public List<ResolveStrategy> strategies;

    public CompositeResolveStrategy(SightingMarker dispatcher, BeaconRepository beaconRepository,
                                    ProximityUnresolvedSightingsQueue unresolvedSightings, Map<String, String> payloadMap) {
        this.unresolvedSightings = unresolvedSightings;
        this.beaconRepository = beaconRepository;
        this.payloadMap = payloadMap;
        this.strategies = new ArrayList<>();
        // lazily create the shared data mask repository
        if (ProximityPayloadDataMaskRepository.instance == null) {
            ProximityPayloadDataMaskRepository.instance = new ProximityPayloadDataMaskRepository();
        }
        ProximityPayloadDataMaskRepository dataMaskRepository = ProximityPayloadDataMaskRepository.instance;
        //the order of resolvers is important here
        strategies.add(new UnresolvedSightingStrategy(unresolvedSightings));
        strategies.add(new ResolveV2UnencryptedStrategy(dispatcher));
        strategies.add(new NotifyResolvedStrategy(dispatcher, this.beaconRepository, this.payloadMap, dataMaskRepository));
        strategies.add(new ServerResolveStrategy(dispatcher, this.beaconRepository,
                this.unresolvedSightings, SdkManager.getInstance().serverAdapter, AppComponents.getInstance().getClientConfig(), SdkManager.getInstance().statusMonitor,dataMaskRepository));
    }

    @Override
    public boolean resolve(Sighting sighting, String uuid) {

        // A null or empty list skips the loop (strategies is a public, replaceable field). The
        // sighting is then logged as unresolved and false is returned.
        if (getStrategies() != null && !getStrategies().isEmpty()) {
            for (ResolveStrategy strategy : getStrategies()) {
                if (strategy.resolve(sighting, uuid)) {
                    return true;
                }
            }
        }
        logger.logDetails("No resolver strategy resolved sighting [{}] with uuid [{}]", sighting, uuid);
        return false;
    }

    public List<ResolveStrategy> getStrategies() {
        return this.strategies;
    }
}
