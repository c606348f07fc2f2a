package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code GET /v3/transmitters/{payload}}: the transmitter a sighting's payload belongs to, from the
 * beacons created with {@code POST /api/beacons} in the organizations listed here; a beacon's
 * payload is its {@code factory_id} (matched without regard to case). Answers 200
 * {@code {"identifier": factory_id, "name": name, "places": [...]}}, or 404 for an unknown payload.
 * The places are those of the beacon's organization whose {@code beacons} list its {@code id}
 * (as {@code POST /api/v2/places} took them), each as {@code id}, {@code uuid}, {@code name}
 * and, when the place has {@code beacon_settings}, their {@code arrival_rssi},
 * {@code departure_rssi}, {@code departure_interval} and {@code background_departure_interval}.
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
                        transmitter.add("places", places(org, beacon.get("id")));
                        return new ManagerEndpoints.Reply(200, transmitter);
                    }
                }
            }
        }
        JsonObject error = new JsonObject();
        error.addProperty("reason", "Not found");
        return new ManagerEndpoints.Reply(404, error);
    }

    private static JsonArray places(ManagerEndpoints.Organization org, JsonElement beaconId) {
        JsonArray places = new JsonArray();
        for (JsonObject place : org.places) {
            JsonArray beacons = place.getAsJsonArray("beacons");
            for (JsonElement beacon : beacons == null ? new JsonArray() : beacons) {
                if (beacon.getAsJsonObject().get("id").equals(beaconId)) {
                    JsonObject answered = place.has("beacon_settings") ? place.getAsJsonObject("beacon_settings").deepCopy()
                            : new JsonObject();
                    answered.add("id", place.get("id"));
                    answered.add("uuid", place.get("uuid"));
                    answered.add("name", place.get("name"));
                    places.add(answered);
                }
            }
        }
        return places;
    }
}
