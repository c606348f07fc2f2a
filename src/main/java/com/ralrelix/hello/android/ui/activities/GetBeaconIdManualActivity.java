/*
 * Shows the manual-entry layout and passes its id field, together with this activity, to
 * BeaconIdEditorListener, which handles that field's editor actions.
 */
package com.ralrelix.hello.android.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import app.login.callbacks.BeaconIdEditorListener;

import com.ralrelix.hello.android.R;

/**
 * Manual beacon id entry screen.
 */
public class GetBeaconIdManualActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_beacon_id_manual);

        EditText beaconIdEditText = (EditText) findViewById(R.id.manual_beacon_entry_id);
        beaconIdEditText.setOnEditorActionListener(new BeaconIdEditorListener(this, beaconIdEditText));

        // Asks for the soft keyboard to be visible when the window takes focus, so the id can be
        // typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
