/*
 * Dialog action used after an invalid QR key. Its noOp returns null for both the key and the
 * application list through GetApplicationsQRActivity.returnApplications.
 */
package app.login.callbacks;

import com.ralrelix.hello.android.ui.activities.GetApplicationsQRActivity;
import app.storage.PlaceholderHelper;

public class RetryQrAction extends PlaceholderHelper {
  public final QrApplicationsCallback owner;

  public RetryQrAction(final QrApplicationsCallback owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void noOp() {
    GetApplicationsQRActivity.returnApplications(this.owner.activity, null, null);
  }
}
