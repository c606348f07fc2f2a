package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code POST /rest/v4/user/{userId}/pushdetail} keeps the user's push token (body {@code platform},
 * {@code token}) and answers it back; {@code DELETE} on the same path forgets it. {@link #send} pushes
 * a message to a user's device through the Firebase stand-in that holds the registered token.
 */
public class PushEndpoint {

    private static final Gson GSON = new Gson();

    private final Map<String, String> tokens = new HashMap<>();

    /** The user's registered token; null when none. */
    public synchronized String token(String userId) {
        return tokens.get(userId);
    }

    public synchronized ManagerEndpoints.Reply answer(String method, String path, byte[] body) {
        String[] s = path.substring(1).split("/");
        if (s.length != 5 || !s[0].equals("rest") || !s[2].equals("user") || !s[4].equals("pushdetail")) {
            return null;
        }
        if (method.equals("DELETE")) {
            return tokens.remove(s[3]) != null ? new ManagerEndpoints.Reply(200, null) : new ManagerEndpoints.Reply(404, null);
        }
        JsonObject detail = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        tokens.put(s[3], detail.get("token").getAsString());
        return new ManagerEndpoints.Reply(200, detail);
    }

    /** Sends the data to the user's registered token; false when the user has none or it is not the device's. */
    public boolean send(String userId, FirebaseStandIn device, Map<String, String> data) {
        String token = token(userId);
        if (token == null || !token.equals(device.token)) {
            return false;
        }
        device.deliver(data);
        return true;
    }
}
