package location.sensors;

import app.location2.Fix;

/**
 * A sensor that SensorEventDispatcher hands the fixes of the providers it was registered for.
 */
public interface LocationSensor {
   /**
    * @return true when the sensor took the fix
    */
   boolean onPassiveFix(Fix fix);
}
