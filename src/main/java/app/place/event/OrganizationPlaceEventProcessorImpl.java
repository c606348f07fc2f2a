/*
 * Pairs the event cache supplied by the caller with a listener list that each processor creates
 * for itself, and exposes both as public final fields. Beyond the constructor, no processing
 * methods are defined here.
 */
package app.place.event;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ListenerList;

@SuppressWarnings("unused")
public class OrganizationPlaceEventProcessorImpl implements OrganizationPlaceEventProcessor {
    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(OrganizationPlaceEventProcessorImpl.class);

    public final OrganizationPlaceEventCache cache;
    public final EventNotifier notifier;

    public OrganizationPlaceEventProcessorImpl(final OrganizationPlaceEventCache cache) {
        this.cache = cache;
        // Creating the notifier here gives every processor its own separate listener list.
        this.notifier = new EventNotifier();
    }

    /**
     * Listeners for organization place events.
     */
    public class EventNotifier extends ListenerList<OrganizationPlaceEventListener> {
    }
}
