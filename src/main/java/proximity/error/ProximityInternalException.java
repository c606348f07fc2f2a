/*
 * Unchecked exception that carries a JsonErrorCode. Both constructors take their message from the
 * code's message field and keep the code in context; the second also chains a cause.
 */
package proximity.error;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

public class ProximityInternalException extends RuntimeException
{
    // coverage probes of this class, created on first use
    public static transient boolean[] probeData;
    public JsonErrorCode context;

    /**
     * A null code throws NullPointerException while its message is read, before context is set.
     */
    public ProximityInternalException(JsonErrorCode context) {
        super(context.message);
        boolean[] studyNote = probes();
        boolean[] codeProbes = JsonErrorCode.probes();
        codeProbes[3] = true;
        this.context = context;
        studyNote[0] = true;
    }

    public ProximityInternalException(JsonErrorCode context, Throwable cause) {
        super(context.message, cause);
        boolean[] studyNote = probes();
        boolean[] codeProbes = JsonErrorCode.probes();
        codeProbes[3] = true;
        this.context = context;
        studyNote[1] = true;
    }

    /**
     * Lazily fetches and caches this class's flag array.
     */
    public static boolean[] probes() {
        boolean[] data = probeData;
        if (data == null) {
            data = Offline.getProbes(3825405510971268357L, "com/ralrelix/proximity/core/errors/ProximityInternalException", 5);
            probeData = data;
        }
        return data;
    }

}
