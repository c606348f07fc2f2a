/*
 * Click listener that starts the QR beacon-id scanner for a result, which arrives in the
 * activity's onActivityResult.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.ralrelix.hello.android.ui.activities.CreateBeaconPlaceActivity;
import com.ralrelix.hello.android.ui.activities.GetBeaconIdQRActivity;

public class BeaconQrClickListener implements View.OnClickListener {
  public final CreateBeaconPlaceActivity activity;

  public BeaconQrClickListener(final CreateBeaconPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Request code 100 is what onActivityResult must match to recognize the scanner's reply.
    activity.startActivityForResult(new Intent(activity, GetBeaconIdQRActivity.class), 100);
  }
}
