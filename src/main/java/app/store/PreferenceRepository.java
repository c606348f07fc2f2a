package app.store;

import android.content.SharedPreferences;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.text.TextHelper;
import json.internal.JsonMapper;
import json.internal.JsonReadException;
import json.internal.JsonWriteException;
import lombok.SneakyThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps entities as JSON in a SharedPreferences file, one preference per entity under the text of
 * its key. Writes happen in a transaction: one editor at a time, written on commit.
 */
public abstract class PreferenceRepository<T> extends Repository<Object, T> {
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(PreferenceRepository.class);

    public final SharedPreferences prefs;
    public final Class<T> type;
    public final JsonMapper mapper = RuntimeUtils.createJsonObjectMapper();
    public EditorTransaction currentTransaction;

    /**
     * The open editor of a repository, and the ids it wrote, which a rollback drops from the cache.
     */
    public static class EditorTransaction extends Transaction {
        public final PreferenceRepository<?> repository;
        public final SharedPreferences.Editor editor;
        public final Set<Object> written = new HashSet<>();

        public EditorTransaction(PreferenceRepository<?> repository, SharedPreferences.Editor editor) {
            this.repository = repository;
            this.editor = editor;
        }
    }

    public PreferenceRepository(SharedPreferences prefs, Class<T> type) {
        this.prefs = prefs;
        this.type = type;
    }

    /**
     * Identity hooks, like SharedPrefsObjectStore's; decodeValue sees null for an absent key.
     */
    public String encodeValue(String key, String value) {
        return value;
    }

    public String decodeValue(String key, String value) {
        return value;
    }

    public String keyFor(Object id) {
        return String.valueOf(id);
    }

    /**
     * Text that does not map back is logged and read as absent.
     */
    public T fromString(String value) {
        try {
            return mapper.fromJson(type, value);
        } catch (JsonReadException e) {
            log.logDetails("Unable to map {} from json - {}", type.getSimpleName(), e.getMessage());
            return null;
        }
    }

    /**
     * A mapping failure escapes as IOException, without a throws clause.
     */
    @SneakyThrows
    public final void writeEntity(SharedPreferences.Editor editor, T e) {
        Object id = keyOf(e);
        String key = keyFor(id);
        try {
            editor.putString(key, encodeValue(key, mapper.toJson(e)));
        } catch (JsonWriteException e2) {
            throw new IOException(TextHelper.newBuilderFrom("Json Mapping failed - ").append(e2.getMessage()).toString());
        }
        currentTransaction.written.add(id);
    }

    @Override
    public Transaction beginTransaction() {
        synchronized (prefs) {
            if (currentTransaction != null) {
                throw new IllegalStateException("A transaction is already open");
            }
            currentTransaction = new EditorTransaction(this, prefs.edit());
            return currentTransaction;
        }
    }

    @Override
    public void deleteEntry(Transaction t, Object id) {
        synchronized (prefs) {
            if (t != currentTransaction) {
                throw new IllegalStateException("Transaction in not the current transaction");
            }
            entries.remove(id);
            currentTransaction.editor.remove(keyFor(id));
            currentTransaction.written.add(id);
        }
    }

    /**
     * Every stored entity, read through the cache.
     */
    @Override
    public Iterator<T> all() {
        List<T> result = new ArrayList<>();
        for (String key : new ArrayList<>(prefs.getAll().keySet())) {
            T entity = find(key);
            if (entity != null) {
                result.add(entity);
            }
        }
        return result.iterator();
    }

    /**
     * Stores the entity in a transaction of its own.
     */
    public void save(T e) throws IOException {
        insert(e);
    }
}
