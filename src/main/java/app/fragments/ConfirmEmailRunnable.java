package app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

import b.n.c.a0;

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
        new AlertDialog.Builder(this.fragment.g()).setTitle(this.fragment.C(R.string.app_name)).setMessage(this.fragment.C(R.string.please_check_email)).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Remove the login activity's fragment once the user acknowledges
                final LoginActivity activity = (LoginActivity)ConfirmEmailRunnable.this.fragment.g();
                final a0 manager = activity.q();
                final b.n.c.a_2 transaction = new b.n.c.a_2(manager);
                transaction.p(activity.loginFragment);
                transaction.c();
            }
        }).create().show();
    }
}
