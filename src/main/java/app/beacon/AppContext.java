package app.beacon;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.AppComponents;
import app.context.SupportUtils;
import app.events.CurrentPlacesTracker;
import app.events.EventHistory;
import app.events.VisitNotifier;
import app.location.CommunicationManager;
import app.location.PlaceManager;
import app.storage.SettingsStore;
import com.ralrelix.internal.service.GimbalService;

/**
 * The app's process-wide state: once onboarding has stored the app API key, start() hands it to
 * the SDK, starts the SDK and builds the history, the current places tracker and the visit
 * notifier, registering the last two with the SDK.
 */
public class AppContext {
    public static AppContext instance;

    public final Application application;
    public EventHistory eventHistory;
    public CurrentPlacesTracker currentPlacesTracker;
    public VisitNotifier visitNotifier;

    public AppContext(Application application) {
        this.application = application;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Called at process start and again from AppActivity: without a stored key nothing starts yet,
     * and once started a further call does nothing.
     */
    public synchronized void start() {
        String apiKey = SettingsStore.getApiKey(application);
        if (apiKey == null || eventHistory != null) {
            return;
        }
        createNotificationChannel();

        SupportUtils.initialize(application);
        try {
            application.startService(new Intent(application, GimbalService.class));
        } catch (IllegalStateException e) {
            // Android 8+ refuses to start a background service while the app is in the background.
        }
        AppComponents.getInstance().getConfigStore().put("Api_Key", apiKey);

        eventHistory = new EventHistory(application);
        currentPlacesTracker = new CurrentPlacesTracker(application, eventHistory);
        visitNotifier = new VisitNotifier(application, eventHistory);

        // Each listener gets the SDK's adapter for it, kept in the manager's map and registered
        // where its events come from; HelloGimbalApplication.onTerminate undoes both.
        PlaceManager placeManager = PlaceManager.getInstance();
        PlaceManager.PlaceEventHandler placeAdapter = placeManager.new PlaceEventHandler(currentPlacesTracker, placeManager.locationSource);
        placeManager.listeners.put(currentPlacesTracker, placeAdapter);
        placeManager.placeStore.addListener(placeAdapter);
        CommunicationManager communicationManager = CommunicationManager.getInstance();
        CommunicationManager.SDKCommunicationsNotifierHandler communicationAdapter = communicationManager.new SDKCommunicationsNotifierHandler(visitNotifier);
        communicationManager.listeners.put(visitNotifier, communicationAdapter);
        communicationManager.storeCommunication.notifier.addListener(communicationAdapter);
    }

    /**
     * VisitNotifier builds its notifications on this channel.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("visit_channel_id", "Visits", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }
}
