package com.ralrelix.hello.android.networking;

import com.google.gson.annotations.SerializedName;
import com.ralrelix.proguard.Keep;

/**
 * Body of POST /oauth/token: the password grant for the signed-in user's e-mail and password.
 */
public class OAuthRequest implements Keep {
    @SerializedName("grant_type")
    private final String grantType = "password";
    private final String username;
    private final String password;

    public OAuthRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
