/*
 * Main screen after setup: a drawer-driven host that swaps the current-places, history and
 * settings fragments into one frame and sets the toolbar title to match. On creation, if an app
 * API key is stored, it starts the shared AppContext and refreshes the places tracker. If
 * monitoring was left on, it starts the SDK services when location permission (plus Bluetooth scan
 * from Android 12) is held, and requests it otherwise. The permission callback then starts the
 * services, or for request 101 saves the keys and monitoring flag and clears the app's user data;
 * HelloGimbalApplication restores them at the next start. Between onStart and onStop, a receiver
 * turns each communication broadcast into a NotificationActivity.
 */
package com.ralrelix.hello.android.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.beacon.AppContext;
import app.storage.RefreshStateStore;
import app.storage.SettingsStore;
import app.login.callbacks.AppNavigationListener;
import app.fragments.CurrentPlacesFragment;
import app.fragments.HistoryFragment;
import app.fragments.SettingsFragment;
import app.location.SdkShutdown;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.GimbalEvent;
import com.google.android.material.navigation.NavigationView;

import app.context.SupportUtils;

/**
 * Manages the CurrentPlacesFragment and the HistoryFragment.
 */
public class AppActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Each is created once per activity instance; showFragment compares against these fields by
     * identity to pick the toolbar title, so passing any other instance leaves the title
     * unchanged.
     */
    public final CurrentPlacesFragment currentPlacesFragment = new CurrentPlacesFragment();
    public final HistoryFragment historyFragment = new HistoryFragment();
    public final SettingsFragment settingsFragment = new SettingsFragment();

    /**
     * Created afresh in each onStart and unregistered in onStop, so it stays null until the first
     * onStart.
     */
    public CommunicationsReceiver receiver;

    public DrawerLayout drawerLayout;

    /**
     * Assigned in onCreate before the first showFragment call; the delayed task in showFragment
     * writes its title, so it must be set by the time that task runs.
     */
    public Toolbar toolbar;

    /** Indicate that we should register for bluetooth scanning permission. */
    private static final int REQUEST_BT_SCAN_PERMISSION = 100;

    /** Indicate that we should register for external storage permission. */
    private static final int REQUEST_STORAGE_PERMISSION = 102;

    /**
     * Plain explicit intent with no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AppActivity.class);
    }

    /**
     * Replaces the content of {@code containerId} with the specified fragment after a short delay
     * and sets the matching toolbar title.
     */
    public final void showFragment(final Fragment fragment, final int containerId) {
        // new Handler() binds to the calling thread's Looper, so showFragment must be called on a
        // thread that has one, normally the main thread, where the transaction then runs.
        final Handler handler = new Handler();
        // In milliseconds: the swap and the title change happen 300 ms after the call, not at
        // once.
        int delay = 300;
        handler.postDelayed(new Runnable() {
                                public void run() {
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(containerId, fragment);
                                    // The activity may have saved its state or gone within
                                    // the delay; committing then must not crash it.
                                    transaction.commitAllowingStateLoss();
                                    // Identity checks: for example, passing historyFragment sets
                                    // "History", while an unrecognized fragment is still shown but
                                    // keeps the previous title.
                                    if(fragment == currentPlacesFragment){
                                        toolbar.setTitle("Current Places");
                                    }else if(fragment== historyFragment){
                                        toolbar.setTitle("History");
                                    }else if(fragment == settingsFragment){
                                        toolbar.setTitle(getString(R.string.settings));
                                    }
                                }
                            }, delay);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        // Tracking below starts only when an app key is stored; when it is null, only a warning is
        // logged, and the toolbar, drawer and fragment are still set up.
        String appApiKey = SettingsStore.getSetting(this, "appApiKey");

        if (appApiKey != null) {
            AppContext context = AppContext.getInstance();
            context.start();
            // refreshPlaces runs only when start() has left a tracker in place.
            if (context.currentPlacesTracker != null) {
                context.currentPlacesTracker.refreshPlaces();
            }
            // Services restart only if monitoring was recorded as started; otherwise no permission
            // is requested at this point.
            if (SettingsStore.isGimbalStarted(this)) {
                // From Android 12 (API 31, S), both fine location and Bluetooth scan must be
                // granted; below it, fine location alone is enough, because BLUETOOTH_SCAN does
                // not exist there.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)== PackageManager.PERMISSION_GRANTED){
                    SdkShutdown.startServices();
                }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED){
                    SdkShutdown.startServices();
                }else{
                    // Ask for location (and, from Android 12 on, Bluetooth scan) permission
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                        // Both permissions share request code 100; onRequestPermissionsResult
                        // checks only grantResults[0], the location result, before it starts the
                        // services.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN},
                                REQUEST_BT_SCAN_PERMISSION);
                    }else{
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_BT_SCAN_PERMISSION);
                    }
                }
            }
        } else {
            Log.w("AppActivity", "Don't have an API key?");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Current Places");
        Drawable back = toolbar.getBackground();
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frame);


        setSupportActionBar(toolbar);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new AppNavigationListener(this));

        drawerLayout  = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState after registering
        // the toggle makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Queued with the 300 ms delay, so the frame stays empty for that time even though the
        // title was already set above.
        showFragment(currentPlacesFragment, R.id.frame);

        onNewIntent(getIntent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only codes 100 and 101 are handled; any other request code is ignored.
        boolean granted;
        switch (requestCode) {
            case REQUEST_BT_SCAN_PERMISSION:
                // Only the first result is checked, which is fine location in both request arrays;
                // on denial nothing starts and no new request is made.
                granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if(granted){
                    SdkShutdown.startServices();
                    // Request permission for external storage before moving further
                    SupportUtils.ensurePermission(Manifest.permission.READ_EXTERNAL_STORAGE, this, REQUEST_STORAGE_PERMISSION);
                }
                break;
            // No request in this class uses 101; the grant decides only whether the keys are
            // saved, and user data is cleared either way.
            case 101:
                granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if(granted){
                    // The server key, app key and started flag are saved before the wipe so that
                    // HelloGimbalApplication.onCreate can restore them on the next launch.
                    RefreshStateStore.saveRefreshState(SettingsStore.getSetting(this, "serverApiKey"),
                            SettingsStore.getSetting(this, "appApiKey"),
                            SettingsStore.isGimbalStarted(this));
                }
                // before clearing data send across keys
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                 // Wipes this app's data, including the settings read just above, and ends the
                 // app's process.
                 activityManager.clearApplicationUserData();
                break;
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // A new receiver on each start, paired with unregisterReceiver in onStop, so broadcasts
        // reach it only while the activity is started.
        receiver = new CommunicationsReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("communicationsReceivedEvent");
        // The action string must match exactly what the sender broadcasts.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onStop(){
        super.onStop();
        unregisterReceiver(receiver);
    }

    /**
     * Broadcast Receiver class that starts the NotificationActivity for each received
     * communication event.
     */
    public class CommunicationsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a serializable GimbalEvent under "commEvent"; a missing extra yields null,
            // which is passed on unchanged.
            GimbalEvent commEvent = (GimbalEvent)intent.getSerializableExtra("commEvent");
            // Uses the outer activity as the context, so one NotificationActivity launch is made
            // for each broadcast received, with no de-duplication.
            startActivity(NotificationActivity.createIntent(AppActivity.this, commEvent));
        }
    }
}
