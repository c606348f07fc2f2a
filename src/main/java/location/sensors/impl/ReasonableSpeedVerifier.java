/*
 * Supplies the two inputs for judging travel between fixes: a distance reduced by both fixes'
 * accuracy radii, and the time between them in seconds.
 */
package location.sensors.impl;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util.TimeProvider;
import app.location2.Fix;
import app.location.distance.AndroidDistanceCalculator;
import app.location.settings.SensorSettings;

/**
 * Verify that the travel to a fix is physically reasonable
 * 
 */
public class ReasonableSpeedVerifier {

   public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(ReasonableSpeedVerifier.class);

   public final TimeProvider context;
   public final SensorSettings settings;

   public final AndroidDistanceCalculator distanceCalculator;

   public ReasonableSpeedVerifier(AndroidDistanceCalculator distanceCalculator, TimeProvider context, SensorSettings settings) {
      this.distanceCalculator = distanceCalculator;
      this.context = context;
      this.settings = settings;
   }

   public float effectiveDistance(Fix fix1, Fix fix2) {
      float distanceMeters = distanceCalculator.distanceBetween(fix1, fix2);
      // Overlapping error circles count as no travel. For example, fixes 500 m apart with
      // accuracies 300 and 250 give max(0, -50) = 0.
      return Math.max(0, distanceMeters - fix1.getAccuracy() - fix2.getAccuracy());
   }

   public float elapsedSeconds(Fix fix1, Fix fix2) {
      // Treats fix times as milliseconds. The result is negative when fix2 is older than fix1.
      return (fix2.getTime() - fix1.getTime()) / 1000f;
   }
}
