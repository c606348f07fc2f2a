/*
 * Accepts the opt-in. It stores the started flag as true in SettingsStore, then opens AppActivity
 * and finishes OptInActivity so the back button does not return to it.
 */
package app.login.callbacks;

import android.view.View;

import app.storage.SettingsStore;

import com.ralrelix.hello.android.ui.activities.AppActivity;
import com.ralrelix.hello.android.ui.activities.OptInActivity;

public class OptInStartClickListener implements View.OnClickListener {
    public final OptInActivity activity;

    public OptInStartClickListener(OptInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingsStore.putFlag(activity, "isGimbalStarted", true);
        activity.startActivity(AppActivity.newIntent(activity));
        activity.finish();
    }
}
