/*
 * Leaves the opt-in screen for the main AppActivity without changing any setting. It finishes
 * OptInActivity so the back button does not return to it.
 */
package app.login.callbacks;

import android.view.View;

import com.ralrelix.hello.android.ui.activities.AppActivity;
import com.ralrelix.hello.android.ui.activities.OptInActivity;

public class OptInDoneClickListener implements View.OnClickListener {
    public final OptInActivity activity;

    public OptInDoneClickListener(OptInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(AppActivity.newIntent(activity));
        activity.finish();
    }
}
