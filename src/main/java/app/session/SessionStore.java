package app.session;

import app.store.ConfigStore;

/**
 * The registration the server requests are made for.
 */
public class SessionStore {
    public final ConfigStore configStore;

    public SessionStore(ConfigStore configStore) {
        this.configStore = configStore;
    }
}
