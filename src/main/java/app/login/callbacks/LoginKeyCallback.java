/*
 * Completes sign-in once the application key arrives. onSuccess saves the server and application
 * keys in SettingsStore, opens CreateBeaconPlaceActivity and closes LoginActivity. onFailure shows
 * an alert with the error's message.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.storage.SettingsStore;
import app.context.SupportUtils;

import com.ralrelix.hello.android.ui.activities.CreateBeaconPlaceActivity;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class LoginKeyCallback implements ApiClient.ResultCallback {
    public final LoginActivity activity;
    public final String serverApiKey;

    public LoginKeyCallback(LoginActivity activity, String serverApiKey) {
        this.activity = activity;
        this.serverApiKey = serverApiKey;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be the application key as a String.
        String appApiKey = (String) result;
        SettingsStore.putSetting(activity, "serverApiKey", serverApiKey);
        SettingsStore.putSetting(activity, "appApiKey", appApiKey);
        activity.startActivity(CreateBeaconPlaceActivity.newIntent(activity));
        // Finishing here stops the back button from returning to the login screen.
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        SupportUtils.showAlertDialog(activity, "Unable to retrieve application list from server", e.getMessage(), new PlaceholderHelper());
    }
}
