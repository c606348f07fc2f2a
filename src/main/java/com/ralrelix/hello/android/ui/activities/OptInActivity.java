package com.ralrelix.hello.android.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import app.login.callbacks.OptInDoneClickListener;
import app.login.callbacks.OptInStartClickListener;

import com.ralrelix.hello.android.R;

/**
 * Last onboarding screen: start place monitoring now, or go on to the app with it off.
 */
public class OptInActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opt_in);

        findViewById(R.id.opt_in_start).setOnClickListener(new OptInStartClickListener(this));
        findViewById(R.id.opt_in_done).setOnClickListener(new OptInDoneClickListener(this));
    }
}
