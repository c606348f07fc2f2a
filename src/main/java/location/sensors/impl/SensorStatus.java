/*
 * Holds the system services provider. The permission checker argument is accepted but not stored.
 */
package location.sensors.impl;

import app.android.services.AndroidSystemServices;
import app.util2.AndroidPermissionChecker;

public class SensorStatus {

   public AndroidSystemServices provider;

   public SensorStatus(AndroidSystemServices provider, AndroidPermissionChecker permissionChecker) {
      this.provider = provider;
   }
}
