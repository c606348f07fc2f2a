/*
 * Bundles the HTTP connection wrapper and config store that an upload needs, with a class-wide
 * logger and a shared static flag array.
 */
package app.analytics.upload;

import app.logging.PrivateLogger;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.store.ConfigStore;

public class FileUploader {

    /**
     * Probe flags that AnalyticsFileUploader sets inline (1 to 19).
     */
    public static transient boolean[] $jacocoData = new boolean[20];

    public static final PrivateLogger LOG = RuntimeUtils.getPrivateLogger(FileUploader.class);

    public HttpURLConnectionWrapper client;

    public ConfigStore settings;

    public FileUploader(HttpURLConnectionWrapper client, final ConfigStore settings){
        this.client = client;
        this.settings = settings;
    }

    /**
     * Returns the shared static array itself, so writes made through it by any caller are seen by
     * all.
     */
    public static boolean[] initProbes() {
        return $jacocoData;
    }
}
