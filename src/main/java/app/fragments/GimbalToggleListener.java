package app.fragments;

import android.widget.CompoundButton;

import app.storage.SettingsStore;

import app.context.a_2;

public class GimbalToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final SettingsFragment settingsFragment;
    
    public GimbalToggleListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        if (b) {
            SettingsStore.putFlag(this.settingsFragment.k(), "isGimbalStarted", true);
            if (a_2.f("android.permission.ACCESS_FINE_LOCATION", this.settingsFragment.g(), 100)) {
                c.b.a.j_2.b();
                return;
            }
        }
        else {
            SettingsStore.putFlag(this.settingsFragment.k(), "isGimbalStarted", false);
            final boolean[] probes = c.b.a.j_2.a();
            final c.b.a.m instance = c.b.a.m.c();
            final boolean[] probes2 = c.b.a.m.a();
            final c.b.f.f_2 sdkManager = instance.d;
            final boolean[] sdkProbes = c.b.f.f_2.a();
            final c.b.f.u.d.e_2 processor = sdkManager.i_3;
            sdkProbes[80] = true;
            probes2[13] = true;
            synchronized (processor) {
                final boolean[] probes3 = c.b.f.u.d.e_2.a();
                processor.o.E(false);
                probes3[7] = true;
                processor.d();
                probes3[8] = true;
            }
            probes2[14] = true;
            probes[11] = true;
            final c.b.a.g_2 instance2 = c.b.a.g_2.b();
            final boolean[] probes4 = c.b.a.g_2.a();
            final c.b.f.m.d.g_2 sender = instance2.e;
            synchronized (sender) {
                final boolean[] probes5 = c.b.f.m.d.g_2.a();
                sender.e.G(false);
                probes5[3] = true;
            }
            probes4[9] = true;
            probes[12] = true;
            final c.b.a.h_2 instance3 = c.b.a.h_2.b();
            final boolean[] probes6 = c.b.a.h_2.a();
            final c.b.g.a.c_2 store = instance3.d.c();
            probes6[11] = true;
            synchronized (store) {
                final boolean[] storeProbes = c.b.g.a.c_2.a();
                store.k.B(false);
                storeProbes[43] = true;
                store.h();
                storeProbes[44] = true;
            }
            probes6[12] = true;
            probes[13] = true;
        }
    }
}
