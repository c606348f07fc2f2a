/*
 * Holds a class-wide logger and a public ProximityManager reference that the constructor leaves
 * null.
 */
package app.visit;

import app.ProximityManager;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

public class VisitManager {

  public static PrivateLogger LOG = RuntimeUtils.getPrivateLogger(VisitManager.class);

  public ProximityManager proximityManager;

  public VisitManager() { super(); this.proximityManager = null; }

}
