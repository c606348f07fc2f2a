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
import java.util.UUID;

/**
 * The sign-in service's and the manager's endpoints, for StandInServer. State is what was given
 * (users with their organizations, server keys) or created through the API, kept per organization.
 * <ul>
 *   <li>{@code POST /oauth/token} (password grant): a token for a user given with addUser, 401 for
 *   anyone else; {@code GET /oauth/token/info?access_token=}: the user's id and organizations.</li>
 *   <li>Manager calls need "Authorization: Token token=&lt;server API key&gt;" of a known
 *   organization (401 otherwise): {@code GET|POST /api/v2/applications}, {@code GET
 *   /api/v2/applications/{id}}, {@code GET /api/beacons/{factoryId}} (404 when unknown), {@code POST
 *   /api/beacons}, {@code POST /api/v2/places} (a place sent without a uuid gets one), {@code POST
 *   /api/communications} and its {@code
 *   /{id}/geofence_trigger}, {@code /notification}, {@code /publish}.</li>
 * </ul>
 */
public class ManagerEndpoints {

    /** What an organization holds: each entry is the JSON that was sent, with its "id" added. */
    public static class Organization {
        public final String name;
        public final String serverApiKey;
        public final List<JsonObject> applications = new ArrayList<>();
        public final List<JsonObject> beacons = new ArrayList<>();
        public final List<JsonObject> places = new ArrayList<>();
        public final List<JsonObject> communications = new ArrayList<>();

        Organization(String name, String serverApiKey) {
            this.name = name;
            this.serverApiKey = serverApiKey;
        }
    }

    /** Status and body of an answer. */
    public static class Reply {
        public final int status;
        public final byte[] body;

        Reply(int status, Object json) {
            this.status = status;
            this.body = json == null ? new byte[0] : GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static final Gson GSON = new Gson();

    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, List<Organization>> userOrganizations = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Organization> organizations = new HashMap<>();
    private int nextId = 1;

    /** An organization whose server API key the manager accepts. */
    public synchronized Organization addOrganization(String name, String serverApiKey) {
        Organization organization = new Organization(name, serverApiKey);
        organizations.put(serverApiKey, organization);
        return organization;
    }

    /** A user who can sign in with this e-mail and password and belongs to these organizations. */
    public synchronized void addUser(String email, String password, Organization... memberOf) {
        users.put(email, new String[]{password, "user-" + nextId++});
        userOrganizations.put(email, List.of(memberOf));
    }

    /** The organization of a server API key, or null. */
    public synchronized Organization organization(String serverApiKey) {
        return organizations.get(serverApiKey);
    }

    /** The organization whose application has this app API key, or null. */
    public synchronized Organization issuer(String appApiKey) {
        for (Organization organization : organizations.values()) {
            if (appApiKey != null && find(organization.applications, "api_key", appApiKey) != null) {
                return organization;
            }
        }
        return null;
    }

    /** The answer for a request, or null when the path is none of these endpoints. */
    public synchronized Reply answer(String method, String path, String query, String authorization, byte[] body) {
        String[] s = path.substring(1).split("/");
        if (!(s[0].equals("oauth") || s[0].equals("api") && s.length > 1)) {
            return null;
        }
        if (s[0].equals("oauth")) {
            return oauth(method, s, query, parse(body));
        }
        String key = authorization == null ? null : authorization.replaceFirst("^Token token=", "");
        Organization org = key == null ? null : organizations.get(key);
        boolean post = method.equals("POST");
        boolean applications = s[1].equals("v2") && s.length > 2 && s[2].equals("applications");
        boolean places = s[1].equals("v2") && s.length == 3 && s[2].equals("places") && post;
        boolean beacons = s[1].equals("beacons");
        boolean communications = s[1].equals("communications") && post;
        if (!(applications || places || beacons || communications)) {
            return null;
        }
        if (org == null) {
            return new Reply(401, error("Invalid API key"));
        }
        JsonObject sent = parse(body);
        if (applications) {
            if (s.length == 3) {
                if (!post) {
                    return new Reply(200, org.applications);
                }
                sent.addProperty("api_key", "app-key-" + nextId);
                return new Reply(201, created(org.applications, sent));
            }
            JsonObject application = find(org.applications, "id", s[3]);
            return application == null ? new Reply(404, error("Not found")) : new Reply(200, application);
        }
        if (places) {
            if (!sent.has("uuid")) {
                sent.addProperty("uuid", UUID.randomUUID().toString());
            }
            return new Reply(201, created(org.places, sent));
        }
        if (beacons) {
            if (post) {
                return new Reply(201, created(org.beacons, sent));
            }
            JsonObject beacon = s.length > 2 ? find(org.beacons, "factory_id", s[2]) : null;
            return beacon == null ? new Reply(404, error("Not found")) : new Reply(200, beacon);
        }
        if (s.length == 2) {
            return new Reply(201, created(org.communications, sent));
        }
        JsonObject communication = find(org.communications, "id", s[2]);
        if (communication == null || s.length != 4) {
            return new Reply(404, error("Not found"));
        }
        if (s[3].equals("publish")) {
            communication.addProperty("published", true);
        } else {
            communication.add(s[3], sent);
        }
        return new Reply(200, communication);
    }

    private Reply oauth(String method, String[] s, String query, JsonObject sent) {
        if (method.equals("POST") && s.length == 2 && s[1].equals("token")) {
            String email = string(sent, "username");
            String[] user = email == null ? null : users.get(email);
            if (!"password".equals(string(sent, "grant_type")) || user == null || !user[0].equals(string(sent, "password"))) {
                return new Reply(401, error("invalid_grant"));
            }
            String token = "token-" + nextId++;
            tokens.put(token, email);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("token_type", "bearer");
            return new Reply(200, reply);
        }
        if (s.length == 3 && s[1].equals("token") && s[2].equals("info")) {
            String email = query == null ? null : tokens.get(query.replaceFirst("^access_token=", ""));
            if (email == null) {
                return new Reply(401, error("invalid_token"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("userId", users.get(email)[1]);
            JsonArray list = new JsonArray();
            for (Organization organization : userOrganizations.get(email)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", organization.name);
                o.addProperty("apiKey", organization.serverApiKey);
                list.add(o);
            }
            info.add("organizations", list);
            return new Reply(200, info);
        }
        return null;
    }

    private JsonObject created(List<JsonObject> list, JsonObject sent) {
        sent.addProperty("id", String.valueOf(nextId++));
        list.add(sent);
        return sent;
    }

    private static JsonObject find(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (value.equals(string(o, field))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject parse(byte[] body) {
        return body.length == 0 ? new JsonObject() : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
    }

    private static String string(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return reply;
    }
}
