/*
 * Saves the custom notification text under the "customNotificationMessage" setting when the field
 * loses focus, and hides the field's cursor, pairing with the click listener that shows it.
 */
package app.fragments;

import android.view.View;
import android.widget.EditText;

import app.storage.SettingsStore;

public class CustomMessageFocusListener implements View.OnFocusChangeListener
{
    public final EditText editText;
    public final SettingsFragment settingsFragment;
    
    public CustomMessageFocusListener(final SettingsFragment settingsFragment, final EditText editText) {
        this.settingsFragment = settingsFragment;
        this.editText = editText;
    }
    
    @Override
    public void onFocusChange(final View view, final boolean b) {
        // Gaining focus does nothing, and the text is stored only when focus is lost, so edits are
        // not saved while the field keeps focus.
        if (!b) {
            SettingsStore.putSetting(this.settingsFragment.getContext(), "customNotificationMessage", this.editText.getText().toString());
            this.editText.setCursorVisible(false);
        }
    }
}
