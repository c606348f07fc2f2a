package com.ralrelix.hello.android;

import android.app.Application;

import app.beacon.AppContext;
import app.beacon.sdk.CommunicationListenerHub;
import app.beacon.sdk.PlaceListenerHub;

public class HelloGimbalApplication extends Application {
    @Override
    public void onCreate() {
        // The shared AppContext is created once per process and reused if one already exists, then
        // started before any activity runs.
        super.onCreate();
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
            PlaceListenerHub placeHub = PlaceListenerHub.getInstance();
            // The adapter is looked up before its map entry is removed, so the registry receives
            // the registered adapter.
            placeHub.placeService.listenerRegistry.removeListener(
                    placeHub.listenerAdapters.get(context.currentPlacesTracker));
            placeHub.listenerAdapters.remove(context.currentPlacesTracker);
        }
        if (context.visitNotifier != null) {
            CommunicationListenerHub communicationHub = CommunicationListenerHub.getInstance();
            communicationHub.communicationService.listenerRegistry.removeListener(
                    communicationHub.listenerAdapters.get(context.visitNotifier));
            communicationHub.listenerAdapters.remove(context.visitNotifier);
        }
    }
}
