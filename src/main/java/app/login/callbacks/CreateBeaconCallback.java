/*
 * Callback for a beacon creation request. Success completes beacon selection, ignoring the
 * returned string, and failure shows an error dialog.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.context.SupportUtils;

import com.ralrelix.hello.android.ui.activities.CreateBeaconPlaceActivity;

public class CreateBeaconCallback implements ApiClient.ResultCallback<String> {
  public final CreateBeaconPlaceActivity activity;

  public CreateBeaconCallback(final CreateBeaconPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String result) {
    CreateBeaconPlaceActivity.completeBeaconSelection(this.activity);
  }

  @Override
  public void onFailure(Exception throwable) {
    SupportUtils.showAlertDialog(this.activity, "Error", throwable.getMessage(), new PlaceholderHelper());
  }
}
