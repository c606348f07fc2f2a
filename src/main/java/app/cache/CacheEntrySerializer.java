/*
 * Prepares a JSON mapper for CacheEntry objects that knows the concrete class of each entry's
 * generic value.
 */
package app.cache;

import com.ralrelix.internal.cache.CacheEntry;

import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import json.internal.FieldTypeHandler;
import json.internal.JsonMapper;

/**
 * Serializer for {@link CacheEntry} objects, registering the entry value type with the mapper.
 */
public class CacheEntrySerializer<T> {

	public static final PublicLogger logger = RuntimeUtils.getPublicLogger(CacheEntrySerializer.class);

	public JsonMapper persister;

	public CacheEntrySerializer(Class<T> type) {
		persister = new JsonMapper();
		FieldTypeHandler typeHandler = new FieldTypeHandler();
		// Binds the field named "value" to the given class, since the generic type is otherwise
		// unknown to the mapper.
		typeHandler.typesByName.put("value", type);
		persister.addClassHandler(typeHandler, CacheEntry.class);
	}

}
