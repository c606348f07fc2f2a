/*
 * Click listener that starts the QR application scanner for a result, which arrives in
 * CreateApplicationActivity's onActivityResult.
 */
package app.login.callbacks;

import android.content.Intent;
import android.view.View;

import com.ralrelix.hello.android.ui.activities.CreateApplicationActivity;
import com.ralrelix.hello.android.ui.activities.GetApplicationsQRActivity;

public class QrScanClickListener implements View.OnClickListener {
  public final CreateApplicationActivity activity;

  public QrScanClickListener(final CreateApplicationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Request code 100 is what onActivityResult must match to recognize the scanner's reply.
    activity.startActivityForResult(new Intent(activity, GetApplicationsQRActivity.class), 100);
  }
}
