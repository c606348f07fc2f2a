package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The orders server (its base URL is the {@code Orders_Base_Url} setting, this server's without the
 * trailing "/"). {@code GET /v1/pickups/places/{placeUuid}} answers a place added with
 * {@link #addPlace}; {@code POST /v1/pickups/{uuid}/onTheWay|arrived|awaiting|close} with a pickup
 * request keeps the action as that pickup's state and answers the pickup's attributes as the order's
 * response attributes. Places and pickups it was not given answer 404.
 */
public class OrdersEndpoint {

    private static final Gson GSON = new Gson();
    private static final List<String> ACTIONS = Arrays.asList("onTheWay", "arrived", "awaiting", "close");

    private final Map<String, JsonObject> places = new HashMap<>();
    private final Map<String, String> states = new HashMap<>();

    /** Keeps the place (any object with an {@code identifier}) as JSON. */
    public synchronized void addPlace(Object place) {
        JsonObject json = GSON.toJsonTree(place).getAsJsonObject();
        places.put(json.get("identifier").getAsString(), json);
    }

    /** An order the server knows, with no action posted yet ("open"). */
    public synchronized void addPickup(String pickupUuid) {
        states.put(pickupUuid, "open");
    }

    /** The last action posted for the pickup ("open" before any); null when unknown. */
    public synchronized String state(String pickupUuid) {
        return states.get(pickupUuid);
    }

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        String[] s = path.substring(1).split("/");
        if (s.length != 4 || !s[0].equals("v1") || !s[1].equals("pickups")) {
            return null;
        }
        if (method.equals("GET") && s[2].equals("places")) {
            JsonObject place = places.get(s[3]);
            return place != null ? new ManagerEndpoints.Reply(200, place) : new ManagerEndpoints.Reply(404, "no place " + s[3]);
        }
        if (!method.equals("POST") || !ACTIONS.contains(s[3])) {
            return null;
        }
        if (!states.containsKey(s[2])) {
            return new ManagerEndpoints.Reply(404, "no pickup " + s[2]);
        }
        JsonObject pickup = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).getAsJsonObject("pickup");
        states.put(s[2], s[3]);
        JsonObject response = new JsonObject();
        response.add("responseAttributes", pickup.get("attributes"));
        return new ManagerEndpoints.Reply(200, response);
    }
}
