package app.events;

import com.ralrelix.hello.android.networking.OAuthRequest;
import com.ralrelix.hello.android.networking.OAuthResponse;
import com.ralrelix.hello.android.networking.TokenInfo;

import j.d0.f_2;
import j.d0.o;
import j.d0.t;

/**
 * Endpoints for requesting a token and reading information about an access token.
 */
public interface OAuthService {
    @o("/oauth/token")
    j.b_2<OAuthResponse> requestToken(@j.d0.a_2 OAuthRequest request);

    @f_2("/oauth/token/info")
    j.b_2<TokenInfo> getTokenInfo(@t("access_token") String accessToken);
}
