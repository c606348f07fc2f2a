package com.ralrelix.hello.android;

import android.app.Application;

import androidx.work.Configuration;

import app.beacon.AppContext;
import app.location.CommunicationManager;
import app.location.PlaceManager;
import app.storage.RefreshStateStore;

public class HelloGimbalApplication extends Application implements Configuration.Provider {
    @Override
    public void onCreate() {
        // The shared AppContext is created once per process and reused if one already exists, then
        // started before any activity runs.
        super.onCreate();
        // A refresh of places saved the keys and the monitoring flag before the app's data was cleared.
        RefreshStateStore.restoreRefreshState(this);
        if (AppContext.instance == null)
            AppContext.instance = new AppContext(this);
        AppContext.instance.start();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        AppContext context = AppContext.getInstance();
        if (context.currentPlacesTracker != null) {
            // Unregister the tracker's adapter and forget the mapping
            PlaceManager placeHub = PlaceManager.getInstance();
            // The adapter is looked up before its map entry is removed, so the registry receives
            // the registered adapter.
            placeHub.placeStore.removeListener(
                    placeHub.listeners.get(context.currentPlacesTracker));
            placeHub.listeners.remove(context.currentPlacesTracker);
        }
        if (context.visitNotifier != null) {
            CommunicationManager communicationHub = CommunicationManager.getInstance();
            communicationHub.storeCommunication.notifier.removeListener(
                    communicationHub.listeners.get(context.visitNotifier));
            communicationHub.listeners.remove(context.visitNotifier);
        }
    }

    /**
     * WorkManager (pickup sync) starts itself from this on first use: no library manifest brings
     * its startup provider.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
