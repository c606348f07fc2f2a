/*
 * Fills the login form with the given email and password once its timer fires. Timer tasks run on
 * the timer's own thread, so run posts the work to the UI thread, where LoginActivity can touch
 * its views.
 */
package app.login.callbacks;

import com.ralrelix.hello.android.ui.activities.LoginActivity;

import java.util.TimerTask;

public class LoginTask extends TimerTask {

    public final LoginActivity activity;
    public final String email;
    public final String password;

    public LoginTask(LoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.fillCredentials(email, password);
            }
        });
    }
}
