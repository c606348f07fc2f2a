/*
 * Opens a Reset confirmation dialog via SettingsFragment.showConfirmDialog. Choosing Reset runs
 * ResetConfirmListener, which clears app data, while Cancel does nothing.
 */
package app.fragments;

import android.view.View;

public class ResetClickListener implements View.OnClickListener
{
    public final SettingsFragment fragment;
    
    public ResetClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.showConfirmDialog("Reset", "Resetting will cause this application to shut down. Please restart it once it's reset.", new ResetConfirmListener(this.fragment));
    }
}
