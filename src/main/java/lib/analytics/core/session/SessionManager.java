package lib.analytics.core.session;

/**
 * The SDK session's background workers, each handed in by the part that starts it: the tracker
 * of the app's activities, the pool that uploads to the server and the scheduler of job wakeups.
 * GimbalService stops all three when it is destroyed; a worker not started yet stops nothing.
 */
public class SessionManager {

    public interface Worker {
        void stop();
    }

    private static final Worker NOT_STARTED = () -> { };

    private static SessionManager instance;

    public Worker sessionTracker = NOT_STARTED;
    public Worker eventUploader = NOT_STARTED;
    public Worker eventScheduler = NOT_STARTED;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }
}
