/*
 * Checks that the diagnostic dialog appears when an activity starts while the clipboard holds the
 * configured diagnostics key, that its negative button copies a report beginning with the stored
 * API key, and that the dialog neither appears a second time nor appears for other clipboard text.
 * setUp rebuilds the AppComponents and DiagnosticManager singletons before each test, so every
 * test starts with the key "diag-42" and the API key "app-key-1".
 */
package app.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import app.AppComponents;

import com.ralrelix.protocol.ApplicationConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticManagerTest {
    Application app;
    ClipboardManager clipboard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing the static instance before initialize gives each test a freshly built component
        // graph instead of one left over from an earlier test.
        AppComponents.instance = null;
        AppComponents.initialize(app);
        ApplicationConfiguration configuration = new ApplicationConfiguration();
        configuration.setDiagnosticsKey("diag-42");
        AppComponents.getInstance().getClientConfig().setConfiguration(configuration);
        AppComponents.getInstance().getConfigStore().put("Api_Key", "app-key-1");
        // DiagnosticManager is reset and initialized last, so it is created only after the
        // diagnostics key and API key are in place.
        DiagnosticManager.instance = null;
        DiagnosticManager.initialize(app);
    }

    @Test
    public void theKeyOnTheClipboardShowsTheDiagnosticsOnceAndTheyCanBeCopied() {
        clipboard.setPrimaryClip(ClipData.newPlainText("", "diag-42"));
        Robolectric.buildActivity(Activity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Gimbal Diagnostic", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work posted by the click, so the clipboard check below
        // sees the copied report.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("API key: app-key-1\n"));
        // Resetting the recorded dialog makes the null check below reflect only what the second
        // activity start shows.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anotherClipboardTextShowsNothing() {
        clipboard.setPrimaryClip(ClipData.newPlainText("", "something else"));
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
