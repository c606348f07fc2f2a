/*
 * Base for server requests of type T answered with V. execute wraps the call in a CommandTask and
 * runs it on a thread pool shared by every command, where the subclass's handleRequest does the
 * work. The pool sits in a static field guarded by the class lock and is created on first use. A
 * hook stored on the analytics SessionManager shuts that pool down and clears the field, so the
 * next execute builds a new one.
 */
package server.command;

import app.logging.PrivateLogger;
import app.networking.HttpURLConnectionWrapper;
import app.pickup.RuntimeUtils;
import app.settings.core.Settings;
import app.util2.DefaultThreadFactory;
import json.internal.JsonMapper;
import lib.analytics.core.session.SessionManager;
import proximity.ResponseCallback;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ServerCommand<T, V> {
    public static final PrivateLogger log;
    public static ExecutorService executor;
    public static transient boolean[] $jacocoData;
    public final Settings settings;

    /**
     * Called on a pool thread; implementations report through callback, and anything they throw is
     * caught by CommandTask.run.
     */
    public abstract void handleRequest(T request, ResponseCallback<V> callback, HttpURLConnectionWrapper httpClient, JsonMapper serializer);

    static {
        boolean[] $jacocoInit = $jacocoInit();
        log = RuntimeUtils.getPrivateLogger(ServerCommand.class);
        $jacocoInit[9] = true;
    }

    public ServerCommand(Settings settings2) {
        boolean[] $jacocoInit = $jacocoInit();
        this.settings = settings2;
        $jacocoInit[0] = true;
    }

    public static PrivateLogger getLog() {
        boolean[] $jacocoInit = $jacocoInit();
        PrivateLogger privateLogger = log;
        $jacocoInit[8] = true;
        return privateLogger;
    }

    /**
     * Returns as soon as the task is queued; the callback runs later on a pool thread.
     */
    public void execute(T request, ResponseCallback<V> callback, HttpURLConnectionWrapper httpClient, JsonMapper serializer) {
        boolean[] $jacocoInit = $jacocoInit();
        ResponseCallback responseCallback = callback;
        CommandTask commandTask = new CommandTask(this, request, responseCallback, httpClient, serializer);
        $jacocoInit[7] = true;
        $jacocoInit[1] = true;
        ExecutorService service;
        // The shared pool is created lazily on first use
        synchronized (ServerCommand.class) {
            if (executor != null) {
                $jacocoInit[3] = true;
            } else {
                $jacocoInit[4] = true;
                boolean[] utilsProbes = RuntimeUtils.getExecutorFactoryProbes();
                DefaultThreadFactory threadFactory = new DefaultThreadFactory("ServerCommand", "{0}-{1}");
                utilsProbes[1] = true;
                // At most 20 tasks run at once; further tasks wait in the pool's unbounded queue.
                ExecutorService pool = Executors.newFixedThreadPool(20, threadFactory);
                utilsProbes[2] = true;
                utilsProbes[3] = true;
                executor = pool;
                // This replaces whatever hook the session manager held. The hook clears the field
                // only while it still holds this pool, so an older hook never drops a pool created
                // after a shutdown.
                SessionManager.getInstance().eventUploader = () -> {
                    synchronized (ServerCommand.class) {
                        pool.shutdownNow();
                        if (executor == pool) {
                            executor = null;
                        }
                    }
                };
                $jacocoInit[5] = true;
            }
            service = executor;
            $jacocoInit[6] = true;
        }
        // Submitted outside the lock; a pool shut down after the read above rejects the task with
        // RejectedExecutionException, which reaches the caller of execute.
        service.execute(commandTask);
        $jacocoInit[2] = true;
    }

    public static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes != null) {
            return probes;
        }
        boolean[] $jacocoInit2 = Offline.getProbes(4169716453654121214L, "com/ralrelix/proximity/core/service/commands/ServerCommand", 10);
        $jacocoData = $jacocoInit2;
        return $jacocoInit2;
    }
}
