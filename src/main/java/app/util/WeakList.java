/*
 * Keeps items through weak references, so holding them here does not stop garbage collection. add
 * and addItem skip nulls and wrap each item; iterator hands a WeakReferenceIterator the shared
 * backing list, which yields only live items and prunes cleared references from it as it goes.
 * clear empties the list. Two probe arrays are kept, each cached in its own static field.
 */
package app.util;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Raw Iterable: a for-each over it yields Object, so callers cast to T.
 */
public class WeakList<T> implements Iterable {
    public static transient boolean[] $jacocoData;
    public static transient boolean[] $notifierJacocoData;
    /**
     * Weak references in insertion order; duplicates are allowed, since addItem does not check for
     * an existing entry.
     */
    public List<WeakReference<T>> items;

    public WeakList() {
        boolean[] notifierProbes = $notifierJacocoInit();
        boolean[] probes = $jacocoInit();
        probes[0] = true;
        // Iterators drop dead references from it after this list's lock is released, so the list
        // guards each change itself.
        this.items = Collections.synchronizedList(new ArrayList<>());
        probes[1] = true;
        notifierProbes[0] = true;
    }

    @Override
    public synchronized Iterator iterator() {
        boolean[] probes = $jacocoInit();
        WeakReferenceIterator<T> weakReferenceIterator = new WeakReferenceIterator<>(this.items);
        probes[43] = true;
        return weakReferenceIterator;
    }

    /**
     * Null items are ignored, and the same object added twice gets two entries; the size-one
     * branch only marks a probe.
     */
    public synchronized void addItem(Object item) {
        boolean[] probes = $jacocoInit();
        if (item == null) {
            probes[5] = true;
        } else {
            probes[6] = true;
            this.items.add(new WeakReference(item));
            probes[7] = true;
            if (this.items.size() != 1) {
                probes[8] = true;
            } else {
                probes[9] = true;
                $jacocoInit()[2] = true;
                probes[10] = true;
            }
        }
        probes[11] = true;
    }

    /**
     * Typed entry point that delegates to addItem under the same lock.
     */
    public synchronized void add(T item) {
        boolean[] notifierProbes = $notifierJacocoInit();
        addItem(item);
        notifierProbes[2] = true;
    }

    /**
     * The size check only decides which probes are set; an empty list is left as it is.
     */
    public synchronized void clear() {
        boolean[] probes = $jacocoInit();
        if (this.items.size() <= 0) {
            probes[25] = true;
        } else {
            probes[26] = true;
            this.items.clear();
            probes[27] = true;
            $jacocoInit()[3] = true;
            probes[28] = true;
        }
        probes[29] = true;
    }

    // Probe array of the notifier code that lives in this class.
    public static boolean[] $notifierJacocoInit() {
        boolean[] probes = $notifierJacocoData;
        if (probes == null) {
            probes = Offline.getProbes(4097144380754479202L, "com/ralrelix/android/util/WeakNotifier", 5);
            $notifierJacocoData = probes;
        }
        return probes;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes;
        boolean[] cached = $jacocoData;
        if (cached == null) {
            probes = Offline.getProbes(-9143713132987684864L, "com/ralrelix/android/util/WeakList", 44);
            $jacocoData = probes;
        } else {
            probes = cached;
        }
        return probes;
    }
}
