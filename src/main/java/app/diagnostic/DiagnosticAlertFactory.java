/*
 * Builds the cancelable diagnostic alert and handles its buttons. createDialog shows the text as
 * the message and wires one DialogAdapter to both buttons and to cancel. The negative button
 * copies the manager's diagnostic text to the clipboard, the positive one opens a mail composer
 * with that text and then clears the clipboard, and cancel only logs.
 */
package app.diagnostic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;

public class DiagnosticAlertFactory {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(DiagnosticAlertFactory.class);

    public static PrivateLogger getLogger() {
        return logger;
    }

    /**
     * One instance serves both buttons and cancel, telling the buttons apart by the which code.
     */
    public class DialogAdapter implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

        public final AlertActions callbacks;

        public final Context context;

        public DialogAdapter(Context context, AlertActions callbacks) {
            this.context = context;
            this.callbacks = callbacks;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            getLogger().logArgs("cancel");
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Any other which value, such as a neutral button, matches no case and does nothing.
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE: {
                    getLogger().logArgs("clipboard");
                    // This cast needs callbacks to be a DiagnosticManager.DiagnosticAlertHandler,
                    // or it throws ClassCastException; the copied text comes from the manager, not
                    // from the string the dialog was built with.
                    DiagnosticManager manager = ((DiagnosticManager.DiagnosticAlertHandler) callbacks).getManager();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService may return null, in which case nothing is copied.
                    if (clipboard != null) {
                        ClipData data = ClipData.newPlainText("Gimbal Diagnostic", manager.diagnosticText);
                        clipboard.setPrimaryClip(data);
                    }
                    break;
                }
                case DialogInterface.BUTTON_POSITIVE: {
                    getLogger().logArgs("email");
                    DiagnosticManager manager = ((DiagnosticManager.DiagnosticAlertHandler) callbacks).getManager();
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // An empty mailto: URI with ACTION_SENDTO limits the choice to email apps,
                    // while subject and body come from the extras.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Gimbal Diagnostic");
                    intent.putExtra(Intent.EXTRA_TEXT, manager.diagnosticText);
                    // only start the mail app if one can handle the intent
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    // afterwards the clipboard is overwritten with an empty clip
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData data = ClipData.newPlainText("", "");
                        clipboard.setPrimaryClip(data);
                    }
                    break;
                }
            }
        }

    }

    public AlertDialog createDialog(Activity activity, String diagnosticText, AlertActions callbacks) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        DialogAdapter adapter = new DialogAdapter(activity, callbacks);
        builder.setTitle("Gimbal Diagnostic");
        builder.setMessage(diagnosticText);
        builder.setPositiveButton("Send in Email", adapter);
        builder.setNegativeButton("Copy to Clipboard", adapter);
        // Dismissing through back or an outside touch reaches onCancel, which only logs.
        builder.setCancelable(true);
        builder.setOnCancelListener(adapter);
        return builder.create();
    }

}
