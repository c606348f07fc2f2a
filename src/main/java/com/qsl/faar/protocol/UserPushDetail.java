package com.qsl.faar.protocol;

import com.ralrelix.proguard.Keep;

/**
 * The device's push token and its platform, as sent to the server.
 */
public class UserPushDetail implements Keep {
    private String platform;
    private String token;

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
