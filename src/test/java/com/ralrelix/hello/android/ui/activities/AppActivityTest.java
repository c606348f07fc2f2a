/*
 * Each test starts a new StandInServer, clears the app's singletons, stores both API keys and the
 * started flag, and builds AppActivity through setup. Tests then drive it through the drawer,
 * fragments, dialogs and broadcasts. Helpers share the activity: navigate opens the drawer and
 * picks a menu item, history switches to that fragment and fills its ListView, and places seeds
 * PlaceManager's registry with place 7 named Cafe so placeEvent can feed it arrivals and
 * departures. Main-thread work is advanced by hand with idle or waitFor, and tearDown closes the
 * server and clears the settings preferences.
 */
package com.ralrelix.hello.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.AppComponents;
import app.beacon.AppContext;
import app.fragments.CurrentPlacesFragment;
import app.location.CommunicationManager;
import app.location.EstablishedLocationsManager;
import app.location.PlaceManager;
import app.place.event.GeofenceEvent;
import app.sdk.internal.SdkManager;
import app.storage.RefreshStateStore;
import app.storage.SettingsStore;
import app.store.ConfigStore;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qsl.faar.protocol.OrganizationPlace;
import com.ralrelix.hello.android.R;
import com.ralrelix.internal.protocol.RegistrationProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import location.places.fetch.ListenerRegistry;
import stubs.ManagerEndpoints;
import stubs.StandInServer;

/**
 * The app's main screens as a user with stored keys sees them, fed by the SDK: place events given
 * to PlaceManager's registry and communications found for them on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    Application app;
    StandInServer server;
    /**
     * Kept so tests can drive later lifecycle steps, such as pause, stop, restart and destroy, on
     * the same activity.
     */
    ActivityController<AppActivity> controller;
    AppActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Cleared so no instance left over from an earlier test in the same process is reused with
        // this test's Application.
        AppComponents.instance = null;
        SdkManager.instance = null;
        PlaceManager.instance = null;
        CommunicationManager.instance = null;
        EstablishedLocationsManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        // These same keys are expected back after the refresh-and-restart test wipes the settings.
        SettingsStore.putSetting(app, "serverApiKey", "server-key-1");
        SettingsStore.putSetting(app, "appApiKey", "app-key-1");
        // Monitoring on, but without the location permission the SDK is not started here.
        SettingsStore.putFlag(app, "isGimbalStarted", true);
        // Set before the activity is built so the app works with this test's Application.
        AppContext.instance = new AppContext(app);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Lets work that setup posted, such as showing the first fragment after its delay, run
        // before any test body.
        idle();
    }

    @After
    public void tearDown() {
        server.close();
        // commit writes synchronously, so the clear is finished before the next test reads these
        // preferences.
        app.getSharedPreferences("settings", 0).edit().clear().commit();
    }

    /** Runs what is due on the main thread, including showFragment's 300 ms delay. */
    static void idle() {
        // idleFor also advances the looper clock by 300 ms, so tasks posted with a longer delay
        // stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s of wall time, so background
        // threads can post their results to the main thread; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opens the drawer, fires the menu item as a tap would, runs the delayed fragment change, and
     * checks that the selection closed the drawer.
     */
    void navigate(int item) {
        activity.drawerLayout.openDrawer(GravityCompat.START);
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    ListView history() {
        navigate(R.id.nav_history);
        // The history fragment's root view is itself the ListView.
        ListView rows = (ListView) activity.historyFragment.getView();
        // Robolectric creates no row views until layout; populateItems builds them so getCount and
        // getChildAt see the adapter's rows.
        shadowOf(rows).populateItems();
        return rows;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Every event is for place id 7 and uuid place-7, which places() registers as Cafe; only the
     * type and the time vary.
     */
    static GeofenceEvent placeEvent(GeofenceEvent.Type type, long time) {
        GeofenceEvent event = new GeofenceEvent();
        event.type = type;
        event.placeId = 7L;
        event.placeUuid = "place-7";
        event.geofenceUuid = "circle-7";
        event.time = time;
        return event;
    }

    /** The SDK's place registry, knowing the place "Cafe". */
    static ListenerRegistry places() {
        // Uses the registry held by the PlaceManager singleton, so the events given to it reach
        // the screens the tests then inspect.
        ListenerRegistry registry = PlaceManager.getInstance().placeStore;
        OrganizationPlace place = new OrganizationPlace();
        place.setId(7L);
        place.setName("Cafe");
        // Cached so events for id 7 resolve to the name Cafe.
        registry.placeCache.save(place);
        return registry;
    }

    @Test
    public void theDrawerOpensHistoryAndSettings() {
        // Current Places is the screen shown right after start-up.
        assertEquals("Current Places", activity.toolbar.getTitle().toString());
        navigate(R.id.nav_history);
        assertTrue(activity.historyFragment.isVisible());
        assertEquals("History", activity.toolbar.getTitle().toString());
        navigate(R.id.nav_settings);
        assertTrue(activity.settingsFragment.isVisible());
        assertEquals("Settings", activity.toolbar.getTitle().toString());
    }

    @Test
    public void aScreenChosenJustBeforeLeavingShowsOnReturnWithoutACrash() {
        activity.drawerLayout.openDrawer(GravityCompat.START);
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_history, 0);
        // The menu pick's fragment change is still pending when the activity saves its state and
        // stops; the idle then runs it after the state was saved, and the resumed activity must
        // show History.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idle();
        controller.restart().resume();
        assertTrue(activity.historyFragment.isVisible());
    }

    @Test
    public void anArrivalShowsATabAndADepartureRemovesItWithRowsInTheHistory() {
        ListenerRegistry registry = places();
        CurrentPlacesFragment current = activity.currentPlacesFragment;
        // With no visit the empty view is shown with the not-at-any-place reason.
        assertEquals(View.VISIBLE, current.noPlacesView.getVisibility());
        assertEquals(app.getString(R.string.not_at_any_place), current.noPlacesReasonText.getText().toString());

        // An arrival at time 1000 ms adds one tab named after the cached place, hides the empty
        // view and shows the name on the pager page.
        registry.onGeofenceEvent(placeEvent(GeofenceEvent.Type.ARRIVE_EVENT, 1000L));
        idle();
        assertEquals(1, current.tabLayout.getTabCount());
        assertEquals("Cafe", current.tabLayout.getTabAt(0).getText().toString());
        assertEquals(View.INVISIBLE, current.noPlacesView.getVisibility());
        assertEquals("Cafe", ((TextView) current.viewPager.findViewById(R.id.place_name)).getText().toString());

        // The departure comes 5 × 60,000 ms after the arrival, so the visit lasted 5 minutes.
        registry.onGeofenceEvent(placeEvent(GeofenceEvent.Type.DEPART_EVENT, 1000L + 5 * 60_000L));
        idle();
        assertEquals(0, current.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, current.noPlacesView.getVisibility());

        ListView rows = history();
        // Two history rows: row 0 is the departure, whose date ends with the dwell "[ 5mins ]",
        // and row 1 is the arrival, whose date has no bracketed dwell.
        assertEquals(2, rows.getCount());
        View exit = rows.getChildAt(0);
        assertEquals("Cafe", text(exit, R.id.history_title));
        assertTrue(text(exit, R.id.history_date).endsWith("[ 5mins ]"));
        assertFalse(text(rows.getChildAt(1), R.id.history_date).contains("["));
    }

    @Test
    public void aCommunicationPostsANotificationAndOpensNotificationActivityWithItsText() throws Exception {
        // With custom messages on, #(CUSTOM) in the title and description is replaced by this
        // message: "Welcome #(CUSTOM)" becomes "Welcome Ann".
        SettingsStore.putFlag(app, "isUseCustomMessage", true);
        SettingsStore.putSetting(app, "customNotificationMessage", "Ann");
        // The organization uses the server key stored in setUp.
        ManagerEndpoints.Organization acme = server.manager.addOrganization("Acme", "server-key-1");
        // A published communication triggered while "at" place 7 and carrying the notification
        // title, description and URL.
        JsonObject communication = new JsonObject();
        communication.addProperty("id", "c1");
        communication.addProperty("published", true);
        JsonObject trigger = new JsonObject();
        trigger.addProperty("event_type", "at");
        JsonArray triggerPlaces = new JsonArray();
        triggerPlaces.add("7");
        trigger.add("places", triggerPlaces);
        communication.add("geofence_trigger", trigger);
        JsonObject notification = new JsonObject();
        notification.addProperty("title", "Welcome #(CUSTOM)");
        notification.addProperty("description", "Coffee for #(CUSTOM)");
        notification.addProperty("url", "https://example.org/coffee");
        communication.add("notification", notification);
        acme.communications.add(communication);
        // Listed on the content side of the server as well as on the manager side.
        server.content.organizations.add(acme);
        // The SDK as registered and started: communications on, searched on the stand-in.
        ConfigStore store = AppComponents.getInstance().getConfigStore();
        RegistrationProperties registration = new RegistrationProperties();
        registration.setUserId("user-1");
        store.setRegistrationProperties(registration);
        store.setCommunicateEnabled(true);
        store.put("Communicate_Search_Base_Url", server.baseUrl());

        // The event is raised on another thread; waitFor keeps idling the main looper while the
        // test waits for the one notification.
        new Thread(() -> places().onGeofenceEvent(placeEvent(GeofenceEvent.Type.ARRIVE_EVENT, 1000L))).start();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);

        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // Posted on the visit channel, with the token replaced in both the title and the text.
        assertEquals("visit_channel_id", posted.getChannelId());
        assertEquals("Welcome Ann", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Coffee for Ann", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The app also starts NotificationActivity itself; that intent is built into a screen to
        // check the three fields it shows.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, opened).setup().get();
        assertEquals("Welcome Ann", text(screen.getWindow().getDecorView(), R.id.notification_title));
        assertEquals("Coffee for Ann", text(screen.getWindow().getDecorView(), R.id.notification_description));
        assertEquals("https://example.org/coffee", text(screen.getWindow().getDecorView(), R.id.notification_url));

        // The communication also becomes history row 0, and tapping that row opens
        // NotificationActivity again from AppActivity.
        ListView rows = history();
        assertEquals("Welcome Ann", text(rows.getChildAt(0), R.id.history_title));
        shadowOf(rows).performItemClick(0);
        Intent fromHistory = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), fromHistory.getComponent().getClassName());
    }

    @Test
    public void itStopsWithNotificationActivityOverItAndHearsNoMoreCommunications() {
        // Drops intents started earlier so the next read sees only what this broadcast starts.
        shadowOf(app).clearNextStartedActivities();
        // While AppActivity is alive, this broadcast opens NotificationActivity.
        app.sendBroadcast(new Intent("communicationsReceivedEvent"));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(NotificationActivity.class, opened).setup();

        // Once AppActivity is destroyed the same broadcast must start nothing, even with
        // NotificationActivity built on top of it.
        controller.pause().stop().destroy();
        app.sendBroadcast(new Intent("communicationsReceivedEvent"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refreshPlacesThenARestartLandsInAppActivityWithTheKeysAndMonitoring() {
        // Grants write access to external storage, where RefreshStateStore keeps its state file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // RefreshStateStore keeps the external storage folder of the test that first loaded it.
        RefreshStateStore.stateFile.getParentFile().mkdirs();
        navigate(R.id.nav_settings);
        activity.settingsFragment.getView().findViewById(R.id.settings_refresh_places).performClick();
        // Confirming the refresh dialog ends with the app's user data cleared, which the shadow
        // ActivityManager records.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());

        // The device clears the data and ends the process; the user starts the app again.
        app.getSharedPreferences("settings", 0).edit().clear().commit();
        // Reruns the Application's start-up on the same instance, as a new process would.
        app.onCreate();
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // LoginActivity finishes at once and opens AppActivity because start-up brought back both
        // keys and the started flag; the refresh state file is deleted afterwards.
        assertTrue(login.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("server-key-1", SettingsStore.getServerApiKey(app));
        assertEquals("app-key-1", SettingsStore.getApiKey(app));
        assertTrue(SettingsStore.isGimbalStarted(app));
        assertFalse(RefreshStateStore.stateFile.exists());
    }

    @Test
    public void resetAsksForConfirmationBeforeClearingTheAppData() {
        navigate(R.id.nav_settings);
        activity.settingsFragment.getView().findViewById(R.id.settings_reset).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Before confirming, only the dialog is shown and the data is untouched.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Resetting will cause"));
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertFalse(shadowOf(activityManager).isApplicationUserDataCleared());

        // Only the positive button goes on to clear the data.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());
    }
}
