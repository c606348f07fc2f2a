/*
 * Callback whose success saves keys and finishes CreateApplicationActivity with the stored name
 * and the returned string, the same as CreateAppCallback. Failure shows a list-retrieval error
 * dialog.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.context.SupportUtils;

import com.ralrelix.hello.android.ui.activities.CreateApplicationActivity;

public class ListAppsCallback implements ApiClient.ResultCallback<String> {
  public final CreateApplicationActivity activity;
  public final String name;

  public ListAppsCallback(final CreateApplicationActivity activity, final String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public void onSuccess(String result) {
    CreateApplicationActivity.saveKeysAndFinish(this.activity, this.name, result);
  }

  @Override
  public void onFailure(Exception throwable) {
    SupportUtils.showAlertDialog(this.activity, "Unable to retrieve application list from server", throwable.getMessage(), new PlaceholderHelper());
  }
}
