/*
 * Hands out Android system service managers from the given Context. Bluetooth and location
 * managers are returned only after permission checks through the injected checker. Bluetooth
 * permission rules depend on the SDK level. getBluetoothAdapter goes through getBluetoothManager,
 * so every refused or failed step there ends in null rather than an exception. Callers must
 * therefore handle null from the Bluetooth and location getters.
 */
package app.android.services;

import android.Manifest.permission;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;

import app.logging.PrivateLogger;
import app.logging.PublicLogger;
import app.pickup.RuntimeUtils;
import app.util2.AndroidPermissionChecker;

public class AndroidSystemServices {
	public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(AndroidPermissionChecker.class);
	public static final PublicLogger detailLog = RuntimeUtils.getPublicLogger(AndroidPermissionChecker.class);

	public final AndroidPermissionChecker permissions;
	public final Context context;

	public AndroidSystemServices(Context context, AndroidPermissionChecker permissions) {
		this.context = context;
		this.permissions = permissions;
	}

	/**
	 * Returns null when getBluetoothManager refused or failed. Any exception is logged through
	 * detailLog and also turned into null.
	 */
	public BluetoothAdapter getBluetoothAdapter(){
		try {
			BluetoothManager btMgr = getBluetoothManager();
			if (btMgr != null) {
				return btMgr.getAdapter();
			} else {
				return null;
			}
		} catch (Exception e) {
			detailLog.logTagged("Failure while initializing BluetoothManager / BluetoothAdapter.", e);
			return null;
		}
	}

	public WifiManager getWifiManager() {
		// Fetched from the application context, so the manager is tied to the application rather
		// than to whichever context was passed in.
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}
	
	public NotificationManager getNotificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public LocationManager getLocationManager() {
		try {
			// A SecurityException from the check or the lookup is logged with its cause and yields
			// null.
			if (permissions.hasLocationPermission()) {
				return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			}
		} catch (SecurityException e) {
			log.logDetails("android.permission.ACCESS_FINE_LOCATION permission not granted. Unable to use Locations", e);
			return null;
		}
		// Reached only when hasLocationPermission returned false.
		log.logDetails("android.permission.ACCESS_FINE_LOCATION permission not granted. Unable to use Locations");
		return null;
	}
	
    public AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public PowerManager getPowerManager() {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }
    
    /**
     * Chooses the required permissions by SDK level. With API 31 and up it needs fine location and
     * BLUETOOTH_SCAN. With API 29–30 it needs fine location only. Below 29, fine or coarse
     * location is enough. For example, an API 30 device holding only coarse location gets null.
     */
    public final BluetoothManager getBluetoothManager() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!permissions.hasPermission(permission.ACCESS_FINE_LOCATION)
                    || !permissions.hasPermission(permission.BLUETOOTH_SCAN)
                    ){
                log.logInfo("Permission not granted for BluetoothManager access");
                return null;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!permissions.hasPermission(permission.ACCESS_FINE_LOCATION)) {
                log.logInfo("Permission not granted for BluetoothManager access");
                return null;
            }
        } else {
            // Before Android 10 either fine or coarse location is enough.
            if (!(permissions.hasPermission(permission.ACCESS_FINE_LOCATION) ||
                    permissions.hasPermission(permission.ACCESS_COARSE_LOCATION))){
                log.logInfo("Permission not granted for BluetoothManager access");
                return null;
            }
        }
        try {
            // getSystemService can still return null, or throw SecurityException, after the checks
            // pass.
            BluetoothManager btManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (btManager != null) {
                return btManager;
            } else {
                log.logError("Unable to get BluetoothManager when permission granted");
                return null;
            }
        } catch (SecurityException ex) {
            // The system service can still refuse access after the permission check passed.
            log.logDetails("Bluetooth permission is reported as granted but request for BluetoothManager System Service failed", ex);
            return null;
        }
    }
}
