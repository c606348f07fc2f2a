/*
 * Runs the whole beacon setup as one unit. run() shows a progress dialog on the calling thread,
 * then a new thread makes six blocking ApiClient calls in order, each passing ids to the next. The
 * first exception stops the chain and goes to onFailure; on success the callback gets "ok".
 */
package app.beacon;

import android.app.Activity;
import android.app.ProgressDialog;

public final class BeaconSetupTask implements Runnable {
  public final Activity activity;
  public final String apiKey;
  public final String factoryId;
  public final ApiClient.ResultCallback callback;

  public BeaconSetupTask(Activity activity, String apiKey, String factoryId, ApiClient.ResultCallback callback) {
    this.activity = activity;
    this.apiKey = apiKey;
    this.factoryId = factoryId;
    this.callback = callback;
  }

  @Override
  public void run() {
    // Shown before the worker starts, on the calling thread, which must be a UI thread for the
    // dialog to appear.
    final ProgressDialog dialog = ProgressDialog.show(activity, "Setting up beacon", "Please wait…");

    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          String beaconId = ApiClient.createBeacon(apiKey, factoryId);
          String placeId = ApiClient.createPlace(apiKey, beaconId);
          String commId = ApiClient.createCommunication(apiKey);
          // Trigger, notification and publish all need commId, so they must follow
          // createCommunication; publish runs last, after the content is attached.
          ApiClient.triggerGeofence(apiKey, placeId, commId);
          ApiClient.sendNotification(apiKey, commId);
          ApiClient.publishCommunication(apiKey, commId);

          dialog.dismiss();
          callback.onSuccess("ok");
        } catch (Exception e) {
          // Completed steps are not undone, so a failure after createBeacon leaves that beacon on
          // the server.
          dialog.dismiss();
          callback.onFailure(e);
        }
      }
    }).start();
  }
}
