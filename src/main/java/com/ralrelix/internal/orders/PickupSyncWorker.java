/*
 * Posts a pickup's queued state changes to the server from a WorkManager job, one change at a
 * time, oldest first. buildRequest puts the pickup UUID into the input data of a one-time request
 * that needs a network. doWork looks up that pickup and loops: getRequestObject builds the body,
 * endPointForState picks the path, the post runs, and dequeueChangeAndPersist then removes the
 * change from both the in-memory pickup and the stored one. A ServerException goes to
 * resultForException, and emitPickup runs once at least one post has gone through.
 */
package com.ralrelix.internal.orders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import app.AppComponents;
import app.pickup.PickupRepository;
import app.pickup.RuntimeUtils;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.RestPostWorker;
import c.b.f.rest.context.ServerException;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;
import app.store.PreferenceRepository;
import app.logging.PrivateLogger;
import app.sdk.internal.SdkManager;
import app.location2.Fix;
import app.location.store.GeofenceStore;

import com.ralrelix.android.Pickup;
import com.ralrelix.internal.protocol.LocationUpdate;
import com.ralrelix.internal.protocol.OrderRestResponse;
import com.ralrelix.internal.protocol.PickupRestRequest;

import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Syncs the pending state changes of a local pickup to the server.
 */
public class PickupSyncWorker extends AbstractPickupWorker {

    /**
     * Input-data key, written by buildRequest and read back by getPickupFromInputData, so both
     * sides must use this same constant.
     */
    private static final String STRING_PICKUP_UUID = "STRING_PICKUP_UUID";
    private static final PrivateLogger privateLogger = RuntimeUtils.getPrivateLogger(PickupSyncWorker.class);

    private final RestPostWorker<OrderRestResponse> postWorker;
    private final UrlBuilder urlBuilder;
    private final PickupRepository pickupRepository;
    private final GeofenceStore currentLocationProvider;

    /**
     * Construct a new {@link PickupSyncWorker}
     *
     * @param context             The context that the worker will use
     * @param workerParameters    The parameters for the worker
     */
    public PickupSyncWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParameters) {
        super(context, workerParameters);
        // All collaborators come from app-wide singletons when WorkManager constructs the worker,
        // so they stay fixed for this run.
        pickupRepository = AppComponents.getInstance().getPickupComponents().getMonitoredPickupRepository();
        final HttpWrapper httpWrapper = AppComponents.getInstance().httpWrapper;
        postWorker = new RestPostWorker<>(httpWrapper);
        urlBuilder = AppComponents.getInstance().getUrlBuilder();
        currentLocationProvider = SdkManager.getInstance().locationProcessor.getPlaceStore();
    }

    // public method for creating new work requests from a pickup uuid
    public static OneTimeWorkRequest buildRequest(@NonNull final String pickupUuid) {

        final HashMap<String, String> keys = new HashMap<>();
        keys.put(STRING_PICKUP_UUID, pickupUuid);
        // The single-entry String map is copied into an Object-valued map because
        // Data.Builder.putAll takes Map<String, Object>.
        final Data inputData = new Data.Builder().putAll(new HashMap<String, Object>(keys)).build();
        // serializing the input data checks its size
        inputData.toByteArray();

        // Sync order to server requires a network (duh :)
        final Constraints workConstraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Build the actual request
        return new OneTimeWorkRequest.Builder(PickupSyncWorker.class)
                .setConstraints(workConstraints)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * WorkManager's exponential backoff (set in buildRequest) doubles the 15 s initial delay on
     * each retry: about 15 s, then 30 s, then 60 s.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        privateLogger.debug("Starting sync job {}", getId());

        // pull the pickup from the local repository
        final InternalPickup pickup = getPickupFromInputData();
        // A missing UUID and an unknown pickup both end up here: an error is emitted and the job
        // fails, and a failed job is not retried.
        if (pickup == null) {
             emitError(null, "Unable to sync pickup to server");
             return failure("No input pickup found in job " + getId());
        }

        // Becomes true only after a post and its dequeue both finish, and it decides whether
        // emitPickup runs.
        boolean synced = false;

        try {
            // Each pass ends with dequeueChangeAndPersist removing the head of the in-memory
            // queue, so the next peek moves forward and the loop stops once the queue is empty. If
            // a post throws, that change and all later ones stay queued.
            InternalPickup.PendingStateChange pendingStateChange = pickup.peekPendingStateChange();
            while (pendingStateChange != null) {
                syncPickupStateChange(pickup, pendingStateChange);
                synced = true;
                pendingStateChange = pickup.peekPendingStateChange();
            }
        } catch (final ServerException serverException) {
            // The change that failed is still at the head of both queues, because dequeueing
            // happens only after execute returns.
            return resultForException(pickup, serverException);
        } catch (final Exception e) {
            privateLogger.warn("Unexpected exception in sync worker", e);
            return new ListenableWorker.Result.Failure();
        } finally {
            // finally also runs on the early returns in the catch blocks, so changes synced before
            // a failure are still emitted.
            if (!synced) {
                // never made any server calls!
            } else {
                // We made at least one successful call so we need to notify
                // the outside world
                emitPickup(pickup);
            }
            privateLogger.debug("Finishing sync job {}", getId());
        }
        return success(pickup);
    }

    private void syncPickupStateChange(InternalPickup pickup, @NonNull InternalPickup.PendingStateChange pendingStateChange) {
        privateLogger.trace("Syncing {} {}", pickup.getPickupUuid(), pendingStateChange);

        // Any awaitingItem flag set from the current state in getRequestObject is overwritten just
        // below from the pending state alone. For example, a pickup currently AWAITING with a
        // pending change to any state other than AWAITING or ARRIVAL_CONFIRMED sends false.
        final PickupRestRequest restRequest = getRequestObject(pickup, pendingStateChange);

        // The cast requires the configured UrlBuilder to be a UrlBuilderImpl. Otherwise the
        // ClassCastException is caught by the generic handler in doWork and the job fails.
        final String endpoint = ((UrlBuilderImpl) urlBuilder).buildOrdersUrl(
                endPointForState(pendingStateChange.getPendingState(), pickup.getPickupUuid()));

        // server has special parameters when it comes to awaiting item support
        restRequest.setAwaitingItem(pendingStateChange.getPendingState() == Pickup.PickupState.AWAITING
                || pendingStateChange.getPendingState() == Pickup.PickupState.ARRIVAL_CONFIRMED);

        // do the post
        postWorker.execute(endpoint, null, restRequest, OrderRestResponse.class);
        // local book-keeping for the pending state change
        dequeueChangeAndPersist(pickup, pendingStateChange);

    }

    /**
     * Returns a new InternalPickup built from the stored one. The loop's in-memory dequeues act on
     * this object, and the stored record changes only inside dequeueChangeAndPersist.
     */
    private InternalPickup getPickupFromInputData() {
        final String pickupUuid = getInputData().getString(STRING_PICKUP_UUID);
        if (pickupUuid == null) {
            privateLogger.warn("No input pickup UUID found in sync job");
            return null;
        }
        final InternalPickup pickup = (InternalPickup) pickupRepository.find(pickupUuid);
        if (pickup == null) {
            privateLogger.warn("No pickup found for UUID {}", pickupUuid);
            return null;
        }
        return new InternalPickup(pickup);
    }

    private String endPointForState(Pickup.PickupState pickupState, String pickupUuid) {
        // The mapping uses PickupState ordinals, so reordering or inserting enum constants
        // silently changes which endpoint a state posts to. For example, ordinal 2 gives
        // "v1/pickups/<uuid>/arrived".
        switch (pickupState.ordinal()) {
            case 0:
            case 1:
                return String.format("v1/pickups/%s/onTheWay", pickupUuid);
            case 2:
                return String.format("v1/pickups/%s/arrived", pickupUuid);
            case 3:
            case 4:
                return String.format("v1/pickups/%s/awaiting", pickupUuid);
            case 5:
            case 6:
                return String.format("v1/pickups/%s/close", pickupUuid);
            // Any ordinal above 6 gives an empty path, which is still passed to buildOrdersUrl and
            // posted.
            default:
                // states without a sync endpoint
                return "";
        }
    }

    private PickupRestRequest getRequestObject(InternalPickup pickup,
                                               InternalPickup.PendingStateChange pendingStateChange) {
        final PickupRestRequest toSend = new PickupRestRequest();
        final PickupRestRequest.Pickup toSendPickup = new PickupRestRequest.Pickup();
        toSendPickup.setPlaceUuid(pickup.getPlaceUuid());
        toSendPickup.setAttributes(pickup.getAttributes());
        toSendPickup.setState(pendingStateChange.getPendingState());
        toSend.setPickup(toSendPickup);

        // This flag depends only on the state the pickup is in now, not on the change being sent.
        final Pickup.PickupState currentState = pickup.getState();
        if (currentState == Pickup.PickupState.AWAITING) {
            toSend.setAwaitingItem(true);
        }

        // build location update if we can
        final Fix lastKnownLocation = currentLocationProvider.getLastLocation();
        // The location block is optional. When no fix is known, the request simply has no current
        // location.
        if (lastKnownLocation != null) {
            LocationUpdate locationUpdate = new LocationUpdate();
            locationUpdate.setHorizontalAccuracy(lastKnownLocation.getAccuracy());
            locationUpdate.setLatitude(lastKnownLocation.getLatitude());
            locationUpdate.setLongitude(lastKnownLocation.getLongitude());
            locationUpdate.setTimestamp(lastKnownLocation.getTime());
            // The offset is in milliseconds for the current instant, so daylight saving time in
            // effect now is included even if the fix is older.
            locationUpdate.setTimezoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
            toSend.setCurrentLocation(locationUpdate);
        }

        return toSend;
    }

    /**
     * Advances the in-memory queue first, then the stored one inside a transaction. The two are
     * kept apart so that a storage failure cannot stall the doWork loop.
     */
    private void dequeueChangeAndPersist(final InternalPickup posted, final InternalPickup.PendingStateChange pendingStateChange) {
        // The in-memory pickup must advance whatever happens to the stored one, otherwise the
        // doWork loop would peek the same change again.
        posted.dequeuePendingStateChange();
        PreferenceRepository.Transaction trans = null;
        try {
            // local book-keeping for the pending state change
            trans = pickupRepository.beginTransaction();
            // The pickup is read again inside the transaction to get the latest stored queue. If
            // it is gone, the resulting NullPointerException is caught below and the transaction
            // is rolled back.
            final InternalPickup copyOfPickup = (InternalPickup) pickupRepository.find(posted.getPickupUuid());
            final InternalPickup.PendingStateChange copyPendingState = copyOfPickup.peekPendingStateChange();
            // An empty stored queue means nothing is left to remove, so the transaction is rolled
            // back without writing.
            if (copyPendingState != null) {
                if (!pendingStateChange.equals(copyPendingState)) {
                    // the stored queue does not start with the posted change
                    privateLogger.warn("posted change mismatch with pickup pending state changes\n" +
                                    "posted: {}\npickup:{}",
                            pendingStateChange,
                            copyPendingState);
                }

                // The stored head is removed even when it did not match the posted change, so the
                // stored and in-memory queues shrink in step.
                copyOfPickup.dequeuePendingStateChange();

                pickupRepository.persist(trans, copyOfPickup);
                trans.commit();
            } else {
                trans.rollback();
            }
        } catch (final Exception e) {
            // Here the in-memory queue has moved forward but the stored one has not, so a later
            // job that reloads the stored pickup will post this change again.
            privateLogger.warn("Unable to persist posted state changes in pickup {}. They will probably be reposted.", posted.getPickupUuid(), e);
            // trans stays null when beginTransaction itself threw, and then there is nothing to
            // roll back.
            if (trans != null) {
                trans.rollback();
            }
        }
    }
}
