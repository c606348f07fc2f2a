/*
 * Covers the paths from a fresh install to a set-up app: email sign-in with one or several
 * organizations or a wrong password, scanning a server key as a QR code, creating a beacon place
 * with its communication, opting in so the SDK registers, and a returning user. Each test starts
 * StandInServer, points ApiClient and LoginActivity at it and adds the organization Acme with key
 * server-key-1. Tests then add users, applications or beacons and read back what the server
 * recorded and which keys settings hold. Requests finish off the main thread, so results are
 * awaited with waitFor.
 */
package com.ralrelix.hello.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import app.beacon.ApiClient;
import app.beacon.AppContext;
import app.location.AppStart;
import app.storage.SettingsStore;
import app.store.ConfigStore;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralrelix.hello.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.ManagerEndpoints;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    StandInServer server;
    /**
     * Shared organization; tests read its applications, beacons, places and communications lists
     * to see what the app created on the server.
     */
    ManagerEndpoints.Organization acme;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ApiClient.managerUrl = server.baseUrl();
        LoginActivity.signInUrl = server.baseUrl();
        acme = server.manager.addOrganization("Acme", "server-key-1");
    }

    /**
     * AppContext outlives a test (it is kept per process, and Robolectric keeps the statics), so
     * the next test's Application must not find this test's keys.
     */
    @After
    public void tearDown() {
        server.close();
        // commit writes synchronously, so the clear is finished before the next test starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().clear().commit();
    }

    /** Idles the main looper while the app's requests run, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s; idle only runs tasks already due and does not
        // advance the looper clock.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns null while the key was never saved, which the tests treat as not signed in yet.
     */
    static String setting(String key) {
        return SettingsStore.getSetting(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Each call removes and returns the oldest intent the Application started, or null when none
     * is left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds a new LoginActivity, fills in the email and password and taps sign-in; the caller
     * awaits the outcome of the request.
     */
    static LoginActivity signIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        return login;
    }

    @Test
    public void newUserWithOneOrganizationSignsInAndGetsTheAppKeys() throws Exception {
        server.manager.addUser("ann@example.com", "secret", acme);
        LoginActivity login = signIn("ann@example.com", "secret");

        // The app key appears once an application was created in Acme; the activity finishes after
        // that, so both are awaited in turn.
        waitFor(() -> setting("appApiKey") != null);
        waitFor(login::isFinishing);
        JsonObject created = acme.applications.get(0);
        // The created application is identified by the app's package name, and its issued key
        // becomes appApiKey.
        assertEquals("com.ralrelix.hello.android", created.get("identifier").getAsString());
        assertEquals(created.get("api_key").getAsString(), setting("appApiKey"));
        assertEquals("server-key-1", setting("serverApiKey"));
        // A new user goes on to CreateBeaconPlaceActivity.
        assertEquals(CreateBeaconPlaceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aUserWithSeveralOrganizationsPicksOne() throws Exception {
        ManagerEndpoints.Organization other = server.manager.addOrganization("Other", "server-key-2");
        server.manager.addUser("ann@example.com", "secret", acme, other);
        LoginActivity login = signIn("ann@example.com", "secret");

        // With several organizations, sign-in shows a list in the session fragment instead of
        // finishing.
        waitFor(() -> login.session.getView() != null);
        ListView list = login.session.getView().findViewById(R.id.organizations_list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        // Position 1 is Other, so server-key-2 and the key of the application created in Other are
        // saved.
        shadowOf(list).performItemClick(1);

        waitFor(() -> setting("appApiKey") != null);
        assertEquals("server-key-2", setting("serverApiKey"));
        assertEquals(other.applications.get(0).get("api_key").getAsString(), setting("appApiKey"));
    }

    @Test
    public void signInWithAWrongPasswordGetsNoKeys() throws Exception {
        server.manager.addUser("ann@example.com", "secret", acme);
        LoginActivity login = signIn("ann@example.com", "wrong");

        // The progress dialog closes when sign-in fails; no key is saved and no application is
        // created.
        waitFor(() -> !login.progressDialog.isShowing());
        assertNull(setting("serverApiKey"));
        assertTrue(acme.applications.isEmpty());
    }

    @Test
    public void aNewUserWhoOptsInGetsTheSdkRegisteredWithTheIssuedKey() throws Exception {
        // Keeps the ConfigStore of an AppStart built with the server so the test can wait on
        // isRegistered.
        ConfigStore store = new AppStart(server).store;
        AppContext.instance = new AppContext(RuntimeEnvironment.getApplication());
        // Grants the Bluetooth scan permission before AppActivity starts the SDK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        server.manager.addUser("ann@example.com", "secret", acme);
        signIn("ann@example.com", "secret");
        waitFor(() -> setting("appApiKey") != null);

        OptInActivity optIn = Robolectric.buildActivity(OptInActivity.class).setup().get();
        optIn.findViewById(R.id.opt_in_start).performClick();
        // Opt-in starts AppActivity; building it from that intent leads to registration with the
        // issued key.
        Robolectric.buildActivity(AppActivity.class, shadowOf(optIn).getNextStartedActivity()).setup();
        waitFor(store::isRegistered);
    }

    GetApplicationsQRActivity scanner() {
        // The camera permission is granted before the scanner is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(GetApplicationsQRActivity.class).setup().get();
    }

    @Test
    public void aWrongServerKeyIsReportedAndTheScanStartsAgain() throws Exception {
        GetApplicationsQRActivity scanner = scanner();
        // Hands the scanner a decoded QR result as if the camera had read it; its text is the
        // scanned server key.
        scanner.handleResult(new Result("no-such-key", null, null, BarcodeFormat.QR_CODE));

        // A progress dialog shows while the key is checked, so waiting ends only at a later dialog
        // that is not a progress dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid API key", shadowOf(dialog).getTitle().toString());
        // Dismissing the error finishes the scanner with RESULT_OK but no serverApiKey extra.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertNull(shadowOf(scanner).getResultIntent().getStringExtra("serverApiKey"));
    }

    @Test
    public void aScannedKeyFindsTheApp() throws Exception {
        // Its identifier is this app's package name, so the lookup by scanned key finds it and
        // yields app-key-42.
        JsonObject app = new JsonObject();
        app.addProperty("id", "42");
        app.addProperty("name", "Hello Gimbal App");
        app.addProperty("identifier", "com.ralrelix.hello.android");
        app.addProperty("api_key", "app-key-42");
        acme.applications.add(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Choosing the server-key path starts CreateApplicationActivity, whose next button asks
        // for a scan result.
        login.findViewById(R.id.login_server_key).performClick();
        CreateApplicationActivity create = Robolectric.buildActivity(CreateApplicationActivity.class, nextStarted()).setup().get();
        create.findViewById(R.id.gimbal_welcome_next).performClick();
        // Kept so the scanner's result can be handed back as the reply to this request.
        Intent scan = shadowOf(create).getNextStartedActivityForResult().intent;

        GetApplicationsQRActivity scanner = scanner();
        scanner.handleResult(new Result("server-key-1", null, null, BarcodeFormat.QR_CODE));
        waitFor(scanner::isFinishing);
        // Delivers the scanner's result code and data to CreateApplicationActivity as the system
        // would.
        shadowOf(create).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // the keys are saved on the request's thread before the screens finish
        waitFor(create::isFinishing);
        assertEquals("app-key-42", setting("appApiKey"));
        assertEquals("server-key-1", setting("serverApiKey"));
        // The earlier LoginActivity finishes too once the keys are saved.
        assertTrue(login.isFinishing());
        assertEquals(CreateBeaconPlaceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnknownBeaconGetsABeaconAPlaceAndACommunication() throws Exception {
        // Only the server key is stored; the beacon, place and communication are created under
        // Acme.
        SettingsStore.putSetting(RuntimeEnvironment.getApplication(), "serverApiKey", "server-key-1");
        CreateBeaconPlaceActivity beacon = Robolectric.buildActivity(CreateBeaconPlaceActivity.class).setup().get();
        beacon.findViewById(R.id.beacon_activate).performClick();
        Intent scan = shadowOf(beacon).getNextStartedActivityForResult().intent;
        assertEquals(GetBeaconIdQRActivity.class.getName(), scan.getComponent().getClassName());
        // Replies to the beacon scan with factory id FACT-1.
        shadowOf(beacon).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("factId", "FACT-1"));

        waitFor(beacon::isFinishing);
        assertEquals(OptInActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server records link up: the beacon carries FACT-1, the place lists that beacon, and
        // a published communication with a notification is triggered by that place.
        String beaconId = acme.beacons.get(0).get("id").getAsString();
        assertEquals("FACT-1", acme.beacons.get(0).get("factory_id").getAsString());
        JsonObject place = acme.places.get(0);
        assertEquals(beaconId, place.getAsJsonArray("beacons").get(0).getAsJsonObject().get("id").getAsString());
        JsonObject communication = acme.communications.get(0);
        assertEquals(place.get("id").getAsString(),
                communication.getAsJsonObject("geofence_trigger").getAsJsonArray("places").get(0).getAsString());
        assertTrue(communication.has("notification"));
        assertTrue(communication.get("published").getAsBoolean());
    }

    @Test
    public void aReturningUserLandsInAppActivity() {
        SettingsStore.putSetting(RuntimeEnvironment.getApplication(), "serverApiKey", "server-key-1");
        SettingsStore.putSetting(RuntimeEnvironment.getApplication(), "appApiKey", "app-key-1");
        // With both keys stored, LoginActivity finishes during setup and opens AppActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(login.isFinishing());
        assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
