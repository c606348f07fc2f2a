package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's periodic background calls, for StandInServer. Each keeps what was sent:
 * <ul>
 *   <li>{@code POST /v10/application/configuration}: keeps the request ({@link #configurationRequests})
 *   and answers with the application's configuration as set in {@link #configuration}.</li>
 *   <li>{@code POST /v10/registration/instance/status}: keeps the status ({@link #instanceStatuses}) and
 *   answers with it.</li>
 *   <li>{@code PUT /rest/v4/user/{userId}/timezone}: keeps the body sent for the user ({@link #timeZones}),
 *   answers 200.</li>
 *   <li>{@code POST /clientstate/android}: keeps the client state ({@link #clientStates}) and answers
 *   with it.</li>
 * </ul>
 */
public class BackgroundEndpoints {
    public final JsonObject configuration = new JsonObject();
    public final List<JsonObject> configurationRequests = new ArrayList<>();
    public final List<JsonObject> instanceStatuses = new ArrayList<>();
    public final Map<String, String> timeZones = new HashMap<>();
    public final List<JsonObject> clientStates = new ArrayList<>();

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        String[] s = path.substring(1).split("/");
        if (method.equals("POST") && path.equals("/v10/application/configuration")) {
            configurationRequests.add(JsonParser.parseString(text).getAsJsonObject());
            return new ManagerEndpoints.Reply(200, configuration);
        } else if (method.equals("POST") && path.equals("/v10/registration/instance/status")) {
            JsonObject status = JsonParser.parseString(text).getAsJsonObject();
            instanceStatuses.add(status);
            return new ManagerEndpoints.Reply(200, status);
        } else if (method.equals("PUT") && s.length == 5 && path.startsWith("/rest/v4/user/") && s[4].equals("timezone")) {
            timeZones.put(s[3], text);
            return new ManagerEndpoints.Reply(200, null);
        } else if (method.equals("POST") && path.equals("/clientstate/android")) {
            JsonObject state = JsonParser.parseString(text).getAsJsonObject();
            clientStates.add(state);
            return new ManagerEndpoints.Reply(200, state);
        }
        return null;
    }
}
