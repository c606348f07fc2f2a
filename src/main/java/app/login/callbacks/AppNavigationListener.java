/*
 * Drawer item listener that maps each known menu id to one of the activity's fragments shown in
 * the frame container. Unknown ids change nothing on screen.
 */
package app.login.callbacks;

import android.view.MenuItem;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.ui.activities.AppActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Shows the drawer destination that was picked in the activity's frame and closes the drawer.
 */
public final class AppNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
  public final AppActivity activity;

  public AppNavigationListener(final AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.nav_current_places) {
      activity.showFragment(activity.currentPlacesFragment, R.id.frame);
    } else if (id == R.id.nav_history) {
      activity.showFragment(activity.historyFragment, R.id.frame);
    } else if (id == R.id.nav_settings) {
      activity.showFragment(activity.settingsFragment, R.id.frame);
    }
    // The drawer closes for every item, including unknown ids.
    activity.drawerLayout.closeDrawers();
    // Returning true marks the item as selected in the navigation view.
    return true;
  }
}
