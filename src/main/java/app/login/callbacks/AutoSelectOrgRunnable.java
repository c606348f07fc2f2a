/*
 * Signs in with the LoginActivity's first organization by asking ApiClient for its applications,
 * using that organization's API key and a LoginCallback. TokenCallback runs this when exactly one
 * organization exists.
 */
package app.login.callbacks;

import app.beacon.ApiClient;

import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class AutoSelectOrgRunnable implements Runnable {

    public final LoginActivity activity;

    public AutoSelectOrgRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity's organizations list must not be empty here.
        String apiKey = activity.organizations.get(0).getApiKey();
        ApiClient.listApplications(activity, apiKey, new LoginCallback(activity, apiKey));
    }
}
