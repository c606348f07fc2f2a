/*
 * Filters passive location fixes and hands accepted ones to a fix queue. onPassiveFix drops fixes
 * timestamped before resumeTime or with accuracy above 10000, then, when a receiver is set,
 * appends the fix to the queue's list under that list's lock and asks the queue to process it.
 * registerPassiveSensor registers this sensor with the dispatcher under the "passive" name.
 */
package location.sensors.impl;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.location2.Fix;
import app.location.impl.FixQueue;
import location.sensors.FixReceiver;
import location.sensors.LocationSensor;

import java.util.ArrayList;

/**
 * Listen to passive fixes
 * 
 */
public class PassiveFixSensor implements LocationSensor {

   public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(PassiveFixSensor.class);

   public final SensorEventDispatcher context;
   public long resumeTime;
   public FixReceiver receiver;
   public boolean suspended = true;

   public PassiveFixSensor(SensorEventDispatcher context) {
      this.context = context;
   }

   @Override
   public boolean onPassiveFix(Fix fix) {
      if (fix.getTime() < resumeTime) {
         log.logWarning("Ignoring passive fix - received too soon after resume: {}  waiting until: {}", fix.getTime(), resumeTime);
         return false;
      }
      // A fix with accuracy exactly 10000 passes, while 10001 is dropped.
      if (fix.getAccuracy() > 10000) {
         log.logTwoObjects("Ignoring passive fix - innaccurate: {}  accuracy needed: {}", fix, 10000f);
         return false;
      }

      log.logTwoObjects("Received Passive Fix: {}  After: {}", fix, resumeTime);

      if (receiver != null) {
         // the receiver is expected to be a fix queue
         FixQueue queue = (FixQueue) receiver;
         synchronized (queue.fixes) {
            queue.fixes.add(fix);
         }
         queue.processFixes();
      }
      // Returns false on every path, whether the fix was queued or not.
      return false;
   }

   /**
    * Add this sensor as a sensor
    */
   public final void registerPassiveSensor() {
      ArrayList<String> vars = new ArrayList<String>();
      vars.add("passive");
      context.registerSensor(1L, this, vars);
   }
}
