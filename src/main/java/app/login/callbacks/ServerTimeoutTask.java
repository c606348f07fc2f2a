/*
 * Ends a login attempt that took too long. When its timer fires, it moves to the UI thread, closes
 * the progress dialog and shows the server timeout message on LoginActivity. The UI calls must run
 * there, not on the timer's own thread.
 */
package app.login.callbacks;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

import java.util.TimerTask;

public class ServerTimeoutTask extends TimerTask {

    public final LoginActivity activity;

    public ServerTimeoutTask(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.cancel();
                activity.showError(activity.getString(R.string.server_timeout));
            }
        });
    }
}
