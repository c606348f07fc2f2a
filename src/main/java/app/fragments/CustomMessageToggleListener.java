/*
 * Keeps the "isUseCustomMessage" flag in step with the custom-message switch. When the switch is
 * on, the text field and its warning are shown; when it is off, both are removed from the layout.
 */
package app.fragments;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.storage.SettingsStore;

public class CustomMessageToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final EditText editText;
    public final SettingsFragment settingsFragment;
    public final TextView warningView;
    
    public CustomMessageToggleListener(final SettingsFragment settingsFragment, final EditText editText, final TextView warningView) {
        this.settingsFragment = settingsFragment;
        this.editText = editText;
        this.warningView = warningView;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, matching what SettingsFragment applies
        // when it first reads the flag, so the screen looks the same after a restart.
        if (b) {
            SettingsStore.putFlag(this.settingsFragment.getContext(), "isUseCustomMessage", true);
            this.editText.setVisibility(0);
            this.warningView.setVisibility(0);
            return;
        }
        SettingsStore.putFlag(this.settingsFragment.getContext(), "isUseCustomMessage", false);
        this.editText.setVisibility(8);
        this.warningView.setVisibility(8);
    }
}
