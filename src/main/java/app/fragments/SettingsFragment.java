/*
 * Builds the settings screen from fragment_settings. It holds a switch for the "isGimbalStarted"
 * flag, a custom notification switch with its text field and warning, and refresh and reset
 * buttons. Each control's starting state is read from SettingsStore before its listener is
 * attached. The listener classes call back into this fragment for a context, an activity or a
 * confirmation dialog.
 */
package app.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.storage.SettingsStore;

import androidx.fragment.app.Fragment;

import com.ralrelix.hello.android.R;

public class SettingsFragment extends Fragment
{
    // Confirmation dialog whose positive button runs the given listener
    public final void showConfirmDialog(final String s, final String message, final DialogInterface.OnClickListener dialogInterfaceOnClickListener) {
        // The first argument is the positive button's label, and no title is set; passing null as
        // the Cancel listener lets that button simply dismiss the dialog.
        new AlertDialog.Builder(this.getContext()).setMessage(message).setPositiveButton(s, dialogInterfaceOnClickListener).setNegativeButton("Cancel", null).show();
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
        final Switch switch1 = (Switch)inflate.findViewById(R.id.settings_gimbal_start);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // fire GimbalToggleListener and rewrite the flag.
        switch1.setChecked(SettingsStore.isGimbalStarted(this.getContext()));
        switch1.setOnCheckedChangeListener(new GimbalToggleListener(this));
        final TextView warningView = (TextView)inflate.findViewById(R.id.custom_message_warning);
        final EditText editText = (EditText)inflate.findViewById(R.id.custom_message);
        // The field and warning start visible only when the flag is set; otherwise GONE (8) keeps
        // them out of the layout until CustomMessageToggleListener shows them.
        if (SettingsStore.isUseCustomMessage(this.getContext())) {
            editText.setVisibility(View.VISIBLE);
            editText.setText(SettingsStore.getCustomMessage(this.getContext()));
            warningView.setVisibility(0);
        }
        else {
            editText.setVisibility(8);
            warningView.setVisibility(8);
        }
        editText.setOnFocusChangeListener(new CustomMessageFocusListener(this, editText));
        editText.setOnClickListener(new CustomMessageClickListener(this, editText));
        final Switch switch2 = (Switch)inflate.findViewById(R.id.custom_message_notification_switch);
        // This switch is also set before its listener is attached, so showing the stored flag does
        // not write it back again.
        switch2.setChecked(SettingsStore.isUseCustomMessage(this.getContext()));
        switch2.setOnCheckedChangeListener(new CustomMessageToggleListener(this, editText, warningView));
        ((Button)inflate.findViewById(R.id.settings_refresh_places)).setOnClickListener(new RefreshPlacesClickListener(this));
        ((Button)inflate.findViewById(R.id.settings_reset)).setOnClickListener(new ResetClickListener(this));
        return inflate;
    }
}
