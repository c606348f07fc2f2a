package app.ibeacon;

/**
 * The iBeacon visits' part in visit closing: VisitCloser asks when the next one expires and has
 * the expired ones closed.
 */
public interface ExpiryRule {

    /**
     * Long.MAX_VALUE while no visit is open.
     */
    long getNextExpiryTime();

    void closeExpired();
}
