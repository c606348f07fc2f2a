package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proguard.Keep;

/**
 * The reason the server gave for refusing a request.
 */
public class ServerError implements Keep {
    private String reason;

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
