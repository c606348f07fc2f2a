/*
 * Makes the custom-message field's cursor visible when that same field is clicked;
 * CustomMessageFocusListener hides it again once focus leaves.
 */
package app.fragments;

import android.view.View;
import android.widget.EditText;

public class CustomMessageClickListener implements View.OnClickListener
{
    public final EditText editText;
    
    public CustomMessageClickListener(final SettingsFragment settingsFragment, final EditText editText) {
        this.editText = editText;
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == this.editText.getId()) {
            this.editText.setCursorVisible(true);
        }
    }
}
