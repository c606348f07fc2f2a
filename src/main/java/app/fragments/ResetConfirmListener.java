/*
 * Clears all app data through SupportUtils.clearAppData when the Reset dialog is confirmed,
 * without first saving any state for restoreRefreshState to bring back.
 */
package app.fragments;

import android.content.DialogInterface;

import app.context.SupportUtils;

public class ResetConfirmListener implements DialogInterface.OnClickListener
{
    public final SettingsFragment fragment;
    
    public ResetConfirmListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        SupportUtils.clearAppData(this.fragment.getContext());
    }
}
