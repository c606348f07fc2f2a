/*
 * Resolves sightings whose service id matches one fixed identifier without any repository or
 * server lookup. It builds a transmitter directly from the sighting and passes it to the
 * dispatcher.
 */
package transmitter.resolve.strategy;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingMarker;
import app.proximity.sighting.SightingNotifier;
import app.utility.ProximityUtils;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

public class ResolveV2UnencryptedStrategy implements ResolveStrategy {

    public final static PrivateLogger logger = RuntimeUtils.createPrivateLogger(ResolveV2UnencryptedStrategy.class.getSimpleName());

    public SightingMarker dispatcher;

    public ResolveV2UnencryptedStrategy(SightingMarker dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean resolve(Sighting sighting, String uuid) {
        // The constant is stripped of formatting before a case-insensitive comparison. A null
        // service id gives false, so the sighting falls through to the next strategy.
        if (ProximityUtils.stripFormatting("960c4f80-244c-11e2-b299-00a0c60077ad").equalsIgnoreCase(sighting.getServiceId())) {
            logger.logObject("Resolving sighting with v2 unencrypted service id [{}]", sighting.getServiceId());
            TransmitterInternal transmitterInternal = new TransmitterInternal();
            transmitterInternal.setBattery(sighting.getBatteryLevel());
            // The raw payload becomes the transmitter identifier, so each distinct payload is
            // reported as its own transmitter.
            transmitterInternal.setIdentifier(sighting.getPayload());
            transmitterInternal.setTemperature(sighting.getTemperature());
            transmitterInternal.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);

            ((SightingNotifier) dispatcher).notifySighting(sighting, transmitterInternal);
            return true;
        }
        return false;
    }
}
