/*
 * Beacon step of setup: the two buttons hand off to the QR and create click listeners, and a
 * result for request 100 that carries a "factId" starts a lookup. The id is fetched from the
 * manager server with the stored server key while a progress dialog shows. A null result builds a
 * BeaconSetupTask and runs it on the UI thread. Any other result marks beacon selection complete
 * and replaces this screen with OptInActivity.
 */
package com.ralrelix.hello.android.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import app.beacon.ApiClient;
import app.beacon.BeaconSetupTask;
import app.beacon.DismissingCallback;
import app.beacon.demo.client.storage.AlertButtonListener;
import app.storage.SettingsStore;
import app.login.callbacks.BeaconCreateClickListener;
import app.login.callbacks.BeaconQrClickListener;
import app.login.callbacks.CreateBeaconCallback;

import com.ralrelix.hello.android.R;
import com.squareup.okhttp.Request;

import app.context.SupportUtils;

public class CreateBeaconPlaceActivity extends Activity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * The "beaconSelectionCompleted" flag is stored before this screen is replaced by
     * OptInActivity.
     */
    public static void completeBeaconSelection(CreateBeaconPlaceActivity currentActivity) {
        SettingsStore.putFlag(currentActivity, "beaconSelectionCompleted", true);

        currentActivity.startActivity(new Intent(currentActivity, OptInActivity.class));
        currentActivity.finish();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, CreateBeaconPlaceActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            final String factId = data.getStringExtra("factId");
            // Without a factId nothing happens, and the screen stays as it is.
            if (factId != null) {
                // Read before the request so that the Authorization header below uses the key
                // stored by CreateApplicationActivity.saveKeysAndFinish.
                final String serverApiKey = SettingsStore.getSetting(this, "serverApiKey");
                ApiClient.ResultCallback<String> callback = new ApiClient.ResultCallback<String>() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failures only show an alert; the user stays on this screen and can scan
                        // again.
                        SupportUtils.showAlertDialog(CreateBeaconPlaceActivity.this, "Unexpected Error", e.getMessage(), new AlertButtonListener());
                    }

                    @Override
                    public void onSuccess(String value) {
                        // A null value leads to beacon setup from factId; any non-null value skips
                        // setup and completes the selection directly.
                        if (value == null) {
                            // Set up the beacon, running the task on the UI thread
                            CreateBeaconPlaceActivity activity = CreateBeaconPlaceActivity.this;
                            String activityServerApiKey = SettingsStore.getSetting(activity, "serverApiKey");
                            CreateBeaconCallback createCallback = new CreateBeaconCallback(activity);
                            BeaconSetupTask setupTask = new BeaconSetupTask(activity, activityServerApiKey, factId, createCallback);
                            // The callback may arrive on a network thread, so the task runs inline
                            // only when already on the main thread and is posted to it otherwise.
                            if (SupportUtils.isMainThread()) {
                                setupTask.run();
                            } else {
                                activity.runOnUiThread(setupTask);
                            }
                        } else {
                            completeBeaconSelection(CreateBeaconPlaceActivity.this);
                        }
                    }
                };

                // Shown before the call is enqueued; DismissingCallback receives this dialog
                // together with the callback and the id.
                ProgressDialog dialog = ProgressDialog.show(this, "Looking up beacon", "Please wait\u2026");
                // The URL is managerUrl followed by "api/beacons/" and the id, so an id X gives
                // managerUrl + "api/beacons/X", sent with a "Token token=<server key>" header.
                Request request = new Request.Builder()
                        .url(ApiClient.managerUrl + "api/beacons/" + factId)
                        .addHeader("Authorization", "Token token=" + serverApiKey)
                        .build();
                // enqueue runs the call asynchronously, so onActivityResult returns at once and
                // the outcome arrives later through the callback.
                ApiClient.httpClient.newCall(request).enqueue(new DismissingCallback(dialog, callback, factId));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon_key);

        Button beaconActivateButton = (Button) findViewById(R.id.beacon_activate);
        beaconActivateButton.setOnClickListener(new BeaconQrClickListener(this));

        Button beaconCreateButton = (Button) findViewById(R.id.beacon_skip);
        beaconCreateButton.setOnClickListener(new BeaconCreateClickListener(this));
    }
}
