package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code POST /rest/v4/user/{userId}/content/search}: the SDK sends an organization place event
 * ({@code place_id}, {@code type} "AT" or "LEFT") and gets the communications that apply to it, from
 * those created with {@code POST /api/communications} in the organizations listed here: published
 * ones whose {@code geofence_trigger} names the place and has that {@code event_type} ("at" or
 * "left", matched without regard to case). Each is answered as a content descriptor with its
 * {@code notification}'s title, description and url and the trigger's {@code delay_in_seconds}
 * (0 when not given).
 */
public class ContentEndpoint {

    private static final Gson GSON = new Gson();

    public final List<ManagerEndpoints.Organization> organizations = new ArrayList<>();

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        String[] s = path.substring(1).split("/");
        if (!method.equals("POST") || s.length != 6 || !s[0].equals("rest") || !s[4].equals("content")
                || !s[5].equals("search")) {
            return null;
        }
        JsonObject event = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        String placeId = event.get("place_id").getAsString();
        String type = event.get("type").getAsString();
        JsonArray descriptors = new JsonArray();
        for (ManagerEndpoints.Organization org : organizations) {
            synchronized (org) {
                for (JsonObject communication : org.communications) {
                    JsonObject trigger = communication.getAsJsonObject("geofence_trigger");
                    if (!communication.has("published") || !communication.get("published").getAsBoolean() || trigger == null
                            || !trigger.get("event_type").getAsString().equalsIgnoreCase(type)
                            || !names(trigger.getAsJsonArray("places"), placeId)) {
                        continue;
                    }
                    JsonObject notification = communication.has("notification")
                            ? communication.getAsJsonObject("notification") : new JsonObject();
                    JsonObject descriptor = new JsonObject();
                    descriptor.add("identifier", communication.get("id"));
                    descriptor.add("title", notification.get("title"));
                    descriptor.add("description", notification.get("description"));
                    descriptor.add("url", notification.get("url"));
                    descriptor.addProperty("delay_in_seconds",
                            trigger.has("delay_in_seconds") ? trigger.get("delay_in_seconds").getAsLong() : 0L);
                    descriptors.add(descriptor);
                }
            }
        }
        return new ManagerEndpoints.Reply(200, descriptors);
    }

    private static boolean names(JsonArray places, String placeId) {
        for (JsonElement place : places) {
            if (place.getAsString().equals(placeId)) {
                return true;
            }
        }
        return false;
    }
}
