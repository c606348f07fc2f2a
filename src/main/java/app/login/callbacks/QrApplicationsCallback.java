/*
 * Handles the application list fetched with a key read from a QR code. On success it returns the
 * key and the list to the caller through GetApplicationsQRActivity.returnApplications. A null list
 * shows an invalid-key dialog whose action is RetryQrAction. Failures show a network or generic
 * alert chosen from the message.
 */
package app.login.callbacks;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.context.SupportUtils;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Application;
import com.ralrelix.hello.android.ui.activities.GetApplicationsQRActivity;

import java.util.ArrayList;

public class QrApplicationsCallback implements ApiClient.ResultCallback<ArrayList<Application>> {
  public final GetApplicationsQRActivity activity;
  public final String apiKey;

  public QrApplicationsCallback(final GetApplicationsQRActivity activity, final String apiKey) {
    this.activity = activity;
    this.apiKey = apiKey;
  }

  @Override
  public void onSuccess(ArrayList<Application> result) {
    if (result != null) {
      GetApplicationsQRActivity.returnApplications(this.activity, this.apiKey, result);
    } else {
      // Dismissing this dialog runs RetryQrAction, which returns null key and list.
      SupportUtils.showAlertDialog(this.activity, "Invalid API key", this.apiKey, new RetryQrAction(this));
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
