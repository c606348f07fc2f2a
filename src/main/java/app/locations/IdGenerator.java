package app.locations;

import java.util.UUID;

/**
 * Gives each established-location model (visits, trips, routes) its id.
 */
public class IdGenerator {

    public String newId() {
        return UUID.randomUUID().toString();
    }
}
