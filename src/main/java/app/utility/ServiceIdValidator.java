package app.utility;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

/**
 * A 16-byte service id printed as 32 hex digits, the form the metadata is read from.
 */
public class ServiceIdValidator {
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(ServiceIdValidator.class);

    public static boolean isValidServiceId(String serviceId) {
        return serviceId != null && serviceId.matches("[0-9a-fA-F]{32}");
    }
}
