package location.sensors.impl;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.android.services.AndroidSystemServices;
import app.location2.Fix;
import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;
import app.util2.AndroidPermissionChecker;
import location.sensors.LocationSensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers location sensors for updates from the LocationManager's providers and hands each
 * update to the sensor as a Fix. Each sensor group has its own dispatcher, so stopUpdates() ends
 * only that group's updates.
 */
public class SensorEventDispatcher {

   public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(SensorEventDispatcher.class);

   public final AndroidSystemServices systemServices;
   public final AndroidPermissionChecker permissionChecker;
   public final List<LocationListener> registered = new ArrayList<LocationListener>();

   public SensorEventDispatcher(AndroidSystemServices systemServices, AndroidPermissionChecker permissionChecker) {
      this.systemServices = systemServices;
      this.permissionChecker = permissionChecker;
   }

   /**
    * Requests updates at most every minTime ms from each of the named providers the device has.
    */
   public synchronized void registerSensor(long minTime, final LocationSensor sensor, List<String> providers) {
      LocationManager locationManager = systemServices.getLocationManager();
      if (locationManager == null || !permissionChecker.hasLocationPermission()) {
         return;
      }
      LocationListener listener = new LocationListener() {
         @Override
         public void onLocationChanged(Location location) {
            sensor.onPassiveFix(new Fix(location));
         }
      };
      List<String> available = locationManager.getAllProviders();
      for (String provider : providers) {
         if (available.contains(provider)) {
            try {
               locationManager.requestLocationUpdates(provider, minTime, 0f, listener, Looper.getMainLooper());
            } catch (SecurityException e) {
               log.logDetails("Location updates refused for {}", provider, e);
            }
         }
      }
      registered.add(listener);
   }

   public synchronized void stopUpdates() {
      LocationManager locationManager = systemServices.getLocationManager();
      if (locationManager != null) {
         for (LocationListener listener : registered) {
            locationManager.removeUpdates(listener);
         }
      }
      registered.clear();
   }
}
