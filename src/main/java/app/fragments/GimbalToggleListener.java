/*
 * Handles the settings switch for the "isGimbalStarted" flag. Turning it on stores the flag and
 * calls SdkShutdown.startServices once the fine-location permission check passes. Turning it off
 * stores the flag and then disables three subsystems in turn, each inside a block synchronized on
 * the object it changes: places registration in the place processor, sending in the communication
 * processor, and the manager setting in the location store. The boolean arrays fetched along the
 * way only have single entries set to true between these steps.
 */
package app.fragments;

import android.widget.CompoundButton;

import app.storage.SettingsStore;

import app.communication.services.CommunicationProcessor;
import app.context.SupportUtils;
import app.location.CommunicationManager;
import app.location.EstablishedLocationsManager;
import app.location.PlaceManager;
import app.location.SdkShutdown;
import app.locations.LocationStore;
import app.sdk.internal.SdkManager;
import location.places.fetch.PlaceProcessor;

public class GimbalToggleListener implements CompoundButton.OnCheckedChangeListener
{
    public final SettingsFragment settingsFragment;
    
    public GimbalToggleListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
    
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // The flag is written before the permission check, so it reads true even when the check
        // fails and no services are started here.
        if (isChecked) {
            SettingsStore.putFlag(this.settingsFragment.getContext(), "isGimbalStarted", true);
            // Request code 100 tags this permission request; a false result returns without
            // starting anything.
            if (SupportUtils.ensurePermission("android.permission.ACCESS_FINE_LOCATION", this.settingsFragment.getActivity(), 100)) {
                SdkShutdown.startServices();
                return;
            }
        }
        else {
            SettingsStore.putFlag(this.settingsFragment.getContext(), "isGimbalStarted", false);
            final boolean[] probes = SdkShutdown.getProbes();
            final PlaceManager instance = PlaceManager.getInstance();
            final boolean[] probes2 = PlaceManager.getProbes();
            final SdkManager sdkManager = instance.sdkManager;
            final boolean[] sdkProbes = SdkManager.getProbes();
            final PlaceProcessor processor = sdkManager.placeProcessor;
            sdkProbes[80] = true;
            probes2[13] = true;
            // Holding the processor's lock keeps disabling places and updating monitoring
            // together, without interleaving with other code synchronized on the same processor.
            synchronized (processor) {
                final boolean[] probes3 = PlaceProcessor._getDataAccess();
                // Places are switched off in the registration store first, so
                // updateMonitoringState recomputes from the disabled setting.
                processor.registrationStore.setPlacesEnabled(false);
                probes3[7] = true;
                processor.updateMonitoringState();
                probes3[8] = true;
            }
            probes2[14] = true;
            probes[11] = true;
            final CommunicationManager instance2 = CommunicationManager.getInstance();
            final boolean[] probes4 = CommunicationManager.getProbes();
            final CommunicationProcessor sender = instance2.communicationProcessor;
            synchronized (sender) {
                final boolean[] probes5 = CommunicationProcessor.$jacocoInit();
                sender.configStore.setCommunicateEnabled(false);
                probes5[3] = true;
            }
            probes4[9] = true;
            probes[12] = true;
            final EstablishedLocationsManager instance3 = EstablishedLocationsManager.getInstance();
            final boolean[] probes6 = EstablishedLocationsManager.getProbes();
            final LocationStore store = instance3.manager.getLocationStore();
            probes6[11] = true;
            // The location store follows the same order: clear the manager setting, then update
            // monitoring, both under the store's lock.
            synchronized (store) {
                final boolean[] storeProbes = LocationStore.getProbes();
                store.settings.setManagerEnabled(false);
                storeProbes[43] = true;
                store.updateLocationMonitoring();
                storeProbes[44] = true;
            }
            probes6[12] = true;
            probes[13] = true;
        }
    }
}
