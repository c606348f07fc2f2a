/*
 * Turns received communications into history events, notifications and broadcasts. toGimbalEvent
 * is the shared conversion, and it substitutes the user's custom message for the #(CUSTOM)
 * placeholder in the title and description when that setting is on. buildNotification records an
 * event for each communication it builds. Communications with a URL show their description and are
 * also broadcast. Those without a URL get a fixed prompt text. onCommunicationsReceived opens
 * NotificationActivity for the first communication in the list.
 */
package app.events;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.storage.SettingsStore;

import app.location.CommunicationListener;

import com.ralrelix.android.Communication;
import com.ralrelix.android.Visit;
import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.GimbalEvent;
import com.ralrelix.hello.android.ui.activities.NotificationActivity;

import java.util.Date;
import java.util.List;

public class VisitNotifier extends CommunicationListener {
    public final Context context;
    public final EventHistory history;

    public VisitNotifier(Context context, EventHistory history) {
        super();
        this.context = context;
        this.history = history;
    }

    @Override
    public void onCommunicationsReceived(final List<Communication> communications) {
        // Only the first communication opens the activity; the rest of the list is not shown here.
        if (communications.size() > 0) {
            Intent notificationIntent = NotificationActivity.createIntent(this.context, this.toGimbalEvent(communications.iterator().next()));
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // reuses an existing NotificationActivity instance on the stack.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(notificationIntent);
        }
    }

    @Override
    public Notification.Builder buildNotification(Communication communication, Visit visit, int notificationId) {
        // Records the history event before building, so each built notification appends one event.
        history.addEvent(this.toGimbalEvent(communication));

        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel id is required.
            notificationBuilder = new Notification.Builder(this.context, "visit_channel_id");
        } else {
            notificationBuilder = new Notification.Builder(this.context);
        }
        notificationBuilder.setSmallIcon(R.drawable.n_message_seen);
        notificationBuilder.setAutoCancel(true);

        String title = communication.getTitle();
        // With the setting on and a custom message of "there", a title of "Hi #(CUSTOM)" becomes
        // "Hi there".
        if (SettingsStore.isUseCustomMessage(this.context) && SettingsStore.getCustomMessage(this.context) != null) {
            notificationBuilder.setContentTitle(title.replace("#(CUSTOM)", SettingsStore.getCustomMessage(context)));
        } else {
            notificationBuilder.setContentTitle(title);
        }

        final String url = communication.getURL();
        // A null or empty URL selects the fixed prompt text and skips the broadcast.
        if (url == null || url.equals("")) {
            setNotificationText(notificationBuilder, "Click here for more information");
        } else {
            setNotificationText(notificationBuilder, communication.getDescription());
            // A separate event object is built for the broadcast.
            GimbalEvent event = this.toGimbalEvent(communication);
            Intent intent = new Intent();
            intent.setAction("communicationsReceivedEvent");
            intent.putExtra("commEvent", event);
            context.sendBroadcast(intent);
        }

        return notificationBuilder;
    }

    /**
     * Applies the same placeholder substitution as the title; the fixed prompt text is passed
     * through unchanged.
     */
    public final void setNotificationText(Notification.Builder notificationBuilder, String text) {
        if (SettingsStore.isUseCustomMessage(this.context) && SettingsStore.getCustomMessage(this.context) != null) {
            notificationBuilder.setContentText(text.replace("#(CUSTOM)", SettingsStore.getCustomMessage(context)));
        } else {
            notificationBuilder.setContentText(text);
        }
    }

    public final GimbalEvent toGimbalEvent(Communication comm) {
        String name = comm.getTitle();
        String body = comm.getDescription();

        if (SettingsStore.isUseCustomMessage(this.context) && SettingsStore.getCustomMessage(this.context) != null) {
            String customPlaceholderValue = SettingsStore.getCustomMessage(this.context);
            name = name.replace("#(CUSTOM)", customPlaceholderValue);
            body = body.replace("#(CUSTOM)", customPlaceholderValue);
        }
        // Uses the communication's delivery date as the event time.
        GimbalEvent event = new GimbalEvent(GimbalEvent.TYPE.COMMUNICATION, name, new Date(comm.getDeliveryDate()));
        event.setDescription(body);
        event.setCommUrl(comm.getURL());
        return event;
    }
}
