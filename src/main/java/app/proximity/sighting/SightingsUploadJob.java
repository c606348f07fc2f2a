/*
 * Runs as a recurring job at the client config's upload delay. Each run drains the processor's
 * sighting queue and wraps the batch, with the receiver UUID, in a PostSightingsRequest. It posts
 * that to v3/sightings through the server adapter's HTTP client and serializer, then blocks on a
 * SyncCallback until the server answers. SightingCacheTask fills the same queue between runs.
 */
package app.proximity.sighting;

import app.jobs.Job;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.proximity.jobs.SyncCallback;
import app.proximity.localstorage.ProximityCache;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import proximity.ResponseCallback;
import server.adapter.ServerAdapter;
import server.command.PostSightingsCommand;

import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Recurring job that posts the beacon sightings SightingCacheTask queued and waits for the server's
 * reply; the posted sightings leave the queue only when the server took them.
 */
public class SightingsUploadJob extends Job {
    public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(SightingsUploadJob.class);

    public final SightingProcessorImpl processor;
    public final ServerAdapter serverAdapter;
    public final ClientConfig settings;

    public SightingsUploadJob(PreferencesStore store, TimeProvider timeProvider, SightingProcessorImpl processor,
                              ServerAdapter serverAdapter, ClientConfig settings) {
        super(store, timeProvider, "sightingsUploadJob");
        this.processor = processor;
        this.serverAdapter = serverAdapter;
        this.settings = settings;
    }

    @Override
    public void execute(AtomicBoolean continueRunning) {
        final ProximityCache<Sighting> queue = processor.sightingCache;
        // An empty queue ends the run without sending any request.
        if (queue.size() < 1) {
            return;
        }
        List<Sighting> sightings = queue.drain();
        log.logInfo("Posting Sightings to server: {}", sightings.size());
        PostSightingsRequest request = new PostSightingsRequest();
        request.setSightings(sightings);
        // The receiver UUID is read from the registration properties at post time, so a changed
        // registration applies from the next batch.
        request.setReceiverUuid(processor.configStore.getRegistrationProperties().getReceiverUUID());
        final SyncCallback<Object> callback = new SyncCallback<>();
        new PostSightingsCommand<PostSightingsRequest>(serverAdapter.settings, "v3/sightings").execute(request, new ResponseCallback<EmptyResponse>() {
            @Override
            public void onResponse(EmptyResponse response) {
                queue.clear();
                callback.onSuccess(null);
            }

            @Override
            public void onError(int statusCode, String message) {
                // On error clear is not called; the callback gets the status code and message
                // instead.
                callback.onFailure(statusCode, message);
            }
        }, serverAdapter.httpClient, serverAdapter.serializer);
        // Blocks the job thread until onResponse or onError completes the callback, so the run
        // ends only after the server's answer.
        callback.await();
    }

    @Override
    public boolean isRecurring() {
        return true;
    }

    @Override
    public long getIntervalMillis() {
        // Read from the client config each time it is asked for, so a changed upload delay applies
        // to later scheduling.
        return settings.getUploadDelay();
    }
}
