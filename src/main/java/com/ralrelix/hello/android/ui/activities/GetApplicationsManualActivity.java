/*
 * Screen for typing the server key by hand: an ApiKeyEditorListener is attached to the key field's
 * editor actions, and the soft keyboard is requested as the window opens.
 */
package com.ralrelix.hello.android.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import app.login.callbacks.ApiKeyEditorListener;

import com.ralrelix.hello.android.R;

/**
 * Manual server key entry screen.
 */
public class GetApplicationsManualActivity extends Activity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_applications_manual);

        EditText serverKeyEditText = (EditText)findViewById(R.id.manual_server_entry_id);
        serverKeyEditText.setOnEditorActionListener(new ApiKeyEditorListener(this, serverKeyEditText));

        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gets focus, so the user
        // can type without first tapping the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
