/*
 * A recurring job that uploads a snapshot of the client state. execute refreshes the
 * ClientStateContext, clones its ClientStateInfo, and adds the current location when one is known,
 * plus a timestamp. It then posts the snapshot asynchronously and blocks on a JobCallback, which
 * ClientStateUploadCallback notifies when the post succeeds or fails.
 */
package app.clientstate;

import com.ralrelix.internal.protocol.ClientStateInfo;
import app.jobs.PeriodicJob;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import jobs.JobCallback;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.UrlBuilderImpl;
import app.store.ClientConfig;
import proximity.location.ReceiversLocation;

import java.util.concurrent.atomic.AtomicBoolean;

public class ClientStateSendJob extends PeriodicJob {

    public ClientConfig config;
    public ClientStateContext clientState;

    public ClientStateSendJob(
        PreferencesStore preferences,
        TimeProvider timeProvider,
        ClientStateContext state,
        ClientConfig config
    ) {
        super(preferences, timeProvider, "ClientStateSendJob", 86400000L);
        this.clientState = state;
        this.config = config;
    }

    @Override
    public long getIntervalMillis() {
        // The configured upload interval is passed to valueOrDefault with 86,400,000 ms (24 hours)
        // as the fallback, the same value given to the base class.
        return config.valueOrDefault(
            config.getConfiguration().getClientStateUploadIntervalInMillis(),
            86400000L
        );
    }

    @Override
    public boolean isRecurring() {
        return true;
    }

    @Override
    public void execute(AtomicBoolean isCancelled) {
        clientState.update();
        ClientStateInfo info = clientState.clientStateInfo.cloneState();
        ReceiversLocation location = clientState.locationProvider.currentLocation();
        if (location != null) {
            info.setLatitude(location.getLatitude());
            info.setLongitude(location.getLongitude());
        }
        info.setTimestamp(clientState.timeProvider.getCurrentTimeMillis());
        JobCallback<Object> callback = new JobCallback<>();
        // The cast requires the context's urlBuilder to be a UrlBuilderImpl; any other
        // implementation throws ClassCastException here.
        String url = ((UrlBuilderImpl) clientState.urlBuilder).buildBaseUrl("clientstate/android");
        // the upload path is posted without the "service/" segment
        String uploadUrl = url.replace("service/", "");
        RestPostWorker worker = new RestPostWorker<>(clientState.restContext);
        worker.sendAsync(uploadUrl, info, Object.class, new ClientStateUploadCallback(clientState, callback));
        callback.await();
    }
}
