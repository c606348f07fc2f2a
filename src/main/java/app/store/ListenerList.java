package app.store;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners in the order they were added. Iterating works on a snapshot, so a listener may add or
 * remove listeners while being notified. Subclasses hear when the first listener arrives and the
 * last one leaves.
 */
public class ListenerList<T> implements Iterable<T> {
    public final List<T> listeners = new CopyOnWriteArrayList<T>();

    public synchronized void addListener(T listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            onFirstListener();
        }
    }

    /**
     * Removing a listener that is not listed changes nothing.
     */
    public synchronized void removeListener(T listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            onLastListener();
        }
    }

    public void onFirstListener() {
    }

    public void onLastListener() {
    }

    @Override
    public Iterator<T> iterator() {
        return listeners.iterator();
    }
}
