/*
 * Callback for application creation started from CreateApplicationActivity. On success it saves
 * keys and finishes using the chosen name and the returned string. On failure it shows an alert
 * with the error message.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.context.SupportUtils;

import com.ralrelix.hello.android.ui.activities.CreateApplicationActivity;

public class CreateAppCallback implements ApiClient.ResultCallback<String> {
  public final CreateApplicationActivity activity;
  public final String name;

  public CreateAppCallback(final CreateApplicationActivity activity, final String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public void onSuccess(String result) {
    // The result string is passed on as the value to store.
    CreateApplicationActivity.saveKeysAndFinish(this.activity, this.name, result);
  }

  @Override
  public void onFailure(Exception throwable) {
    SupportUtils.showAlertDialog(this.activity, "Unable to create application", throwable.getMessage(), new PlaceholderHelper());
  }
}
