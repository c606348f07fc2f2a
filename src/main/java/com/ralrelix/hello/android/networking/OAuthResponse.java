/*
 * Gson maps the JSON field "access_token" onto accessToken, which this class exposes read-only.
 */
package com.ralrelix.hello.android.networking;

import com.google.gson.annotations.SerializedName;
import com.ralrelix.proguard.Keep;

public class OAuthResponse implements Keep {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
