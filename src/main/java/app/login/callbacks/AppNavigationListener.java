package app.login.callbacks;

import com.ralrelix.hello.android.ui.activities.AppActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Only holds the activity it was created for.
 */
public final class AppNavigationListener implements NavigationView.b_2 {
  public final AppActivity activity;

  public AppNavigationListener(final AppActivity activity) {
    this.activity = activity;
  }
}
