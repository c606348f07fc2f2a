package transmitter.resolve.strategy;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.sighting.SightingMarker;
import app.proximity.sighting.SightingNotifier;
import app.store.ClientConfig;
import app.utility.ProximityUtils;
import proximity.repository.BeaconRepository;
import proximity.repository.PayloadTransmitterRepository;
import proximity.repository.ProximityPayloadDataMaskRepository;
import proximity.repository.ProximityUnresolvedSightingsQueue;
import server.adapter.ServerAdapter;
import server.command.ResolveTransmittersCommand;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.ralrelix.proximity.core.service.protocol.ResolveTransmittersResponse;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

/**
 * The last strategy: queues the sighting as unresolved and asks the server which transmitter sent
 * its payload. A transmitter the server names is stored under the payload and the sighting is
 * notified; an unknown payload stays queued, so it is not asked about again for 15 minutes.
 */
public class ServerResolveStrategy implements ResolveStrategy {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ServerResolveStrategy.class);

    public final SightingMarker dispatcher;
    public final BeaconRepository beaconRepository;
    public final ProximityUnresolvedSightingsQueue unresolvedSightings;
    public final ServerAdapter serverAdapter;
    public final ClientConfig config;
    public final Object statusMonitor;
    public final ProximityPayloadDataMaskRepository dataMaskRepository;

    public ServerResolveStrategy(SightingMarker dispatcher, BeaconRepository beaconRepository,
                                 ProximityUnresolvedSightingsQueue unresolvedSightings, ServerAdapter serverAdapter,
                                 ClientConfig config, Object statusMonitor,
                                 ProximityPayloadDataMaskRepository dataMaskRepository) {
        this.dispatcher = dispatcher;
        this.beaconRepository = beaconRepository;
        this.unresolvedSightings = unresolvedSightings;
        this.serverAdapter = serverAdapter;
        this.config = config;
        this.statusMonitor = statusMonitor;
        this.dataMaskRepository = dataMaskRepository;
    }

    @Override
    public boolean resolve(Sighting sighting, String uuid) {
        unresolvedSightings.enqueue(sighting);
        ResolveTransmittersRequest request = new ResolveTransmittersRequest();
        request.setSighting(sighting);
        request.setPayload(sighting.getPayload());
        new ResolveTransmittersCommand(serverAdapter.settings).execute(request, new ResolveResponseHandler(this),
                serverAdapter.httpClient, serverAdapter.serializer);
        return true;
    }

    public static void handleResponse(ServerResolveStrategy owner, ResolveTransmittersResponse response) {
        Sighting sighting = response.getSighting();
        if (response.getIdentifier() == null) {
            logger.logObject("Payload [{}] resolves to no transmitter", sighting.getPayload());
            return;
        }
        TransmitterInternal transmitter = new TransmitterInternal();
        transmitter.setIdentifier(response.getIdentifier());
        transmitter.setName(response.getName());
        transmitter.setPlaces(response.getPlaces());
        owner.beaconRepository.transmitters.put(transmitter.getIdentifier(), transmitter);
        PayloadTransmitterRepository payloads = PayloadTransmitterRepository.getInstance();
        payloads.payloads.put(payloads.normalize(ProximityUtils.sha256(sighting.getPayload())), transmitter.getIdentifier());
        owner.unresolvedSightings.sightings.remove(ProximityUtils.sha256(sighting.getPayload()));

        transmitter.setTemperature(sighting.getTemperature());
        transmitter.setBattery(sighting.getBatteryLevel());
        transmitter.setBeaconType(BeaconTypeDetector.BeaconType.GIMBAL);
        ((SightingNotifier) owner.dispatcher).notifySighting(sighting, transmitter);
    }

    public static void handleError(ServerResolveStrategy owner, int httpCode, String message) {
        logger.logTwoObjects("Resolving failed: {} {}", httpCode, message);
    }
}
