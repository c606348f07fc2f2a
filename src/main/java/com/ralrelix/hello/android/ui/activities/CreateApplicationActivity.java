/*
 * Welcome screen that gets the server key and then finds or creates this app's application entry.
 * The next button gets a QrScanClickListener. Results for request 100 come back in
 * onActivityResult, which searches the returned applications for one that matches this package's
 * identifier and display name. It then asks ApiClient either to create one or to fetch that
 * entry's key. saveKeysAndFinish stores both keys, finishes the LoginActivity instance and this
 * screen, and moves on to beacon setup.
 */
package com.ralrelix.hello.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.beacon.ApiClient;
import app.storage.SettingsStore;
import app.login.callbacks.CreateAppCallback;
import app.login.callbacks.ListAppsCallback;
import app.login.callbacks.QrScanClickListener;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.Application;

import java.util.ArrayList;

/**
 * Welcome screen.
 */
public class CreateApplicationActivity extends FragmentActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * The keys are saved before the next screen starts, because CreateBeaconPlaceActivity reads
     * serverApiKey from settings; LoginActivity.instance must be non-null when this runs.
     */
    public static void saveKeysAndFinish(CreateApplicationActivity currentActivity, String serverApiKey, String appApiKey) {
        SettingsStore.putSetting(currentActivity, "serverApiKey", serverApiKey);
        SettingsStore.putSetting(currentActivity, "appApiKey", appApiKey);
        LoginActivity.instance.finish();
        currentActivity.startActivity(CreateBeaconPlaceActivity.newIntent(currentActivity));
        currentActivity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            final String serverApiKey = data.getStringExtra("serverApiKey");
            if (serverApiKey != null) {
                // The list arrives from GetApplicationsQRActivity.returnApplications as a
                // Serializable extra; the loop below needs it to be non-null.
                ArrayList<Application> applications = (ArrayList<Application>) data.getSerializableExtra("applications");
                Application hello_application = null;
                for(Application application : applications){
                    // Both the identifier and the name must match exactly; for example, the right
                    // identifier under a different name counts as no match, and a new application
                    // is created.
                    if(application.getIdentifier().equals("com.ralrelix.hello.android") &&
                            application.getName().equals(("Hello Gimbal App"))){
                        hello_application = application;
                        break;
                    }
                }

                if(hello_application ==null) {
                    ApiClient.createApplication(this, serverApiKey, new CreateAppCallback(this, serverApiKey));
                }else{
                    ApiClient.retrieveApiKey(this, serverApiKey, hello_application.getId(),new ListAppsCallback(this, serverApiKey));
                }
            } else {
                // A null key with RESULT_OK reopens the scanner under the same request code 100,
                // so the user scans again.
                startActivityForResult(new Intent(this, GetApplicationsQRActivity.class), 100);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_app);

        QrScanClickListener onboardingButtonEventListener = new QrScanClickListener(this);
        Button nextButton = (Button) findViewById(R.id.gimbal_welcome_next);
        nextButton.setOnClickListener(onboardingButtonEventListener);
    }
}
