/*
 * Feeds a ListView with history events in reverse queue order, one row each with an icon, a title
 * and a date. updateEvents replaces the whole list from a queue, reversing it through exchange,
 * and then notifies the list. getView draws each row and adds the dwell time to exit events.
 */
package app.history.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelix.hello.android.R;
import com.ralrelix.hello.android.model.GimbalEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class EventHistoryAdapter extends BaseAdapter {
    public final Activity activity;
    public final List<GimbalEvent> events = new ArrayList<>();
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy, hh:mm:ss a", Locale.getDefault());

    public EventHistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears first, so the list never mixes old and new events. An empty queue leaves the list
     * empty.
     */
    public void updateEvents(Queue<GimbalEvent> newEvents) {
        events.clear();
        events.addAll(
            exchange(newEvents)
        );
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GimbalEvent event = events.get(position);
        // A recycled row is reused as it is. Every field below is set again, so no old value
        // stays.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item, null);
        }

        ImageView eventIcon = (ImageView) view.findViewById(R.id.history_icon);
        int idEventIcon = 0;
        // Maps the event type's ordinal to an icon: 0 is arrival, 1 is departure and 2 is message
        // seen. Any other ordinal leaves the id at 0.
        switch (event.getType().ordinal()) {
            case 0:
                idEventIcon = R.drawable.n_arrive;
                break;
            case 1:
                idEventIcon = R.drawable.n_depart;
                break;
            case 2:
                idEventIcon = R.drawable.n_message_seen;
                break;
        }
        eventIcon.setImageResource(idEventIcon);

        TextView text = (TextView) view.findViewById(R.id.history_title);
        text.setText(event.getTitle());

        TextView date = (TextView) view.findViewById(R.id.history_date);
        date.setText(dateFormat.format(event.getDate()));

        if (event.getType() == GimbalEvent.TYPE.PLACE_EXIT) {
            StringBuilder dwell = new StringBuilder(date.getText());
            dwell.append(" [ ");
            long dwellMillis = event.getDwell();
            // TimeUnit conversion truncates. Example: 45,000 ms gives "45secs", 90,000 ms gives
            // "1mins" and 7,200,000 ms gives "2hrs", so a row reads like "date [ 1mins ]".
            if (dwellMillis < TimeUnit.MINUTES.toMillis(1)) {
                dwell.append(TimeUnit.SECONDS.convert(dwellMillis, TimeUnit.MILLISECONDS)).append("secs");
            } else if (dwellMillis < TimeUnit.HOURS.toMillis(1)) {
                dwell.append(TimeUnit.MINUTES.convert(dwellMillis, TimeUnit.MILLISECONDS)).append("mins");
            } else {
                dwell.append(TimeUnit.HOURS.convert(dwellMillis, TimeUnit.MILLISECONDS)).append("hrs");
            }
            dwell.append(" ]");
            date.setText(dwell.toString());
        }

        return view;
    }

    // Returns the queue's elements in reverse order.
    private static <T> List<T> exchange(Queue<T> queue) {
        // Pushing every element and then popping them all reverses the order: a queue of a, b, c
        // yields [c, b, a].
        Stack<T> tmpStack = new Stack<>();

        for (T i : queue) {
            tmpStack.push(i);
        }

        Queue<T> resultQueue = new ConcurrentLinkedQueue<>();

        while (!tmpStack.isEmpty()) {
            resultQueue.add(tmpStack.pop());
        }

        return new ArrayList<>(resultQueue);
    }
}
