/*
 * Shows a dialog titled with the app name that asks the user to check their e-mail. When OK is
 * pressed, it removes the hosting login activity's loginFragment in a new fragment transaction.
 * RegisterFragment posts this runnable to the UI thread when its web view reaches the registration
 * confirmation path.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.ui.activities.LoginActivity;

public class ConfirmEmailRunnable implements Runnable
{
    public final RegisterFragment fragment;
    
    public ConfirmEmailRunnable(final RegisterFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        // Both the dialog context and the later cast come from getActivity, so run expects the
        // fragment to still be attached to an activity.
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(this.fragment.getString(R.string.app_name)).setMessage(this.fragment.getString(R.string.please_check_email)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Remove the login activity's fragment once the user acknowledges
                final LoginActivity activity = (LoginActivity)ConfirmEmailRunnable.this.fragment.getActivity();
                // The cast requires the host activity to be a LoginActivity; any other host throws
                // ClassCastException here.
                final FragmentManager manager = activity.getSupportFragmentManager();
                final FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(activity.loginFragment);
                transaction.commit();
            }
        }).create().show();
    }
}
