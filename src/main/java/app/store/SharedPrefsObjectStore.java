/*
 * Supplies the SharedPreferences and JSON mapper that ObjectStore's get and save cast to. It also
 * provides overridable encode and decode hooks around the stored JSON, which here pass the text
 * through unchanged.
 */
package app.store;

import android.content.SharedPreferences;

import app.text.TextHelper;
import json.internal.JsonMapper;
import json.internal.JsonWriteException;
import app.pickup.RuntimeUtils;
import app.logging.PrivateLogger;
import lombok.SneakyThrows;

import java.io.IOException;

public class SharedPrefsObjectStore extends ObjectStore {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(SharedPrefsObjectStore.class);
    public final JsonMapper mapper = new JsonMapper();
    public final SharedPreferences prefs;

    public String encodeValue(String key, String value) {
        return value;
    }

    public String decodeValue(String key, String value) {
        return value;
    }

    public SharedPrefsObjectStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * SneakyThrows lets the IOException leave without a throws clause. The value is only staged in
     * the editor, and the caller must commit it.
     */
    @SneakyThrows
    public final void writeValue(SharedPreferences.Editor editor, String key, Object value) {
        try {
            editor.putString(key, encodeValue(key, this.mapper.toJson(value)));
        } catch (JsonWriteException e2) {
            logger.logDetails("Unable to parse json {} to {} - {}", JsonWriteException.class.getSimpleName(), e2.getMessage());
            throw new IOException(TextHelper.newBuilderFrom("Json Mapping failed - ").append(e2.getMessage()).toString());
        }
    }
}
