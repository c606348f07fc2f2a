/*
 * Holds listeners only through weak references, so subscribing does not keep them alive. Iteration
 * yields only listeners that are still reachable and prunes the references that have been cleared.
 */
package app.util3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeakNotifier<T> implements Iterable {
    public List<WeakReference<T>> listeners;

    public WeakNotifier() {
        listeners = new ArrayList<WeakReference<T>>();
    }

    @Override
    public synchronized Iterator iterator() {
        return new WeakRefListIterator<T>(listeners);
    }

    public synchronized void addReference(Object object) {
        // Null is dropped so that it is never stored as a reference that looks as if it had
        // already been cleared.
        if (object == null) return;

        listeners.add(new WeakReference(object));
    }

    public synchronized void subscribe(T object) {
        addReference(object);
    }
}
