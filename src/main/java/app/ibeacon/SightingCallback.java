package app.ibeacon;

import proximity.ResponseCallback;
import com.ralrelix.internal.ibeacon.SightingiBeacon;
import com.ralrelix.protocol.ibeacon.BeaconRegion;

import java.util.List;

/**
 * Callback for matching responses to individual {@link SightingiBeacon}s for a server request.
 */
public class SightingCallback implements ResponseCallback {

    public final IBeaconSightingProcessor owner;
    public final String deviceId;
    public final SightingiBeacon beacon;

    /**
     * Initializes a {@link SightingCallback}.
     * @param owner         The {@link IBeaconSightingProcessor} associated with this callback.
     * @param deviceId      The identifier kept in the owner's pending set until a result arrives.
     * @param beacon        The associated beacon sighting.
     */
    public SightingCallback(IBeaconSightingProcessor owner, String deviceId, SightingiBeacon beacon) {
        this.owner = owner;
        this.deviceId = deviceId;
        this.beacon = beacon;
    }

    @Override
    public void onError(int searchId, String deviceId) {
        // Removes the id given at construction, so a later sighting asks again; both arguments of
        // this call are ignored.
        this.owner.pendingUuids.remove(this.deviceId);
    }

    @Override
    public void onResponse(Object data) {
        // The data must be a List or null; any other type throws ClassCastException here.
        List regions = (List) data;
        // Removal comes first, so the id leaves the pending set even when no regions are stored.
        owner.pendingUuids.remove(deviceId);
        IBeaconRepository repository = owner.repository;
        // Regions are only stored when both the sighting and the result are present
        if (beacon != null && regions != null) {
            String key = repository.cacheKey(beacon);
            repository.regionCache.put(key, (BeaconRegion[]) regions.toArray(new BeaconRegion[0]));
        }
        // Runs in every case, including when the beacon or the regions are null.
        owner.handleRegions(beacon, regions);
    }
}
