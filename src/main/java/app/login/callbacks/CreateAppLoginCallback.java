/*
 * Callback for creating the app during login. On success it stores the server key and the returned
 * app key, then moves on to beacon place setup. On failure it shows an alert.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.storage.SettingsStore;
import app.context.SupportUtils;

import com.ralrelix.hello.android.ui.activities.CreateBeaconPlaceActivity;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class CreateAppLoginCallback implements ApiClient.ResultCallback<String> {
  public final LoginActivity activity;
  public final String apiKey;

  public CreateAppLoginCallback(final LoginActivity activity, final String apiKey) {
    this.activity = activity;
    this.apiKey = apiKey;
  }

  @Override
  public void onSuccess(String result) {
    // Both keys are saved before the next screen starts, so that screen can read them from
    // settings.
    SettingsStore.putSetting(this.activity, "serverApiKey", this.apiKey);
    SettingsStore.putSetting(this.activity, "appApiKey", result);
    this.activity.startActivity(CreateBeaconPlaceActivity.newIntent(this.activity));
    // Finishing removes the login screen from the back stack.
    this.activity.finish();
  }

  @Override
  public void onFailure(Exception throwable) {
    SupportUtils.showAlertDialog(this.activity, "Unable to create application", throwable.getMessage(), new PlaceholderHelper());
  }
}
