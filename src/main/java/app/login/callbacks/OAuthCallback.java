/*
 * Handles the response to the OAuth request in the login flow. A failed call, an error status or
 * an empty body only cancels the progress dialog. Otherwise the access token goes through the
 * activity's Retrofit OAuthService to fetch token info, and TokenCallback handles that result.
 */
package app.login.callbacks;

import app.events.OAuthService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.ralrelix.hello.android.networking.OAuthResponse;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class OAuthCallback implements Callback<OAuthResponse> {
    public final LoginActivity activity;

    public OAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<OAuthResponse> call, Throwable t) {
        activity.progressDialog.cancel();
    }

    @Override
    public void onResponse(Call<OAuthResponse> call, Response<OAuthResponse> response) {
        final OAuthResponse info = response.body();
        if (!response.isSuccessful() || info == null) {
            activity.progressDialog.cancel();
        } else {
            activity.retrofit.create(OAuthService.class)
                .getTokenInfo(info.getAccessToken())
                .enqueue(new TokenCallback(activity));
        }
    }
}
