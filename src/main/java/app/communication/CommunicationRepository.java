/*
 * Keeps InternalCommunication records in SharedPreferences through the generic
 * PreferenceRepository, keyed by each record's identifier.
 */
package app.communication;

import android.content.SharedPreferences;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.PreferenceRepository;

import com.ralrelix.internal.communication.InternalCommunication;

import java.util.Map;

public class CommunicationRepository extends PreferenceRepository<InternalCommunication> {

    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(CommunicationRepository.class);

    /**
     * At construction, writes every stored value to the base repository's logger, but only when
     * that logger has debug enabled.
     */
    public CommunicationRepository(SharedPreferences store) {
        super(store, InternalCommunication.class);
        // Log every stored entry when the repository logger is enabled
        if (PreferenceRepository.log.isDebugEnabled()) {
            Map<String, ?> all = prefs.getAll();
            for (Object value : all.values()) {
                PreferenceRepository.log.logObject("    {}", value);
            }
        }
    }

    /**
     * Records with the same identifier map to the same key, so they address one stored entry.
     */
    @Override
    public Object keyOf(InternalCommunication item) {
        String identifier = item.getIdentifier();
        return identifier;
    }

}
