/*
 * Retrofit interface for the OAuth token endpoints. requestToken sends the request object as the
 * POST body, and getTokenInfo passes the access token as a query parameter. Each method returns a
 * Call that the caller must execute or enqueue.
 */
package app.events;

import com.ralrelix.hello.android.networking.OAuthRequest;
import com.ralrelix.hello.android.networking.OAuthResponse;
import com.ralrelix.hello.android.networking.TokenInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OAuthService {
    @POST("/oauth/token")
    Call<OAuthResponse> requestToken(@Body OAuthRequest request);

    @GET("/oauth/token/info")
    Call<TokenInfo> getTokenInfo(@Query("access_token") String accessToken);
}
