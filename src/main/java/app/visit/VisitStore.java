package app.visit;

/**
 * The beacon visits VisitCloser closes: whether any is open, when the next one closes, and the
 * closing of those whose time has come.
 */
public interface VisitStore {

    boolean hasOpenVisits();

    /**
     * Long.MAX_VALUE while no visit is open.
     */
    long getNextCloseTime();

    void closeExpiredVisits();
}
