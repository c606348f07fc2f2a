/*
 * Handles sightings whose payload already maps to a known transmitter: it hashes the payload,
 * finds the transmitter id stored for that hash, then the transmitter in the beacon repository. On
 * a hit it records the identifier-to-payload pair in the shared payload map and applies Gen4
 * metadata when a data mask exists for the hash. It then refreshes temperature, battery and beacon
 * type and passes the sighting to the dispatcher.
 */
package transmitter.resolve.strategy;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingMarker;
import app.proximity.sighting.SightingNotifier;
import app.utility.ProximityUtils;
import proximity.repository.BeaconRepository;
import proximity.repository.PayloadTransmitterRepository;
import proximity.repository.ProximityPayloadDataMaskRepository;
import sighting.parser.MetadataUpdater;
import sighting.parser.SightingV4MetadataUpdater;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.Map;

public class NotifyResolvedStrategy implements ResolveStrategy {

    public final static PrivateLogger logger = RuntimeUtils.createPrivateLogger(NotifyResolvedStrategy.class.getSimpleName());

    public BeaconRepository store;
    public SightingMarker dispatcher;
    public Map<String, String> payloadMap;
    public ProximityPayloadDataMaskRepository decoder;
    public MetadataUpdater gen4Handler;

    public NotifyResolvedStrategy(SightingMarker dispatcher, BeaconRepository store, Map<String, String> payloadMap,
                                  ProximityPayloadDataMaskRepository decoder) {
        this.store = store;
        this.dispatcher = dispatcher;
        this.payloadMap = payloadMap;
        this.decoder = decoder;
        gen4Handler = new SightingV4MetadataUpdater();
    }

    @Override
    public boolean resolve(Sighting sighting, String uuid) {
        String payload = sighting.getPayload();
        String sha = ProximityUtils.sha256(payload);
        // look up the transmitter id stored for this payload, then the transmitter itself
        PayloadTransmitterRepository payloadTransmitterRepository = PayloadTransmitterRepository.getInstance();
        // The payload table is keyed by the normalized SHA-256 of the payload, while the data mask
        // lookup below uses the hash as computed.
        String payloadKey = payloadTransmitterRepository.normalize(sha);
        String transmitterKey = payloadTransmitterRepository.payloads.get(payloadKey, String.class);
        TransmitterInternal transmitterInternal = store.transmitters.get(transmitterKey, TransmitterInternal.class);
        if (transmitterInternal != null) {
            logger.logWarning("Transmitter payload [{}] is already resolved [{}]", payload, transmitterInternal);
            // A later sighting for the same identifier overwrites the earlier payload in the map.
            payloadMap.put(transmitterInternal.getIdentifier(), sighting.getPayload());
            //add meta-data from the Gen4 Sighting
            final byte[] maskedData = decoder.getDataMask(sha);

            // Metadata is updated only when the sighting carries Gen4 masked data and a mask is
            // stored for its hash. The cast holds because the constructor assigns a
            // SightingV4MetadataUpdater.
            if (sighting.getGen4MaskedData() != null && maskedData != null) {
                ((SightingV4MetadataUpdater) gen4Handler).updateMetadata(sighting, maskedData);
            }

            transmitterInternal.setTemperature(sighting.getTemperature());
            transmitterInternal.setBattery(sighting.getBatteryLevel());
            transmitterInternal.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
            ((SightingNotifier) dispatcher).notifySighting(sighting, transmitterInternal);
            return true;
        }
        // No stored transmitter, so return false and let the composite chain move on to the server
        // lookup.
        return false;
    }
}
