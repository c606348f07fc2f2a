package app.fragments;

import android.content.Context;
import android.content.DialogInterface;

import app.storage.RefreshStateStore;
import app.storage.SettingsStore;

import app.context.a_2;

public class RefreshConfirmListener implements DialogInterface.OnClickListener
{
    public final SettingsFragment fragment;
    
    public RefreshConfirmListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (a_2.f("android.permission.WRITE_EXTERNAL_STORAGE", this.fragment.g(), 101)) {
            final Context context = this.fragment.k();
            RefreshStateStore.saveRefreshState(SettingsStore.getServerApiKey(context), SettingsStore.getApiKey(context), SettingsStore.isGimbalStarted(context));
            a_2.B(this.fragment.k());
        }
    }
}
