package app.analytics.upload;

import app.logging.PrivateLogger;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;

/**
 * Holds only the HTTP client and config store; it has no upload behaviour of its own.
 */
public class FileUploader {

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(FileUploader.class);

    public HttpURLConnectionWrapper client;

    public ConfigStore settings;

    public FileUploader(HttpURLConnectionWrapper client, final ConfigStore settings){
        this.client = client;
        this.settings = settings;
    }
}
