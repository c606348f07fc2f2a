package proximity.context;

import android.content.Context;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

/**
 * Wraps the Android Context handed in by the caller.
 */
public class ProximityAppContext
{
    public static ProximityAppContext instance;
    // coverage probes of this class, created on first use
    public static transient boolean[] probeData;
    public         Context             context;

    /**
     * Keeps the given context as is; null is accepted.
     */
    public ProximityAppContext(Context ctx) {
        boolean[] studyNote = probes();
        this.context = ctx;
        studyNote[0] = true;
    }

    /**
     * Keeps the first context handed in for the SDK's local stores; later calls change nothing.
     */
    public static synchronized void initialize(Context ctx) {
        if (instance == null) {
            instance = new ProximityAppContext(ctx);
        }
    }

    public static boolean[] probes() {
        boolean[] data = probeData;
        if (data == null) {
            data = Offline.getProbes(-7069007047163152347L, "com/ralrelix/proximity/core/context/ProximityAppContext", 7);
            probeData = data;
        }
        return data;
    }

}
