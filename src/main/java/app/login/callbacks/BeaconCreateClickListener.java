/*
 * Click listener that completes beacon selection in CreateBeaconPlaceActivity, the same static
 * step that CreateBeaconCallback runs on success.
 */
package app.login.callbacks;

import android.view.View;

import com.ralrelix.hello.android.ui.activities.CreateBeaconPlaceActivity;

public class BeaconCreateClickListener implements View.OnClickListener {
  public final CreateBeaconPlaceActivity activity;

  public BeaconCreateClickListener(final CreateBeaconPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    CreateBeaconPlaceActivity.completeBeaconSelection(this.activity);
  }
}
