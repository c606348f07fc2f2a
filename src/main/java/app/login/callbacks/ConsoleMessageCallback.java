/*
 * Turns a returned string value into a login-error message on the LoginActivity. It acts only when
 * three things hold: the login page is ready, the value parses as a JSON object whose "length" is
 * above 1, and the console message came from the sign-in page.
 */
package app.login.callbacks;

import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsoleMessageCallback implements ValueCallback<String> {
    public final LoginActivity.ConsoleMessageHandler client;
    public final ConsoleMessage consoleMessage;

    public ConsoleMessageCallback(LoginActivity.ConsoleMessageHandler client, ConsoleMessage consoleMessage) {
        this.client = client;
        this.consoleMessage = consoleMessage;
    }

    @Override
    public void onReceiveValue(String r) {
        if (client.activity.loginPageReady) {
            boolean loginError = false;
            try {
                JSONObject resultObj = new JSONObject(r);
                // Example: {"length":2} counts as an error, while {"length":1} or a missing field
                // does not. A value that isn't a JSON object throws and is ignored.
                int numErrors = resultObj.optInt("length", 0);
                if (numErrors > 1) {
                    loginError = true;
                }
            } catch (JSONException e) {
            }

            // The source must equal signInUrl followed by "login/users/sign_in" exactly.
            if (loginError && consoleMessage.sourceId().compareTo(LoginActivity.signInUrl + "login/users/sign_in") == 0) {
                client.activity.showError(client.activity.getString(R.string.invalid_email_or_password));
            }
        }
    }
}
