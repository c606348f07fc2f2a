/*
 * Request code 100 is the camera permission answer and 101 the manual-entry screen, which is
 * started with 101 from both the denial path and the button. A decoded code ends this activity
 * through handleResult, while a manual entry ends it only through onActivityResult, which passes
 * the manual screen's result Intent back unchanged.
 */
package com.ralrelix.hello.android.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.ui.fragments.SimpleScannerFragment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.context.SupportUtils;

/**
 * Scans the beacon's QR code and returns its factory id as extra "factId"; without the camera, or
 * from the button, the id is typed in GetBeaconIdManualActivity, whose result is passed back.
 */
public class GetBeaconIdQRActivity extends FragmentActivity implements ZXingScannerView.ResultHandler {
    private static final int REQUEST_CAMERA_PERMISSION = 100;

    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra("factId", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 101 with RESULT_OK is forwarded; a cancelled manual entry leaves this
        // activity open with no result set.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check returns false, nothing is shown here, and the screen waits for
        // onRequestPermissionsResult under code 100.
        if (SupportUtils.ensurePermission(Manifest.permission.CAMERA, this, REQUEST_CAMERA_PERMISSION)) {
            showScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults, as when the request is interrupted, counts as a denial and
            // falls back to manual entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showScanner();
            } else {
                startActivityForResult(new Intent(this, GetBeaconIdManualActivity.class), 101);
            }
        }
    }

    public final void showScanner() {
        setContentView(R.layout.activity_get_beacon_id);

        // The fragment comes from the layout set just above, so this lookup must follow
        // setContentView; the fragment and its scanner view both get this activity as their result
        // handler.
        SimpleScannerFragment fragment = (SimpleScannerFragment) getSupportFragmentManager().findFragmentById(R.id.beacon_barcode_fragment);
        fragment.resultHandler = this;
        fragment.scannerView.setResultHandler(this);

        Button manualButton = (Button) findViewById(R.id.get_beacon_manual);
        manualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(GetBeaconIdQRActivity.this, GetBeaconIdManualActivity.class), 101);
            }
        });
    }
}
