package com.ralrelix.protocol;

import com.ralrelix.proguard.Keep;

/**
 * When the app instance was enabled and when it was permitted, in epoch milliseconds, as sent to
 * the server.
 */
public class InstanceStatus implements Keep {
    private long enabledAt;
    private long permittedAt;

    public long getEnabledAt() {
        return this.enabledAt;
    }

    public void setEnabledAt(long enabledAt) {
        this.enabledAt = enabledAt;
    }

    public long getPermittedAt() {
        return this.permittedAt;
    }

    public void setPermittedAt(long permittedAt) {
        this.permittedAt = permittedAt;
    }
}
