package app.login.callbacks;

import app.events.OAuthService;

import com.ralrelix.hello.android.networking.OAuthResponse;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class OAuthCallback implements j.d_2<OAuthResponse> {
    public final LoginActivity activity;

    public OAuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Any thrown error only closes the progress dialog; no message is shown.
     */
    @Override
    public void a(j.b_2<OAuthResponse> call, Throwable t) {
        activity.progressDialog.cancel();
    }

    @Override
    public void b(j.b_2<OAuthResponse> call, j.x<OAuthResponse> response) {
        final OAuthResponse info = response.b;
        // An unsuccessful response or an empty body ends the flow. Otherwise the access token is
        // exchanged for token info, which TokenCallback handles.
        if (!response.a() || info == null) {
            activity.progressDialog.cancel();
        } else {
            activity.retrofit.b(OAuthService.class)
                .getTokenInfo(info.getAccessToken())
                .A(new TokenCallback(activity));
        }
    }
}
