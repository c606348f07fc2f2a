/*
 * Builds REST URLs from settings held in a ConfigStore: user, EDS, base, orders and platform URLs.
 * Every builder except buildPlatformUrl throws IllegalStateException when the store is null. The
 * user, EDS and base builders also require a registered user with registration properties,
 * otherwise they throw UserDoesNotExistException. Each builder appends the given segments after
 * its base, with a "/" before each one. The EDS and orders bases are read from the store's
 * preferences on first use and cached in the store's fields under a lock on the store.
 */
package c.b.f.rest.context;

import app.store.ConfigStore;
import com.ralrelix.internal.protocol.RegistrationProperties;

public class UrlBuilderImpl implements UrlBuilder {

    /**
     * Passed as the second argument of the Encrypted_Server_Base_Url preference lookup in
     * buildEdsUrl.
     */
    private static final String PROD_EDS_BASE_URL = "https://eds.vendor.example";
    /**
     * Passed as the second argument of the Orders_Base_Url preference lookup in buildOrdersUrl.
     */
    private static final String PROD_ORDERS_BASE_URL = "https://order-api.vendor.example";

    private static final String USER_STRING = "user";

    /**
     * Probe flags that callers building a URL inline set.
     */
    public static transient boolean[] $jacocoData = new boolean[43];

    /**
     * Supplies the server, base and platform URLs and the registration state, and also holds the
     * cached EDS and orders bases.
     */
    public ConfigStore persistence;

    public UrlBuilderImpl(ConfigStore persistence) {

        this.persistence = persistence;
    }

    public static boolean[] $jacocoInit() {
        return $jacocoData;
    }

    public String buildUserUrl(String resource, String... queryParameters) {

        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        } else if (persistence.isRegistered() && persistence.getRegistrationProperties() != null) {

            RegistrationProperties registration = persistence.getRegistrationProperties();
            StringBuilder builder = new StringBuilder();
            builder.append(persistence.getServerUrl())
                    .append("rest")
                    .append("/")
                    .append(resource)
                    .append("/")
                    .append(USER_STRING)
                    .append("/")
                    .append(registration.getUserId());
            appendSegments(builder, queryParameters);
            return builder.toString();

        } else {
            throw new UserDoesNotExistException();
        }
    }

    public String buildEdsUrl(String... queryParameters) {
        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        } else if (persistence.isRegistered() && persistence.getRegistrationProperties() != null) {

            StringBuilder builder = new StringBuilder();
            String edsBaseUrl;
            // the base url is read once from the stored preferences and cached
            synchronized (persistence) {
                // A null field means the value is not loaded yet; once it is set, later preference
                // changes are not read again by this method.
                if (persistence.encryptedServerBaseUrl == null) {
                    persistence.encryptedServerBaseUrl = persistence.preferences
                            .getString("Encrypted_Server_Base_Url", PROD_EDS_BASE_URL);
                }
                edsBaseUrl = persistence.encryptedServerBaseUrl;
            }
            builder.append(edsBaseUrl);
            appendSegments(builder, queryParameters);
            return builder.toString();

        } else {
            throw new UserDoesNotExistException();
        }
    }

    public String buildBaseUrl(String... queryParameters) {
        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        } else if (persistence.isRegistered() && persistence.getRegistrationProperties() != null) {

            StringBuilder builder = new StringBuilder();
            builder.append(persistence.getBaseUrl());
            builder.replace(persistence.getBaseUrl().length() - 1, persistence.getBaseUrl().length(), "");
            appendSegments(builder, queryParameters);
            return builder.toString();

        } else {
            throw new UserDoesNotExistException();
        }
    }

    /**
     * Unlike the user, EDS and base builders, this one needs no registered user, only a non-null
     * store.
     */
    public String buildOrdersUrl(String... queryParameters) {
        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        } else {
            StringBuilder builder = new StringBuilder();
            String ordersBaseUrl;
            // the base url is read once from the stored preferences and cached
            synchronized (persistence) {
                if (persistence.ordersBaseUrl == null) {
                    persistence.ordersBaseUrl = persistence.preferences
                            .getString("Orders_Base_Url", PROD_ORDERS_BASE_URL);
                }
                ordersBaseUrl = persistence.ordersBaseUrl;
            }
            builder.append(ordersBaseUrl);
            appendSegments(builder, queryParameters);
            return builder.toString();
        }
    }

    /**
     * There is no null check here, so a null store surfaces as NullPointerException. The last
     * character is trimmed as in buildBaseUrl.
     */
    public String buildPlatformUrl(String... queryParameters) {

        StringBuilder builder = new StringBuilder();
        builder.append(persistence.getPlatformUrl());
        builder.replace(persistence.getPlatformUrl().length() - 1, persistence.getPlatformUrl().length(), "");
        appendSegments(builder, queryParameters);
        return builder.toString();

    }

    /**
     * Segments are appended as given, with no encoding or slash trimming. An empty varargs array
     * leaves the builder unchanged, while an explicit null array throws NullPointerException.
     */
    public final void appendSegments(StringBuilder builder, String... queryParameters) {
        for (String segment : queryParameters) {
            builder.append("/");
            builder.append(segment);
        }
    }

}
