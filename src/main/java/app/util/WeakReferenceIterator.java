/*
 * Iterates the live targets of a list of weak references, skipping and removing any that have been
 * cleared. It walks a copy of the list, so the caller's list can change meanwhile. It stays one
 * step ahead: advance finds the next live target and holds it in current, which keeps it reachable
 * until next returns it. hasNext only checks current.
 */
package app.util;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class WeakReferenceIterator<TT> implements Iterator<TT> {

    public static transient boolean[] $jacocoData;
    /**
     * Next item to return, or null once the copy is exhausted; holding it here keeps it from being
     * collected between hasNext and next.
     */
    public TT current;
    public List<WeakReference<TT>> items;
    public ListIterator<WeakReference<TT>> iterator;

    public WeakReferenceIterator(List<WeakReference<TT>> items) {
        boolean[] probes = $jacocoInit();
        this.items = items;
        probes[0] = true;
        // Walks a snapshot, so adds and removes on items during iteration do not throw
        // ConcurrentModificationException here.
        this.iterator = new ArrayList<>(items).listIterator();
        probes[1] = true;
        // Prefetches the first live item so hasNext is correct before next is ever called.
        advance();
        probes[2] = true;
    }

    public void advance() {
        boolean[] probes = $jacocoInit();
        while (true) {
            if (!this.iterator.hasNext()) {
                this.current = null;
                probes[9] = true;
                break;
            }
            probes[3] = true;
            WeakReference<TT> ref = this.iterator.next();
            probes[4] = true;
            // Example: the copy holds refs to a, a cleared one, then b; the first call sets
            // current to a, the next skips the cleared ref, removes it from both lists and stops
            // at b.
            this.current = ref.get();
            if (this.current == null) {
                probes[5] = true;
                this.iterator.remove();
                probes[6] = true;
                // WeakReference does not override equals, so this removes the very entry found
                // cleared, even if other cleared entries exist.
                this.items.remove(ref);
                probes[8] = true;
            } else {
                probes[7] = true;
                break;
            }
        }
    }

    @Override
    public boolean hasNext() {
        boolean result;
        boolean[] probes = $jacocoInit();
        if (this.current != null) {
            probes[10] = true;
            result = true;
        } else {
            result = false;
            probes[11] = true;
        }
        probes[12] = true;
        return result;
    }

    @Override
    public TT next() {
        // After the end this returns null instead of throwing NoSuchElementException.
        boolean[] probes = $jacocoInit();
        TT ret = this.current;
        probes[13] = true;
        advance();
        probes[14] = true;
        return ret;
    }

    @Override
    public void remove() {
        // Removal through the iterator is unsupported; cleared entries are pruned by advance
        // instead.
        boolean[] probes = $jacocoInit();
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        probes[15] = true;
        throw unsupportedOperationException;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes;
        boolean[] cached = $jacocoData;
        if (cached == null) {
            probes = Offline.getProbes(-4925849969197060947L, "com/ralrelix/android/util/WeakRefListIterator", 16);
            $jacocoData = probes;
        } else {
            probes = cached;
        }
        return probes;
    }
}
