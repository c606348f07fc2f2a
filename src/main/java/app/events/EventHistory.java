/*
 * Keeps a bounded queue of history events, loaded from settings when constructed. Each added event
 * is appended, the whole queue is written back as JSON under the history setting, and a broadcast
 * tells listeners that the history changed.
 */
package app.events;

import android.content.Context;
import android.content.Intent;

import app.storage.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import com.ralrelix.hello.android.model.GimbalEvent;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventHistory {
    /**
     * The initial queue is replaced in the constructor by whatever SettingsStore.loadHistory
     * returns.
     */
    public Queue<GimbalEvent> events = new ConcurrentLinkedQueue<GimbalEvent>();
    public final Context context;

    public EventHistory(Context context) {
        super();
        this.context = context;
        this.events = SettingsStore.loadHistory(this.context);
    }

    public void addEvent(GimbalEvent gimbalEvent) {
        // Delete old events
        while (events.size() >= 100) {
            events.poll();
        }

        events.add(gimbalEvent);

        // Persist the history as JSON
        Gson gson = SettingsStore.gson;
        StringWriter writer = new StringWriter();
        try {
            if (this.events == null) {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } else {
                // Serializes with the queue's runtime class.
                gson.toJson(this.events, this.events.getClass(), gson.newJsonWriter(writer));
            }
        } catch (IOException e) {
            // Gson's toJson with a writer declares IOException; it is rethrown as Gson's unchecked
            // JsonIOException.
            throw new JsonIOException(e);
        }
        SettingsStore.putSetting(this.context, "history", writer.toString());

        Intent intent = new Intent();
        intent.setAction("GIMBAL_HISTORY_CHANGE_EVENT");
        this.context.sendBroadcast(intent);
    }
}
