/*
 * Turns place listener events into uploads to the server. uploadPlaceEvent checks the upload
 * permission in ConfigStore on each event. When allowed, it builds a v4 user URL from the
 * application id, wraps the event with the organization id, and posts it asynchronously with a
 * PlaceEventUploadCallback that logs and may reschedule placeManager. When not allowed, the event
 * is dropped, and PlaceStateFallback's stores supply the settings that are logged instead.
 */
package location.places.upload;

import app.context.SupportUtils;
import app.jobs.Job;
import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import app.store.ClientConfig;
import app.store.ConfigStore;
import org.jacoco.agent.rt.internal_aeaf9ab.Offline;
import app.sdk.core.places.fetch.PlaceStatus;
import location.places.fetch.PlaceListener;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.qsl.faar.protocol.OrganizationPlaceEvents;

/**
 * Uploads every place arrival, detection and departure as its own one-event OrganizationPlaceEvents
 * batch. Place status changes are ignored.
 */
public class PlaceEventUploadProcessor
    implements PlaceListener
{
    public static transient boolean[] $jacocoData;
    public static final PrivateLogger log;
    public static final PublicLogger errorLog;
    /**
     * Read on every upload for the permission, the application id and the organization id, so a
     * change takes effect on the next event.
     */
    public final ConfigStore settings;
    /**
     * Cast to UrlBuilderImpl when the URL is built, so another UrlBuilder implementation fails
     * there with ClassCastException.
     */
    public final UrlBuilder httpClient;
    public PlaceStateFallback placeStateFallback;
    /**
     * Each upload wraps this in a new RestPostWorker; no worker is kept between events.
     */
    public final HttpWrapper requestQueue;
    /**
     * The PlaceEventUploadJob that sends the place state again after a failed upload; set by
     * whoever builds this processor. While it is null, failed uploads are not rescheduled.
     */
    public Job placeManager;

    /**
     * placeManager is not a parameter and stays null after construction.
     */
    public PlaceEventUploadProcessor(UrlBuilder httpClient, ConfigStore settings, HttpWrapper requestQueue, PlaceStateFallback placeStateFallback)
    {
        boolean probes[] = _getDataAccess();
        this.httpClient = httpClient;
        this.settings = settings;
        this.requestQueue = requestQueue;
        this.placeStateFallback = placeStateFallback;
        probes[0] = true;
    }

    @Override
    public void onPlaceDeparture(InternalPlaceEvent event)
    {
        boolean probes[] = _getDataAccess();
        uploadPlaceEvent(event);
        probes[3] = true;
    }

    @Override
    public void onStatusChanged(PlaceStatus result)
    {
        _getDataAccess()[5] = true;
    }

    /**
     * Reads the organization id from the registration properties again on each call; the Long is
     * passed as is to SupportUtils.toOrganizationEvent.
     */
    public final Long getOrganizationId2()
    {
        boolean probes[] = _getDataAccess();
        Long organizationId = settings.getRegistrationProperties().getOrganizationId();
        probes[25] = true;
        return organizationId;
    }

    @Override
    public void onPlaceDetected(InternalPlaceEvent event)
    {
        boolean probes[] = _getDataAccess();
        uploadPlaceEvent(event);
        probes[4] = true;
    }

    @Override
    public void onPlaceArrival(InternalPlaceEvent event)
    {
        boolean probes[] = _getDataAccess();
        uploadPlaceEvent(event);
        probes[2] = true;
    }

    public void uploadPlaceEvent(InternalPlaceEvent event)
    {
        boolean probes[] = _getDataAccess();
        boolean uploadAllowed = settings.isPlaceStateUploadAllowed();
        probes[1] = true;
        if(uploadAllowed)
        {
            probes[6] = true;
            UrlBuilder urlBuilder = httpClient;
            String pathParts[] = new String[3];
            pathParts[0] = "application";
            ConfigStore store = settings;
            probes[26] = true;
            // The application id is unboxed with longValue, so a null id throws
            // NullPointerException before anything is sent. Example: id 42 gives the path parts
            // application, 42 and placeEvents under version v4.
            pathParts[1] = Long.toString(store.getRegistrationProperties().getApplicationId().longValue());
            pathParts[2] = "placeEvents";
            probes[27] = true;
            String url = ((UrlBuilderImpl)urlBuilder).buildUserUrl("v4", pathParts);
            probes[28] = true;
            probes[7] = true;
            log.logArgs("Received place event {} for {} - {}", event.getEventType(), event.getPlaceId(), event.getPlaceUuid());
            probes[8] = true;
            OrganizationPlaceEvents placeEvents = new OrganizationPlaceEvents();
            probes[9] = true;
            // Each batch holds exactly this one event; events are never merged into a shared
            // batch.
            placeEvents.getOrganizationPlaceEvents().add(SupportUtils.toOrganizationEvent(event, getOrganizationId2()));
            probes[10] = true;
            // The response body is typed as Object and not used; PlaceEventUploadCallback decides
            // what happens on success or failure.
            RestPostWorker worker = new RestPostWorker<>(requestQueue);
            probes[32] = true;
            worker.sendAsync(url, placeEvents, Object.class, new PlaceEventUploadCallback(this));
            probes[33] = true;
            probes[11] = true;
        } else
        {
            // With permission off, the event is only logged and is not kept here, so a later
            // permission change does not resend it.
            log.logObject("Place state aggregate permission is disabled - state for {} not sent. ", event.getPlaceId());
            probes[12] = true;
            // Log the client and server settings that decide whether place state is sent
            PlaceStateFallback fallback = placeStateFallback;
            boolean fallbackProbes[] = PlaceStateFallback._getDataAccess();
            PrivateLogger fallbackLog = PlaceStateFallback.log;
            Object diagnostics[] = new Object[4];
            ConfigStore configStore = fallback.configStore;
            fallbackProbes[28] = true;
            diagnostics[0] = configStore.isCommunicateEnabled();
            ConfigStore pushStore = fallback.configStore;
            fallbackProbes[29] = true;
            diagnostics[1] = pushStore.isPushEnabled();
            ClientConfig clientConfig = fallback.clientConfig;
            fallbackProbes[30] = true;
            diagnostics[2] = clientConfig.isCommunicateAllowed();
            ClientConfig placeStateConfig = fallback.clientConfig;
            fallbackProbes[31] = true;
            diagnostics[3] = placeStateConfig.getSendPlaceState();
            fallbackProbes[32] = true;
            // The four values fill the four placeholders in order: client communicate, client
            // push, server communicate permission and server send-place-state permission.
            fallbackLog.logArgs("Is communication enabled on client ? : {}, Is push enabled on client? : {}, Allow Communicates permission from server : {}, Send Place State permission from server : {}", diagnostics);
            fallbackProbes[33] = true;
            probes[13] = true;
        }
        probes[14] = true;
    }

    // Lazily fetches the coverage probe array for this class
    public static boolean[] _getDataAccess()
    {
        boolean probes[] = $jacocoData;
        if(probes == null)
        {
            // Sized 40; indices 35 to 37 are written by PlaceEventUploadCallback, and 38 and 39 by
            // the static initializer.
            probes = Offline.getProbes(6654659201868273537L, "com/ralrelix/internal/location/state/PlaceEventUploadProcessor", 40);
            $jacocoData = probes;
        }
        return probes;
    }

    static 
    {
        // The probe array is fetched first because the initializer marks probes 38 and 39 after
        // creating each logger.
        boolean probes[] = _getDataAccess();
        log = RuntimeUtils.getPrivateLogger(PlaceEventUploadProcessor.class);
        probes[38] = true;
        errorLog = RuntimeUtils.getPublicLogger(PlaceEventUploadProcessor.class);
        probes[39] = true;
    }
}
