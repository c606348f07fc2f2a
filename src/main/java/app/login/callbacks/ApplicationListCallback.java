/*
 * Handles the reply to an application list request made with a typed server API key. On success it
 * returns the key and the list to the caller as the activity result. Otherwise it shows an alert
 * dialog chosen from the failure.
 */
package app.login.callbacks;

import android.app.Activity;
import android.content.Intent;

import app.beacon.ApiClient;
import app.storage.PlaceholderHelper;
import app.context.SupportUtils;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Application;
import com.ralrelix.hello.android.ui.activities.GetApplicationsManualActivity;

import java.util.ArrayList;

public class ApplicationListCallback implements ApiClient.ResultCallback<ArrayList<Application>> {
  public final GetApplicationsManualActivity activity;
  public final String apiKey;

  public ApplicationListCallback(final GetApplicationsManualActivity activity, final String apiKey) {
    this.activity = activity;
    this.apiKey = apiKey;
  }

  @Override
  public void onSuccess(ArrayList<Application> result) {
    // A null list means the key was rejected; the dialog then shows the key itself as its message.
    if (result != null) {
      Intent intent = new Intent();
      intent.putExtra("serverApiKey", apiKey);
      intent.putExtra("applications", result);
      // The key and list go back through onActivityResult of the activity that started this one.
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    } else {
      SupportUtils.showAlertDialog(this.activity, "Invalid API key", this.apiKey, new PlaceholderHelper());
    }
  }

  @Override
  public void onFailure(Exception throwable) {
    // Messages containing the no-connection resource text get the no-internet dialog; any other
    // message, including null, goes to the generic dialog.
    if (throwable.getMessage() != null && throwable.getMessage().contains(this.activity.getString(R.string.no_connection_exception_text))) {
      SupportUtils.showAlertDialog(activity, "Hello Gimbal", activity.getString(R.string.no_internet_connection), new PlaceholderHelper());
    } else {
      SupportUtils.showAlertDialog(this.activity, "Unexpected error", throwable.getMessage(), new PlaceholderHelper());
    }
  }
}
