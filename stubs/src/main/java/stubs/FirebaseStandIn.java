package stubs;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;

import app.push.FirebaseMessagingWrapper;

import com.google.firebase.messaging.RemoteMessage;
import com.ralrelix.internal.push.FcmListenerService;
import com.ralrelix.internal.push.PushHandlerService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging (the library and its service process), for tests only. It
 * takes the place of the SDK's FirebaseMessagingWrapper and gives its {@link #token}; {@link #deliver}
 * hands a message with the given data to the app's FcmListenerService. The work the SDK queues for
 * PushHandlerService is kept by the {@link Scheduler} shadow (a test runs with
 * {@code @Config(shadows = FirebaseStandIn.Scheduler.class)}) and run by {@link #runQueuedWork}.
 */
public class FirebaseStandIn extends FirebaseMessagingWrapper {

    public String token;

    public FirebaseStandIn(String token) {
        this.token = token;
    }

    @Override
    public String fetchToken() {
        return token;
    }

    /** No Firebase app is set up here; the stand-in is always there. */
    @Override
    public boolean isPushAvailable(boolean anIsDebug) {
        return true;
    }

    /** The device receives a message with this data. */
    public void deliver(Map<String, String> data) {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(new RemoteMessage(bundle));
        runQueuedWork();
    }

    /** Runs the PushHandlerService work queued so far, in order, on a worker thread as the service does. */
    public static void runQueuedWork() {
        List<Intent> queued = new ArrayList<>(Scheduler.work);
        Scheduler.work.clear();
        if (!queued.isEmpty()) {
            PushHandlerService service = Robolectric.setupService(PushHandlerService.class);
            new Thread(() -> queued.forEach(service::onHandleWork), "PushHandlerService").start();
        }
    }

    /** Keeps the intents queued with JobIntentService.enqueueWork, which Robolectric drops. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Scheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }
}
