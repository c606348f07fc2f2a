/*
 * Editor listener on the API key field. When the keyboard's Done action fires, it requests the
 * account's application list with the typed key, and ApplicationListCallback handles the reply.
 */
package app.login.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.beacon.ApiClient;

import com.ralrelix.hello.android.ui.activities.GetApplicationsManualActivity;

public class ApiKeyEditorListener implements TextView.OnEditorActionListener {
  public final GetApplicationsManualActivity activity;
  public final EditText editText;

  public ApiKeyEditorListener(final GetApplicationsManualActivity activity, final EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id == EditorInfo.IME_ACTION_DONE) {
      String serverApiKey = editText.getText().toString();
      // The key is sent as typed, with no trimming or empty check.
      ApiClient.listApplications(activity, serverApiKey, new ApplicationListCallback(activity, serverApiKey));
      // Returning true consumes Done; other actions return false and keep their default handling.
      return true;
    }
    return false;
  }
}
