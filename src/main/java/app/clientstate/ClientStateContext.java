package app.clientstate;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.store.ClientConfig;
import app.util.PreferencesStore;
import app.util.TimeProvider;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.UrlBuilder;
import com.ralrelix.internal.protocol.ClientStateInfo;
import proximity.location.android.AndroidLocationClientFacade;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The client state the SDK reports: the send job has the updater refresh {@link #clientStateInfo}
 * and posts a copy of it, on its own schedule and, in between, for the monitor job.
 */
public class ClientStateContext {

    public static final PrivateLogger logger = RuntimeUtils.getPrivateLogger(ClientStateContext.class);
    public final ClientStateInfo clientStateInfo = new ClientStateInfo();
    public final ClientStateUpdater updater;
    public final AndroidLocationClientFacade locationProvider;
    public final TimeProvider timeProvider;
    public final UrlBuilder urlBuilder;
    public final HttpWrapper restContext;
    public final ClientStateMonitorJob monitorJob;
    public final ClientStateSendJob sendJob;

    public ClientStateContext(ClientStateUpdater updater, AndroidLocationClientFacade locationProvider,
                              PreferencesStore preferences, TimeProvider timeProvider, UrlBuilder urlBuilder,
                              HttpWrapper restContext, ClientConfig config) {
        this.updater = updater;
        this.locationProvider = locationProvider;
        this.timeProvider = timeProvider;
        this.urlBuilder = urlBuilder;
        this.restContext = restContext;
        this.monitorJob = new ClientStateMonitorJob(preferences, timeProvider, this);
        this.sendJob = new ClientStateSendJob(preferences, timeProvider, this, config);
    }

    /** Fills the shared state from the device, the permissions and the configuration. */
    public void update() {
        updater.updateDeviceInfo(clientStateInfo);
        updater.updateAccountState(clientStateInfo);
        updater.updatePermissions(clientStateInfo);
        updater.updateBluetoothState(clientStateInfo);
        updater.updateLocationProviders(clientStateInfo);
        updater.updateWifiState(clientStateInfo);
        updater.updateEstablishedLocationCount(clientStateInfo);
    }

    public void sendClientState() {
        sendJob.execute(new AtomicBoolean());
    }
}
