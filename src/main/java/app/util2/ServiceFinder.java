package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import app.logging.PrivateLogger;
import app.pickup.RuntimeUtils;

/**
 * Enumerate through the services defined by an Android application, and find
 * the one that matches a particular class
 *
 */
public class ServiceFinder {

	public static final PrivateLogger log = RuntimeUtils.getPrivateLogger(ServiceFinder.class);

	/**
	 * Search through the Android Services declared in the android manifest.
	 * We compare each enabled service class against the given class, returning
	 * a {@link Class} that matches the given class, or null if none does.
	 */
	public static <T> Class<T> findServiceClass(Context context, Class<T> clazz) {
		
		// Stays null if the package lookup fails, so the method then returns null instead of
		// throwing.
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			log.logError("Couldn't get package information for {}", context.getPackageName());
		}
		
		if (pkgInfo != null && pkgInfo.services != null) {
			ServiceInfo[] services = pkgInfo.services;
			for (ServiceInfo serviceInfo : services) {
				
				if (!serviceInfo.isEnabled()) {
					continue;
				}
				Class<?> serviceClass = null;
				boolean mountSupported = false;
				try {
					// Any failure to load a declared class, not only ClassNotFoundException, skips
					// that service and moves on.
					serviceClass = Class.forName(serviceInfo.name);
				} catch (Exception e) {
					log.logError("Service class {} not found", serviceInfo.name, e);
					continue;
				}
				
				// Matches the class itself or any subclass or implementor; the first enabled match
				// in manifest order wins.
				mountSupported = clazz.isAssignableFrom(serviceClass); 
				if (mountSupported) {
					// The unchecked cast is backed by the isAssignableFrom check above.
					Class<T> config = (Class<T>)serviceClass;
					return config;
				}
			}
		}
		return null;
	}
}
