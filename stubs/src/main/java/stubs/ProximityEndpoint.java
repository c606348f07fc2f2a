package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Beacon sightings and iBeacon regions: {@code POST /v3/sightings} and {@code POST
 * /v3/ibeacon/sightings} keep the posted bodies ({@link #sightings}, {@link #iBeaconSightings}) and
 * answer 200 with no body; {@code POST /v3/ibeacon/resolve} ({"uuid", "major", "minor"}) answers
 * the regions of {@link #regions} with that {@code ibeaconUuid} (without regard to case) whose
 * major and minor, where set, match.
 */
public class ProximityEndpoint {
    public final List<JsonObject> sightings = new ArrayList<>();
    public final List<JsonObject> iBeaconSightings = new ArrayList<>();
    public final List<JsonObject> regions = new ArrayList<>();

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        if (!method.equals("POST")) {
            return null;
        }
        if (path.equals("/v3/sightings") || path.equals("/v3/ibeacon/sightings")) {
            JsonObject posted = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            (path.equals("/v3/sightings") ? sightings : iBeaconSightings).add(posted);
            return new ManagerEndpoints.Reply(200, null);
        }
        if (path.equals("/v3/ibeacon/resolve")) {
            JsonObject asked = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray found = new JsonArray();
            for (JsonObject region : regions) {
                if (region.get("ibeaconUuid").getAsString().equalsIgnoreCase(asked.get("uuid").getAsString())
                        && matches(region, asked, "major") && matches(region, asked, "minor")) {
                    found.add(region);
                }
            }
            return new ManagerEndpoints.Reply(200, found);
        }
        return null;
    }

    private static boolean matches(JsonObject region, JsonObject asked, String key) {
        return !region.has(key) || !asked.has(key) || region.get(key).getAsLong() == asked.get(key).getAsLong();
    }
}
