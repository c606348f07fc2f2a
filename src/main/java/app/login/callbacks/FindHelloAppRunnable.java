/*
 * Runs on the UI thread, posted by LoginCallback, with the account's application list. It looks
 * for an application that matches both the fixed identifier and name. Without a match it creates
 * the app through CreateAppLoginCallback. With a match it requests that app's key through
 * LoginKeyCallback.
 */
package app.login.callbacks;

import app.beacon.ApiClient;

import com.ralrelix.hello.android.model.Application;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

import java.util.ArrayList;

public class FindHelloAppRunnable implements Runnable {
  public final LoginCallback owner;
  public final ArrayList<Application> applications;

  public FindHelloAppRunnable(final LoginCallback owner, final ArrayList<Application> applications) {
    this.owner = owner;
    this.applications = applications;
  }

  @Override
  public void run() {
    // Activity and server key are read from the owning LoginCallback.
    LoginActivity activity = this.owner.activity;
    String apiKey = this.owner.apiKey;
    // Look for an already registered Hello app in the account
    Application helloApp = null;
    for (Application application : this.applications) {
      // Both identifier and name must match, and the first match is used.
      if (application.getIdentifier().equals("com.ralrelix.hello.android")
          && application.getName().equals("Hello Gimbal App")) {
        helloApp = application;
        break;
      }
    }
    if (helloApp == null) {
      ApiClient.createApplication(activity, apiKey, new CreateAppLoginCallback(activity, apiKey));
    } else {
      ApiClient.retrieveApiKey(activity, apiKey, helloApp.getId(), new LoginKeyCallback(activity, apiKey));
    }
  }
}
