/*
 * createIntent stores the event as a Serializable extra under "event", and onCreate reads that
 * same key back and copies the title, description and communication URL into the layout's text
 * views.
 */
package com.ralrelix.hello.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.GimbalEvent;

/**
 * Shows one communication: its title, description and URL.
 */
public class NotificationActivity extends Activity {

    public static Intent createIntent(Context context, GimbalEvent event) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("event", event);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // Without an event the screen stays empty.
        GimbalEvent event = (GimbalEvent) getIntent().getSerializableExtra("event");
        // The event's type, date and dwell travel with it but are not displayed here.
        if (event != null) {
            ((TextView) findViewById(R.id.notification_title)).setText(event.getTitle());
            ((TextView) findViewById(R.id.notification_description)).setText(event.getDescription());
            ((TextView) findViewById(R.id.notification_url)).setText(event.getCommUrl());
        }
    }
}
