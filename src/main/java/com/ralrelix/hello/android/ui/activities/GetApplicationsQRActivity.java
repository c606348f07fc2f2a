/*
 * QR scanner for the server key: once camera permission is held, it shows a scanner fragment whose
 * decoded text goes to ApiClient.listApplications, and QrApplicationsCallback handles the reply.
 * returnApplications ends the screen with RESULT_OK and carries the key and the application list
 * back to CreateApplicationActivity. If the camera is refused, or the manual button is tapped,
 * GetApplicationsManualActivity opens under request 101.
 */
package com.ralrelix.hello.android.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.beacon.ApiClient;
import app.login.callbacks.QrApplicationsCallback;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Application;
import com.ralrelix.hello.android.ui.fragments.SimpleScannerFragment;
import com.google.zxing.Result;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.context.SupportUtils;

/**
 * QR code scanner screen.
 */
public class GetApplicationsQRActivity extends FragmentActivity implements ZXingScannerView.ResultHandler {
    /**
     * Used only with this activity's own permission request; it equals the 100 that
     * CreateApplicationActivity uses to start this screen, but the two codes are matched in
     * different activities.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;

    public static void returnApplications(GetApplicationsQRActivity currentActivity, String serverApiKey, ArrayList<Application> applications) {
        Intent intent = new Intent();
        intent.putExtra("serverApiKey", serverApiKey);
        // ArrayList is Serializable, so the whole list travels as one extra;
        // CreateApplicationActivity casts it back to ArrayList<Application>.
        intent.putExtra("applications", applications);
        currentActivity.setResult(RESULT_OK, intent);
        currentActivity.finish();
    }

    @Override
    public void handleResult(Result result) {
        // Each decode triggers a new lookup, with the scanned text used unchanged as the server
        // key.
        final String inputKey = result.getText();
        ApiClient.listApplications(this, inputKey, new QrApplicationsCallback(this, inputKey));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the manual screen's result through as this activity's own and finishes.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The manual screen's intent must carry the same "serverApiKey" and "applications"
            // extras that CreateApplicationActivity reads.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When ensurePermission returns false, the screen stays without content until
        // onRequestPermissionsResult shows the scanner or the manual entry.
        boolean cameraReady = SupportUtils.ensurePermission(Manifest.permission.CAMERA, this, REQUEST_CAMERA_PERMISSION);
        if(cameraReady){
            showScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if(requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                // Sleep for 0.5 seconds
                try {
                    // Blocks the calling thread for 500 ms before the scanner layout is set.
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    Log.e("Camera Permission", "Thread sleep interrupted");
                }
                showScanner();
            } else {
                // A refusal falls back to typed entry instead of asking again.
                startActivityForResult(new Intent(this, GetApplicationsManualActivity.class), 101);
            }
        }

    }

    public final void showScanner() {
        // The layout is set here rather than in onCreate, so the scanner fragment exists only
        // after permission; findFragmentById must find it, or the writes below fail.
        setContentView(R.layout.activity_get_applications);

        SimpleScannerFragment fragment = (SimpleScannerFragment) getSupportFragmentManager().findFragmentById(R.id.server_barcode_fragment);
        // Both the fragment and its scanner view point back to this activity, so each decode
        // arrives in handleResult.
        fragment.resultHandler = this;
        fragment.scannerView.setResultHandler(this);

        Button createButton = (Button) findViewById(R.id.get_apps_manual);
        View.OnClickListener listener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(GetApplicationsQRActivity.this, GetApplicationsManualActivity.class), 101);
                    }
                };
        createButton.setOnClickListener(listener);
    }
}
