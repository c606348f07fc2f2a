/*
 * Walks a snapshot of a weak-reference list and yields only referents that are still alive,
 * removing cleared references from the backing list as it passes them. The next live item is
 * fetched one step ahead, so hasNext only tests it for null.
 */
package app.util3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class WeakRefListIterator<TT> implements Iterator<TT> {
    public List<WeakReference<TT>> list;
    public ListIterator<WeakReference<TT>> cursor;
    public TT nextItem;

    public WeakRefListIterator(List<WeakReference<TT>> list) {
        this.list = list;
        // Walking a copy allows cleared references to be removed from the backing list
        // mid-iteration without disturbing this cursor.
        this.cursor = new ArrayList<WeakReference<TT>>(list).listIterator();
        advance();
    }

    /**
     * Moves to the next live reference, dropping cleared ones from the backing list.
     */
    public void advance() {
        while (cursor.hasNext()) {
            WeakReference<TT> nextRef = cursor.next();
            // Storing the referent in nextItem keeps it strongly reachable, so it cannot be
            // cleared between hasNext and next.
            nextItem = nextRef.get();

            if (nextItem != null) return;

            cursor.remove();
            // WeakReference compares by identity, so only this exact reference is removed.
            list.remove(nextRef);
        }

        nextItem = null;
    }

    @Override
    public boolean hasNext() {
        return (nextItem != null);
    }

    @Override
    public TT next() {
        TT currentItem = nextItem;
        advance();
        return currentItem;
    }

    @Override
    public void remove() {
        // Removal is rejected because the iterator already prunes dead entries itself.
        throw new UnsupportedOperationException();
    }
}
