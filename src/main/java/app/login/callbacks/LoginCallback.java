/*
 * Handles the application list fetched during login. A non-null list is handed to
 * FindHelloAppRunnable on the UI thread, which decides between creating the app and retrieving its
 * key. A null list is shown as an invalid-key alert.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.context.SupportUtils;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Application;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

import java.util.ArrayList;

public class LoginCallback implements ApiClient.ResultCallback<ArrayList<Application>> {
  public final LoginActivity activity;
  public final String apiKey;

  public LoginCallback(final LoginActivity activity, final String apiKey) {
    this.activity = activity;
    this.apiKey = apiKey;
  }

  @Override
  public void onSuccess(ArrayList<Application> result) {
    if (result != null) {
      // Posted with runOnUiThread so the search and the next request start on the UI thread.
      this.activity.runOnUiThread(new FindHelloAppRunnable(this, result));
    } else {
      // The key itself is shown as the dialog message, and NoOpAction makes dismissing do nothing
      // further.
      SupportUtils.showAlertDialog(this.activity, "Invalid API key", this.apiKey, new NoOpAction(this));
    }
  }

  @Override
  public void onFailure(Exception throwable) {
    // A message containing the no-connection resource text selects the no-internet dialog; any
    // other message, including null, goes to the generic dialog.
    if (throwable.getMessage() != null && throwable.getMessage().contains(this.activity.getString(R.string.no_connection_exception_text))) {
      SupportUtils.showAlertDialog(activity, "Hello Gimbal", activity.getString(R.string.no_internet_connection), new PlaceholderHelper());
    } else {
      SupportUtils.showAlertDialog(this.activity, "Unexpected error", throwable.getMessage(), new PlaceholderHelper());
    }
  }
}
