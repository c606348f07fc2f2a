/*
 * Editor listener for manual beacon id entry. On Done it returns the typed text to the caller as
 * the factId extra with RESULT_OK and closes the activity.
 */
package app.login.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelix.hello.android.ui.activities.GetBeaconIdManualActivity;

public class BeaconIdEditorListener implements TextView.OnEditorActionListener {
  public final GetBeaconIdManualActivity activity;
  public final EditText editText;

  public BeaconIdEditorListener(final GetBeaconIdManualActivity activity, final EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
    if (id == EditorInfo.IME_ACTION_DONE) {
      Intent intent = new Intent();
      // Text is returned as typed; an empty field still yields RESULT_OK with an empty string.
      intent.putExtra("factId", editText.getText().toString());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
      return true;
    }
    return false;
  }
}
