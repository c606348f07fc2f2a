/*
 * Lists past events in reverse queue order and opens the notification screen when a communication
 * event is tapped. onStart fills EventHistoryAdapter from the history saved in SettingsStore. It
 * then registers a HistoryChangeReceiver, which reloads the adapter from the app's in-memory
 * EventHistory on each history-change broadcast until onStop. The adapter is created in
 * onCreateView, so onCreateView has to run before onStart and before any item click.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.beacon.AppContext;
import app.events.EventHistory;
import app.history.adapters.EventHistoryAdapter;
import app.storage.SettingsStore;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.GimbalEvent;
import com.ralrelix.hello.android.ui.activities.NotificationActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HistoryFragment extends Fragment {

    public HistoryChangeReceiver historyReceiver;
    public EventHistoryAdapter historyAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView history = (ListView) inflater.inflate(R.layout.fragment_history, container, false);
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Open the notification screen for a selected communication event
                final GimbalEvent event = historyAdapter.events.get(position);
                // Taps on other event types do nothing apart from the print below.
                if (event != null && event.getType() == GimbalEvent.TYPE.COMMUNICATION) {
                    Fragment fragment = HistoryFragment.this;
                    Intent intent = NotificationActivity.createIntent(fragment.getContext(), event);
                    // A fragment not attached to an activity throws instead of starting the
                    // screen.
                    fragment.startActivity(intent);
                }

                System.out.println(historyAdapter.events.get(position));
            }
        });
        historyAdapter = new EventHistoryAdapter(getActivity());
        history.setAdapter(historyAdapter);

        return history;
    }

    public class HistoryChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppContext appcontext = AppContext.getInstance();
            EventHistory eventHistory = appcontext.eventHistory;
            // The events are copied into a fresh queue before the adapter reverses them. With no
            // EventHistory, the list becomes empty.
            historyAdapter.updateEvents(eventHistory != null
                    ? new ConcurrentLinkedQueue<GimbalEvent>(eventHistory.events)
                    : new ConcurrentLinkedQueue<GimbalEvent>());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading the saved history here refreshes the list on each start, before any broadcast
        // arrives.
        historyAdapter.updateEvents(SettingsStore.loadHistory(getContext()));
        historyReceiver = this.new HistoryChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GIMBAL_HISTORY_CHANGE_EVENT");
        getActivity().registerReceiver(historyReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(historyReceiver);
    }
}
