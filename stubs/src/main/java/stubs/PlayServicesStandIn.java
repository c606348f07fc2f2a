/*
 * Robolectric shadows of the geofencing, fused location and settings clients keep what an app
 * registers in static collections that all three share under the class lock. giveFix pushes one
 * fix to the update requests and fires enter or exit intents for fences whose side of the circle
 * changed. That state outlives client instances, so reset must run before each test.
 */
package stubs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Play services process, for tests only. Robolectric shadows of the
 * geofencing, fused location and settings clients keep what an app registers (geofences with their
 * PendingIntent, location update PendingIntents and callbacks); {@link #giveFix} gives the device
 * a fix, which goes to the update requests and makes every added geofence whose side of its circle
 * changes report its transition through its PendingIntent, with the extras GeofencingEvent reads.
 * <p>
 * A test runs with {@code @Config(shadows = {PlayServicesStandIn.Geofencing.class,
 * PlayServicesStandIn.Fused.class, PlayServicesStandIn.Settings.class},
 * instrumentedPackages = "com.google.android.gms.location")} and calls {@link #reset} first.
 */
public class PlayServicesStandIn {

    private static final Pattern GEOFENCE = Pattern.compile(
            "id:(.*) transitions:(\\d+) (-?[\\d.]+), (-?[\\d.]+) (\\d+)m");

    /** An added geofence: its request, circle, the intent it reports to, and its side (null: unknown). */
    static class Fence {
        Geofence geofence;
        int transitions;
        double latitude;
        double longitude;
        float radius;
        PendingIntent intent;
        Boolean inside;
    }

    private static final Map<String, Fence> fences = new LinkedHashMap<>();
    private static final List<PendingIntent> updateIntents = new ArrayList<>();
    private static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();
    private static Context context;
    private static Location lastLocation;

    /**
     * Clears what was registered. The app's manifest gets the library's version tag, which a
     * merged manifest takes from play-services-basement and without which its clients fail.
     */
    public static synchronized void reset(Context appContext) {
        ApplicationInfo info = shadowOf(appContext.getPackageManager())
                .getInternalMutablePackageInfo(appContext.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("com.google.android.gms.version", GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        fences.clear();
        updateIntents.clear();
        callbacks.clear();
        context = appContext;
        lastLocation = null;
    }

    /** The request ids of the geofences added and not removed, in the order added. */
    public static synchronized List<String> geofenceIds() {
        return new ArrayList<>(fences.keySet());
    }

    public static synchronized boolean hasLocationUpdates() {
        return !updateIntents.isEmpty() || !callbacks.isEmpty();
    }

    /** The device gets a fix; deliveries go through the main looper, as the platform does. */
    public static synchronized void giveFix(Location location) {
        lastLocation = location;
        LocationResult result = LocationResult.create(Collections.singletonList(location));
        for (PendingIntent intent : updateIntents) {
            send(intent, new Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", result));
        }
        for (Map.Entry<LocationCallback, Looper> callback : callbacks.entrySet()) {
            // Only onLocationResult is called here, while the real client also calls
            // onLocationAvailability on its callbacks.
            new Handler(callback.getValue()).post(() -> callback.getKey().onLocationResult(result));
        }
        for (Fence fence : fences.values()) {
            boolean inside = isInside(fence, location);
            if (fence.inside != null && fence.inside != inside) {
                report(fence, inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT, location);
            }
            fence.inside = inside;
        }
    }

    private static boolean isInside(Fence fence, Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(fence.latitude, fence.longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= fence.radius;
    }

    private static void report(Fence fence, int transition, Location location) {
        if ((fence.transitions & transition) == 0) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        ((android.os.Parcelable) fence.geofence).writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        send(fence.intent, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", location));
    }

    private static void send(PendingIntent intent, Intent fillIn) {
        try {
            intent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(value = GeofencingClient.class, isInAndroidSdk = false)
    public static class Geofencing {
        /**
         * Dwell transitions and INITIAL_TRIGGER_DWELL are never reported here, and fences never
         * expire, whereas the real service honours the loitering delay and the expiration
         * duration.
         */
        @Implementation
        protected Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
            synchronized (PlayServicesStandIn.class) {
                for (Geofence geofence : request.getGeofences()) {
                    Matcher m = GEOFENCE.matcher(geofence.toString());
                    if (!m.find()) {
                        return Tasks.forException(new IllegalArgumentException(geofence.toString()));
                    }
                    Fence fence = new Fence();
                    fence.geofence = geofence;
                    fence.transitions = Integer.parseInt(m.group(2));
                    fence.latitude = Double.parseDouble(m.group(3));
                    fence.longitude = Double.parseDouble(m.group(4));
                    fence.radius = Float.parseFloat(m.group(5));
                    fence.intent = intent;
                    fences.put(m.group(1), fence);
                    if (lastLocation != null) {
                        fence.inside = isInside(fence, lastLocation);
                        if (fence.inside && (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                            report(fence, Geofence.GEOFENCE_TRANSITION_ENTER, lastLocation);
                        }
                    }
                }
                return Tasks.forResult(null);
            }
        }

        @Implementation
        protected Task<Void> removeGeofences(PendingIntent intent) {
            synchronized (PlayServicesStandIn.class) {
                fences.values().removeIf(fence -> fence.intent.equals(intent));
                return Tasks.forResult(null);
            }
        }

        @Implementation
        protected Task<Void> removeGeofences(List<String> ids) {
            synchronized (PlayServicesStandIn.class) {
                fences.keySet().removeAll(ids);
                return Tasks.forResult(null);
            }
        }
    }

    @Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
    public static class Fused {
        /**
         * The LocationRequest is ignored here, so interval and priority have no effect and updates
         * come only from giveFix, whereas the real client delivers on the schedule they set.
         */
        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent intent) {
            synchronized (PlayServicesStandIn.class) {
                updateIntents.remove(intent);
                updateIntents.add(intent);
                return Tasks.forResult(null);
            }
        }

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            synchronized (PlayServicesStandIn.class) {
                callbacks.put(callback, looper);
                return Tasks.forResult(null);
            }
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(PendingIntent intent) {
            synchronized (PlayServicesStandIn.class) {
                updateIntents.remove(intent);
                return Tasks.forResult(null);
            }
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            synchronized (PlayServicesStandIn.class) {
                callbacks.remove(callback);
                return Tasks.forResult(null);
            }
        }

        @Implementation
        protected Task<Location> getLastLocation() {
            synchronized (PlayServicesStandIn.class) {
                return Tasks.forResult(lastLocation);
            }
        }

        /** Available once the device has had a fix (status 0), else not (status 1000). */
        @Implementation
        protected Task<LocationAvailability> getLocationAvailability() {
            synchronized (PlayServicesStandIn.class) {
                try {
                    Class<?> entry = Class.forName("com.google.android.gms.location.zzaj");
                    Constructor<LocationAvailability> constructor = LocationAvailability.class.getDeclaredConstructor(
                            int.class, int.class, int.class, long.class, Array.newInstance(entry, 0).getClass());
                    constructor.setAccessible(true);
                    return Tasks.forResult(constructor.newInstance(lastLocation != null ? 0 : 1000, 1, 1, 0L,
                            Array.newInstance(entry, 0)));
                } catch (ReflectiveOperationException e) {
                    return Tasks.forException(e);
                }
            }
        }
    }

    @Implements(value = SettingsClient.class, isInAndroidSdk = false)
    public static class Settings {
        /**
         * Always succeeds with an empty response here, whereas the real client fails the task with
         * a resolvable exception when the device's location settings don't satisfy the request.
         */
        @Implementation
        protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
    }
}
