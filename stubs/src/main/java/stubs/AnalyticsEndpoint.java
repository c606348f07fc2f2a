package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Analytics uploads: {@code POST /v10/analytics/} with one JSON event per line keeps each event
 * ({@link #events}) and answers 200 with no body.
 */
public class AnalyticsEndpoint {
    public static final String PATH = "/v10/analytics/";

    public final List<JsonObject> events = new ArrayList<>();

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        if (!method.equals("POST") || !path.equals(PATH)) {
            return null;
        }
        for (String line : new String(body, StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().isEmpty()) {
                events.add(JsonParser.parseString(line).getAsJsonObject());
            }
        }
        return new ManagerEndpoints.Reply(200, null);
    }
}
