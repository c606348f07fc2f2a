/*
 * Serializable carrier for the server key, the app key and the monitoring flag, the same three
 * values AppActivity reads from settings and passes to RefreshStateStore.saveRefreshState before
 * it clears the app's user data.
 */
package com.ralrelix.hello.android.model;

import com.ralrelix.proguard.Keep;

import java.io.Serializable;

public class RefreshState implements Serializable, Keep {
    private String serverApiKey;
    private String appApiKey;
    private boolean monitoring;

    /**
     * The no-argument constructor leaves both keys null and monitoring false until the setters
     * run.
     */
    public RefreshState() { }

    public RefreshState(String serverApiKey, String appApiKey, boolean monitoring) {
        this.serverApiKey = serverApiKey;
        this.appApiKey = appApiKey;
        this.monitoring = monitoring;
    }

    public String getAppApiKey() {
        return appApiKey;
    }

    public String getServerApiKey() {
        return serverApiKey;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void setAppApiKey(String appApiKey) {
        this.appApiKey = appApiKey;
    }

    public void setMonitoring(boolean monitoring) {
        this.monitoring = monitoring;
    }

    public void setServerApiKey(String serverApiKey) {
        this.serverApiKey = serverApiKey;
    }
}
