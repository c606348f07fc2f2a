package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code PUT /rest/v4/user/{userId}/advertisingidentifier} keeps the user's advertising identifier
 * (body {@code advertising_identifier}, {@code advertising_tracking_enabled}) in {@link #identifiers}
 * and answers 200.
 */
public class AdvertisingEndpoint {

    public final Map<String, JsonObject> identifiers = new HashMap<>();

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        String[] s = path.substring(1).split("/");
        if (!method.equals("PUT") || s.length != 5 || !s[0].equals("rest") || !s[2].equals("user")
                || !s[4].equals("advertisingidentifier")) {
            return null;
        }
        identifiers.put(s[3], JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        return new ManagerEndpoints.Reply(200, null);
    }
}
