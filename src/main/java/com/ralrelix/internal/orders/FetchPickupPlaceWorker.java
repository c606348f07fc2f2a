/*
 * Fetches the pickup place for one pickup in the background. buildRequest packs the pickup into
 * the job input and requires a network connection. doWork reads the pickup back, fetches its place
 * from the orders endpoint by place UUID, and on success saves the place and the pickup before
 * starting the on-the-way service. Client errors are wrapped as ServerException, so the 404
 * override and the inherited retry-on-5xx rule decide the result.
 */
package com.ralrelix.internal.orders;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import app.logging.PrivateLogger;
import app.networking.Http4xxException;
import app.pickup.PickupPlaceRepository;
import app.pickup.PickupRepository;
import app.pickup.RuntimeUtils;

import app.AppComponents;
import c.b.f.rest.context.RestGetWorker;
import c.b.f.rest.context.HttpWrapper;
import c.b.f.rest.context.ServerException;
import c.b.f.rest.context.UrlBuilder;
import c.b.f.rest.context.UrlBuilderImpl;

import java.io.IOException;

public class FetchPickupPlaceWorker extends AbstractPickupWorker {

  public static String WORKER_TAG = "FETCH_PLACE";
  private static final PrivateLogger privateLogger = RuntimeUtils.getPrivateLogger(FetchPickupPlaceWorker.class);

  private final RestGetWorker<PickupPlace> getWorker;
  private final PickupPlaceRepository pickupPlaceRepository;
  private final PickupRepository pickupRepository;
  private final UrlBuilder urlBuilder;

  public FetchPickupPlaceWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
    final HttpWrapper httpWrapper = AppComponents.getInstance().httpWrapper;
    getWorker = new RestGetWorker<>(httpWrapper);
    pickupPlaceRepository = AppComponents.getInstance().getPickupComponents().getPickupPlaceRepository();
    pickupRepository = AppComponents.getInstance().getPickupComponents().getMonitoredPickupRepository();
    urlBuilder = AppComponents.getInstance().getUrlBuilder();
  }

  public static OneTimeWorkRequest buildRequest(InternalPickup pickup){
    Constraints.Builder constraintsBuilder = new Constraints.Builder();
    // The job waits until a connected network is available, since doWork performs a REST fetch.
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
    Constraints constraints = constraintsBuilder.build();
    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(FetchPickupPlaceWorker.class);
    Data inputData = pickup.asData();
    requestBuilder.setInputData(inputData);
    requestBuilder.setConstraints(constraints);
    // The tag lets these jobs be looked up or cancelled as a group through WORKER_TAG.
    requestBuilder.addTag(WORKER_TAG);
    return requestBuilder.build();
  }

  @Override
  public Result doWork() {
    privateLogger.logObject("Starting fetch pickup place job {}", getId());
    // Decodes the pickup packed by buildRequest; null means the input data could not be turned
    // back into a pickup.
    final InternalPickup internalPickup = InternalPickup.fromData(getInputData());
    if (internalPickup != null) {
      try {
        // The cast ties this worker to UrlBuilderImpl; the URL combines the pickup places path
        // with the pickup's place UUID.
        final String url = ((UrlBuilderImpl) urlBuilder).buildOrdersUrl("v1/pickups/places", internalPickup.getPlaceUuid());
        final PickupPlace place = getWorker.fetch(url, PickupPlace.class);
        if (place != null) {
          // The place is stored before the pickup, and the service starts only after both saves
          // return; an IOException from either save leads to a retry through the IOException
          // overload.
          pickupPlaceRepository.save(place);
          pickupRepository.save(internalPickup);
          emitPickup(internalPickup);
          return success(internalPickup);
        } else {
          // A null body is treated as permanent: the error is reported and the job fails without
          // retry.
          emitError(internalPickup, "Unable to fetch place for pickup");
          return failure("Received invalid response for pickup place");
        }
      } catch (Http4xxException e) {
        // Wrapping the 4xx keeps its status code, so the override below can single out 404; other
        // 4xx codes reach the base class and fail.
        return resultForException(internalPickup, new ServerException(e.getStatusCode(), e.getErrorMessage()));
      } catch (ServerException e) {
        return resultForException(internalPickup, e);
      } catch (IOException e) {
        return resultForException(internalPickup, e);
      } finally {
        // Logged on every exit from the try block, including returns from it and from the catch
        // blocks.
        privateLogger.logObject("Finishing pickup place job {}", getId());
      }
    } else {
      // With no decoded pickup, the error is emitted with a null pickup.
      emitError(null, "Unable to fetch place for pickup");
      return failure("No input pickup found in job " + getId());
    }
  }

  @Override
  public Result resultForException(InternalPickup pickup, ServerException e) {
    // For example, a 404 fails with a message naming the place UUID, a 500 is retried by the base
    // class, and a 403 gets the base class's generic error and a failure.
    if (e.getStatusCode() == 404) {
      emitError(pickup, "Pickup requested with invalid UUID: '" + pickup.getPlaceUuid() + "'");
      return failure("Pickup Place not found: " + pickup.getPlaceUuid());
    } else {
     return super.resultForException(pickup, e);
    }
  }
}
