package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's place calls, for StandInServer. An SDK instance is known by the user id its
 * registration got ({@link #registered}); a call from an unknown user gets 401.
 * <ul>
 *   <li>{@code GET /rest/v4/user/{userId}/organization/{organizationId}/places}: the places created
 *   in the organization its API key is linked to ({@link #link}), as the manager's
 *   {@code POST /api/v2/places} stored them, each with the organization id added.</li>
 *   <li>{@code POST /rest/v4/user/{userId}/application/{applicationId}/placeEvents}: keeps the sent
 *   organization place events ({@link #placeEvents}) and answers with them.</li>
 * </ul>
 */
public class PlacesEndpoint {

    private static final Gson GSON = new Gson();

    /** User id to API key. */
    private final Map<String, String> apiKeys = new HashMap<>();
    /** API key to the organization whose places its instances get. */
    private final Map<String, ManagerEndpoints.Organization> organizations = new HashMap<>();
    private final List<JsonObject> placeEvents = new ArrayList<>();

    /** The instances registered with this API key get the places of this organization. */
    public synchronized void link(String apiKey, ManagerEndpoints.Organization organization) {
        organizations.put(apiKey, organization);
    }

    /** The organization place events received so far, in order. */
    public synchronized List<JsonObject> placeEvents() {
        return new ArrayList<>(placeEvents);
    }

    /** Notes the user id a registration (its request and its answer, null when refused) gave out. */
    synchronized void registered(String request, String answer) {
        if (answer != null) {
            apiKeys.put(GSON.fromJson(answer, JsonObject.class).get("user_id").getAsString(),
                    GSON.fromJson(request, JsonObject.class).get("api_key").getAsString());
        }
    }

    /** The answer for a request, or null when the path is none of these endpoints. */
    synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        String[] s = path.substring(1).split("/");
        if (s.length != 7 || !s[0].equals("rest") || !s[1].equals("v4") || !s[2].equals("user")) {
            return null;
        }
        boolean places = method.equals("GET") && s[4].equals("organization") && s[6].equals("places");
        boolean events = method.equals("POST") && s[4].equals("application") && s[6].equals("placeEvents");
        if (!(places || events)) {
            return null;
        }
        String apiKey = apiKeys.get(s[3]);
        if (apiKey == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Unknown user");
            return new ManagerEndpoints.Reply(401, error);
        }
        if (places) {
            JsonArray list = new JsonArray();
            ManagerEndpoints.Organization organization = organizations.get(apiKey);
            for (JsonObject place : organization == null ? new ArrayList<JsonObject>() : organization.places) {
                JsonObject served = place.deepCopy();
                served.addProperty("organization_id", Long.parseLong(s[5]));
                list.add(served);
            }
            return new ManagerEndpoints.Reply(200, list);
        }
        JsonObject sent = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement event : sent.getAsJsonArray("organization_place_events")) {
            placeEvents.add(event.getAsJsonObject());
        }
        return new ManagerEndpoints.Reply(200, sent);
    }
}
