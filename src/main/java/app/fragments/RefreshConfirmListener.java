/*
 * Runs when a refresh is confirmed and acts only if the storage-write permission check passes. It
 * first saves both API keys and the "isGimbalStarted" flag to the refresh-state file, then clears
 * the app's data.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;

import app.storage.RefreshStateStore;
import app.storage.SettingsStore;

import app.context.SupportUtils;

public class RefreshConfirmListener implements DialogInterface.OnClickListener
{
    public final SettingsFragment fragment;
    
    public RefreshConfirmListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (SupportUtils.ensurePermission("android.permission.WRITE_EXTERNAL_STORAGE", this.fragment.getActivity(), 101)) {
            final Context context = this.fragment.getContext();
            // Saving comes first, so the keys and flag are read from settings before clearAppData
            // runs; RefreshStateStore.restoreRefreshState can later copy them back.
            RefreshStateStore.saveRefreshState(SettingsStore.getServerApiKey(context), SettingsStore.getApiKey(context), SettingsStore.isGimbalStarted(context));
            SupportUtils.clearAppData(this.fragment.getContext());
        }
    }
}
