package stubs;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SDK's registration of application instances: {@code POST /v10/registration/instance} with a
 * JSON body naming the app's API key. A key the server knows ({@link #addApiKey}: a test's, or one
 * the manager's endpoints issued, which StandInServer adds) belongs to an application of an
 * organization; an instance registering for it gets a user id, an application instance id and a
 * receiver UUID, and keeps them when it registers again with its instance id.
 * An unknown key is refused.
 */
public class RegistrationEndpoint {

    public static final String PATH = "/v10/registration/instance";

    /** API key to {organization id, application id}. */
    private final Map<String, long[]> applications = new HashMap<>();
    /** Application instance id to {API key, user id, receiver UUID, password}. */
    private final Map<String, String[]> instances = new HashMap<>();
    /** Organization id of each organization whose issued keys were added. */
    private final Map<ManagerEndpoints.Organization, Long> organizationIds = new HashMap<>();
    private long nextId = 1;

    /** Makes the key known, for a new application of a new organization. */
    public synchronized void addApiKey(String apiKey) {
        applications.put(apiKey, new long[]{nextId++, nextId++});
    }

    /**
     * Makes a key the manager issued known, for an application of that organization (one
     * organization id for all its keys); false when the key is known already.
     */
    public synchronized boolean addApiKey(String apiKey, ManagerEndpoints.Organization organization) {
        if (applications.containsKey(apiKey)) {
            return false;
        }
        applications.put(apiKey, new long[]{organizationIds.computeIfAbsent(organization, o -> nextId++), nextId++});
        return true;
    }

    /** The answer's JSON, or null when the key is unknown. */
    synchronized String register(String body) {
        String apiKey = field(body, "api_key");
        long[] application = applications.get(apiKey);
        if (application == null) {
            return null;
        }
        String instanceId = field(body, "application_instance_identifier");
        String[] instance = instances.get(instanceId);
        if (instance == null || !instance[0].equals(apiKey)) {
            instanceId = UUID.randomUUID().toString();
            instance = new String[]{apiKey, UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString()};
            instances.put(instanceId, instance);
        }
        return "{\"user_id\":" + quoted(instance[1])
                + ",\"application_instance_identifier\":" + quoted(instanceId)
                + ",\"application_identifier\":" + quoted(field(body, "application_identifier"))
                + ",\"application_id\":" + application[1]
                + ",\"organization_id\":" + application[0]
                + ",\"receiver_u_u_i_d\":" + quoted(instance[2])
                + ",\"password\":" + quoted(instance[3]) + "}";
    }

    static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String quoted(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }
}
