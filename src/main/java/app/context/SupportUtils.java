/*
 * Holds static helpers for an Android app: startup wiring that installs a crash handler,
 * initializes library singletons and registers an activity lifecycle tracker; converters between
 * WorkManager values and ints or serialized content-URI triggers; mappers from beacon places and
 * place events into protocol objects; RecyclerView scrollbar math; and shims for canvas Z ordering
 * and trace checks. Startup must go through initialize, which runs initializeLibraries before
 * installActivityCallbacks, because the latter reads singletons the former creates. Many methods
 * also set entries in boolean probe arrays kept in static fields and fetched lazily by the
 * init*Flags methods. Those arrays are only written here, so they never affect what a method
 * returns.
 */
package app.context;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.util.Property;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import sdk.core.lifecycle.activity.ActivityLifecycleTracker;
import app.sdk.internal.SdkManager;
import app.AppComponents;
import app.diagnostic.DiagnosticManager;
import app.logging.CrashHandler;
import app.logging.LogHub;
import app.logging.dispatch.LogDispatcher;
import app.logging.dispatch.sink.CrashReportListener;
import app.util2.VersionSupportChecker;
import app.storage.PlaceholderHelper;
import proximity.context.ProximityAppContext;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.protocol.ProtocolBeaconSettings;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.protocol.ProtocolPlaceAttribute;
import com.ralrelix.protocol.ibeacon.Attribute;
import com.ralrelix.protocol.ibeacon.BeaconSettings;
import com.ralrelix.protocol.ibeacon.Place;
import com.qsl.faar.protocol.OrganizationPlaceEvent;

import lib.analytics.core.session.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SupportUtils {
   /**
    * Hidden Canvas methods found by reflection in setCanvasZOrder below API 28. Each stays null if
    * its lookup fails, and that call path then does nothing.
    */
   public static Method insertReorderBarrierMethod;
   public static Method insertInorderBarrierMethod;
   /**
    * Set after the first reflection attempt whether or not it succeeded, so later calls never
    * retry the lookup.
    */
   public static boolean reflectionInitialized;
   /**
    * Probe arrays, null until first use. The three mapper and factory arrays are filled by the
    * matching init*Flags method. validatorFlags is filled inline by requireNotNull.
    */
   public static transient boolean[] factoryFlags;
   public static transient boolean[] beaconMapperFlags;
   public static transient boolean[] eventMapperFlags;
   public static transient boolean[] validatorFlags;
   /**
    * Cached reflection handle for Trace.isTagEnabled and the TRACE_TAG_APP value it is called
    * with, filled by isTraceEnabled when the public Trace.isEnabled is unavailable.
    */
   public static Method isTagEnabledMethod;
   public static long traceTagApp;



    /**
     * Creates the activity lifecycle tracker only when the service locator has none, so repeated
     * calls keep the first tracker and its listeners. It reads the AppComponents and
     * SdkManager singletons, so initializeLibraries must run first.
     */
    public static void installActivityCallbacks(Application application) {
        boolean[] factoryProbes = SupportUtils.initFactoryFlags();
        VersionSupportChecker versionSupportChecker = AppComponents.getInstance().getVersionSupportChecker();
        factoryProbes[12] = true;
        versionSupportChecker.isSupported();
        factoryProbes[14] = true;
        SdkManager serviceLocator = SdkManager.getInstance();
        boolean[] locatorProbes = SdkManager.getProbes();
        // When the locator already holds a tracker, nothing is created or registered. Repeated
        // calls therefore add no duplicate listeners.
        if (serviceLocator.activityTracker != null) {
            locatorProbes[92] = true;
        } else {
            locatorProbes[93] = true;
            // The no-argument Handler binds to the calling thread's Looper and throws if that
            // thread has none, so this must run on a Looper thread such as the main thread during
            // startup.
            Handler handler = new Handler();
            boolean[] trackerProbes = ActivityLifecycleTracker.coverageFlags();
            // The static instance can outlive the locator's reference, because the teardown hook
            // below clears only the locator field. A leftover tracker is unregistered before the
            // new one takes its place.
            ActivityLifecycleTracker previousTracker = ActivityLifecycleTracker.instance;
            if (previousTracker == null) {
                trackerProbes[3] = true;
            } else {
                trackerProbes[4] = true;
                // replace the previously created tracker
                application.unregisterActivityLifecycleCallbacks(previousTracker);
                trackerProbes[5] = true;
            }
            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(application, handler);
            ActivityLifecycleTracker.instance = tracker;
            trackerProbes[6] = true;
            serviceLocator.activityTracker = tracker;
            // Teardown hook: it unregisters this tracker and nulls the locator field, so the next
            // call to installActivityCallbacks builds a fresh tracker instead of skipping.
            SessionManager.getInstance().sessionTracker = () -> {
                application.unregisterActivityLifecycleCallbacks(tracker);
                serviceLocator.activityTracker = null;
            };
            locatorProbes[94] = true;
            // Three listeners are attached in a fixed order: primary, secondary, then the one from
            // getListener. The later two are added through the locator field, which was set to
            // this same tracker above.
            tracker.addListener(serviceLocator.primaryListener);
            locatorProbes[95] = true;
            serviceLocator.activityTracker.addListener(serviceLocator.secondaryListener);
            locatorProbes[96] = true;
            serviceLocator.activityTracker.addListener(serviceLocator.getListener());
            locatorProbes[97] = true;
        }
        locatorProbes[98] = true;
        factoryProbes[15] = true;
        factoryProbes[16] = true;
    }
    /**
     * "activity" is the value of Context.ACTIVITY_SERVICE. clearApplicationUserData erases this
     * app's stored data, and the platform then ends the app's process.
     */
    public static void clearAppData(Context context) {
        ((ActivityManager)context.getSystemService("activity")).clearApplicationUserData();
    }
    /**
     * Shows a one-button dialog. Tapping OK and cancelling (back press or touch outside) both call
     * callback.noOp, so the caller is notified whichever of those two ways the dialog closes.
     */
    public static void showAlertDialog(final Activity activity,
                                       final String title,
                                       final String message,
                                       final PlaceholderHelper callback) {

        Runnable alertRunnable =
                new Runnable() {
                    public void run() {
                        AlertDialog alertDialog =
                                new AlertDialog.Builder(activity)
                                        .setTitle(title)
                                        .setMessage(message)
                                        .setPositiveButton(
                                                "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        callback.noOp();
                                                    }
                                                }
                                        )
                                        .setOnCancelListener(
                                                new DialogInterface.OnCancelListener() {
                                                    public void onCancel(DialogInterface dialogInterface) {
                                                        callback.noOp();
                                                    }
                                                }
                                        )
                                        .create();
                        alertDialog.show();
                    }

                };

        // On the main thread the dialog is built and shown before this method returns. Otherwise
        // it is posted to the activity's UI thread, and this method returns before the dialog
        // appears.
        if (isMainThread()) {
            alertRunnable.run();
        } else {
            activity.runOnUiThread(alertRunnable);
        }

    }




    /**
     * Inverse of toWorkState: the six states map to 0 through 5 in the same order, so a stored
     * code round-trips. A null state makes the switch throw NullPointerException.
     */
    public static int workStateToInt(WorkInfo.State state) {
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
        }
        // Reached only by a WorkInfo.State constant not listed in the switch.
        throw new IllegalArgumentException(
                "Could not convert " + state + " to int");
    }

    /**
     * Copies each Place into a new ProtocolPlace field by field: id, name, uuid, attributes,
     * beacon settings and domain. A null or empty input yields an empty list, never null, and
     * output order follows input order.
     */
    public static List<ProtocolPlace> toProtocolPlaces(List<Place> list) {
        boolean[] probes = SupportUtils.initBeaconMapperFlags();
        ArrayList<ProtocolPlace> arrayList = new ArrayList<ProtocolPlace>();
        probes[1] = true;
        if (list == null) {
            probes[2] = true;
        } else if (list.isEmpty()) {
            probes[3] = true;
        } else {
            Iterator<Place> iterator = list.iterator();
            probes[5] = true;
            while (iterator.hasNext()) {
                Place place = iterator.next();
                probes[6] = true;
                ProtocolPlace protocolPlace = new ProtocolPlace();
                probes[7] = true;
                protocolPlace.setId(place.getId());
                probes[8] = true;
                protocolPlace.setName(place.getName());
                probes[9] = true;
                protocolPlace.setUuid(place.getUuid());
                probes[10] = true;
                List<Attribute> attributes = place.getAttributes();
                // This returns the same cached array as probes above, not a separate one.
                boolean[] attributeProbes = SupportUtils.initBeaconMapperFlags();
                ArrayList<ProtocolPlaceAttribute> protocolPlaceAttributes = new ArrayList<ProtocolPlaceAttribute>();
                attributeProbes[23] = true;
                // A null or empty attribute list becomes an empty list on the ProtocolPlace, never
                // null. Each attribute is rebuilt as a new key/value object.
                if (attributes == null) {
                    attributeProbes[24] = true;
                } else if (attributes.isEmpty()) {
                    attributeProbes[25] = true;
                } else {
                    attributeProbes[26] = true;
                    Iterator<Attribute> attributeIterator = attributes.iterator();
                    attributeProbes[27] = true;
                    while (attributeIterator.hasNext()) {
                        Attribute attribute = attributeIterator.next();
                        attributeProbes[29] = true;
                        ProtocolPlaceAttribute protocolPlaceAttribute = new ProtocolPlaceAttribute();
                        attributeProbes[30] = true;
                        protocolPlaceAttribute.setKey(attribute.getKey());
                        attributeProbes[31] = true;
                        protocolPlaceAttribute.setValue(attribute.getValue());
                        attributeProbes[32] = true;
                        protocolPlaceAttributes.add(protocolPlaceAttribute);
                        attributeProbes[33] = true;
                    }
                    attributeProbes[28] = true;
                }
                attributeProbes[34] = true;
                protocolPlace.setAttributes(protocolPlaceAttributes);
                probes[11] = true;
                BeaconSettings beaconSettings = place.getBeaconSettings();
                boolean[] settingsProbes = SupportUtils.initBeaconMapperFlags();
                ProtocolBeaconSettings protocolBeaconSettings;
                // Settings stay null when the place has none. Otherwise the arrival RSSI,
                // departure RSSI and both departure intervals are copied.
                if (beaconSettings != null) {
                    settingsProbes[16] = true;
                    protocolBeaconSettings = new ProtocolBeaconSettings();
                    settingsProbes[17] = true;
                    protocolBeaconSettings.setArrivalRssi(beaconSettings.getArrivalRssi());
                    settingsProbes[18] = true;
                    protocolBeaconSettings.setBackgroundDepartureInterval(beaconSettings.getBackgroundDepartureInterval());
                    settingsProbes[19] = true;
                    protocolBeaconSettings.setDepartureInterval(beaconSettings.getDepartureInterval());
                    settingsProbes[20] = true;
                    protocolBeaconSettings.setDepartureRssi(beaconSettings.getDepartureRssi());
                    settingsProbes[21] = true;
                } else {
                    protocolBeaconSettings = null;
                    settingsProbes[22] = true;
                }
                protocolPlace.setBeaconSettings(protocolBeaconSettings);
                probes[12] = true;
                protocolPlace.setDomain(place.getDomain());
                probes[13] = true;
                arrayList.add(protocolPlace);
                probes[14] = true;
            }
            probes[15] = true;
            // Both return points hand back the same list. They differ only in which probe is set.
            return arrayList;
        }
        probes[4] = true;
        return arrayList;
    }






     /*browser pagination*/
    public static boolean samePageBundles(Bundle bundle, Bundle otherBundle) {
        // Only the PAGE and PAGE_SIZE extras are compared, read as -1 when absent; any other keys
        // are ignored. For example, {PAGE=0, PAGE_SIZE=10} matches an equal bundle, while null
        // against {PAGE=2} gives false.
        boolean same = true;
        if (bundle == otherBundle) {
            return true;
        }
        // A null bundle counts as "no paging", so it equals the other bundle only when that bundle
        // has neither key. The case where both are null is already handled by the identity check
        // above.
        if (bundle == null) {
            same = otherBundle.getInt("android.media.browse.extra.PAGE", -1) != -1 || otherBundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1 ? false : true;
            return same;
        }
        if (otherBundle == null) {
            same = bundle.getInt("android.media.browse.extra.PAGE", -1) != -1 || bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1 ? false : true;
            return same;
        }
        if (!(bundle.getInt("android.media.browse.extra.PAGE", -1) == otherBundle.getInt("android.media.browse.extra.PAGE", -1) && bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) == otherBundle.getInt("android.media.browse.extra.PAGE_SIZE", -1))) {
            same = false;
        }
        return same;
    }
     /*browser pagination*/







    public static ContentUriTriggers parseUriList(byte[] bytes) {
        // A null array gives an empty trigger set. On an IOException from truncated or malformed
        // data, the stack trace is printed and the entries read so far are returned. For example,
        // a count of 2 with only one complete entry yields one trigger.
        ContentUriTriggers triggers = new ContentUriTriggers();
        if (bytes == null) {
            return triggers;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // entry count, then a uri and a flag per entry
            for (int i = objectInputStream.readInt(); i > 0; i--) {
                triggers.add(Uri.parse(objectInputStream.readUTF()), objectInputStream.readBoolean());
            }
        } catch (IOException iOException) {
            iOException.printStackTrace();
        } finally {
            // The object stream is null when its constructor fails reading the stream header. The
            // byte stream is closed in every case.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
            }
            try {
                byteArrayInputStream.close();
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
        return triggers;
    }

     /*permission*/
    public static boolean ensurePermission(String permission, Activity activity, int n) {
        // 0 is PackageManager.PERMISSION_GRANTED. Otherwise a request is started and false is
        // returned at once; the user's answer arrives later in the activity's
        // onRequestPermissionsResult with request code n.
        if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, n);
        return false;
    }
     /*permission*/


     /*recycler*/
    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper orientation, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smooth) {
        // All three scroll helpers return 0 unless the child count and item count are non-zero and
        // both views are present.
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            // Without smoothing, the extent is a count: positions 3 and 7 give |3 - 7| + 1 = 5.
            if (!smooth) {
                return Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1;
            }
            // With smoothing, the extent is the span from the start of startView to the end of
            // endView, capped at the total space.
            int end = orientation.getDecoratedEnd(endView);
            int start = orientation.getDecoratedStart(startView);
            return Math.min(orientation.getTotalSpace(), end - start);
        }
        return 0;
    }

    public static int computeScrollOffset(
            RecyclerView.State state,
            OrientationHelper orientation,
            View startView,
            View endView,
            RecyclerView.LayoutManager layoutManager,
            boolean smooth,
            boolean reverse) {

        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {

            // startView and endView may come in either order, as in reversed layouts, so the
            // positions are ordered with min and max.
            int minPosition = Math.min(layoutManager.getPosition(startView), layoutManager.getPosition(endView));
            int maxPosition = Math.max(layoutManager.getPosition(startView), layoutManager.getPosition(endView));

            int itemsBefore;
            // Reverse example: an item count of 20 and maxPosition 12 give 20 - 12 - 1 = 7 items
            // before. Both branches clamp the result at 0.
            if (reverse) {
                itemsBefore = Math.max(0, state.getItemCount() - maxPosition - 1);
            } else {
                itemsBefore = Math.max(0, minPosition);
            }

            if (!smooth) {

                // Without smoothing, the offset is a count of items, matching the counts from
                // computeScrollExtent and computeScrollRange.
                return itemsBefore;
            }

            // Linear interpolate the position
            float laidOutSize = (float)Math.abs(orientation.getDecoratedEnd(endView) - orientation.getDecoratedStart(startView));
            // The average size per laid-out item is multiplied by the items before, then the start
            // padding minus the start of startView is added. For example, a span of 500 over 5 items is 100 each, so 7
            // items before give 700 plus that offset, rounded.
            int laidOutCount = Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1;

            // The last term is how far startView has moved past the padded start edge. For
            // example, padding 16 with a decorated start of -30 adds 46.
            return Math.round(itemsBefore * (laidOutSize / laidOutCount) + (orientation.getStartAfterPadding() - orientation.getDecoratedStart(startView)));
        }

        return 0;
    }

    /**
     * Pairs with the two helpers above: all three return item counts when smooth is false and
     * pixel estimates from the laid-out span when true, so their results share units. The range
     * truncates, while the offset rounds.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper orientation, View startView, View endView, RecyclerView.LayoutManager layoutManager, boolean smooth) {
        if (layoutManager.getChildCount() != 0 && state.getItemCount() != 0 && startView != null && endView != null) {
            // Without smoothing, the range is the item count itself.
            if (!smooth) {
                return state.getItemCount();
            }
            int end = orientation.getDecoratedEnd(endView);
            int start = orientation.getDecoratedStart(startView);
            // The average item size is multiplied by the item count and truncated. A span of 500
            // over 5 items with an item count of 20 gives 2000.
            return (int)((float)(end - start) / (float)(Math.abs(layoutManager.getPosition(startView) - layoutManager.getPosition(endView)) + 1) * (float)state.getItemCount());
        }
        return 0;
    }

     /*recycler*/




     /*mapper*/

    public static InternalPlaceEvent createArrivalEvent(InternalPlace internalPlace) {
        // Builds an ARRIVE_EVENT that takes the place's entry time as its arrival time and keeps a
        // reference to the place itself. Departure time, fence and coordinates are left unset. A
        // null place throws NullPointerException.
        boolean[] probes = SupportUtils.initEventMapperFlags();
        InternalPlaceEvent internalPlaceEvent = new InternalPlaceEvent();
        probes[6] = true;
        internalPlaceEvent.setArrivalTimeMillis(internalPlace.getEntryTimeMillis());
        probes[7] = true;
        internalPlaceEvent.setEventType(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT);
        probes[8] = true;
        internalPlaceEvent.setPlaceUuid(internalPlace.getUuid());
        probes[9] = true;
        internalPlaceEvent.setPlaceId(internalPlace.getId());
        probes[10] = true;
        internalPlaceEvent.setInternalPlace(internalPlace);
        probes[11] = true;
        return internalPlaceEvent;
    }

    public static InternalPlaceEvent createArrivalEventWithFence(
            InternalPlace internalPlace,
            InternalPlaceEvent.InternalPlaceEventFenceType fenceType,
            String fenceId,
            double latitude,
            double longitude) {


        boolean[] probes = SupportUtils.initEventMapperFlags();
        // Starts from createArrivalEvent, so the arrival fields stay identical, then adds the
        // fence type, fence id and coordinates.
        InternalPlaceEvent internalPlaceEvent = SupportUtils.createArrivalEvent(internalPlace);
        probes[1] = true;
        internalPlaceEvent.setFenceType(fenceType);
        probes[2] = true;
        internalPlaceEvent.setFenceId(fenceId);
        probes[3] = true;
        internalPlaceEvent.setLatitude(latitude);
        probes[4] = true;
        internalPlaceEvent.setLongitude(longitude);
        probes[5] = true;
        return internalPlaceEvent;
    }

    public static InternalPlaceEvent createDepartureEvent(
            InternalPlace internalPlace,
            InternalPlaceEvent.InternalPlaceEventFenceType fenceType,
            String fenceId,
            double latitude,
            double longitude) {

        boolean[] probes = SupportUtils.initEventMapperFlags();
        // Fills every field itself rather than reusing createArrivalEvent, taking both the entry
        // and the exit times from the place.
        InternalPlaceEvent internalPlaceEvent = new InternalPlaceEvent();
        probes[12] = true;
        internalPlaceEvent.setArrivalTimeMillis(internalPlace.getEntryTimeMillis());
        probes[13] = true;
        internalPlaceEvent.setDepartureTimeMillis(internalPlace.getExitTimeMillis());
        probes[14] = true;
        internalPlaceEvent.setEventType(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT);
        probes[15] = true;
        internalPlaceEvent.setPlaceUuid(internalPlace.getUuid());
        probes[16] = true;
        internalPlaceEvent.setPlaceId(internalPlace.getId());
        probes[17] = true;
        internalPlaceEvent.setFenceType(fenceType);
        probes[18] = true;
        internalPlaceEvent.setFenceId(fenceId);
        probes[19] = true;
        internalPlaceEvent.setLatitude(latitude);
        probes[20] = true;
        internalPlaceEvent.setLongitude(longitude);
        probes[21] = true;
        internalPlaceEvent.setInternalPlace(internalPlace);
        probes[22] = true;
        return internalPlaceEvent;
    }

    public static OrganizationPlaceEvent toOrganizationEvent(InternalPlaceEvent internalPlaceEvent, Long organizationId) {
        boolean[] probes = SupportUtils.initEventMapperFlags();
        OrganizationPlaceEvent organizationPlaceEvent = new OrganizationPlaceEvent();
        probes[23] = true;
        organizationPlaceEvent.setOrganizationId(organizationId);
        probes[24] = true;
        organizationPlaceEvent.setPlaceId(internalPlaceEvent.getPlaceId());
        probes[25] = true;
        organizationPlaceEvent.setLatitude(internalPlaceEvent.getLatitude());
        probes[26] = true;
        organizationPlaceEvent.setLongitude(internalPlaceEvent.getLongitude());
        probes[27] = true;
        // Any event type other than ARRIVE_EVENT becomes "LEFT" and takes its departure time.
        // Arrivals become "AT" and take their arrival time. A null event type throws
        // NullPointerException here.
        if (internalPlaceEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)) {
            probes[28] = true;
            organizationPlaceEvent.setType("AT");
            probes[29] = true;
            organizationPlaceEvent.setTime(internalPlaceEvent.getArrivalTimeMillis());
            probes[30] = true;
        } else {
            organizationPlaceEvent.setType("LEFT");
            probes[31] = true;
            organizationPlaceEvent.setTime(internalPlaceEvent.getDepartureTimeMillis());
            probes[32] = true;
        }
        probes[33] = true;
        return organizationPlaceEvent;
    }
     /*mapper*/

    @SuppressLint(value={"SoonBlockedPrivateApi"})
    public static void setCanvasZOrder(Canvas canvas, boolean enable) {
        // API 29 and later use the public enableZ and disableZ, with no reflection.
        if (Build.VERSION.SDK_INT >= 29) {
            if (enable) {
                canvas.enableZ();
            } else {
                canvas.disableZ();
            }
            return;
        }
        // On API 28 this always throws, so callers must check the level before calling.
        if (Build.VERSION.SDK_INT == 28) {
            throw new IllegalStateException("This method doesn't work on Pie!");
        }
        if (!reflectionInitialized) {
            try {
                // If insertReorderBarrier is missing, the second lookup never runs. Both handles
                // then stay null and every later call below API 28 does nothing.
                insertReorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", new Class[0]);
                insertReorderBarrierMethod.setAccessible(true);
                insertInorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", new Class[0]);
                insertInorderBarrierMethod.setAccessible(true);
            } catch (NoSuchMethodException noSuchMethodException) {
                // empty catch block
            }
            reflectionInitialized = true;
        }
        try {
            if (enable && insertReorderBarrierMethod != null) {
                insertReorderBarrierMethod.invoke(canvas, new Object[0]);
            }
            if (!enable && insertInorderBarrierMethod != null) {
                insertInorderBarrierMethod.invoke(canvas, new Object[0]);
            }
            return;
        } catch (IllegalAccessException illegalAccessException) {
            return;
        } catch (InvocationTargetException invocationTargetException) {
            throw new RuntimeException(invocationTargetException.getCause());
        }
    }




    public static int getColumnIndexQuoted(Cursor cursor, String columnName) {
        // Tries the plain name first. When it is missing (-1), the backtick-quoted form is tried,
        // e.g. order, then `order`. getColumnIndexOrThrow throws IllegalArgumentException if
        // neither exists.
        int n = cursor.getColumnIndex(columnName);
        if (n >= 0) {
            return n;
        }
        return cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }



    /**
     * Order matters: crash reporting first (once), then libraries, then diagnostics, then the
     * activity callbacks that read the library singletons. The method is synchronized on the
     * class, so concurrent calls run one after another.
     */
    public static synchronized void initialize(Application application) {
        boolean[] probes = SupportUtils.initFactoryFlags();
        // The null check installs the crash handler once per process.
        // setDefaultUncaughtExceptionHandler replaces any default handler set earlier for every
        // thread.
        if (LogHub.uncaughtHandler == null) {
            LogHub.uncaughtHandler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(LogHub.uncaughtHandler);
            // Under the dispatcher's lock, so no dispatch is iterating the listeners.
            synchronized (LogDispatcher.class) {
                LogDispatcher.listeners.add(new CrashReportListener());
            }
        }
        // Both this method and initializeLibraries are synchronized on the class. The nested call
        // re-enters the lock this method already holds.
        SupportUtils.initializeLibraries(application.getApplicationContext());
        probes[9] = true;
        DiagnosticManager.initialize(application);
        probes[10] = true;
        SupportUtils.installActivityCallbacks(application);
        probes[11] = true;
    }

    public static synchronized void initializeLibraries(Context context) {
        // Initializes AppComponents, ProximityAppContext, then SdkManager, each with the
        // application context so no activity context is kept by a singleton.
        boolean[] probes = SupportUtils.initFactoryFlags();
        AppComponents.initialize(context.getApplicationContext());
        probes[1] = true;
        ProximityAppContext.initialize(context.getApplicationContext());
        probes[2] = true;
        SdkManager.initialize(context.getApplicationContext());
        probes[3] = true;
        SdkManager.initialize(context.getApplicationContext());
        probes[4] = true;
    }
     /*backoff policy*/
    public static BackoffPolicy toBackoffPolicy(int n) {
        // 0 is exponential and 1 is linear. Any other stored code throws IllegalArgumentException,
        // so persisted values must stay within these two.
        switch (n) {
            case 0: {
                return BackoffPolicy.EXPONENTIAL;
            }
            case 1: {
                return BackoffPolicy.LINEAR;
            }
        }
        throw new IllegalArgumentException(
                "Could not convert " + n + " to BackoffPolicy"
        );
    }
     /*backoff policy*/

    public static NetworkType toNetworkType(int n) {
        // Codes 0 to 4 map to the five network types listed. Any other value throws
        // IllegalArgumentException.
        switch (n) {
            case 0: {
                return NetworkType.NOT_REQUIRED;
            }
            case 1: {
                return NetworkType.CONNECTED;
            }
            case 2: {
                return NetworkType.UNMETERED;
            }
            case 3: {
                return NetworkType.NOT_ROAMING;
            }
            case 4: {
                return NetworkType.METERED;
            }
        }
        throw new IllegalArgumentException(
                "Could not convert " + n + " to NetworkType"
        );
    }
    public static WorkInfo.State toWorkState(int n) {
        // Inverse of workStateToInt. Values outside 0 to 5 throw IllegalArgumentException.
        switch (n) {
            case 0: {
                return WorkInfo.State.ENQUEUED;
            }
            case 1: {
                return WorkInfo.State.RUNNING;
            }
            case 2: {
                return WorkInfo.State.SUCCEEDED;
            }
            case 3: {
                return WorkInfo.State.FAILED;
            }
            case 4: {
                return WorkInfo.State.BLOCKED;
            }
            case 5: {
                return WorkInfo.State.CANCELLED;
            }
        }
        throw new IllegalArgumentException(
                "Could not convert " + n + " to State"
        );
    }



     /*trace*/
    @SuppressLint(value={"NewApi"})
    public static boolean isTraceEnabled() {
        // Tries the public Trace.isEnabled (API 29) first. On older levels it throws
        // NoSuchMethodError or NoClassDefFoundError; these are caught, and control falls through
        // to reflection. Once the reflected method is cached, this first attempt is skipped on
        // later calls.
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        }
        catch (NoSuchMethodError noSuchMethodError) {
        }
        catch (NoClassDefFoundError noClassDefFoundError) {
            // empty catch block
        }
        boolean enabled = false;
        try {
            if (isTagEnabledMethod == null) {
                // The tag is stored before the method lookup. If getMethod fails, the handle stays
                // null and the next call repeats both steps.
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            // The reflected result is unboxed. Lookup failures are logged at verbose level and
            // leave the result false, while an exception thrown by isTagEnabled itself is rethrown
            // unchecked.
            enabled = (Boolean)isTagEnabledMethod.invoke(null, traceTagApp);
        }
        catch (Exception exception) {
            if (exception instanceof InvocationTargetException) {
                Throwable throwable = exception.getCause();
                if (throwable instanceof RuntimeException) {
                    throw (RuntimeException)throwable;
                }
                throw new RuntimeException(throwable);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", exception);
        }
        return enabled;
    }
     /*trace*/


    public static boolean isMainThread() {
        // Compares the current thread with the main Looper's thread, so the check is true only on
        // the UI thread.
        Thread mainThread = Looper.getMainLooper().getThread();
        return mainThread == Thread.currentThread();
    }


    public static void requireNotNull(Object object, String name) {
        // Fetches its probe array inline on first use, the same way the init*Flags methods do.
        // Null input throws IllegalArgumentException with the message "<name> can not be null";
        // otherwise it returns normally.
        boolean[] probes = SupportUtils.validatorFlags;
        if (probes == null) {
            probes = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(5748703449789575508L, "com/ralrelix/internal/cache/Validator", 6);
            SupportUtils.validatorFlags = probes;
        }
        if (object != null) {
            probes[2] = true;
            probes[5] = true;
            probes[1] = true;

        } else {
            probes[3] = true;

            throw new IllegalArgumentException(name + " can not be null");
        }
    }

    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        // Moves the property's value along the path, passing each PointF position along it. The
        // null TypeConverter means the property must accept PointF directly.
        return ObjectAnimator.ofObject(target, property, null, path);
    }

    // coverage probes, created on first use
    public static boolean[] initFactoryFlags() {
        boolean[] factoryFlagsRef = factoryFlags;
        if (factoryFlagsRef != null) {
            return factoryFlagsRef;
        }
        // Fetched once per field and cached, with sizes 19, 35 and 34. Every index the callers set
        // must stay below these sizes: the highest index used is 16 for factory, 34 for beacon and
        // 33 for event probes.
        boolean[] res = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(2398617520047225297L, "com/ralrelix/internal/GimbalFactory", 19);
        SupportUtils.factoryFlags = res;
        return res;
    }

    public static boolean[] initBeaconMapperFlags() {
        boolean[] beaconMapperFlagsRef = SupportUtils.beaconMapperFlags;
        if (beaconMapperFlagsRef != null) {
            return beaconMapperFlagsRef;
        }
        // The beacon mapper array is shared by the place, attribute and settings steps of
        // toProtocolPlaces, which use distinct index ranges.
        boolean[] res = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(7208899155037098625L, "com/ralrelix/internal/ibeacon/BeaconRegionPlaceMapper", 35);
        SupportUtils.beaconMapperFlags = res;
        return res;
    }

    public static boolean[] initEventMapperFlags() {
        boolean[] eventMapperFlagsRef = SupportUtils.eventMapperFlags;
        if (eventMapperFlagsRef != null) {
            return eventMapperFlagsRef;
        }
        // The event mapper array is shared by all four event mappers, each writing its own index
        // range from 1 to 33.
        boolean[] res = org.jacoco.agent.rt.internal_aeaf9ab.Offline.getProbes(-3187973605624224705L, "com/ralrelix/internal/location/EventMapper", 34);
        SupportUtils.eventMapperFlags = res;
        return res;
    }
}
