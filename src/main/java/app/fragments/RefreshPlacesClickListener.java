/*
 * Opens a Refresh confirmation dialog through SettingsFragment.showConfirmDialog. Its positive
 * button hands off to RefreshConfirmListener, and Cancel closes the dialog with no action.
 */
package app.fragments;

import android.view.View;

public class RefreshPlacesClickListener implements View.OnClickListener
{
    public final SettingsFragment fragment;
    
    public RefreshPlacesClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.showConfirmDialog("Refresh", "Refreshing places will cause this application to shut down. Please restart it once it's refreshed.", new RefreshConfirmListener(this.fragment));
    }
}
