package stubs;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code GET /v3/transmitters/{payload}}: the transmitter a sighting's payload belongs to, from the
 * beacons created with {@code POST /api/beacons} in the organizations listed here; a beacon's
 * payload is its {@code factory_id} (matched without regard to case). Answers 200
 * {@code {"identifier": factory_id, "name": name}}, or 404 for an unknown payload.
 */
public class TransmittersEndpoint {
    public static final String PREFIX = "/v3/transmitters/";

    public final List<ManagerEndpoints.Organization> organizations = new ArrayList<>();

    public synchronized ManagerEndpoints.Reply answer(String method, String path) {
        if (!method.equals("GET") || !path.startsWith(PREFIX)) {
            return null;
        }
        String payload = path.substring(PREFIX.length());
        for (ManagerEndpoints.Organization org : organizations) {
            synchronized (org) {
                for (JsonObject beacon : org.beacons) {
                    if (beacon.has("factory_id") && beacon.get("factory_id").getAsString().equalsIgnoreCase(payload)) {
                        JsonObject transmitter = new JsonObject();
                        transmitter.add("identifier", beacon.get("factory_id"));
                        transmitter.add("name", beacon.get("name"));
                        return new ManagerEndpoints.Reply(200, transmitter);
                    }
                }
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("reason", "Not found");
        return new ManagerEndpoints.Reply(404, error);
    }
}
