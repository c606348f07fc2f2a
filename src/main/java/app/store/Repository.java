/*
 * Keeps decoded entities in an in-memory map keyed by id and writes them through a
 * SharedPreferences editor held by the repository's current transaction. insert and remove open a
 * transaction, do one write and close it, which commits. persist and the Transaction methods hold
 * the prefs lock and check the caller's transaction against currentTransaction, so only the
 * current transaction's editor can be written or committed. find reads the cache first, and
 * otherwise decodes the stored text and caches the result.
 */
package app.store;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Repository<K, V> {
    public Map<K, V> entries;

    /**
     * Only PreferenceRepository's EditorTransaction is handed out; these cast to it.
     */
    public static class Transaction {
        /**
         * Writes the changes and ends the transaction.
         */
        public void commit() {
            PreferenceRepository.EditorTransaction t = (PreferenceRepository.EditorTransaction) this;
            synchronized (t.repository.prefs) {
                // Checking inside the lock stops a finished or superseded transaction from
                // committing through the editor.
                if (t != t.repository.currentTransaction) {
                    throw new IllegalStateException("Transaction in not the current transaction");
                }
                t.editor.commit();
                t.repository.currentTransaction = null;
            }
        }

        /**
         * Discards the changes and ends the transaction; the entities it wrote leave the cache, so
         * the next find reads the stored state.
         */
        public void rollback() {
            PreferenceRepository.EditorTransaction t = (PreferenceRepository.EditorTransaction) this;
            synchronized (t.repository.prefs) {
                if (t != t.repository.currentTransaction) {
                    throw new IllegalStateException("Transaction in not the current transaction");
                }
                // The editor is dropped and never committed, so removing the cached ids is what
                // keeps unsaved entities away from find.
                for (Object id : t.written) {
                    t.repository.entries.remove(id);
                }
                t.repository.currentTransaction = null;
            }
        }

        /**
         * Commits a transaction still open; after commit or rollback it does nothing.
         */
        public void close() {
            PreferenceRepository.EditorTransaction t = (PreferenceRepository.EditorTransaction) this;
            synchronized (t.repository.prefs) {
                if (t == t.repository.currentTransaction) {
                    commit();
                }
            }
        }
    }

    public abstract Iterator<V> all();

    public abstract void deleteEntry(Transaction transaction, K k);

    public abstract Transaction beginTransaction();

    public abstract K keyOf(V v);

    public Repository() {
        this.entries = new ConcurrentHashMap();
    }

    public void store(K id, V e) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }
        // ConcurrentHashMap also rejects a null entity with a NullPointerException.
        this.entries.put(id, e);
    }

    public void remove(K id) {
        Transaction t = beginTransaction();
        try {
            deleteEntry(t, id);
        } finally {
            // close runs even when deleteEntry throws, so the transaction still ends and commits
            // whatever the editor already holds.
            t.close();
        }
    }

    public V find(K id) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }
        V entity = this.entries.get(id);
        if (entity != null) {
            return entity;
        }
        // Not cached: load the stored text and cache the decoded entity
        PreferenceRepository preferenceRepository = (PreferenceRepository) this;
        String key = preferenceRepository.keyFor(id);
        String value = preferenceRepository.decodeValue(key, preferenceRepository.prefs.getString(key, null));
        V entity2 = null;
        // Absent text gives null, which is returned and not cached, so each later find reads
        // storage again.
        if (value != null) {
            entity2 = (V) preferenceRepository.fromString(value);
            preferenceRepository.store(id, entity2);
        }
        return entity2;
    }

    public void insert(V e) {
        Transaction t = beginTransaction();
        try {
            persist(t, e);
        } finally {
            t.close();
        }
    }

    public void persist(Transaction t, V e) {
        K id = keyOf(e);
        PreferenceRepository preferenceRepository = (PreferenceRepository) this;
        synchronized (preferenceRepository.prefs) {
            PreferenceRepository.EditorTransaction current = preferenceRepository.currentTransaction;
            if (t != current) {
                throw new IllegalStateException("Transaction in not the current transaction");
            }
            // Cached only once the write is accepted, so a rejected entity is never read back.
            store(id, e);
            // The editor only stages the change, and storage changes at commit; meanwhile the
            // cache already returns e to find.
            preferenceRepository.writeEntity(current.editor, e);
        }
    }
}
